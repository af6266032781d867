/*
 * Declares an empty public class with no members or behavior.
 */
package com.beltero.mainsdk.widgets.notification;

public class NotificationRemoteviews {
}
