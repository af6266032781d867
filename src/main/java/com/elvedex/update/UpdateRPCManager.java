/*
 * Registers UpdateApi with the RPC factory, with base URLs for the main, test and pre-online
 * environments, where pre-online reuses the main host.
 */
package com.elvedex.update;

import com.elvedex.rpc.ApiConfig;
import com.elvedex.rpc.RPCApiFactory;

public class UpdateRPCManager {
    public static void initRPCApi(){
        RPCApiFactory.addConfig(ApiConfig.config(UpdateApi.class)
                .mainBaseUrl("https://config.update.example")
                .testBaseUrl("https://test.update.example")
                .preOnlineBaseUrl("https://config.update.example")
                .build()
        );
    }
}
