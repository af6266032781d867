/*
 * One shared instance appends text lines to a file in the app's private files folder.
 */
package com.elvedex.caiyundata;

import com.elvedex.common.base.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps the location diagnostics: each saveLog line is appended to files/location_log.txt.
 */
public class Global {
    private static final Global sInstance = new Global();

    public static Global create() {
        return sInstance;
    }

    /**
     * Synchronized, so lines written from different threads do not interleave. The file is opened
     * in append mode and closed again after each line.
     */
    public synchronized void saveLog(String line) {
        File file = new File(BaseApplication.getInstance().getFilesDir(), "location_log.txt");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            // A failed write only prints the stack trace, and that line is lost.
            e.printStackTrace();
        }
    }
}
