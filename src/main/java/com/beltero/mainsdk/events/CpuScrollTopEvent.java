package com.beltero.mainsdk.events;

import java.io.Serializable;

/**
 * CPU列表滚动到顶部通知事件
 */
public class CpuScrollTopEvent implements Serializable {
}
