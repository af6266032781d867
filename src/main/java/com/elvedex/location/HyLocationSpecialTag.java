/*
 * Serializable pair of a HyLocation and a string tag. Both are set in the constructor, may be
 * null, and can be replaced through the setters.
 */
package com.elvedex.location;

import java.io.Serializable;

public class HyLocationSpecialTag implements Serializable {
    HyLocation mLocation;
    String mTag;

    public HyLocationSpecialTag(HyLocation location, String tag) {
        mLocation = location;
        mTag = tag;
    }

    public String getmTag() {
        return mTag;
    }

    public void setmTag(String mTag) {
        this.mTag = mTag;
    }

    public HyLocation getmLocation() {
        return mLocation;
    }

    public void setmLocation(HyLocation mLocation) {
        this.mLocation = mLocation;
    }
}
