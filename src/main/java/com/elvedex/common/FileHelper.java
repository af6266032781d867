/*
 * Small static I/O helpers: whole-stream reads into text, file and directory deletion, quiet
 * closing and zip unpacking. Both public readers open a stream and hand it to read, which drains
 * it and always closes it, so callers never hold the stream. Every failure is turned into a null
 * or false result rather than thrown.
 */
package com.elvedex.common;

import java.util.zip.ZipInputStream;
import java.util.zip.ZipEntry;
import java.io.FileOutputStream;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读写工具。
 */
public class FileHelper {

    /** The file's text, or null when it can't be read. */
    public static String readContentFromFile(String path, String charset) {
        try {
            // A missing or unreadable path makes the constructor throw FileNotFoundException,
            // which is an IOException, so the catch returns null; an unknown charset name ends the
            // same way.
            return read(new FileInputStream(path), charset);
        } catch (IOException e) {
            return null;
        }
    }

    /** An asset's text, or null when it can't be read. */
    public static String readAssertResource(Context context, String name) {
        try {
            return read(context.getAssets().open(name), "utf-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Takes ownership of in: the finally block closes it whether the read succeeds or throws.
     */
    private static String read(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Bytes are collected first and decoded once, so a multi-byte character split across
            // two 4096-byte reads still decodes correctly.
            return out.toString(charset);
        } finally {
            close(in);
        }
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /** Deletes everything inside the directory, keeping the directory. */
    public static void clearDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Children go first because File.delete fails on a non-empty directory.
                    clearDir(f);
                }
                f.delete();
            }
        }
    }

    public static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** Unpacks the zip into destDir; false when it can't be read or written. */
    public static boolean unZip(String zipPath, String destDir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[4096];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                String destCanonical = new File(destDir).getCanonicalPath();
                String outCanonical = out.getCanonicalPath();
                // Each entry's canonical path must be destDir itself or lie under it; a name such
                // as ../x resolves outside, and the whole unpack stops with false, keeping files
                // already written.
                if (!outCanonical.equals(destCanonical)
                        && !outCanonical.startsWith(destCanonical + File.separator)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created here as well, so an entry unpacks even when the zip
                // has no separate entry for its directory.
                out.getParentFile().mkdirs();
                try (FileOutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
