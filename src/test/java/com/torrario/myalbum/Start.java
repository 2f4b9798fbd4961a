/*
 * Runs one full launch of the app under Robolectric and captures the screen it ends on. It starts
 * the Graph replacement, registers the service binder, builds the launcher activity, and then
 * keeps building whichever activity the current one started until none is pending. The last
 * activity built is the one shown. Once the main looper has settled, the test lays out that
 * activity's decor view and draws it into a bitmap. It writes the bitmap as a PNG and prints the
 * non-empty texts of the visible views.
 */
package com.torrario.myalbum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrario.myalbum.activities.MainFragmentActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (README): the Graph replacement from the shipped seed on
 * loopback, then the launcher with the host's part done (the service bound, started activities
 * opened). Saves target/start.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        TestSupport.startGraph(TestSupport.SEED);
        TestSupport.hostService();
        Activity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().visible().get();
        // Each started intent is turned into a newly built activity of the class named in its
        // component. The shadow is then asked about that new activity, so chains of redirects are
        // followed. The loop stops when the latest activity has started nothing.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().visible().get();
        }
        // The condition holds on the first check, so this idles the main looper once and returns
        // at once.
        TestSupport.waitFor(() -> true);
        View window = activity.getWindow().getDecorView();
        // Measuring with EXACTLY at the window's current size, then laying out at that size, gives
        // drawing the same bounds as the bitmap created below.
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (target/start.png)");
        printTexts(window);
    }

    /**
     * Walks the tree depth-first. A view that is not VISIBLE returns before its children are
     * reached, so nothing inside a hidden or gone subtree is printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
