/*
 * Checks under Robolectric that the app starts the way a launcher would start it. The running
 * Application must be the instance the app's own MyApplication.getInstance reports. The package's
 * MAIN/LAUNCHER activity must resolve to SplashHomeActivity. That activity, built from the same
 * intent and taken through setup, must show the start button.
 */
package com.pelronex.always.display.amoled.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.pelronex.always.display.amoled.free.startapp.SplashHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsThroughTheApplicationAndShowsTheStartButton() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first match and throws if the package declares no launcher activity, so
        // an empty query fails the test.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        assertEquals(SplashHomeActivity.class.getName(), launcher.activityInfo.name);

        SplashHomeActivity splash = Robolectric.buildActivity(SplashHomeActivity.class, main).setup().get();
        assertNotNull(splash.findViewById(R.id.start));
    }
}
