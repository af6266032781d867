package com.beltero.mainsdk.events;

import java.io.Serializable;

/**
 * 绑定子列表通知事件
 */
public class BindChildRecyclerEvent implements Serializable {
}
