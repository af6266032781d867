/*
 * Maps a weather description to a Lottie animation URL and cross-fades between two
 * LottieAnimationViews to show it. playAnimation picks the URL and stores it in mCurrentUrl;
 * playAnimationImpl queues a task on a single-thread executor that takes and clears that field,
 * loads the composition synchronously and hands it to crossfade. crossfade posts the alpha fades
 * to the main thread and blocks the worker on a latch until both finish, so loads run one at a
 * time, and a queued task that finds mCurrentUrl already taken returns, collapsing rapid calls
 * onto the latest URL. onDetachedFromWindow shuts the executor down; the next play recreates it.
 */
package com.beltero.mainsdk.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.norbelix.ui.mainsdk.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.elvedex.common.Constants;
import com.beltero.mainsdk.utils.TimeUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Test extends FrameLayout   {
    static Logger logger = LoggerFactory.getLogger("WeatherAnimationView");

    /**
     * Each constant is a remote archive URL passed unchanged to
     * LottieCompositionFactory.fromUrlSync by the worker task.
     */
    private static final String TEST = "https://assets.example/animation/self_purchase/clody_day.zip";
    private static final String CLODY_DAY = "https://assets.example/animation/self_purchase/clody_day.zip";
    private static final String CLODY_NITHT = "https://assets.example/animation/self_purchase/clody_day.zip";
    private static final String OVERCAST = "https://assets.example/animation/self_purchase/clody_day.zip";
    private static final String RAIN = "https://assets.example/animation/self_purchase/clody_day.zip";
    private static final String SNOW = "https://assets.example/animation/self_purchase/clody_day.zip";
    private static final String FOG = "https://assets.example/animation/self_purchase/clody_day.zip";
    private static final String SUNNY_DAY = "https://assets.example/animation/self_purchase/clody_day.zip";
    private static final String SUNNY_NIGHT = "https://assets.example/animation/self_purchase/clody_day.zip";

    /**
     * Single worker thread, so composition loads and their fades are serialized; replaced in
     * playAnimationImpl once onDetachedFromWindow has shut it down.
     */
    ExecutorService pool = Executors.newSingleThreadExecutor();
    /**
     * Main-thread handler that, on any message, drops every pending callback and message it holds
     * before reading a URL from msg.obj.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            this.removeCallbacksAndMessages(null);
            String url = (String) msg.obj;
        }
    };
    /**
     * The two views take turns: the one showing fades out while the other fades in with the new
     * composition.
     */
    LottieAnimationView mLottie1;
    LottieAnimationView mLottie2;
    private int shortAnimationDuration;
    private int mediumAnimationDuration;
    private int longAnimationDuration;

    /**
     * URL waiting to be loaded; written by playAnimation and taken (set back to null) by the
     * worker task, so null means nothing is pending.
     */
    private String mCurrentUrl = null;
    /**
     * URL of the most recent load the worker started, whether or not it succeeded.
     */
    private String mLastUrl = null;

    public Test(Context context) {
        super(context);
        init(context);
    }

    public Test(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates a layout that must contain lottie1 and lottie2, then configures both views the same
     * way: endless looping, stretched to fill, merge paths enabled.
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

        // Cache the system's default animation times.
        shortAnimationDuration = this.getResources().getInteger(android.R.integer.config_shortAnimTime);
        mediumAnimationDuration = this.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        longAnimationDuration = this.getResources().getInteger(android.R.integer.config_longAnimTime);

    }


    public void playAnimation(String weather) {
        logger.info("playAnimation:{}", weather);
        // Null or empty input returns before mCurrentUrl is touched, so any pending request is
        // kept.
        if (TextUtils.isEmpty(weather)) {
            return;
        }
        String url;
        // Branches are tested in order and the first match wins: a description containing both 雪
        // and 雨 gets SNOW. The 沙/霾 and 雾/尘 branches both give FOG, and anything unmatched falls to
        // the day or night CLODY constant.
        if (weather.contains("雪")) {
            url = SNOW;
        } else if (weather.contains("雨")) {
            url = RAIN;
        } else if (weather.contains("沙") || weather.contains("霾")) {
            url = FOG;
        } else if (weather.contains("雾") || weather.contains("尘")) {
            url = FOG;
        } else if (weather.contains("阴")) {
            url = OVERCAST;
        } else if (weather.contains("晴")) {
            // Day or night is decided from the server time, not the device clock.
            boolean isDay = TimeUtil.isDayTime(Constants.getServerTime());
            url = isDay ? SUNNY_DAY : SUNNY_NIGHT;
        } else {
            url = TimeUtil.isDayTime(Constants.getServerTime()) ? CLODY_DAY : CLODY_NITHT;
        }
        // Overwrites any URL the worker has not yet taken, so only the newest request survives.
        mCurrentUrl = url;
        playAnimationImpl();
    }

    /**
     * Synchronized so concurrent callers cannot both replace a shut-down executor; the queued task
     * itself runs outside this lock.
     */
    private synchronized void playAnimationImpl() {
        if (this.getVisibility() != VISIBLE) {
            this.setVisibility(VISIBLE);
        }
        logger.info("playAnimationImpl");
        mLottie1.clearAnimation();
        mLottie2.clearAnimation();
        // A shut-down executor rejects new tasks, so a fresh single-thread executor is made here.
        if (pool.isShutdown()) {
            pool = Executors.newSingleThreadExecutor();
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // Another queued task already took the newest URL, so there is nothing left to
                // load.
                if(TextUtils.isEmpty(mCurrentUrl)){
                    logger.info("======waitting=======");
                    return;
                }
                // Copying the URL into a local and clearing the field lets later calls store a new
                // URL while this one loads.
                String finalUrl=mCurrentUrl;
                mLastUrl=finalUrl;
                mCurrentUrl=null;
                logger.info("==========>步骤1，加载url，{}", finalUrl);
                // Blocking network load on the worker thread; a failed load yields a null value,
                // handled by the else branch.
                LottieResult<LottieComposition> compositionLottieResult = LottieCompositionFactory.fromUrlSync(getContext(), finalUrl);
                LottieComposition cn = compositionLottieResult.getValue();
                if (cn != null) {
                    LottieAnimationView needShow = null;
                    LottieAnimationView needHidden = null;
                    // If mLottie2 shows (even when mLottie1 also does) mLottie1 comes in and
                    // mLottie2 goes; if only mLottie1 shows they swap; if neither shows, mLottie1
                    // comes in and nothing is hidden.
                    if (mLottie2.getVisibility() == VISIBLE) {
                        needShow = mLottie1;
                        needHidden = mLottie2;
                    } else if (mLottie1.getVisibility() == VISIBLE) {
                        needShow = mLottie2;
                        needHidden = mLottie1;
                    } else {
                        // 两个都不显示
                        needShow = mLottie1;
                    }
                    crossfade(needShow, needHidden, cn, finalUrl);
                } else {
                    logger.info("==========>步骤加载url,出错。。。。。end{}", finalUrl);
                }
            }
        });
    }

    /**
     * Builds but does not start a linear alpha animator from from to to; the caller must start it.
     * The view is switched to a hardware layer right away, and nothing here switches it back.
     */
    public ObjectAnimator getAlphaAnimator(View view, float from, float to, long duration, long delay) {
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delay);
        view.setLayerType(LAYER_TYPE_HARDWARE, null);
        objectAnimator.setInterpolator(new LinearInterpolator());
        return objectAnimator;
    }

    /**
     * Handles to the running fades, set back to null by their listeners when they end or are
     * cancelled.
     */
    ViewPropertyAnimator aniShow;
    ViewPropertyAnimator aniHidden;

    /**
     * Runs on the worker thread and returns only after both fades report end or cancel, which
     * keeps the executor from starting the next load mid-fade. A null composition, or one without
     * images, is only logged.
     */
    private void crossfade(LottieAnimationView needShow, LottieAnimationView needHidden,LottieComposition cn,String url){
        if(cn!=null && cn.hasImages()){
            // One count comes from the show side and one from the hide side, or an immediate count
            // when there is nothing to hide.
            CountDownLatch latch=new CountDownLatch(2);
            if(needShow!=null){
                logger.info("==========>步骤2，加载show动画，{}", url);
                // View changes and animations are posted to the main thread while this worker
                // thread waits on the latch.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Defaults apply when mLottie2 comes in: it fades in over 600 ms, then the
                        // old view drops out in 10 ms after a 600 ms delay. When mLottie1 comes
                        // in, it reaches full alpha in 1 ms and the old view fades out over 600 ms
                        // from the start.
                        long showDuration=600,showDelay=0;
                        long hideDuartion=10,hideDelay=600;
                        if(needShow==mLottie1){
                            showDuration=1;
                            showDelay=0;
                            hideDelay=0;
                            hideDuartion=600;
                        }
                        needShow.setVisibility(VISIBLE);
                        needShow.setComposition(cn);
                        needShow.resumeAnimation();
                        aniShow=needShow.animate().alpha(1f).withLayer()
                                .setDuration(showDuration).setStartDelay(showDelay)
                                .setInterpolator(new LinearInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        logger.info("==========>  show结束。。。。。end {}", url);
                                        aniShow=null;
                                        latch.countDown();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        super.onAnimationCancel(animation);
                                        logger.info("==========>  show取消。。。。。end {}", url);
                                        aniShow=null;
                                        latch.countDown();
                                    }
                                });
                        if(needHidden!=null){
                            logger.info("==========>步骤3，加载hiden动画，{}", url);
                            aniHidden=needHidden.animate().alpha(0f).setDuration(hideDuartion).setStartDelay(hideDelay)
                                    .withLayer()
                                    .setInterpolator(new LinearInterpolator())
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            logger.info("==========> hiden结束。。。。。end {}", url);
                                            aniHidden=null;
                                            // Only a finished hide marks the old view GONE and
                                            // pauses it, which is what the next selection in
                                            // playAnimationImpl relies on to tell which view is
                                            // showing.
                                            needHidden.setVisibility(GONE);
                                            needHidden.pauseAnimation();
                                            latch.countDown();
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                            super.onAnimationCancel(animation);
                                            logger.info("==========>  hiden取消。。。。。end {}", url);
                                            aniHidden=null;
                                            latch.countDown();
                                        }
                                    });
                        }else{
                            logger.info("==========>步骤3，无hiden动画，直接end。。。。。。。。 {}",url);
                            latch.countDown();
                        }
                    }
                });
            }else{
                logger.info("==========>步骤2，无show动画，。。。。。。。。。end {}",url);
                // With nothing to show, both counts are released here so await returns at once.
                latch.countDown();
                latch.countDown();
            }
            try {
                // An interrupt ends the wait early; the trace is printed and the task still
                // completes.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            logger.info("==========>步骤5 ===========end===========");
        }else{
            logger.info("==========>步骤1，加载url成功，无法开始动画，{}。。。。。。end",url);
        }
    }


    /**
     * Drops listeners and stops playback once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Queued loads still run; the worker thread ends after them, and the next play starts a
        // new one.
        pool.shutdown();
        if (mLottie1 != null) {
            mLottie1.removeAllAnimatorListeners();
            mLottie1.removeAllLottieOnCompositionLoadedListener();
            mLottie1.cancelAnimation();
        }
        if (mLottie2 != null) {
            mLottie2.removeAllAnimatorListeners();
            mLottie2.removeAllLottieOnCompositionLoadedListener();
            mLottie2.cancelAnimation();
        }
    }
}
