package com.beltero.mainsdk.events;

import java.io.Serializable;

/**
 * 小部件通知事件
 */
public class WidgetNotificationEvent implements Serializable {
}
