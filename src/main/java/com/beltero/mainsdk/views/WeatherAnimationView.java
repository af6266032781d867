/*
 * Shows a looping Lottie weather animation chosen from a weather description and the server clock,
 * and cross-fades between two stacked animation views when the choice changes. playAnimation maps
 * the text to an animation URL and a background color, stores them in shared fields, and queues a
 * job on a single-thread executor. That job downloads the composition synchronously and skips it
 * if it is already shown or has been superseded; otherwise it hands it to crossfade. crossfade
 * posts the alpha animations to the main thread and blocks the worker on a latch until both fades
 * finish, so queued loads are handled one at a time. Detaching shuts the executor and drops the
 * two views, and attaching looks them up again.
 */
package com.beltero.mainsdk.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.norbelix.ui.mainsdk.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.elvedex.common.AppConfig;
import com.elvedex.common.Constants;
import com.beltero.mainsdk.utils.TimeUtil;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Two LottieAnimationView children from R.layout.animation_view take turns: the one held in
 * mCurrentLottie is showing, and the other is faded in with the next composition.
 */
public class WeatherAnimationView extends FrameLayout {
    static Logger logger = LoggerFactory.getLogger("WeatherAnimationView");
    /**
     * Each *_10500 URL pairs with a *_COLOR_10500 background color. playAnimation always takes the
     * color from this set, even when the default URL set is active.
     */
    private static final String CLODY_DAY_10500 = "https://animation-cdn.example/animation_10500/clody_d9.zip";
    private static final int CLODY_DAY_COLOR_10500 = Color.parseColor("#379261");
    private static final String CLODY_NITHT_10500 = "https://animation-cdn.example/animation_10500/cdyn6.zip";
    private static final int CLODY_NITHT_COLOR_10500 = Color.parseColor("#295947");

    private static final String FOG_DAY_10500 = "https://animation-cdn.example/animation_10500/fog_day.zip";
    private static final int FOG_DAY_COLOR_10500 = Color.parseColor("#616e6f");

    private static final String FOG_NIGHT_10500 = "https://animation-cdn.example/animation_10500/fog_night.zip";
    private static final int FOG_NIGHT_COLOR_10500 = Color.parseColor("#344143");

    private static final String OVERCAST_DAY_10500 = "https://animation-cdn.example/animation_10500/ying_day.zip";
    private static final int OVERCAST_DAY_COLOR_10500 = Color.parseColor("#2c708c");

    private static final String OVERCAST_NIGHT_10500 = "https://animation-cdn.example/animation_10500/ying_night.zip";
    private static final int OVERCAST_NIGHT_COLOR_10500 = Color.parseColor("#052d3e");

    private static final String RAIN_10500_DAY = "https://animation-cdn.example/animation_10500/rain_md.zip";
    private static final int RAIN_DAY_COLOR_10500 = Color.parseColor("#6896a5");

    private static final String RAIN_10500_NIGHT = "https://animation-cdn.example/animation_10500/rain_n3.zip";
    private static final int RAIN_NIGHT_COLOR_10500 = Color.parseColor("#1f2d3a");

    private static final String SNOW_DAY_10500 = "https://animation-cdn.example/animation_10500/snow_d.zip";
    private static final int SNOW_DAY_COLOR_10500 = Color.parseColor("#265fac");

    private static final String SNOW_NIGHT_10500 = "https://animation-cdn.example/animation_10500/snow_n2.zip";
    private static final int SNOW_NIGHT_COLOR_10500 = Color.parseColor("#1d3767");

    private static final String SUNNY_DAY_10500 = "https://animation-cdn.example/animation_10500/sunny_day3.zip";
    private static final int SUNNY_DAY_COLOR_10500 = Color.parseColor("#3e6e2e");

    private static final String SUNNY_NIGHT_10500 = "https://animation-cdn.example/animation_10500/sunny_night.zip";
    private static final int SUNNY_NIGHT_COLOR_10500 = Color.parseColor("#09333c");

    // The *_10500 animation set is used when AppConfig.isAppSS(), otherwise the default set.
    private static final String CLODY_DAY = AppConfig.isAppSS() ? CLODY_DAY_10500 : "https://animation-cdn.example/animation/clody_day.zip";
    /**
     * These static finals are fixed when the class is initialized, so AppConfig.isAppSS() is read
     * only then. In the default set, fog, overcast, rain and snow reuse their day file at night.
     */
    private static final String CLODY_NITHT = AppConfig.isAppSS() ? CLODY_NITHT_10500 : "https://animation-cdn.example/animation/clody_night_1.zip";
    private static final String FOG_DAY = AppConfig.isAppSS() ? FOG_DAY_10500 : "https://animation-cdn.example/animation/fog.zip";
    private static final String FOG_NIGHT = AppConfig.isAppSS() ? FOG_NIGHT_10500 : FOG_DAY;
    private static final String OVERCAST_DAY = AppConfig.isAppSS() ? OVERCAST_DAY_10500 : "https://animation-cdn.example/animation/overcast.zip";
    private static final String OVERCAST_NIGHT = AppConfig.isAppSS() ? OVERCAST_NIGHT_10500 : OVERCAST_DAY;
    private static final String RAIN_DAY = AppConfig.isAppSS() ? RAIN_10500_DAY : "https://animation-cdn.example/animation/rain.zip";
    private static final String RAIN_NIGHT = AppConfig.isAppSS() ? RAIN_10500_NIGHT : RAIN_DAY;
    private static final String SNOW_DAY = AppConfig.isAppSS() ? SNOW_DAY_10500 : "https://animation-cdn.example/animation/snow.zip";
    private static final String SNOW_NIGHT = AppConfig.isAppSS() ? SNOW_NIGHT_10500 : SNOW_DAY;
    private static final String SUNNY_DAY = AppConfig.isAppSS() ? SUNNY_DAY_10500 : "https://animation-cdn.example/animation/sunny_day_4.zip";
    private static final String SUNNY_NIGHT = AppConfig.isAppSS() ? SUNNY_NIGHT_10500 : "https://animation-cdn.example/animation/sunny_night_2.zip";

    public WeatherAnimationView(Context context) {
        super(context);
        init(context);
    }

    public WeatherAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the layout into this frame and sets both views to loop forever and stretch to fill
     * the view, so either one can take over without further setup.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.animation_view, this);
        mLottie1 = findViewById(R.id.lottie1);
        mLottie2 = findViewById(R.id.lottie2);
        mLottie1.setRepeatCount(LottieDrawable.INFINITE);
        mLottie2.setRepeatCount(LottieDrawable.INFINITE);
        mLottie1.setScaleType(ImageView.ScaleType.FIT_XY);
        mLottie2.setScaleType(ImageView.ScaleType.FIT_XY);
        mLottie1.enableMergePathsForKitKatAndAbove(true);
        mLottie2.enableMergePathsForKitKatAndAbove(true);
        shortAnimationDuration = 200;
        mediumAnimationDuration = 400;
        longAnimationDuration = 500;
    }

    private int mediumAnimationDuration;
    LottieAnimationView mCurrentLottie;
    /**
     * A single worker makes loads, and the cross-fades they wait on, run strictly in order.
     * playAnimationImpl replaces it after onDetachedFromWindow has shut it down.
     */
    ExecutorService pool = Executors.newSingleThreadExecutor();

    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each handled message clears every other pending message and callback on this
            // handler.
            this.removeCallbacksAndMessages(null);
            String url = (String) msg.obj;
        }
    };

    private int mBackColor = 0;
    /**
     * mCurrentUrl is the latest wanted animation: it is written on the caller's thread and read by
     * the worker. mLastUrl is the one last handed to crossfade and is used to skip reloading what
     * is already shown.
     */
    private String mCurrentUrl = null;
    private String mLastUrl = null;

    /**
     * Picks the URL and color, stores them, and queues a load.
     */
    public void playAnimation(String weatherdesc) {
        logger.info("playAnimation:=========>{}",weatherdesc);
        // An empty or null description clears mCurrentUrl, so any load still queued returns
        // without showing anything.
        if(TextUtils.isEmpty(weatherdesc)) {
            mCurrentUrl = null;
            return;
        }
        Date serverTime = Constants.getServerTime();
        String url = null;
        int color = 0;
        // Keywords are tested in this order and the first match wins, so a description containing
        // both 雪 and 雨 gets the snow animation. Each branch then splits on TimeUtil.isDayTime for
        // the server time.
        if (weatherdesc.contains("雪")) {
            if (TimeUtil.isDayTime(serverTime)) {
                url = SNOW_DAY;
                color = SNOW_DAY_COLOR_10500;
            } else {
                url = SNOW_NIGHT;
                color = SNOW_NIGHT_COLOR_10500;
            }
        } else if (weatherdesc.contains("雨")) {
            if (TimeUtil.isDayTime(serverTime)) {
                url = RAIN_DAY;
                color = RAIN_DAY_COLOR_10500;
            } else {
                url = RAIN_NIGHT;
                color = RAIN_NIGHT_COLOR_10500;
            }
        } else if (weatherdesc.contains("沙") || weatherdesc.contains("霾") || weatherdesc.contains("雾") || weatherdesc.contains("尘")) {
            if (TimeUtil.isDayTime(serverTime)) {
                url = FOG_DAY;
                color = FOG_DAY_COLOR_10500;
            } else {
                url = FOG_NIGHT;
                color = FOG_NIGHT_COLOR_10500;
            }

        } else if (weatherdesc.contains("阴")) {
            if (TimeUtil.isDayTime(serverTime)) {
                url = OVERCAST_DAY;
                color = OVERCAST_DAY_COLOR_10500;
            } else {
                url = OVERCAST_NIGHT;
                color = OVERCAST_NIGHT_COLOR_10500;
            }
        } else if (weatherdesc.contains("晴")) {
            if (TimeUtil.isDayTime(serverTime)) {
                url = SUNNY_DAY;
                color = SUNNY_DAY_COLOR_10500;
            } else {
                url = SUNNY_NIGHT;
                color = SUNNY_NIGHT_COLOR_10500;
            }
        } else {
            if (TimeUtil.isDayTime(serverTime)) {
                url = CLODY_DAY;
                color = CLODY_DAY_COLOR_10500;
            } else {
                url = CLODY_NITHT;
                color = CLODY_NITHT_COLOR_10500;
            }
        }
        // Both fields are overwritten before queueing. If several calls arrive before the worker
        // runs, each queued job reads the newest URL; the first shows it and the rest stop at the
        // mLastUrl check.
        this.mCurrentUrl = url;
        this.mBackColor = color;
        playAnimationImpl();
    }

    /**
     * Makes the view visible, recreates the executor if a detach shut it down, and queues one
     * load-and-show job. It is synchronized so two callers cannot both replace a shut-down pool.
     */
    private synchronized void playAnimationImpl() {
        if(getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        logger.info("playAnimationImpl");
        if (pool.isShutdown()) {
            pool = Executors.newSingleThreadExecutor();
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if(TextUtils.isEmpty(mCurrentUrl)) {
                        logger.info("======waitting=======");
                        return;
                    }
                    // This URL has already been handed to crossfade, so there is nothing to load.
                    if(mCurrentUrl.equals(mLastUrl)) {
                        return;
                    }
                    // Copied to a local because mCurrentUrl can change during the blocking
                    // download below.
                    String url = mCurrentUrl;
                    logger.info("==========>步骤1，加载url，{}", url);
                    // Downloads and parses the zip on the worker thread. getValue() is null when
                    // the load failed, which leads to the else branch and leaves mLastUrl
                    // unchanged, so a later job for the same URL tries again.
                    LottieResult<LottieComposition> loadUrl = LottieCompositionFactory.fromUrlSync(getContext(), url);
                    LottieComposition composition = loadUrl.getValue();
                    if (composition != null) {
                        LottieAnimationView needShow;
                        LottieAnimationView needHiden;
                        // Picks the view not currently shown. Before any fade has started,
                        // mCurrentLottie is null, so mLottie2 is shown first.
                        if (mCurrentLottie == mLottie2) {
                            needShow = mLottie1;
                            needHiden = mLottie2;
                        } else {
                            needShow = mLottie2;
                            needHiden = mLottie1;
                        }

                        // Drops the result if playAnimation chose a different URL during the
                        // download; the job queued by that call loads the newer one.
                        if (url.equals(mCurrentUrl)) {
                            mLastUrl = url;
                            crossfade(needShow, needHiden, composition, url);
                        }
                    } else {
                        logger.info("==========>步骤加载url,出错。。。。。end{}", url);
                    }
                } catch (Exception  e) {
                    // Any exception in loading or handing off is logged and ends this job only;
                    // the executor goes on to the next queued job.
                    logger.error("渲染动画出错:{}",e);
                }
            }
        });
    }
    /**
     * Builds, without starting, a linear fade of the target's alpha from start to end over
     * duration ms, after delay ms.
     */
    public ObjectAnimator getAlphaAnimator(View target, float start, float end, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", start, end);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    ObjectAnimator aniShow;
    ObjectAnimator aniHidden;
    /**
     * These carry alpha values between cross-fades. Each fade's update listener records its
     * current alpha into the other field, because the view faded in now is the one faded out next
     * time. After both fades complete, they hold 0 and 1 again.
     */
    float mShowStart = 0f;
    float mHiddenStart = 1.0f;
    // Runs the fades on the main thread and blocks the calling worker thread until both have finished.
    private void crossfade(final LottieAnimationView needShow, final LottieAnimationView needHiden, LottieComposition composition, final String url) {
        // A null composition, or one reporting no images, is logged and the method returns without
        // fading or waiting.
        if (composition == null || !composition.hasImages()) {
            logger.info("==========>步骤1，加载url成功，无法开始动画，{}。。。。。。end", url);
            return;
        }
        // Two counts: one is released by the show fade and one by the hide fade, whether that fade
        // ends, is cancelled or is paused.
        final CountDownLatch latch = new CountDownLatch(2);
        if (needShow != null) {
            logger.info("needShow:{},needHiden:{}", needShow, needHiden);
            logger.info("==========>步骤2，加载show动画，{}", url);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The background color is painted only when the isAppSS set is in use.
                    if (AppConfig.isAppSS()) {
                        WeatherAnimationView.this.setBackgroundColor(mBackColor);
                    }

                    // Worked example: showing mLottie1 makes it opaque at once (0 ms) and fades
                    // mLottie2 out over 600 ms after 5 ms. Showing mLottie2 fades it in over 600
                    // ms while mLottie1 drops to 0 after a 600 ms delay.
                    long showTime, hideTime, hideDely;
                    if (needShow == mLottie1) {
                        showTime = 0;
                        hideTime = 600;
                        hideDely = 5;
                    } else {
                        showTime = 600;
                        hideTime = 0;
                        hideDely = 600;
                    }

                    needShow.setComposition(composition);
                    // Restarts playback on the incoming view. The outgoing view is paused only
                    // when its fade ends, not when the fade is cancelled.
                    needShow.resumeAnimation();
                    aniShow = getAlphaAnimator(needShow, mShowStart, 1f, showTime, 0);
                    aniShow.removeAllListeners();
                    aniShow.removeAllUpdateListeners();
                    aniShow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            mHiddenStart = (float) animation.getAnimatedValue();
                        }
                    });
                    // A pause counts down like an end, so pausing this fade also releases the
                    // waiting worker.
                    aniShow.addPauseListener(new Animator.AnimatorPauseListener() {
                        @Override
                        public void onAnimationPause(Animator animation) {
                            logger.info("==========>  showPause。。。。。  {}", url);
                            latch.countDown();
                        }

                        @Override
                        public void onAnimationResume(Animator animation) {

                        }
                    });
                    aniShow.addListener(new BaseAnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // mCurrentLottie switches as soon as the fade begins, and
                            // playAnimationImpl reads it to choose the next target.
                            mCurrentLottie = needShow;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            logger.info("==========>  show结束。。。。。end {}", url);
                            aniShow = null;
                            latch.countDown();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            logger.info("==========>  show结束。。。。。end {}", url);
                            aniShow = null;
                            latch.countDown();
                        }
                    });
                    aniShow.start();

                    if (needHiden != null) {
                        logger.info("==========>步骤3，加载hiden动画，{}", url);
                        // Starts from mHiddenStart, the alpha this view reached while it was last
                        // faded in, so an interrupted fade-in is faded out from where it stopped.
                        aniHidden = getAlphaAnimator(needHiden, mHiddenStart, 0f, hideTime, hideDely);
                        aniHidden.removeAllListeners();
                        aniHidden.removeAllUpdateListeners();
                        aniHidden.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                mShowStart = (float) animation.getAnimatedValue();
                            }
                        });
                        aniHidden.addPauseListener(new Animator.AnimatorPauseListener() {
                            @Override
                            public void onAnimationPause(Animator animation) {
                                logger.info("==========>  hidenPause。。。。。  {}", url);
                                latch.countDown();
                            }

                            @Override
                            public void onAnimationResume(Animator animation) {

                            }
                        });
                        aniHidden.addListener(new BaseAnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                logger.info("==========> hiden结束。。。。。end {}", url);
                                aniHidden = null;
                                // Stops the faded-out view's playback while it is invisible;
                                // resumeAnimation restarts it when it is next shown.
                                needHiden.pauseAnimation();
                                latch.countDown();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                logger.info("==========>  hiden取消。。。。。end {}", url);
                                aniHidden = null;
                                latch.countDown();
                            }
                        });
                        aniHidden.start();
                    } else {
                        logger.info("==========>步骤3，无hiden动画，直接end。。。。。。。。 {}", url);
                        latch.countDown();
                    }
                }
            });
        } else {
            // With no view to show, both counts are released at once, so await returns
            // immediately.
            logger.info("==========>步骤2，无show动画，。。。。。。。。。end {}", url);
            latch.countDown();
            latch.countDown();
        }
        try {
            // Blocks the worker, so the next queued job starts only after both fades are done. An
            // interrupt prints a stack trace and ends the wait early.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        logger.info("==========>步骤5 ===========end===========");
    }

    LottieAnimationView mLottie1, mLottie2;
    private int shortAnimationDuration, longAnimationDuration;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-finds the views nulled by a previous detach. It also clears mLastUrl so that the same
        // URL is loaded and shown again rather than skipped.
        if (mLottie1 == null || mLottie2 == null) {
            mLottie1 = findViewById(R.id.lottie1);
            mLottie2 = findViewById(R.id.lottie2);
            mLastUrl = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Queued loads still run; the worker thread ends after them, and the next play starts a
        // new one.
        pool.shutdown();
        // Cancels each view's animation, removes its listeners and drops the reference;
        // onAttachedToWindow looks the views up again.
        if (mLottie1 != null) {
            mLottie1.removeAllAnimatorListeners();
            mLottie1.removeAllLottieOnCompositionLoadedListener();
            mLottie1.cancelAnimation();
            mLottie1 = null;
        }

        if (mLottie2 != null) {
            mLottie2.removeAllAnimatorListeners();
            mLottie2.removeAllLottieOnCompositionLoadedListener();
            mLottie2.cancelAnimation();
            mLottie2 = null;
        }

    }
}
