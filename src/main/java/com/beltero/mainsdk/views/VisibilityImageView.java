/*
 * Image view that reports its window's visibility changes to one optional listener: VISIBLE calls
 * onVisibility, INVISIBLE or GONE calls onInVisibility.
 */
package com.beltero.mainsdk.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class VisibilityImageView extends AppCompatImageView {
    public interface VisibilityNotifier{
        void onVisibility();
        void onInVisibility();
    }
    /**
     * Holds a single listener; setting another replaces it, and null stops callbacks.
     */
    private VisibilityNotifier mNotifier;
    public VisibilityImageView(Context context) {
        super(context);
    }

    public VisibilityImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Fires on every window visibility change, even a repeat of the same value, since no
        // previous state is kept.
        if (visibility == VISIBLE) {
            if(mNotifier!=null){
                mNotifier.onVisibility();
            }
        }else if(visibility==INVISIBLE || visibility==GONE){
            if(mNotifier!=null){
                mNotifier.onInVisibility();
            }
        }
    }

    public void setVisibilityNotifier(VisibilityNotifier notifier){
        this.mNotifier=notifier;
    }
}
