package com.beltero.mainsdk.events;

import java.io.Serializable;

/**
 * 请求定位权限
 */
public class RequestLocationPermissionEvent implements Serializable {
}
