package com.beltero.mainsdk.events;

/**
 * 城市改变
 */
public class CityChangedEvent {
}
