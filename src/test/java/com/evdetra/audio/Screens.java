/*
 * Renders an activity's decor view into an ARGB bitmap saved as a PNG, gathers the visible texts
 * of a view tree depth first, and sends a touch tap through the root view. save() prints the
 * gathered texts next to the file path, so the console shows what each saved screen held. tap()
 * idles the main looper before and after, so both the layout and the posted click happen within
 * the call.
 */
package com.evdetra.audio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Saves what an activity shows as a PNG under target/screens, lists the texts on it, and taps on it. */
public final class Screens {
    private Screens() {
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree, so texts inside
     * hidden or gone groups never appear, and an empty TextView adds nothing.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static File save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A decor view that has not been measured has width or height 0, which createBitmap cannot
        // use, so a 720 by 1280 canvas is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + name + " -> " + file + " texts: " + texts(root));
        return file;
    }

    /** A finger's tap on the middle of the view, given to its window: whatever lies on top there gets it first. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle(); // laid out
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // This is the centre in window coordinates: a view at (40, 100) that is 200 wide and 60
        // high is tapped at (140, 130).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the down time t, and the up event comes 50 ms later, so the touch is a
        // short press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle(); // the click is posted
    }
}
