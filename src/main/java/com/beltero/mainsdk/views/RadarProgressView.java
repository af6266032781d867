/*
 * Playback bar for a radar animation: a play/pause icon next to a SeekBar used only for display.
 * Touches on the SeekBar are swallowed, so progress changes only through setProgress, which clamps
 * to the range 0 to mMax. The icon swaps between play and pause through showStart and showPause,
 * and clicks on it go to the listener given to setCallback.
 */
package com.beltero.mainsdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import cn.norbelix.ui.mainsdk.R;

public class RadarProgressView extends RelativeLayout {

    private ImageView ivPlayPause;
    private SeekBar progressBar;

    /**
     * Local copy of the SeekBar maximum for clamping; it starts at 100, which matches SeekBar's
     * default, and is kept in step only through setMax.
     */
    int mMax = 100;

    public RadarProgressView(Context context) {
        super(context);
        init(context);
    }

    public RadarProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.radar_progress_view, this);
        ivPlayPause = findViewById(R.id.iv_play_pause);
        progressBar = findViewById(R.id.progress_bar);
        // 拦截触摸，进度条不可拖动
        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    public void setMax(int max) {
        this.mMax = max;
        progressBar.setMax(max);
    }

    /**
     * Example: with mMax 100, a pos of 130 becomes 100 and -5 becomes 0.
     */
    public void setProgress(int pos) {

        if (pos < 0) {
            pos = 0;
        } else if (pos > this.mMax) {
            pos = mMax;
        }
        progressBar.setProgress(pos);

    }


    /**
     * Shows the radar_play icon; showPause shows radar_pause. Neither changes any playback state.
     */
    public void showStart() {
        ivPlayPause.setImageResource(R.drawable.radar_play);

    }

    public void showPause() {
        ivPlayPause.setImageResource(R.drawable.radar_pause);
    }

    public void setCallback(OnClickListener onClickListener) {
        ivPlayPause.setOnClickListener(onClickListener);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
