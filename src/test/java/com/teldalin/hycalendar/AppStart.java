/*
 * Launches the app from the package manager's launch intent, as a launcher would. It renders the
 * activity's window, and any dialog that is showing, onto a 480×800 bitmap using native graphics,
 * prints every visible text and writes the PNG. draw measures, lays out, draws centred and then
 * prints. printTexts walks the view tree and skips branches that are not visible.
 */
package com.teldalin.hycalendar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start command (README): starts the app as Android does (the manifest's Application, then
 * its launcher activity), prints the visible texts and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is resolved by name from the launch intent's component. asSubclass
        // throws if that class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        // The bitmap starts fully transparent, so it is filled white before anything is drawn on
        // it.
        canvas.drawColor(Color.WHITE);
        System.out.println("== " + activity.getClass().getName());
        draw(activity.getWindow().getDecorView(), canvas, 480, 800);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            // Alpha 0x99, about 60% opaque, dims the screen already drawn before the dialog is
            // painted over it.
            canvas.drawColor(0x99000000);
            // Width 440 and height 0 measure the dialog at its own height, up to 800. Centring
            // then offsets it by (480 − 440) / 2 = 20 px on each side.
            draw(dialog.getWindow().getDecorView(), canvas, 440, 0);
        }
        // Relative to the working directory; this throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    /** Lays the view out at the given size (height 0: its own), draws it centred and prints its texts. */
    private static void draw(View root, Canvas canvas, int width, int height) {
        // The width is always exact. A height of 0 becomes AT_MOST 800, so the view picks its own
        // height within the screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                height == 0 ? View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST) : View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        canvas.save();
        // Centres the laid-out view in the 480×800 bitmap. For example, a 440×300 dialog is
        // shifted by 20 px across and 250 px down.
        canvas.translate((480 - root.getWidth()) / 2f, (800 - root.getHeight()) / 2f);
        root.draw(canvas);
        canvas.restore();
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Both INVISIBLE and GONE views are skipped together with all of their children, so only
        // texts a user could see get printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
