/*
 * A RecyclerView meant to sit inside a NestRecyclerView parent. It reports to the parent when its
 * first item is fully visible or its list is empty. On each touch it asks the parent, through
 * dispatchToChild, whether the gesture belongs to the child, and if so it stops the parent from
 * intercepting. setPrent must be called for this hand-off to happen; with no parent set it behaves
 * as a plain RecyclerView.
 */
package com.elvedex.common.nestedrecyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.common.view.NestRecyclerView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//嵌套滚动的rv
public class ChildRecyclerView extends RecyclerView implements NestRecyclerView.NestScrollChild {
    static Logger logger = LoggerFactory.getLogger("ChildRecyclerView");

    /**
     * Parent used for the touch hand-off; stays null until setPrent is called.
     */
    NestRecyclerView mPrent = null;

    public ChildRecyclerView(Context context) {
        super(context);
    }

    public ChildRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isSpecificChildTouchTop() {
        ChildRecyclerView.this.canScrollVertically(-1);
        // Needs a LinearLayoutManager and a non-null adapter, or the cast or call throws. An empty
        // adapter makes the first visible position -1, so the item-count check is what makes an
        // empty list count as top.
        return ((LinearLayoutManager) this.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0 ||
                (getAdapter().getItemCount() == 0);
    }


    long downTime = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean res = super.dispatchTouchEvent(ev);
        logger.info("child dispatchTouchEvent res:{}, action:{}", res, ev.getAction());
        return res;
    }

    public void setPrent(NestRecyclerView mPrent) {
        this.mPrent = mPrent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This runs on every event because the framework clears the disallow flag at the start of
        // each new gesture.
        if (mPrent != null && mPrent.dispatchToChild()) {
            logger.info("requestDisallowInterceptTouchEvent");
            mPrent.requestDisallowInterceptTouchEvent(true);
        }

        boolean res = super.onTouchEvent(ev);
        logger.info("child onTouch,res = {},action={}", res, ev.getAction());
        return res;
    }
}
