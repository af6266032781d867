/*
 * Image view that hides itself through refresh each time it is attached to a window. When given a
 * non-empty image URL it shows itself, posts a MiniProgramEvent on the default EventBus when
 * clicked, and loads the URL with Glide only if it has no drawable yet.
 */
package com.elvedex.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.elvedex.events.MiniProgramEvent;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MiniProgramView extends AppCompatImageView {
    static Logger logger = LoggerFactory.getLogger("MiniProgramView");

    public MiniProgramView(Context context) {
        super(context);
    }

    public MiniProgramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }

    private void setImageUrl(String imageUrl) {
        // An empty or null URL leaves the view unchanged.
        if(TextUtils.isEmpty(imageUrl)){
            return;
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MiniProgramEvent());
            }
        });
        setVisibility(VISIBLE);
        // An image already set is kept, so later calls do not reload it.
        if(getDrawable() == null) {
            Glide.with(getContext()).load(imageUrl).into(this);
        }
    }

    public void refresh() {
        // Hides the view and frees its layout space.
        setVisibility(GONE);
    }

    public static boolean needShowMini(){
        // Always reports false.
        return false;
    }
}
