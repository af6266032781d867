/*
 * A Robolectric test of speech through WeatherPlayer. It builds HomeActivity and fires the shadow
 * TextToSpeech engine's init callback, then checks that exactly one SpeacherInitSuccessEvent
 * reached this test through EventBus. It then speaks through HomeActivity.startPlayerTTS and
 * checks the spoken text, the playing state, and the two LiveData tags once speech completes.
 */
package cn.norbelix.module.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.speech.tts.TextToSpeech;

import com.elvedex.manager.AssetsDatabaseManager;
import com.hy.mainui.activitys.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherPlayerTest {

    final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onReady(SpeacherInitSuccessEvent event) {
        events.add(event);
    }

    @Test
    public void speaksTheGivenTextThroughTheHostEngine() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AssetsDatabaseManager.getManager().initAssertDB("calendar.db");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WeatherPlayer player = WeatherPlayer.get(home);
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Registration comes before onInit, so the event posted from that callback reaches
        // onReady.
        EventBus.getDefault().register(this);
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(1, events.size());
        assertTrue(player.isSupport());

        // The one-element array lets the lambda store a result the test can read, since a captured
        // local must be effectively final.
        boolean[] result = new boolean[1];
        HomeActivity.startPlayerTTS(home, "北京今天晴，18到26度", "today", ok -> result[0] = ok);
        // The callback has already run at this point, before the main looper is idled.
        assertTrue(result[0]);
        assertEquals("北京今天晴，18到26度", engine.getLastSpokenText());
        assertTrue(player.isPlaying());

        // The engine reports the utterance done on the main looper.
        ShadowLooper.idleMainLooper();
        // Both LiveData values carry the tag passed in, "today", once the completion callback has
        // run.
        assertEquals("today", player.playingTAGLive.getValue());
        assertEquals("today", player.stopPlayingLive.getValue());
        assertFalse(player.isPlaying());
    }
}
