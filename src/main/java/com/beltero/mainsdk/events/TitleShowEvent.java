/*
 * Serializable event that carries one public boolean flag, isLastItem.
 */
package com.beltero.mainsdk.events;

import java.io.Serializable;

public class TitleShowEvent implements Serializable {
    public boolean isLastItem;

    public TitleShowEvent(boolean bool) {
        this.isLastItem = bool;
    }
}
