package com.beltero.mainsdk.events;

import java.io.Serializable;

/**
 * 推送时间
 */
public class PushTimeEvent implements Serializable {
}
