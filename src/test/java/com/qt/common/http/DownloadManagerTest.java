/*
 * Downloads a random 300,000-byte file from the stub server through DownloadManager, then checks
 * that the reported total size and the saved file both match the source. The listener writes into
 * one-element arrays because an anonymous class can capture only effectively final locals. The
 * loop pumps the main looper until onComplete fires or about 10 s pass.
 */
package com.qt.common.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.qt.common.http.download.DownloadListener;
import com.qt.common.http.download.DownloadRequest;
import com.qt.common.storage.StorageDirType;
import com.teldalin.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void downloadReportsProgressAndCompletesWithTheFile() throws Exception {
        byte[] bytes = new byte[300_000];
        // The seed makes the content the same on every run, and nonzero bytes make a reordered or
        // truncated copy fail the array comparison.
        new Random(1).nextBytes(bytes);
        File source = File.createTempFile("source", ".apk");
        source.deleteOnExit();
        Files.write(source.toPath(), bytes);
        // The stub serves the file named by this property for the request made below.
        System.setProperty("stub.update.apk", source.getPath());
        String url = "http://127.0.0.1:" + StubServer.start(0) + "/files/a.apk";
        long[] progress = {0};
        File[] done = {null};
        DownloadManager.requestDownload(new DownloadRequest(url, "a.apk", new DownloadListener() {
            public void onProgress(long downloadSize, long totalSize) {
                // Only the total is kept, and each call overwrites it, so the assertion sees the
                // value from the last report.
                progress[0] = totalSize;
            }

            public void onComplete(File downloadFile) {
                done[0] = downloadFile;
            }
        }, StorageDirType.DOWNLOAD));
        for (int i = 0; i < 500 && done[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The server is stopped before the assertions so that a failure does not leave it running.
        // If the download never completed, done[0] is still null and the file read below throws.
        StubServer.stop();
        assertEquals(bytes.length, progress[0]);
        assertArrayEquals(bytes, Files.readAllBytes(done[0].toPath()));
    }
}
