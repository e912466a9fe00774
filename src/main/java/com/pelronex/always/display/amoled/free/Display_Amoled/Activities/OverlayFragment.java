/*
 * Runs an always-on lock screen overlay. It builds the clock, date, battery, memo, music controls
 * and notification list from stored preferences, then keeps them current from broadcasts and
 * events. onCreateView caches the views, registers three receivers (notifications, battery changes
 * and phone state) and, for clock styles 0 and 1, starts a thread that refreshes the clock every
 * ten seconds. Notifications come from GetNotiService through the inner NotificationLoadTask,
 * which fills notificationItems on a worker thread and then updates the list and the music row on
 * the UI thread. Missed calls and SMS are kept in static lists that outlive each fragment, counted
 * in badge labels and shown in one shared RecyclerView.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.ClockStyler;
import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.FontLoader;
import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.GestureHandler;
import com.pelronex.always.display.amoled.free.Display_Amoled.SMS_State.SmsStateHolder;
import com.pelronex.always.display.amoled.free.Display_Amoled.Services.GetNotiService;
import com.pelronex.always.display.amoled.free.Display_Amoled.Services.ItemHolder;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.NotificationGridAdapter;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.NotificationItem;
import com.pelronex.always.display.amoled.free.Display_Amoled.calls.KeyValuePair;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;
import com.pelronex.always.display.amoled.free.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class OverlayFragment extends Fragment {
    /**
     * Static, so each onCreateView overwrites it with the newest fragment's view. batteryReceiver
     * shows or hides it according to the charging status.
     */
    public static ImageView chargeStatusIcon;
    /**
     * Received SMS events, appended only by onNewSmsEvent in this class. Because the list is
     * static, messages from earlier fragments stay in it and in its count.
     */
    public static ArrayList<SmsStateHolder> smsEntries = new ArrayList<>();
    /**
     * Set in onCreateView, so it points at the most recently created fragment. getInstance returns
     * it, and the loader task checks it for null before touching views.
     */
    public static OverlayFragment instance;

    /**
     * Missed calls as number and HH:mm time pairs. phoneStateReceiver appends one on an idle
     * broadcast that carries a number and follows no off-hook state.
     */
    public static ArrayList<KeyValuePair> missedCallEntries = new ArrayList<>();
    LinearLayout musicLayout;
    /**
     * Filled by loadInBackground on a worker thread and read back in onPostExecute. Each load
     * replaces it with a new list.
     */
    public ArrayList<NotificationItem> notificationItems;
    /**
     * Copied from GetNotiService.lastNotification by notiReceiver and used there only for logging.
     */
    StatusBarNotification lastStatusNotification;
    GestureDetector gestureDetector;
    TextView batteryText;
    TextView dateText;
    TextView memoText;
    ListView notiListView;
    TextView selectDataText;
    TextView selectTitleText;
    TextView musicText;
    Button playButton;
    Button forwardButton;
    Button previousButton;
    ImageView digitalBackIcon;
    ClockStyler clockHelper;
    FontLoader fontLoader;
    RelativeLayout notiDataLayout;
    LinearLayout clockLayout;
    RelativeLayout batteryLayout;
    /**
     * Holds the same list reference that is passed to notiAdapter. Because of this, the item click
     * handler can index it by row position and get the matching item.
     */
    ArrayList<NotificationItem> itemList;

    BlockerPreferences overlaySettings;

    ImageView selectIcon;
    NotificationGridAdapter notiAdapter;
    RecyclerView msgRecycler;
    TextView msgLabel;
    TextView callLabel;
    TextView sosLabel;
    TextView callCountText;
    TextView msgCountText;
    TextView sosCountText;
    /**
     * This adapter and missedCallAdapter share msgRecycler. Whichever adapter a label tap or a new
     * event sets last is the one shown.
     */
    MsgListAdapter msgListAdapter;
    CallListAdapter missedCallAdapter;


    /**
     * Scans the running services for GetNotiService by class name. It returns true at the first
     * match, and false when none matches or the list is empty. onCreateView calls it before asking
     * for a notification load.
     */
    private boolean isNotificationServiceRunning() {
        Log.i("iaminu","isNLServiceRunning Off");
        for (ActivityManager.RunningServiceInfo service : ((ActivityManager) this.getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (GetNotiService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used on SDK 20 and above. The older path broadcasts a music service command instead.
     */
    static void sendMediaKey(Activity activity, int keyCode) {
        // ACTION_DOWN is sent first and ACTION_UP second with the same key code, so
        // receivers see one complete press.
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        Intent downIntent = new Intent("android.intent.action.MEDIA_BUTTON");
        downIntent.putExtra("android.intent.extra.KEY_EVENT", downEvent);
        // An ordered broadcast with a null permission goes to the receivers one at a time, in
        // priority order.
        activity.sendOrderedBroadcast(downIntent, null);
        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
        Intent upIntent = new Intent("android.intent.action.MEDIA_BUTTON");
        upIntent.putExtra("android.intent.extra.KEY_EVENT", upEvent);
        activity.sendOrderedBroadcast(upIntent, null);
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {

        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_overlay, container, false);

        // Set before the receivers are registered and the notification load starts, because
        // onPostExecute finds the fragment through getInstance.
        instance = this;
        clockHelper = new ClockStyler();
        Log.i("iamind", " Oveerlay fragment");
        this.fontLoader = new FontLoader();
        // The root view's touch listener, set below, feeds every touch to this detector, so
        // gesture handling is done by GestureHandler.
        this.gestureDetector = new GestureDetector(this.getActivity(), new GestureHandler(this.getActivity()));
        this.clockLayout = rootView.findViewById(R.id.linear_clock);
        this.batteryLayout = rootView.findViewById(R.id.rel_batteryo);
        this.selectIcon = rootView.findViewById(R.id.img_select_icon);
        this.selectTitleText = rootView.findViewById(R.id.txt_select_title);
        this.selectDataText = rootView.findViewById(R.id.txt_select_data);
        this.dateText = rootView.findViewById(R.id.tv_date);
        this.notiDataLayout = rootView.findViewById(R.id.relative_notidata);
        this.notiListView = rootView.findViewById(R.id.grv_noti);
        this.batteryText = rootView.findViewById(R.id.txt_battery);
        this.overlaySettings = new BlockerPreferences(getActivity());
        // The stored clock style is applied to clockLayout here. The refresh thread later calls
        // updateTime on clockHelper's clock fields.
        this.clockHelper.applyStyle(overlaySettings.getClockStyle(), clockLayout, getActivity());
        this.memoText = rootView.findViewById(R.id.txt_memo);
        this.forwardButton = rootView.findViewById(R.id.btn_farward);
        this.previousButton = rootView.findViewById(R.id.btn_previous);
        this.playButton = rootView.findViewById(R.id.btn_play);
        this.musicText = rootView.findViewById(R.id.tv_music);
        this.musicLayout = rootView.findViewById(R.id.ll_music);
        this.digitalBackIcon = rootView.findViewById(R.id.iv_digi_back);
        this.chargeStatusIcon =  rootView.findViewById(R.id.chargeStatus);
        this.msgRecycler = rootView.findViewById(R.id.rv_msg);
        this.callLabel =  rootView.findViewById(R.id.txt_call);
        this.msgLabel =  rootView.findViewById(R.id.txt_msg);
        this.sosLabel =  rootView.findViewById(R.id.txt_sos);
        this.callCountText =  rootView.findViewById(R.id.txt_call_noti);
        this.msgCountText =  rootView.findViewById(R.id.txt_msg_noti);
        this.sosCountText =  rootView.findViewById(R.id.txt_sos_noti);

        // The badges start hidden. They appear once a label tap or a new call or SMS finds a
        // nonzero count.
        msgCountText.setVisibility(View.GONE);
        callCountText.setVisibility(View.GONE);
        sosCountText.setVisibility(View.GONE);
        // INVISIBLE keeps the list's space in the layout, unlike GONE, so showing it later does
        // not shift the other views.
        msgRecycler.setVisibility(View.INVISIBLE);
        // The lists are static, so entries from an earlier lock screen are listed here as well.
        msgListAdapter = new MsgListAdapter(getActivity());
        missedCallAdapter = new CallListAdapter(getActivity(), "Overlay");
        // A grid with one span stacks the rows in a single column.
        msgRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        Log.e("---vvh---", "Overlay Fragment onCreateView: " );

        // Acts only while music is playing. Below SDK 20 it broadcasts a next command to the stock
        // music service; otherwise it sends a media key press.
        this.forwardButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                AudioManager audioManager = (AudioManager) OverlayFragment.this.getActivity().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager.isMusicActive()) {
                    // KITKAT_WATCH is SDK 20, so for example SDK 19 takes the broadcast path and
                    // SDK 21 takes the key event path.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                        Intent intent = new Intent("com.android.music.musicservicecommand");
                        intent.putExtra("command", "next");
                        OverlayFragment.this.getActivity().sendBroadcast(intent);
                        return;
                    }
                    OverlayFragment.sendMediaKey(OverlayFragment.this.getActivity(), KeyEvent.KEYCODE_MEDIA_NEXT);
                }
            }
        });
        // Mirrors the forward button, with the previous command and the previous media key.
        this.previousButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                AudioManager audioManager = (AudioManager) OverlayFragment.this.getActivity().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager.isMusicActive()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                        Intent intent = new Intent("com.android.music.musicservicecommand");
                        intent.putExtra("command", "previous");
                        OverlayFragment.this.getActivity().sendBroadcast(intent);
                        return;
                    }
                    OverlayFragment.sendMediaKey(OverlayFragment.this.getActivity(), KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                }
            }
        });
        // Toggles playback. If music is active it sends a pause and shows the play icon; otherwise
        // it sends a play and shows the pause icon. The icon is set right after sending, without
        // checking that the player reacted.
        this.playButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                AudioManager audioManager = (AudioManager) OverlayFragment.this.getActivity().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager.isMusicActive()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                        Intent intent = new Intent("com.android.music.musicservicecommand");
                        intent.putExtra("command", "pause");
                        // musicPlaying is written only on this older SDK path, here and in the
                        // play branch below.
                        OverlayFragment.this.musicPlaying = false;
                        OverlayFragment.this.getActivity().sendBroadcast(intent);
                    } else {
                        OverlayFragment.sendMediaKey(OverlayFragment.this.getActivity(), KeyEvent.KEYCODE_MEDIA_PAUSE);
                    }
                    OverlayFragment.this.playButton.setBackgroundResource(R.drawable.ic_play);
                    // The return keeps the play branch below from running after a pause was sent.
                    return;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                    Intent intent = new Intent("com.android.music.musicservicecommand");
                    intent.putExtra("command", "play");
                    OverlayFragment.this.musicPlaying = true;
                    OverlayFragment.this.getActivity().sendBroadcast(intent);
                } else {
                    OverlayFragment.sendMediaKey(OverlayFragment.this.getActivity(), KeyEvent.KEYCODE_MEDIA_PLAY);
                }
                OverlayFragment.this.playButton.setBackgroundResource(R.drawable.ic_pause);
            }
        });
        
        // Both texts take the stored font style and clock color, so they look like the clock.
        memoText.setTypeface(fontLoader.getFont(getActivity(), BlockerPreferences.getFontStyle()));
        batteryText.setTypeface(fontLoader.getFont(getActivity(), BlockerPreferences.getFontStyle()));

         memoText.setTextColor(BlockerPreferences.getClockColor());
         batteryText.setTextColor(BlockerPreferences.getClockColor());

        // The refresh thread starts only for clock styles 0 and 1, the two styles whose
        // updateTime it calls.
        if(BlockerPreferences.getClockStyle() == 1 || BlockerPreferences.getClockStyle() == 0)
        new Thread(new Runnable() {
            @Override
            public final void run() {
                // Loops while running is true and leaves when the fragment has no activity. Each
                // pass posts one clock update to the UI thread and then sleeps 10,000 ms, so the
                // clock refreshes about every ten seconds.
                while (running) {
                    try {
                        // getActivity returns null once the fragment is detached, and calling
                        // runOnUiThread on null would throw, so the loop stops here instead.
                        if (OverlayFragment.this.getActivity() == null)
                            break;
                        OverlayFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The style is read again on each tick: 0 uses newStyleClock, and
                                // any other value uses s8Clock.
                                if (BlockerPreferences.getClockStyle() == 0)
                                    clockHelper.newStyleClock.updateTime();
                                else
                                    clockHelper.s8Clock.updateTime();

                                Log.i("iamino"," Timer call");

                            }
                        });
                        // The sleep runs on the worker thread, not inside the posted runnable, so
                        // the UI thread never waits. An interrupt is only logged, and the loop
                        // goes on while running stays true.
                        Thread.sleep(10000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        if (this.overlaySettings.getShowMemo()) {
            this.memoText.setText(this.overlaySettings.getMemoText());


            // The memo size is capped at 70 sp: a stored 85 becomes 70, while a stored 40 stays
            // 40.
            if(BlockerPreferences.getMemoTextSize() >= 70){
                this.memoText.setTextSize(70);
            }else {
                this.memoText.setTextSize(BlockerPreferences.getMemoTextSize());
            }

        } else {
            // Clears the text rather than hiding the view, so the memo keeps its place in the
            // layout.
            this.memoText.setText("");
        }

        // The try block below hides the layout again for clock style 0 and otherwise keeps this
        // stored choice.
        if (this.overlaySettings.getShowBattery()) {
            this.batteryLayout.setVisibility(View.VISIBLE);
        } else {
            this.batteryLayout.setVisibility(View.GONE);
        }

        // Only clock style 3 shows the digital background image. Every other style hides it.
        if(overlaySettings.getClockStyle()==3){

            this.digitalBackIcon.setVisibility(View.VISIBLE);
        } else {
            this.digitalBackIcon.setVisibility(View.GONE);
        }
        

        // The receivers are registered on the activity, and onDestroy unregisters all three.
        // ACTION_BATTERY_CHANGED is sticky, so batteryReceiver gets the current level as soon as
        // it is registered.
        getActivity().registerReceiver(this.notiReceiver, new IntentFilter("com.noti.NOTIFICATION_LISTENER_SERVICE"));
        getActivity().registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        getActivity().registerReceiver(this.phoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));

        try {

            // The date reads as the short day name, a comma, the two-digit day and the full month
            // name, all in the default locale.
            String dateView = new SimpleDateFormat("dd MMMM").format(Calendar.getInstance().getTime());
            String dayName = new SimpleDateFormat("EE").format(new Date());

            dateText.setText(dayName+","+dateView);

            // createFromAsset throws if the font asset cannot be loaded. Any exception in this
            // block skips the rest of it, including the style 0 visibility and the initial play
            // icon.
            dateText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "date_font.otf"));

            // Style 0 hides both the battery and the date. Other styles show the date and follow
            // the stored battery choice.
            if(BlockerPreferences.getClockStyle() == 0){
                batteryLayout.setVisibility(View.GONE);
                dateText.setVisibility(View.GONE);
            }else {
                batteryLayout.setVisibility(this.overlaySettings.getShowBattery() ? View.VISIBLE : View.GONE);
                dateText.setVisibility(View.VISIBLE);
            }

            // The initial play icon matches whether music is already active when the view is
            // built.
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.isMusicActive()) {
                this.playButton.setBackgroundResource(R.drawable.ic_pause);
            }else{
                this.playButton.setBackgroundResource(R.drawable.ic_play);
            }
        } catch (Exception e) {
            Log.i("iamind", " play_music exception = r = " + e);
        }

        rootView.setOnTouchListener(new android.view.View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch on the root, so the detector receives the
                // whole gesture from down to up.
                OverlayFragment.this.gestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });

        try {
            // Loads notifications only when the listener service is running and either the
            // notification list or music control is enabled. The call goes through
            // GetNotiService.overlayFragment, so the task fills that fragment's notificationItems,
            // and onPostExecute applies them to getInstance().
            if (isNotificationServiceRunning()) {
                if (overlaySettings.getShowNotifications() || overlaySettings.getMusicControl()) {
                    // Creating the NotificationService object here starts nothing by itself;
                    // loadNotifications then starts the task directly.
                    GetNotiService.overlayFragment.new NotificationService().loadNotifications();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        
        // Refreshes the SMS badge from smsEntries and then toggles the list. A visible list is
        // hidden and the tap ends there. Otherwise the SMS adapter is shown only if the badge is
        // visible, so with 0 entries the badge hides and the list stays hidden.
        msgLabel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int smsCount = smsEntries.size();
                Log.e("---vvh---", "onCreateView notiSize : "+ smsCount);
                msgCountText.setText(String.valueOf(smsEntries.size()));
                if(smsCount != 0){
                    msgCountText.setVisibility(View.VISIBLE);
                }else {
                    msgCountText.setVisibility(View.GONE);
                }
                // The list is shared with missed calls, so tapping either label while the list
                // shows anything just hides it.
                if(msgRecycler.getVisibility() == View.VISIBLE){
                    msgRecycler.setVisibility(View.INVISIBLE);
                    return;
                }

                if(msgCountText.getVisibility() == View.VISIBLE){

                    msgCountText.getText().equals("0");
                    msgRecycler.setAdapter(msgListAdapter);
                    msgRecycler.setVisibility(View.VISIBLE);

                }
            }
        });

        // Does the same as the SMS label, but uses missedCallEntries and the call adapter in the
        // shared list.
        callLabel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int callCount = missedCallEntries.size();
                Log.e("---vvh---", "onCreateView notiSize : "+ callCount);
                callCountText.setText(String.valueOf(missedCallEntries.size()));
                if(callCount != 0){
                    callCountText.setVisibility(View.VISIBLE);
                }else {
                    callCountText.setVisibility(View.GONE);
                }
                if(msgRecycler.getVisibility() == View.VISIBLE){
                    msgRecycler.setVisibility(View.INVISIBLE);
                    return;
                }

                if(callCountText.getVisibility() == View.VISIBLE){

                    callCountText.getText().equals("0");
                    msgRecycler.setAdapter(missedCallAdapter);
                    msgRecycler.setVisibility(View.VISIBLE);

                }
            }
        });
        

        return rootView;
    }

    /**
     * The refresh thread reads this on each pass. onDestroy sets it to false only when the clock
     * style is 19.
     */
    boolean running=true;
    boolean musicPlaying = true;
    // Set when a call goes off hook, so that its return to idle is not counted as missed.
    boolean callOffHook = false;


    /**
     * Creates a fragment with no arguments. instance is set only when its onCreateView runs.
     */
    public static OverlayFragment newInstance() {

        return new OverlayFragment();
    }

    /**
     * Returns the fragment whose view was created last, or null if no view has been created yet.
     */
    public static OverlayFragment getInstance() {
        return instance;
    }

    /**
     * For each notification broadcast, waits 1000 ms on a Handler bound to the main thread, where
     * registered receivers run. If the listener is enabled, it then reads the latest notification
     * for logging and starts a fresh load.
     */
    private BroadcastReceiver notiReceiver = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {

            new Handler().postDelayed(new Runnable() {
                public final void run() {
                    try {
                        if (GetNotiService.enabled) {
                            lastStatusNotification = GetNotiService.lastNotification;
                            StatusBarNotification statusBarNotification = lastStatusNotification;

                            String packageName = statusBarNotification.getPackageName();

                            String titleKey = "android.title";
                            Notification notification = statusBarNotification.getNotification();
                            String title = notification.extras.getString(titleKey);
                            String text = notification.extras.getString(Notification.EXTRA_TEXT);


                            Log.e("***vvh***", "Notification title is:" + title);
                            Log.e("***vvh***", "Notification text is:" + text);
                            Log.e("***vvh***", "Notification Package Name is:" + packageName);
                            // Each broadcast starts a new AsyncTask, so a burst of notifications
                            // queues several loads. execute() runs them one after another on the
                            // serial executor.
                            GetNotiService.overlayFragment.new NotificationService().loadNotifications();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    };

    @Override
    public void onDestroy() {
        if (overlaySettings.getClockStyle() == 19) {
            this.running = false;
        }

        getActivity().unregisterReceiver(phoneStateReceiver);
        getActivity().unregisterReceiver(this.notiReceiver);
        getActivity().unregisterReceiver(this.batteryReceiver);
        super.onDestroy();
    }

    /**
     * A non-static inner class: each instance is tied to the OverlayFragment it was created from,
     * and its task reads and writes that fragment's notificationItems.
     */
    public final class NotificationService extends NotificationListenerService {
        private void loadNotifications() {
            new NotificationLoadTask().execute();
        }

        /**
         * Starts a load as soon as the service is created.
         */
        @Override
        public final void onCreate() {
            super.onCreate();
            loadNotifications();
        }

        final class NotificationLoadTask extends AsyncTask<Void, Void, Void> {
            NotificationLoadTask() {
            }

            /**
             * Runs on the UI thread after loadInBackground. It applies the loaded list to the
             * current fragment, updating the music row and the notification list, each only when
             * its preference is on. Exceptions in this block are caught without logging.
             */
            public final void onPostExecute(Void result) {
                super.onPostExecute(result);
                Log.i("iaminnp", "notiiiiiii ONPOSTEXEcute");
                // Once this is set, notiReceiver acts on later broadcasts. While enabled is false,
                // those broadcasts are dropped.
                GetNotiService.enabled = true;
                if (OverlayFragment.getInstance() != null) {
                    try {
                        OverlayFragment currentFragment = OverlayFragment.getInstance();
                        // The list comes from the fragment this task belongs to, which can be a
                        // different fragment from getInstance(). The views that get updated are
                        // those of the getInstance() fragment.
                        ArrayList<NotificationItem> loadedItems = OverlayFragment.this.notificationItems;
                        if (BlockerPreferences.getMusicControl()){
                            currentFragment.itemList = loadedItems;
                            if (currentFragment.itemList != null) {
                                // For each notification, the code lists the activities that can
                                // view audio. If the posting package is one of them, that
                                // notification's text becomes the music line. With several matches
                                // the last one wins, because each match overwrites musicText.
                                for (int i = 0; i < currentFragment.itemList.size(); i++) {
                                    String packageName = currentFragment.itemList.get(i).packageName;
                                    Log.i("iamind", " get music");

                                    String type = "audio/*";
                                    String uri = "content://media/internal/audio/media";

                                    // This intent is only used to query handlers and is never
                                    // started.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(new File(uri)),
                                            type);
                                    PackageManager packageManager = currentFragment.getActivity().getPackageManager();
                                    List<ResolveInfo> audioHandlers = packageManager.queryIntentActivities(intent, 0);

                                    boolean exists = false;
                                    for (ResolveInfo resolveInfo : audioHandlers) {
                                        String appName = resolveInfo.activityInfo.applicationInfo.packageName;
                                        Log.i("iamind", " installed app list =  " + appName);
                                        // The first match ends the inner search. exists is reset
                                        // for every notification.
                                        if (packageName.equals(appName)) {
                                            exists = true;
                                            break;
                                        }

                                    }

                                    if (exists){
                                        currentFragment.musicText.setText(currentFragment.itemList.get(i).description);
                                        currentFragment.musicLayout.setVisibility(View.VISIBLE);
                                    }


                                }
                            }
                        }

                        // Shows the list and the detail panel, and builds a new adapter from the
                        // loaded items on each load.
                        if (BlockerPreferences.getShowNotifications()) {
                            currentFragment.notiListView.setVisibility(View.VISIBLE);
                            currentFragment.notiDataLayout.setVisibility(View.VISIBLE);
                            currentFragment.itemList = loadedItems;
                            ArrayList<NotificationItem> gridItems;
                            if (currentFragment.itemList != null) {
                                gridItems = currentFragment.itemList;
                                currentFragment.getActivity();
                                currentFragment.notiAdapter = new NotificationGridAdapter(gridItems);
                                currentFragment.notiListView.setAdapter(currentFragment.notiAdapter);
                                currentFragment.notiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    
                                    
                                    // A tapped row fills the detail panel: the icon, the
                                    // description as the title and the ticker text as the data.
                                    // One package, checked by name, is left out. An index outside
                                    // the list is caught and logged.
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        try {
                                            String packageName = currentFragment.itemList.get(position).packageName;
                                            if (!packageName.equals("com.sink.apps.always.on.display.amoled")) {
                                                Log.i("iamind", " installed app list =  " + packageName);
                                                currentFragment.selectIcon.setImageBitmap(currentFragment.itemList.get(position).icon);
                                                currentFragment.selectTitleText.setText(currentFragment.itemList.get(position).description);
                                                currentFragment.selectDataText.setText(currentFragment.itemList.get(position).label);
                                            }
                                        } catch (Exception e) {
                                            Log.i("iamino", "main broadReceiver model list = null error = " + e);
                                        }
                                    }
                                });
                            } else {
                                Log.i("iaminu", "main broadReceiver model list = null");
                            }
                          
                            
                        } else {
                            Log.i("iaminu", "main broadReceiver Notification Off");
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Collects the bound listener's (GetNotiService.instance) active notifications into
            // notificationItems, newest first.
            private Void loadInBackground() {
                // holder.items is set to the same list object, so adding through holder fills
                // notificationItems.
                ItemHolder holder = new ItemHolder();
                Log.i("iaminnp", "notiiiiiii doInBackGround");
                // A fresh list on each run, so items from the previous load are dropped rather
                // than merged.
                OverlayFragment.this.notificationItems = new ArrayList<>();
                try {
                    // Any exception ends the whole loop and keeps the items added so far. For
                    // example, a null GetNotiService.instance leaves the list empty.
                    StatusBarNotification[] activeNotifications = GetNotiService.instance.getActiveNotifications();
                    int length = activeNotifications.length;
                    int i = 0;
                    while (i < length) {
                        Bitmap bitmap;
                        StatusBarNotification notification = activeNotifications[i];
                        Context activity = OverlayFragment.this.getActivity();
                        ArrayList<NotificationItem> items = OverlayFragment.this.notificationItems;
                        Log.i("iaminn", "notiiiiiii  Receiver = m8704a");
                        holder.items = items;
                        String packageName = notification.getPackageName();
                        Log.i("iaminn", "notiiiiiii  Receiver = statusBarNotification = " + packageName);
                        String label = "";
                        String description = "";
                        // The label is the ticker text, or an empty string when the notification
                        // has none.
                        if (notification.getNotification().tickerText != null) {
                            label = notification.getNotification().tickerText.toString();
                            Log.i("iaminn", "notiiiiiii  Name = " + label);
                        }
                        Context context = null;
                        try {
                            // A context for the posting package is needed because the small icon
                            // is a resource ID inside that package.
                            context = activity.createPackageContext(notification.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        Drawable drawable = context.getResources().getDrawable(notification.getNotification().icon);
                        // The large icon is used when present. Otherwise the small icon is used
                        // directly if it is a BitmapDrawable, or drawn onto an ARGB_8888 bitmap at
                        // its intrinsic size.
                        if (notification.getNotification().largeIcon != null) {
                            bitmap = notification.getNotification().largeIcon;
                        } else {
                            try {
                                if (!(drawable instanceof BitmapDrawable)) {
                                    // createBitmap throws when the width or height is 0 or less,
                                    // for example a drawable with no intrinsic size (-1). That is
                                    // caught below, and the icon becomes null.
                                    Bitmap drawnBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(drawnBitmap);
                                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                    drawable.draw(canvas);
                                    bitmap = drawnBitmap;
                                } else {
                                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                bitmap = null;
                            }
                        }
                        try {
                            notification.getNotification().extras.get("android.text");
                            // The description is the android.text extra as a string. A missing
                            // extra makes toString throw, which is caught, and the description
                            // stays empty.
                            description = notification.getNotification().extras.get("android.text").toString();
                            Log.i("iaminn", "New Notification str4 = " + description);
                        } catch (Exception e) {
                            Log.i("iaminn", "New Notification ERROR = " + e);
                        }
                    
                        NotificationItem notificationItem = new NotificationItem();
                        notificationItem.packageName = packageName;
                        notificationItem.label = label;
                        notificationItem.description = description;
                        notificationItem.icon = bitmap;
                        // Inserting at index 0 reverses the service's order: notifications
                        // returned as A, B, C are stored as C, B, A.
                        holder.items.add(0, notificationItem);
                        i++;
                    }
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected final Void doInBackground(Void... voids) {
                // Runs on the worker thread and returns null, which onPostExecute receives and
                // ignores.
                return loadInBackground();
            }
        }
    }
    
    /**
     * Shows and stores the battery level, ends the overlay in battery mode when the level is low,
     * and shows the charging icon only while the device is charging.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {
            // The level defaults to 0 when the extra is missing, and it is displayed with a
            // percent sign as received.
            int level = intent.getIntExtra("level", 0);
            OverlayFragment.this.batteryText.setText(level + "%");

            BlockerPreferences.setBatteryLevel(level);

            // With battery mode on, a level of 29 finishes the activity and a level of 30 does
            // not. The lock screen flag is cleared before finishing.
            if (BlockerPreferences.isBatteryMode() && level < 30) {
                BlockerPreferences.setLockScreenShown(false);
                // finish() does not stop this method, so the charging icon below is still updated.
                OverlayFragment.this.getActivity().finish();
            }

            try {

                int chargeStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

                Log.e("---vvh---", "onReceive intExtra : "+ level);
                Log.e("---vvh---", "onReceive intExtra2 : "+ chargeStatus);

                // Only BATTERY_STATUS_CHARGING shows the icon. Full, discharging, not charging, or
                // the -1 default all hide it.
                if(chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING){
                    // charging
                    chargeStatusIcon.setVisibility(View.VISIBLE);

                }else {
                    chargeStatusIcon.setVisibility(View.GONE);

                }
            }catch (Exception e){

            }

        }
    };


    @Override
    public void onStart() {
        super.onStart();
        // Registration follows start and stop, so onNewSmsEvent is delivered only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // An incoming SMS, posted by SmsReceiver, is recorded as phoneStateReceiver records a call.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewSmsEvent(SmsStateHolder sms) {
        // Because the list is static, the count includes messages received by earlier fragments.
        smsEntries.add(sms);
        msgCountText.setText(String.valueOf(smsEntries.size()));
        // After an add the count is at least 1, so the badge is always shown here.
        if(!msgCountText.getText().equals("0"))
            msgCountText.setVisibility(View.VISIBLE);

        // A new adapter and layout manager replace whatever msgRecycler held, so a call list that
        // was being shown switches to messages. Its visibility is left unchanged.
        msgListAdapter = new MsgListAdapter(getActivity());
        msgRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        msgRecycler.setAdapter(msgListAdapter);
    }

    public BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) 
        {

            // The default 0 equals CALL_STATE_IDLE, so a state string that matches none of the
            // three is handled as idle.
            int state = 0;
            String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            if(stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)){
                state = TelephonyManager.CALL_STATE_IDLE;
            }
            else if(stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
                state = TelephonyManager.CALL_STATE_OFFHOOK;
            }
            else if(stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)){
                state = TelephonyManager.CALL_STATE_RINGING;
            }

            switch (state)
            {
                case TelephonyManager.CALL_STATE_IDLE:
                    //when Idle i.e no call
                    String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                    // Broadcasts that carry no number are not recorded, nor a call that went off hook.
                    if (TextUtils.isEmpty(number) || callOffHook) {
                        // Reset here so the next call starts clean. For example, ring, off hook,
                        // idle clears the flag without recording anything; a later ring followed
                        // by idle is then recorded.
                        callOffHook = false;
                        return;
                    }
                    Log.e("---vvh---", "onNewCallEvent sender : "+ number);
                    Log.e("---vvh---", "onNewCallEvent time : "+ time);
                    // Every other switch to idle that carries a number adds an entry stamped HH:mm.
                    // The list is static and only grows here, so its count carries across fragment
                    // instances.
                    missedCallEntries.add(new KeyValuePair(number,time));
                    Log.e("---vvh---", "onNewCallEvent missdcall : "+ missedCallEntries.size());

                    // The badge shows the total from the static list, which includes calls
                    // recorded by earlier fragments.
                    String callCount = String.valueOf(missedCallEntries.size());
                    callCountText.setText(callCount);

                    if(!callCountText.getText().equals("0"))
                        callCountText.setVisibility(View.VISIBLE);

                    Activity activity = getActivity();
                    // Rebuilds the call adapter and puts it in the shared list. The list's
                    // visibility is not changed here, so it only appears if it was already visible
                    // or after a label tap.
                    missedCallAdapter = new CallListAdapter(activity, "Overlay");

                    getActivity();
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
                    msgRecycler.setLayoutManager(layoutManager);
                    msgRecycler.setAdapter(missedCallAdapter);

                    return;


                // Only sets the flag, which the idle case later reads and clears.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    //when Off hook i.e in call
                    callOffHook = true;
                    return;

                // Ringing changes nothing. A missed call is recorded only when an idle broadcast
                // follows.
                case TelephonyManager.CALL_STATE_RINGING:
                    //when Ringing
                    return;

                default:
                    return;
            }
        }
    };


}
