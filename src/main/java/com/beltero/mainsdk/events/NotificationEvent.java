/*
 * Serializable event type with no fields; it signals by its type alone.
 */
package com.beltero.mainsdk.events;

import java.io.Serializable;

public class NotificationEvent implements Serializable {
}
