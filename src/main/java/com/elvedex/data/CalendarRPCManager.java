package com.elvedex.data;

import com.elvedex.rpc.ApiConfig;
import com.elvedex.rpc.RPCApiFactory;

public class CalendarRPCManager {

    /**
     * Must run before RPCApiFactory creates CalendarApi; all three environments share one base
     * URL, whose trailing slash the relative paths rely on.
     */
    public static void initRPCApi() {

        RPCApiFactory.addConfig(ApiConfig.config(CalendarApi.class)
                .mainBaseUrl                     ("http://json.calendar-host.example/calendar/")
                .testBaseUrl                     ("http://json.calendar-host.example/calendar/")
                .preOnlineBaseUrl                ("http://json.calendar-host.example/calendar/")
                .build());
    }
}
