/*
 * Resolves the manifest's launcher activity through the package manager, drives it through
 * Robolectric's lifecycle, then lets real time and the main looper's clock advance together while
 * laying the window out as a 1080 by 1920 screen, until the ad images have arrived or the loop
 * gives up. Afterwards the visible view tree is walked for its texts, and the same layout is drawn
 * into a bitmap saved as PNG. The native graphics mode is what gives that drawing real pixels.
 */
package com.pelronex.always.display.amoled.free;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its host does: the manifest's launcher activity, through the application
 * class. Prints the texts on screen and writes target/launcher.png. Run with
 * {@code mvn -B test -Dtest=Launcher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match; with no launcher activity declared, the list is empty and get(0)
        // throws IndexOutOfBoundsException, ending the run here.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        System.out.println("application: " + app.getClass().getName());
        System.out.println("launcher: " + info.activityInfo.name);
        // asSubclass throws ClassCastException if the resolved class is not an Activity, before
        // Robolectric is asked to build it.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the decor view below
        // already holds the content.
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        View root = activity.getWindow().getDecorView();
        // Gives reads from the network a moment to arrive: the splash's house ads, then, for at
        // most ten seconds, their images.
        for (int i = 0; i < 100 && (i < 20 || imagesPending(root)); i++) {
            // The first 20 rounds, 2 s, run whatever imagesPending says, because before the ads
            // arrive there are no ad image views yet and it would answer false at once.
            Thread.sleep(100);
            // Moves the clock on too, for the image loader's delayed batch.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Laying out again each round creates and sizes views added since the last round, such
            // as a grid's cells, before imagesPending and print walk the tree.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        print(root);
        // Same size as the layout above, so the drawing fills the bitmap exactly.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/launcher.png");
    }

    /**
     * Searches the whole tree depth first, children before the view itself, and answers true as
     * soon as one iv_ads_app view still has no drawable; hidden views count here too, unlike in
     * print.
     */
    private static boolean imagesPending(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (imagesPending(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        // The cast assumes that id is only ever on an ImageView; another view type carrying it
        // would throw ClassCastException.
        return view.getId() == R.id.iv_ads_app && ((ImageView) view).getDrawable() == null;
    }

    /**
     * A view that is not VISIBLE is skipped with its whole subtree, so texts under a GONE or
     * INVISIBLE parent are never printed, and empty texts are left out.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
