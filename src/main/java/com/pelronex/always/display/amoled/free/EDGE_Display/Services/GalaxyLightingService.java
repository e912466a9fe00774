/*
 * A service that draws two full-screen overlay windows: a RoundedCornerView that colors the screen
 * corners and an EdgeLightView that animates lighting around the edges. onStartCommand turns the
 * intent action into a command number and then shows, updates or removes a window, reading a new
 * EdgePreferences on every call. edgeViewAdded tracks whether the lighting window is attached, and
 * animatorListener removes that window when its animation ends. From API 26 the service runs in
 * the foreground with a minimum-importance notification and stops itself once both features are
 * off.
 */
package com.pelronex.always.display.amoled.free.EDGE_Display.Services;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import androidx.core.app.NotificationCompat;

import com.pelronex.always.display.amoled.free.EDGE_Display.Activity.RoundedCornerView;
import com.pelronex.always.display.amoled.free.EDGE_Display.util.EdgePreferences;
import com.pelronex.always.display.amoled.free.EDGE_Display.view.EdgeLightView;
import com.pelronex.always.display.amoled.free.R;

public class GalaxyLightingService extends Service {
 /**
  * Runs from full to 0.1 alpha, with its timing set in both onCreate and onStartCommand.
  */
 AlphaAnimation fadeOutAnimation;
 String channelId = "my_channel";
 EdgePreferences displaySettings;
 EdgeLightView edgeLightingView;
 /**
  * startForeground, stopServiceIfHidden and onDestroy all use the same id, so the cancel calls
  * remove this service's notification.
  */
 int notificationId = 999;
 NotificationManager notificationManager;
 Notification notification;
 LayoutInflater layoutInflater;
 ValueAnimator edgeAnimator;
 RoundedCornerView roundedCornerView;
 WindowManager windowManager;
 private Context appContext;
 /**
  * True only while edgeLightingView is attached to the window manager. showEdgeView uses it to
  * choose between reloading the view and adding a new one.
  */
 boolean edgeViewAdded;
 CharSequence channelName;
 private final String simpleName;
 /**
  * Holds the rounded-corner window's parameters so that updateEdgeLayout can resize the same
  * window instead of building new ones.
  */
 WindowManager.LayoutParams layoutParams;
 // Both overlay windows pass touches through, stay over the lock screen and may reach past the
 // screen's edges.
 private static final int OVERLAY_FLAGS = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

    {
        channelName = "Channel name";
        simpleName = this.getClass().getSimpleName();
        // Created in the initializer, so it already exists before onCreate sets its timing.
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.1f);
        edgeViewAdded = false;
    }

 public GalaxyLightingService() {
 }

 /**
  * Returns 0 when the framework has no navigation bar height resource or the device shows no
  * navigation bar, which places the overlay at x = 0.
  */
 private static int getNavigationBarHeight(Context context) {
    Resources resources = context.getResources();
    int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
    if (identifier > 0 && GalaxyLightingService.hasNavigationBar(resources)) {
        return resources.getDimensionPixelSize(identifier);
    }
    return 0;
 }

 /**
  * Returns the width and height for the current rotation. From API 17 the real size includes the
  * system bars, so the overlay covers the whole panel; below that, getSize leaves out the
  * decorations.
  */
 private static int[] getScreenSize(Context context) {
    int[] size = new int[2];
    Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        Point point = new Point();
        display.getRealSize(point);
        size[0] = point.x;
        size[1] = point.y;
    } else {
        Point point = new Point();
        display.getSize(point);
        size[0] = point.x;
        size[1] = point.y;
    }
    return size;
 }

 private static boolean hasNavigationBar(Resources resources) {
    // getIdentifier returns 0 for a missing resource, and that is treated as no navigation bar.
    int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
    if (identifier > 0) {
        return resources.getBoolean(identifier);
    }
    return false;
 }

 private static boolean isLockScreen(Context context) {
    KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService("keyguard");
    // True while the keyguard is shown, which decides whether the lighting window may use the
    // error window type.
    return keyguardManager.inKeyguardRestrictedInputMode();
 }

 /**
  * True only with a navigation bar, API 25 or higher and rotation ROTATION_270. Every other rotation
  * gives false.
  */
 private static boolean isNavBarOnSide(Context context) {
    int rotation;
    if (GalaxyLightingService.hasNavigationBar(context.getResources()) && Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
        rotation = ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getRotation();
    } else return false;
    if (rotation != Surface.ROTATION_270) return false;
    return true;
 }

 /**
  * Any failure, including an unknown package name, gives false. Here it is called with the app's
  * own package name.
  */
 private static boolean isPackageInstalled(String packageName, Context context) {
    try {
        context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        return true;
    }
    catch (Exception exception) {
        return false;
    }
 }

 /**
  * Also stores the result in the layoutParams field, which updateEdgeLayout later modifies in
  * place. For example, with a side navigation bar 126 px wide on a 2400 x 1080 landscape panel,
  * the window starts at x = 126 and is 2400 x 1080.
  */
 private WindowManager.LayoutParams createLayoutParams() {
    // The MATCH_PARENT width and height are overwritten with the screen size below.
    this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, OVERLAY_FLAGS, PixelFormat.TRANSLUCENT);
    this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    if (GalaxyLightingService.isNavBarOnSide(this.appContext)) {
        this.layoutParams.x = GalaxyLightingService.getNavigationBarHeight(this.appContext);
    }
    // From API 26 an app can no longer use TYPE_SYSTEM_OVERLAY, so the application overlay type
    // replaces it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }
    int[] screenSize = GalaxyLightingService.getScreenSize(this.appContext);
    this.layoutParams.width = screenSize[0];
    this.layoutParams.height = screenSize[1];
    return this.layoutParams;
 }

 /**
  * Same as createLayoutParams, but for the edge-lighting view. The params are its own, so the
  * layoutParams field stays the rounded-corner view's for updateEdgeLayout.
  */
 private WindowManager.LayoutParams createOverlayLayoutParams() {
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, OVERLAY_FLAGS, PixelFormat.TRANSLUCENT);
    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    if (GalaxyLightingService.isNavBarOnSide(this.appContext)) {
        layoutParams.x = GalaxyLightingService.getNavigationBarHeight(this.appContext);
    }
    // TYPE_SYSTEM_ERROR applies only below API 26 and only while the keyguard is locked. The API 26 check
    // below must stay after this one to override it.
    if (GalaxyLightingService.isPackageInstalled(this.appContext.getPackageName(), this.appContext) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O && GalaxyLightingService.isLockScreen(this.appContext)) {
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }
    int[] screenSize = GalaxyLightingService.getScreenSize(this.appContext);
    layoutParams.width = screenSize[0];
    layoutParams.height = screenSize[1];
    return layoutParams;
 }

 /**
  * Invalidates the corner view so that new radius, opacity or color values are drawn. It then
  * measures the screen again, which covers rotation, and sets x back to 0 when the navigation bar
  * is no longer on the side. It does nothing while the corner view or the window manager is
  * absent.
  */
 private void updateEdgeLayout() {
    if (this.roundedCornerView != null && this.windowManager != null) {
        this.roundedCornerView.invalidate();
        if (this.layoutParams != null) {
            int[] screenSize = GalaxyLightingService.getScreenSize(this.appContext);
            this.layoutParams.width = screenSize[0];
            this.layoutParams.height = screenSize[1];
            if (GalaxyLightingService.isNavBarOnSide(this.appContext)) {
                this.layoutParams.x = GalaxyLightingService.getNavigationBarHeight(this.appContext);
            } else {
                this.layoutParams.x = 0;
            }
        } else {
            // createLayoutParams also assigns the field, so later calls take the in-place branch.
            this.layoutParams = this.createLayoutParams();
        }
        this.windowManager.updateViewLayout(this.roundedCornerView, this.layoutParams);
    }
 }

 /**
  * A new EdgeLightView is built on each call. If addView throws, the error is swallowed and the
  * flag stays false, so the next show tries again.
  */
 private void addEdgeView(boolean isLoadData) {
    if (this.windowManager != null && this.appContext != null) {
        Log.i("setEdgeLightingView", "setEdgeLightingView: ");
        this.edgeLightingView = new EdgeLightView(this.appContext, this.animatorListener, this.edgeAnimator, isLoadData);
        try {
            this.windowManager.addView(this.edgeLightingView, this.createOverlayLayoutParams());
            this.edgeViewAdded = true;
            return;
        }
        catch (Exception exception) {
            this.edgeViewAdded = false;
            return;
        }
    }
 }

 /**
  * Does nothing unless a lighting view is attached. If removeView throws, the flag stays true and
  * the view is kept, so a later show reloads that view instead of adding another.
  */
 private void removeEdgeView() {
    if (this.edgeViewAdded && this.edgeLightingView != null && this.windowManager != null) {
        try {
            this.windowManager.removeView(this.edgeLightingView);
            this.edgeLightingView.setVisibility(View.GONE);
            this.edgeLightingView = null;
            this.edgeViewAdded = false;
            return;
        }
        catch (Exception exception) {
            this.edgeViewAdded = true;
            exception.printStackTrace();
        }
    }
 }

 /**
  * Reuses an attached view by reloading its settings, which keeps two lighting windows from being
  * stacked.
  */
 private void showEdgeView(boolean isLoadData) {
    if (this.edgeViewAdded) {
        this.edgeLightingView.loadSettings(isLoadData);
        return;
    }
    this.addEdgeView(isLoadData);
 }

 /**
  * Acts only on API 26 and higher and only when both rounded corners and edge lighting are off.
  * Detaching keeps the notification, so it is cancelled explicitly before the service stops.
  */
 private void stopServiceIfHidden() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !this.displaySettings.isRoundCornerEnabled() && !this.displaySettings.isEdgeSwitchEnabled()) {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager)this.getSystemService("notification");
        }
        this.stopForeground(Service.STOP_FOREGROUND_DETACH);
        NotificationManager notificationManager = (NotificationManager)this.getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.cancel(this.notificationId);
        }
        this.stopSelf();
    }
 }

 /**
  * Handed to each new EdgeLightView. When its animation ends, the view is faded and then
  * removed.
  */
 private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter(){

     @Override
     public final void onAnimationEnd(Animator animator) {
         if (GalaxyLightingService.this.fadeOutAnimation != null && GalaxyLightingService.this.edgeLightingView != null) {
             GalaxyLightingService.this.edgeLightingView.startAnimation(GalaxyLightingService.this.fadeOutAnimation);
         }
         GalaxyLightingService.this.removeEdgeView();
         super.onAnimationEnd(animator);
     }
 };

 @Override
 public IBinder onBind(Intent intent) {
    // The service is only started with intents and never bound.
    return null;
 }

 @Override
 public void onCreate() {
    super.onCreate();
    // The service is its own context for the windows, the preferences and the system services.
    this.appContext = this;
    this.displaySettings = new EdgePreferences(this.appContext);
    Log.e("---vvh---", "GalaxyLightingService onCreate: ");
    this.windowManager = (WindowManager)this.appContext.getSystemService("window");
    this.layoutInflater = (LayoutInflater)this.appContext.getSystemService("layout_inflater");
    // A 0 to 1 animator that is passed to every new EdgeLightView.
    this.edgeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    this.fadeOutAnimation.setDuration(300);
    this.fadeOutAnimation.setStartOffset(50);
    this.fadeOutAnimation.setFillAfter(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Minimum importance keeps the channel's notification as quiet as possible while the
        // service stays in the foreground.
        NotificationChannel notificationChannel = new NotificationChannel(this.channelId, this.channelName, NotificationManager.IMPORTANCE_MIN);
        this.notificationManager = (NotificationManager)this.getSystemService("notification");
        this.notificationManager.createNotificationChannel(notificationChannel);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, this.channelId);
        builder.setOngoing(true);
        NotificationCompat.Builder iconBuilder = builder.setSmallIcon(R.drawable.notification_icon);
        iconBuilder.setCategory("service");
        this.notification = iconBuilder.build();
        Log.i("onCreate", "onCreate: sssss");
        // From API 26 the service has to enter the foreground soon after it starts, and this call
        // does that with the ongoing notification.
        this.startForeground(this.notificationId, this.notification);
    }
 }

 @Override
 public void onDestroy() {
    super.onDestroy();
    // The overlay windows go with the service.
    this.removeEdgeView();
    if (this.roundedCornerView != null && this.windowManager != null) {
        this.windowManager.removeView(this.roundedCornerView);
        this.roundedCornerView = null;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager)this.getSystemService("notification");
        }
        this.notificationManager.cancel(this.notificationId);
        // true removes the notification as well as leaving the foreground state.
        this.stopForeground(true);
    }
 }

    /**
     * Re-initializes the same fields as onCreate on every command, so the settings are re-read
     * from a new EdgePreferences each time. Only views built after this call receive the new
     * animator, while an already attached lighting view keeps the earlier one.
     */
    @Override
 public int onStartCommand(Intent intent, int flags, int startId) {
    this.appContext = this;
    this.displaySettings = new EdgePreferences(this.appContext);
    this.windowManager = (WindowManager)this.appContext.getSystemService("window");
    this.layoutInflater = (LayoutInflater)this.appContext.getSystemService("layout_inflater");
    this.edgeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    this.fadeOutAnimation.setDuration(300);
    this.fadeOutAnimation.setStartOffset(50);
    this.fadeOutAnimation.setFillAfter(true);
    Log.i("onStartCommand", "onStartCommand: ");
    if (intent != null) {
        String action = intent.getAction();
        // With edge lighting on, an unlock discards any current lighting window and adds a new one
        // with isLoadData false. The action still goes on to the command switch below.
        if ("LOCK_SCREEN_OPEN".equals(action) && this.displaySettings.isEdgeSwitchEnabled()) {
            this.removeEdgeView();
            Log.e("ffff", "removeEdgeLighting fail " + this.edgeViewAdded);
            this.showEdgeView(false);
        }
        Log.e("---vvh---", "Service onStartCommand hashCode: " + action.hashCode());
        // Actions with a known hash that are not matched exactly keep command 2
        int command = 2;
        // Selects by hash and then checks the exact string, which picks the same command as a
        // switch on the string. An unknown hash gives -1, which the second switch ignores.
        switch (action.hashCode()) {
            case -2049710883: {
                if (!action.equals("ACTION_SET_ROUNDED_VIEW")) break;
                command = 4;
                break;
            }
            case 2055532950: {
                break;
            }
            case 1896582699: {
                if (!action.equals("ACTION_IN_COMING_CALL")) break;
                command = 1;
                break;
            }
            case 1694986168: {
                if (!action.equals("ACTION_IN_COMING_NOTIFICATION")) break;
                command = 0;
                break;
            }
            case 1079620998: {
                if (!action.equals("ACTION_SET_ROUNDED_COLOR1")) break;
                command = 8;
                break;
            }
            case -872210815: {
                if (!action.equals("ACTION_SET_ROUNDED_RADIOUS")) break;
                command = 5;
                break;
            }
            case 1079620999: {
                if (!action.equals("ACTION_SET_ROUNDED_COLOR2")) break;
                command = 9;
                break;
            }
            case -703286561: {
                if (!action.equals("ACTION_CHANGE_EDGE_TOOLS")) break;
                command = 3;
                break;
            }
            case 1190421687: {
                if (!action.equals("ACTION_SET_ROUNDED_OPECITY")) break;
                command = 6;
                break;
            }
            case 2014321083: {
                if (!action.equals("ACTION_SET_ROUNDED_COLOR_OPECITY")) break;
                command = 7;
                break;
            }
            default: {
                command = -1;
            }
        }
        switch (command) {
            case 0: {
                Log.e("---vvh---", "GalaxyLightingService onStartCommand 0 : ");
                intent.getBooleanExtra("LOCK_SCREEN_OPEN", false);
                this.showEdgeView(false);
                break;
            }
            case 1: {
                Log.e("---vvh---", "GalaxyLightingService onStartCommand 1 : ");
                // The extra decides the direction: true shows the lighting with its data loaded,
                // and false or a missing extra removes it.
                if (intent.getBooleanExtra("ACTION_IN_COMING_CALL", false)) {
                    this.showEdgeView(true);
                    break;
                }
                Log.e("---vvh---", "GalaxyLightingService onStartCommand 1 if : ");
                this.removeEdgeView();
                break;
            }
            case 2: {
                Log.e("---vvh---", "GalaxyLightingService onStartCommand 2 : ");
                this.showEdgeView(true);
                break;
            }
            case 3: {
                Log.e("---vvh---", "GalaxyLightingService onStartCommand 3 : ");
                // Makes the lighting match the edge switch. Turning it off also removes the window
                // and, if rounded corners are off too, stops the service.
                if (this.displaySettings.isEdgeSwitchEnabled()) {
                    this.showEdgeView(false);
                    break;
                }
                this.removeEdgeView();
                this.stopServiceIfHidden();
                break;
            }
            case 4: {
                Log.e("---vvh---", "GalaxyLightingService onStartCommand 4 : ");
                Log.i("roundedCornerLayout", "onStartCommand: " + this.displaySettings.isRoundCornerEnabled());
                // Turning rounded corners off takes down their window. A failed removal is only
                // logged, and the old reference is then kept.
                if (!this.displaySettings.isRoundCornerEnabled()) {
                    Log.e("removeEdgeLighting", "removeEdgeLighting fail " + this.roundedCornerView);
                    if (this.roundedCornerView != null && this.windowManager != null) {
                        try {
                            this.windowManager.removeView(this.roundedCornerView);
                            this.roundedCornerView = null;
                        }
                        catch (Exception exception) {
                            Log.e(this.simpleName, "removeEdgeLighting fail " + exception.toString());
                        }
                    }
                    this.stopServiceIfHidden();
                    break;
                }
                if (this.windowManager == null || this.appContext == null) break;
                Log.e("ffff", "initAfterCapturedLayout: ");
                // Enabling creates a new view and new params on each call; a view already shown is
                // taken off first, so it does not stay on the screen out of reach.
                if (this.roundedCornerView != null) {
                    this.windowManager.removeView(this.roundedCornerView);
                }
                // Radius, color and opacity are read from the settings when the view is built, so
                // later changes arrive through commands 5 to 9.
                this.roundedCornerView = new RoundedCornerView(this.appContext, this.displaySettings.getRadiusRound(), this.displaySettings.getRoundColor(), this.displaySettings.getOpacityRound());
                this.windowManager.addView(this.roundedCornerView, this.createLayoutParams());
                break;
            }
            case 5: {
                Log.e("---vvh---", "GalaxyLightingService onStartCommand 5 : ");
                Log.i("roundedCornerLayout", "onStartCommand: " + this.displaySettings.isRoundCornerEnabled());
                // Each of cases 5 to 8 changes one property and then redraws and resizes the
                // window through updateEdgeLayout.
                if (this.displaySettings.isRoundCornerEnabled() && this.roundedCornerView != null) {
                    this.roundedCornerView.setCornerRadius(this.displaySettings.getRadiusRound());
                    this.updateEdgeLayout();
                    break;
                }
            }
            // Cases 5 to 8 fall through when rounded corners are off or no view exists
            case 6: {
                Log.e("---vvh---", "GalaxyLightingService onStartCommand 6 : ");
                if (this.displaySettings.isRoundCornerEnabled() && this.roundedCornerView != null) {
                    this.roundedCornerView.setOpacity(this.displaySettings.getOpacityRound());
                    this.updateEdgeLayout();
                    break;
                }
            }
            case 7: {
                Log.e("---vvh---", "GalaxyLightingService onStartCommand 7 : ");
                if (this.displaySettings.isRoundCornerEnabled() && this.roundedCornerView != null) {
                    // setBackgroundColor creates the background drawable when there is none, and
                    // only after that can its alpha be set. For example, an alpha of 128 gives a
                    // half-transparent screen tint.
                    if (this.roundedCornerView.getBackground() == null) {
                        this.roundedCornerView.setBackgroundColor(this.displaySettings.getScreenRoundColor());
                        this.roundedCornerView.getBackground().setAlpha(this.displaySettings.getScreenOpacityRound());
                        this.updateEdgeLayout();
                        break;
                    } else {
                        this.roundedCornerView.getBackground().setAlpha(this.displaySettings.getScreenOpacityRound());
                        this.updateEdgeLayout();
                        break;
                    }
                }
            }
            case 8: {
                Log.e("---vvh---", "GalaxyLightingService onStartCommand 8 : ");
                if (this.displaySettings.isRoundCornerEnabled() && this.roundedCornerView != null) {
                    this.roundedCornerView.setColor(this.displaySettings.getRoundColor());
                    this.updateEdgeLayout();
                    break;
                }
            }
            case 9: {
                Log.e("---vvh---", "GalaxyLightingService onStartCommand 9 : ");
                // This is where the fall-through from cases 5 to 8 ends. Command 9 changes the
                // tint only when the corner view already has a background, which command 7
                // creates.
                if (!this.displaySettings.isRoundCornerEnabled()) break;
                if (this.roundedCornerView != null && this.roundedCornerView.getBackground() != null) {
                    this.roundedCornerView.setBackgroundColor(this.displaySettings.getScreenRoundColor());
                    this.roundedCornerView.getBackground().setAlpha(this.displaySettings.getScreenOpacityRound());
                    this.updateEdgeLayout();
                }
                break;
            }
            default: {
                break;
            }
        }
    }
    // The inherited result is START_STICKY, so the system may restart the service with a null
    // intent, and the null check above handles that case.
    return super.onStartCommand(intent, flags, startId);
 }

}
