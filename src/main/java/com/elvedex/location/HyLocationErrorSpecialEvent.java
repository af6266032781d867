/*
 * Event object carrying one tag string; same-package code can also read it directly, since mTag is
 * package-private.
 */
package com.elvedex.location;

/**
 * Posted when a tagged location request fails; carries the request's tag.
 */
public class HyLocationErrorSpecialEvent {
    String mTag;

    public HyLocationErrorSpecialEvent(String tag) {
        mTag = tag;
    }

    public String getmTag() {
        return mTag;
    }
}
