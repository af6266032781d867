/*
 * Immutable record of a city id plus two flags. jump defaults to true and isLocation to false
 * unless a constructor overrides them.
 */
package com.elvedex.common.events;

/**
 *
 * desc   : 修改城市 事件
 */

public class ModifyCityEvent{

    public final static int OPTION_DEL = -1;
    public final static int OPTION_UODATE = 0;
    public final static int OPTION_ADD = 1;

    String cityId;
    boolean jump = true;
    boolean isLocation = false;

    public ModifyCityEvent(String id){
        this.cityId = id;
    }

    /**
     * The third argument is stored as isLocation, the flag read back by isLocation().
     */
    public ModifyCityEvent(String id, boolean jump, boolean isfirstCity) {
        this.cityId = id;
        this.jump = jump;
        this.isLocation = isfirstCity;
    }

    /**
     * Leaves cityId null, so getCityID() returns null for events made this way.
     */
    public ModifyCityEvent(boolean jump) {
        this.jump = jump;
    }

    public ModifyCityEvent(String id,boolean jump){
        this(id,jump,false);
    }


    public boolean isJump(){
        return this.jump;
    }

    public String getCityID(){
        return  this.cityId;
    }

    public boolean isLocation(){
        return  this.isLocation;
    }
}
