/*
 * Event that carries the index of a selected page.
 */
package com.beltero.mainsdk.events;

public class PageSelectEvent {
    /**
     * The initializer 0 is always overwritten, because the only constructor assigns the field.
     */
    int pageSelected = 0;

    public int getPageSelected() {
        return pageSelected;
    }

    public PageSelectEvent(int pageSelected) {
        this.pageSelected = pageSelected;
    }
}
