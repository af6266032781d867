/*
 * Download progress dialog obtained from a static factory. onCreateView inflates the shared
 * layout, sets a fixed status text and wires the close button, and setProgress then updates the
 * bar and the percentage label.
 */
package com.elvedex.update.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.norbelix.appupdate.R;

/**
 * 下载其他应用时的进度框，与 CalendarGuideDialog 共用 calendar_guide_install_dialog 布局。
 */
public class CalendarDownloadDialog extends BaseAppDownload {

    private ProgressBar mProgressBar;
    private TextView mProgressView;

    public static CalendarDownloadDialog create() {
        return new CalendarDownloadDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.calendar_guide_install_dialog, container, false);
        mProgressBar = v.findViewById(R.id.calendar_guide_dialog_progress_bar);
        mProgressView = v.findViewById(R.id.calendar_guide_dialog_progress_view);
        ((TextView) v.findViewById(R.id.calendar_guide_dialog_status_view)).setText("下载中...");
        v.findViewById(R.id.calendar_guide_dialog_close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing with state loss allowed means a tap after the activity has saved its
                // state does not throw.
                dismissAllowingStateLoss();
            }
        });
        return v;
    }

    @Override
    public void setProgress(int progress) {
        // Progress can arrive before the view is created; the null check drops such updates, and
        // because both views are assigned together, checking one is enough.
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
            // Shown as a whole number followed by a percent sign, so 42 becomes "42%".
            mProgressView.setText(progress + "%");
        }
    }
}
