/*
 * Forwards to AssetsDatabaseManager.getManager and adds nothing of its own.
 */
package com.elvedex.common;

import com.elvedex.manager.AssetsDatabaseManager;

/**
 * The asset database manager under the name the city and splash code use.
 */
public class AssetsDBManager {

    public static AssetsDatabaseManager getManager() {
        return AssetsDatabaseManager.getManager();
    }
}
