package com.beltero.mainsdk.events;

import java.io.Serializable;

/**
 * 更换城市逻辑事件
 */
public class ChangeCityEvent implements Serializable {
}
