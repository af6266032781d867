/*
 * Implements every Animator callback by logging it, so subclasses override only the callbacks they
 * need. The two-argument start and end overloads ignore isReverse and forward to the one-argument
 * versions. Overriding only the one-argument method therefore covers both forms.
 */
package com.beltero.mainsdk.views;

import android.animation.Animator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseAnimatorListener implements Animator.AnimatorListener {
    static Logger logger = LoggerFactory.getLogger("WeatherAnimationView");
    /**
     * Forwarding means a subclass overriding onAnimationStart(Animator) also receives reversed
     * starts; the same holds for end.
     */
    @Override
    public void onAnimationStart(Animator animation,boolean isReverse) {
        onAnimationStart(animation);
    }
    @Override
    public void onAnimationEnd(Animator animation,boolean isReverse) {
        onAnimationEnd(animation);
    }
    @Override
    public void onAnimationStart(Animator animator) {
        logger.info("onAnimationStart");
    }
    @Override
    public void onAnimationEnd(Animator animator) {
        logger.info("onAnimationEnd");
    }
    @Override
    public void onAnimationCancel(Animator animator) {
        logger.info("onAnimationCancel");

    }
    @Override
    public void onAnimationRepeat(Animator animator) {
        logger.info("onAnimationRepeat");
    }
}
