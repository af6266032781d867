package com.beltero.mainsdk.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.norbelix.ui.mainsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private static String submit(FeedBackActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.feed_edit)).setText(text);
        activity.findViewById(R.id.feed_submit).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void textChecksThenLoading() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals("请输入您的宝贵建议！", submit(activity, ""));
        assertEquals("至少输入5个字", submit(activity, "太卡了"));
        assertNull(ShadowDialog.getLatestDialog());
        submit(activity, "日历打开很慢");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading != null && loading.isShowing());
    }

    @Test
    public void pickedImageShowsInGridAndWaitsForUpload() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ViewGroup grid = activity.findViewById(R.id.snpl_moment_add_photos);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        Uri image = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.drawable.hybanner);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        ShadowLooper.idleMainLooper();
        grid = activity.findViewById(R.id.snpl_moment_add_photos);
        assertEquals(2, grid.getChildCount());
        assertTrue(((FrameLayout) grid.getChildAt(0)).getChildAt(0) instanceof ImageView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress1).getVisibility());
        assertEquals("正在上传图片，请稍候", submit(activity, "日历打开很慢"));
    }
}
