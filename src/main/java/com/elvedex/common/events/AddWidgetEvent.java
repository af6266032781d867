/*
 * Declares an empty serializable type whose instances carry no data beyond their class.
 */
package com.elvedex.common.events;

import java.io.Serializable;

public class AddWidgetEvent implements Serializable {
}
