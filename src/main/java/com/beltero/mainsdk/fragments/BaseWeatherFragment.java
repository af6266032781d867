/*
 * Base class for weather fragments: subclasses must implement scrollTop and observeTTS. After a
 * refresh they call notifyWeatherRefreshed, which posts an AddWidgetEvent on the default EventBus.
 */
package com.beltero.mainsdk.fragments;

import com.elvedex.common.base.BaseFragment;
import com.elvedex.common.events.AddWidgetEvent;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseWeatherFragment extends BaseFragment {
    Logger logger = LoggerFactory.getLogger("BaseWeatherFragment");

    protected boolean isNotified = false;

    protected void notifyWeatherRefreshed() {
        logger.info("notifyWeatherRefreshed");
        EventBus.getDefault().post(new AddWidgetEvent());
    }


    @Override
    public String myTag() {
        return "BaseWeatherFragment";
    }

    public abstract void scrollTop();

    public abstract void observeTTS();
}
