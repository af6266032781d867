/*
 * Checks VideoPlayerActivity for playback, the back dialog, video sizing, losing the surface and
 * network errors. open grants storage permission and starts the player from HomeActivity. It then
 * builds the player from the intent that was started and hands the video view a surface.
 * playableFile registers a local file whose media info gives a 5000 ms duration, and backToDialog
 * presses back, asserts that the dialog is showing and returns one of its buttons.
 */
package com.elvedex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.elvedex.manager.AssetsDatabaseManager;
import com.elvedex.video.widget.CustomVideoView;
import com.hy.mainui.activitys.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import cn.norbelix.videomodule.R;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /** Opens the player from the home screen as the app does; the display then hands the video its surface. */
    private static VideoPlayerActivity open(String url) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AssetsDatabaseManager.getManager().initAssertDB("calendar.db");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        com.beltero.mainsdk.activitys.HomeActivity.startPlayerActivity(home, url, null);
        // Builds the player from the intent the home screen just started, so it gets the same URL
        // extras the app passes.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        CustomVideoView video = player.findViewById(R.id.lib_video_view_frame);
        // Calling the listener directly gives the view a 480 × 270 surface, and idling then runs
        // whatever the view posts in response.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 270);
        ShadowLooper.idleMainLooper();
        return player;
    }

    /** A local 5 s video the player can play. */
    private static String playableFile() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "weather.mp4");
        // The file only has to exist: its duration comes from the registered MediaInfo, which is
        // 5000 ms with no preparation delay.
        file.createNewFile();
        Uri uri = Uri.fromFile(file);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), new ShadowMediaPlayer.MediaInfo(5000, 0));
        return uri.toString();
    }

    private static TextView backToDialog(VideoPlayerActivity player, int button) {
        player.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Finds the dialog by the tag "VideoDialog", so this lookup depends on the player using
        // that tag.
        DialogFragment dialog = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("VideoDialog");
        assertTrue(dialog.getDialog().isShowing());
        return dialog.getView().findViewById(button);
    }

    @Test
    public void playsTheFileAndBackOffersReplayAndExit() throws IOException {
        VideoPlayerActivity player = open(playableFile());
        CustomVideoView video = player.findViewById(R.id.lib_video_view_frame);
        assertTrue(video.isPlaying());

        TextView resume = backToDialog(player, R.id.app_video_dialog_cancel_view);
        assertEquals("继续播放", resume.getText().toString());
        resume.performClick();
        // Idling for 6 s runs past the 5 s duration, so the video completes and is no longer
        // playing.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(video.isPlaying());

        // After completion the same cancel button offers replay instead of resume.
        TextView again = backToDialog(player, R.id.app_video_dialog_cancel_view);
        assertEquals("再看一遍", again.getText().toString());
        again.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(video.isPlaying());

        // The confirm button must close the player.
        backToDialog(player, R.id.app_video_dialog_confirm_view).performClick();
        assertTrue(player.isFinishing());
    }

    /** The frame keeps the video's ratio; a lost surface releases the player, a new one plays again. */
    @Test
    public void videoKeepsItsRatioAndALostSurfaceReleasesThePlayer() throws IOException {
        CustomVideoView video = open(playableFile()).findViewById(R.id.lib_video_view_frame);
        // Reads the size listener from a private field by name and calls it directly with a 1920 ×
        // 1080 video.
        MediaPlayer.OnVideoSizeChangedListener sizes = ReflectionHelpers.getField(video, "mOnVideoSizeChangedListener");
        sizes.onVideoSizeChanged(null, 1920, 1080);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(video.getWidth() > 0);
        // Height follows width by the video's ratio: a 480-wide view gives 480 × 1080 / 1920 =
        // 270, and integer division rounds down.
        assertEquals(video.getWidth() * 1080 / 1920, video.getHeight());

        // The destroyed callback must return true, which lets the texture be released, and
        // playback must stop; a new surface must then restart playback.
        assertTrue(video.getSurfaceTextureListener().onSurfaceTextureDestroyed(new SurfaceTexture(0)));
        assertFalse(video.isPlaying());
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 270);
        ShadowLooper.idleMainLooper();
        assertTrue(video.isPlaying());
    }

    @Test
    public void networkErrorShowsTheAlertAndExits() {
        String url = "http://127.0.0.1:1/weather.mp4";
        // ShadowMediaPlayer throws IOException for this data source, so the player's error path
        // runs.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)), new IOException("connection refused"));
        VideoPlayerActivity player = open(url);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("请检查网络连接", ((TextView) alert.findViewById(com.norbelix.module.common.R.id.tv_message)).getText().toString());
        // The alert's positive button must close the player.
        alert.findViewById(com.norbelix.module.common.R.id.btn_positive).performClick();
        assertTrue(player.isFinishing());
    }
}
