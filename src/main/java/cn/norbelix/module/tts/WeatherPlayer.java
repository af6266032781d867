/*
 * Wraps one TextToSpeech engine per application context. get builds it, onInit marks it ready and
 * posts SpeacherInitSuccessEvent, startPlay speaks text under a tag, and the progress listener
 * clears that tag when speech ends or fails. mPlayingTag is the shared state: startPlay sets it,
 * and only stopped clears it, posting the tag to stopPlayingLive as it does. Any startPlay before
 * onInit reports success returns false.
 */
package cn.norbelix.module.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.lifecycle.MutableLiveData;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * Speaks weather text through the host's TextToSpeech engine. One player per application; the
 * LiveData carry the tag of the text that started and the one that stopped.
 */
public class WeatherPlayer implements TextToSpeech.OnInitListener {

    private static WeatherPlayer sPlayer;

    public final MutableLiveData<String> playingTAGLive = new MutableLiveData<>();
    public final MutableLiveData<String> stopPlayingLive = new MutableLiveData<>();

    private final Context mContext;
    private final TextToSpeech mTts;
    /**
     * Volatile because onInit and the utterance callbacks can run on threads other than the
     * caller's.
     */
    private volatile boolean mReady;
    private volatile String mPlayingTag;

    public static WeatherPlayer get(Context context) {
        Context app = context.getApplicationContext();
        // A new application (each Robolectric test) gets its own engine.
        if (sPlayer == null || sPlayer.mContext != app) {
            sPlayer = new WeatherPlayer(app);
        }
        return sPlayer;
    }

    private WeatherPlayer(Context context) {
        mContext = context;
        mTts = new TextToSpeech(context, this);
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // stopped ignores any id other than the current tag, so the end of an older
                // utterance cannot clear a newer one.
                stopped(utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                stopped(utteranceId);
            }
        });
    }

    @Override
    public void onInit(int status) {
        mReady = status == TextToSpeech.SUCCESS;
        if (mReady) {
            mTts.setLanguage(Locale.CHINESE);
            EventBus.getDefault().post(new SpeacherInitSuccessEvent());
        }
    }

    /** Whether an engine is there and ready to speak. */
    public boolean isSupport() {
        return mReady;
    }

    public boolean isPlaying() {
        return mPlayingTag != null;
    }

    /** Speaks text in place of anything playing; false when the engine refuses it. */
    public boolean startPlay(String text, String textId) {
        // With textId null the text itself is the tag: startPlay("sunny", null) is reported as
        // "sunny" on both LiveData.
        String tag = textId == null ? text : textId;
        if (!mReady || text == null
                || mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, tag) != TextToSpeech.SUCCESS) {
            return false;
        }
        mPlayingTag = tag;
        // postValue, so the LiveData can be set from any thread.
        playingTAGLive.postValue(tag);
        return true;
    }

    public void stopPlay() {
        mTts.stop();
        // Clears the tag here as well, so stopPlayingLive fires even if the engine sends no onDone
        // after stop; with nothing playing the tag is null and stopped does nothing.
        stopped(mPlayingTag);
    }

    private void stopped(String tag) {
        if (tag != null && tag.equals(mPlayingTag)) {
            mPlayingTag = null;
            stopPlayingLive.postValue(tag);
        }
    }
}
