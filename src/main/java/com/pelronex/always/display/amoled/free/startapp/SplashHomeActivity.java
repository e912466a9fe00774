/*
 * Home screen that reads promoted apps from a Firebase Realtime Database node and shows them in a
 * three-column grid under a banner ad. The start button leads to PolicyActivity and the back
 * dialog's yes button leads to ExitActivity. Each goes first through the shared interstitial when
 * MyApplication can show one; otherwise it shows a full-screen dialog built from a random entry of
 * filteredAds. The database listener fills the static lists that those dialogs read, and onDestroy
 * detaches it. onResume asks for an interstitial whenever none is ready.
 */
package com.pelronex.always.display.amoled.free.startapp;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.always.display.amoled.free.MyApplication;
import com.pelronex.always.display.amoled.free.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class SplashHomeActivity extends AppCompatActivity {

    ImageView startButton;
    /**
     * Holds whichever dialog was built last, either the full-screen ad dialog or the back-press
     * dialog. The yes, no and cancel handlers read this field rather than a local copy.
     */
    Dialog dialog;
    private AdView bannerAdView;

    /**
     * These are the entries of allAds whose playurl is not this app's own store page. Both the
     * grid and the random dialog read this list. Being static, it outlives the activity, and each
     * database change rebuilds it.
     */
    public static List<AdsModel> filteredAds = new ArrayList<>();
    /**
     * Holds every child of the database node as an AdsModel, in the order of the snapshot.
     */
    public static List<AdsModel> allAds = new ArrayList<>();


    /**
     * A new instance is made on each back press; the next press or onDestroy destroys it.
     */
    NativeAd nativeAd;
    LinearLayout nativeAdContent;
    NativeAdLayout nativeAdContainer;
    DatabaseReference adsReference;
    /**
     * Kept so that onDestroy can detach it from adsReference.
     */
    ValueEventListener adsListener;

    /**
     * Shows one randomly chosen promoted app in a full-screen dialog, and the cancel button then
     * opens ExitActivity. When there are no entries, or the setup throws, it goes to ExitActivity
     * directly. The ad dialog's clicks never leave by themselves: only cancel moves on.
     */
    final void showAdThenExit() {
        try {
            if (filteredAds.size() > 0) {

                int min = 0;
                int max = (filteredAds.size() - 1);
                // nextInt(max - min + 1) + min reduces to nextInt(size). With 5 entries, max is 4
                // and index falls in 0..4, so it never goes out of range.
                final int index = new Random().nextInt((max - min) + 1) + min;

                dialog = new Dialog(this, android.R.style.Theme_Light);
                // It must be requested before setContentView, or the window throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_full_screen_ads);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // The back key cannot close this dialog, so the cancel button is the only way on
                // to ExitActivity.
                dialog.setCancelable(false);

                final ImageView adImage = dialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout imageFrame = dialog.findViewById(R.id.fl_ad_image);
                dialog.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
                final TextView appNameText = dialog.findViewById(R.id.tv_app_name);
                dialog.findViewById(R.id.sfl_main);
                RelativeLayout adImageContainer = dialog.findViewById(R.id.rll_ad_image);
                final Button cancelButton = dialog.findViewById(R.id.btn_cancel);
                final Button downloadButton = dialog.findViewById(R.id.btn_download);
                dialog.findViewById(R.id.relative);
                // The frame stays hidden until Picasso reports success. If the load fails,
                // EmptyCallback does nothing, so the spinner keeps showing and the image never
                // appears.
                imageFrame.setVisibility(View.INVISIBLE);
                appNameText.setText(filteredAds.get(index).name);

                ViewTreeObserver viewTreeObserver = adImageContainer.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    public final void onGlobalLayout() {
                        // The listener removes itself on the first layout pass.
                        // removeOnGlobalLayoutListener exists only from API 16, so older versions
                        // use the deprecated name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            adImageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            adImageContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
                // The load runs asynchronously, so the dialog can be shown before the image
                // arrives.
                Picasso.with(this)
                        .load(filteredAds.get(index).imgurl)
                        .into(adImage, new Callback.EmptyCallback() {
                            @Override
                            public final void onSuccess() {
                                System.gc();
                                imageFrame.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.INVISIBLE);
                                appNameText.setVisibility(View.VISIBLE);
                            }
                        });


                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Opens the entry's playurl in whatever app handles VIEW for it. The
                        // handler runs after this method has returned, so the surrounding try does
                        // not cover it.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(filteredAds.get(index).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                final Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                final Animation zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                // The end listener below restarts the shake each time it finishes, so the button
                // keeps shaking while it is animated.
                downloadButton.setAnimation(shake);
                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        downloadButton.startAnimation(shake);
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }
                });
                // zoomIn ending starts zoomOut and zoomOut ending starts zoomIn, so the container
                // pulses without end once the first zoomIn starts.
                zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        adImageContainer.startAnimation(zoomOutAnimation);
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }
                });
                zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        adImageContainer.startAnimation(zoomInAnimation);
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }
                });
                adImageContainer.startAnimation(zoomInAnimation);

                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // This does the same as tapping the image: it opens the chosen entry's
                        // playurl.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(filteredAds.get(index).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        dialog.dismiss();
                        // The dialog is dismissed first, so it is not left on top when the user
                        // returns to this screen.
                        startActivity(new Intent(SplashHomeActivity.this, ExitActivity.class));
                    }
                });
                dialog.show();
            } else {
                // This branch is reached while the list is still empty, for example before the
                // first database event arrives or when every entry was filtered out.
                startActivity(new Intent(SplashHomeActivity.this, ExitActivity.class));
            }
        } catch (Exception e) {
            // Any exception while building the dialog still sends the user on to ExitActivity.
            startActivity(new Intent(SplashHomeActivity.this, ExitActivity.class));
        }
    }


    /**
     * Mirrors showAdThenExit line for line, except that every exit leads to PolicyActivity. A
     * change to how the dialog is built has to be made in both methods.
     */
    final void showAdThenPolicy() {
        try {
            if (filteredAds.size() > 0) {

                int min = 0;
                int max = (filteredAds.size() - 1);
                final int index = new Random().nextInt((max - min) + 1) + min;

                dialog = new Dialog(this, android.R.style.Theme_Light);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_full_screen_ads);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(false);

                final ImageView adImage = dialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout imageFrame = dialog.findViewById(R.id.fl_ad_image);
                dialog.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
                final TextView appNameText = dialog.findViewById(R.id.tv_app_name);
                dialog.findViewById(R.id.sfl_main);
                RelativeLayout adImageContainer = dialog.findViewById(R.id.rll_ad_image);
                final Button cancelButton = dialog.findViewById(R.id.btn_cancel);
                final Button downloadButton = dialog.findViewById(R.id.btn_download);
                dialog.findViewById(R.id.relative);
                imageFrame.setVisibility(View.INVISIBLE);
                appNameText.setText(filteredAds.get(index).name);

                ViewTreeObserver viewTreeObserver = adImageContainer.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    public final void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            adImageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            adImageContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
                Picasso.with(this)
                        .load(filteredAds.get(index).imgurl)
                        .into(adImage, new Callback.EmptyCallback() {
                            @Override
                            public final void onSuccess() {
                                System.gc();
                                imageFrame.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.INVISIBLE);
                                appNameText.setVisibility(View.VISIBLE);
                            }
                        });


                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(filteredAds.get(index).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                final Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                final Animation zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                downloadButton.setAnimation(shake);
                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        downloadButton.startAnimation(shake);
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }
                });
                zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        adImageContainer.startAnimation(zoomOutAnimation);
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }
                });
                zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        adImageContainer.startAnimation(zoomInAnimation);
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }
                });
                adImageContainer.startAnimation(zoomInAnimation);

                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(filteredAds.get(index).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        dialog.dismiss();
                        // Cancel is the only way out of this non-cancelable dialog, and it leads
                        // to PolicyActivity.
                        startActivity(new Intent(SplashHomeActivity.this, PolicyActivity.class));
                    }
                });
                dialog.show();
            } else {
                // With no promoted apps to show, the user goes straight to PolicyActivity.
                startActivity(new Intent(SplashHomeActivity.this, PolicyActivity.class));
            }
        } catch (Exception e) {
            // A failure in building the dialog still reaches PolicyActivity, so the start button
            // always moves on in that case.
            startActivity(new Intent(SplashHomeActivity.this, PolicyActivity.class));
        }
    }

    /**
     * Replaces the default back behaviour with a confirmation dialog offering rate, no and yes. A
     * native ad loads into the dialog once it arrives. The activity is never finished here: only
     * yes leads on, through the interstitial or the fallback dialog, to ExitActivity.
     */
    @Override
    public void onBackPressed() {

        // Overwrites the dialog field. This dialog uses the default theme, unlike the full-screen
        // Theme_Light ad dialogs.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.back_dialoghome);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);

        Button rateButton = dialog.findViewById(R.id.btn_ratenow);
        Button noButton = dialog.findViewById(R.id.btn_no);
        Button yesButton = dialog.findViewById(R.id.btn_yes);

        // The ad callback fills this exact dialog, even if the dialog field has been pointed at
        // another dialog by the time the ad loads.
        final Dialog currentDialog = dialog;
        // The ad of an earlier back press went with its dialog.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));
        nativeAd.setAdListener(new NativeAdListener() {
            public final void onAdClicked(Ad ad) {
            }

            @Override
            public final void onAdLoaded(Ad ad) {

                // Ignores a callback whose ad is no longer the current nativeAd, so an older ad
                // cannot fill the new dialog.
                if (SplashHomeActivity.this.nativeAd == null || SplashHomeActivity.this.nativeAd != ad) {
                    return;
                }
                // Clears any earlier registration before the views are bound again below.
                nativeAd.unregisterView();

                nativeAdContainer = currentDialog.findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(SplashHomeActivity.this);
                // Inflated with attachToRoot false and then added by hand, so the container holds
                // exactly this one content view.
                nativeAdContent = (LinearLayout) inflater.inflate(R.layout.fb_native_layout, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdContent);
                LinearLayout adChoicesContainer = nativeAdContent.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(SplashHomeActivity.this, nativeAd, nativeAdContainer);
                adChoicesContainer.removeAllViews();
                // Placed at index 0 after removeAllViews, so the choices container holds only this
                // options view.
                adChoicesContainer.addView(adOptionsView, 0);

                AdIconView nativeAdIcon = nativeAdContent.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = nativeAdContent.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = nativeAdContent.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = nativeAdContent.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = nativeAdContent.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = nativeAdContent.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = nativeAdContent.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // Without a call to action the button stays in the layout but is hidden.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Only the title and the call-to-action button are registered as clickable, not
                // the body or media.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                nativeAd.registerViewForInteraction(
                        nativeAdContent,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);

            }

            // On error the dialog stays open without ad content, and its buttons still work.
            @Override
            public final void onError(Ad ad, AdError adError) {
            }

            @Override
            public final void onLoggingImpression(Ad ad) {
            }

            @Override
            public final void onMediaDownloaded(Ad ad) {
            }
        });

        // The load is asynchronous, so the dialog appears at once and the ad fills in when
        // onAdLoaded runs.
        nativeAd.loadAd();
        dialog.show();
        rateButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {

                try {
                    // Tries the store app first. When no activity handles the market URI, it falls
                    // back to the web page for the same package.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + SplashHomeActivity.this.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + SplashHomeActivity.this.getPackageName())));
                }
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // This reads the dialog field, which at this point is the back dialog unless
                // another one has replaced it.
                if (dialog.isShowing() && dialog != null) {
                    dialog.dismiss();

                }
                // When showInterstitialAd reports true, the listener set here replaces any earlier
                // one and decides where the user goes after the interstitial.
                if (MyApplication.getInstance().showInterstitialAd()) {
                    MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            Log.e("TAG", "--> onInterstitialDisplayed");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Before leaving, it starts a new load when none is loaded.
                            // InterstitialReloadListener then keeps reloading after later
                            // dismissals and errors.
                            if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
                                MyApplication.getInstance().interstitialAd.setAdListener(null);
                                MyApplication.getInstance().loadInterstitialAd();
                                MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialReloadListener());
                            }
                            // ExitActivity opens whether or not a reload was needed.
                            startActivity(new Intent(SplashHomeActivity.this, ExitActivity.class));
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // A failed interstitial falls back to the promoted-app dialog, which
                            // itself ends at ExitActivity.
                            showAdThenExit();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            Log.e("TAG", "--> onAdLoaded");
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            Log.e("TAG", "--> onAdClicked");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            Log.e("TAG", "--> onLoggingImpression");
                        }
                    });
                } else {
                    // With no interstitial to show, the promoted-app dialog stands in for it.
                    showAdThenExit();
                }

            }
        });

        // No closes the dialog and leaves the user on this screen.
        noButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (dialog.isShowing() && dialog != null) {
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * Subscribes to the database node that fills the promoted-app grid, adds a banner ad, and
     * wires the start button. Database data can arrive at any time after this method returns, so
     * the grid and its spinner are updated only in the listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_home);

        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        // A missing default FirebaseApp stops onCreate here with a DatabaseException, before the
        // banner and the start button are set up.
        if (firebaseApp == null) {
            throw new DatabaseException("You must call FirebaseApp.initialize() first.");
        } else {
            // The database instance is taken from the URL in the app's Firebase options, not from
            // a URL written in code.
            FirebaseDatabase database = FirebaseDatabase.getInstance(firebaseApp, firebaseApp.getOptions().getDatabaseUrl());
            // All ads are read from the "data_mbcp" node. Until onDestroy removes the listener, the
            // callback fires again whenever it changes, refilling both lists each time.
            adsReference = database.getReference("data_mbcp");
            adsListener = adsReference.addValueEventListener(new ValueEventListener() {
                @Override
                public final void onDataChange(DataSnapshot snapshot) {
                    // Both lists are cleared first, so repeated change events rebuild them instead
                    // of appending duplicates.
                    allAds.clear();
                    filteredAds.clear();
                    for (Iterator<DataSnapshot> children = snapshot.getChildren().iterator(); children.hasNext(); ) {
                        // Each child snapshot is mapped onto AdsModel by its field names, one
                        // entry per child.
                        allAds.add(children.next().getValue(AdsModel.class));
                    }
                    for (int i = 0; i < allAds.size(); i++) {
                        if (!allAds.get(i).playurl.equals("https://play.google.com/store/apps/details?id=" + getPackageName())) {
                            filteredAds.add(allAds.get(i));
                        }
                    }
                    RecyclerView adsList = findViewById(R.id.list_ads_app);
                    // A new layout manager and adapter are made on every change. The adapter gets
                    // the filteredAds list itself, together with the application context.
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(SplashHomeActivity.this, 3);
                    adsList.setLayoutManager(layoutManager);
                    AdsAdapter adsAdapter = new AdsAdapter(SplashHomeActivity.this.getApplicationContext(), filteredAds);
                    adsList.setAdapter(adsAdapter);

                    LinearLayout adsLayout = SplashHomeActivity.this.findViewById(R.id.loutad);
                    ProgressBar progressBar = SplashHomeActivity.this.findViewById(R.id.progressBar);
                    // The first data event replaces the spinner with the ad section.
                    progressBar.setVisibility(View.GONE);
                    adsLayout.setVisibility(View.VISIBLE);

                }

                @Override
                public final void onCancelled(DatabaseError error) {
                    // A cancelled read is only logged, so the spinner keeps showing and the lists
                    // stay as they were.
                    Log.e("MMM", "Failed to read value.", new DatabaseException("Firebase Database error: " + error.getMessage()));
                }
            });
        }

        // A standard 50-dp-high banner, added to its placeholder and loaded at once.
        bannerAdView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();

        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Same flow as the back dialog's yes button, but every path ends at
                // PolicyActivity.
                if (MyApplication.getInstance().showInterstitialAd()) {
                    MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            Log.e("TAG", "--> onInterstitialDisplayed");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
                                MyApplication.getInstance().interstitialAd.setAdListener(null);
                                MyApplication.getInstance().loadInterstitialAd();
                                // Hands reloading over to InterstitialReloadListener before
                                // leaving for PolicyActivity.
                                MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialReloadListener());
                            }

                            startActivity(new Intent(SplashHomeActivity.this, PolicyActivity.class));
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // An interstitial error falls back to the promoted-app dialog.
                            showAdThenPolicy();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            Log.e("TAG", "--> onAdLoaded");
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            Log.e("TAG", "--> onAdClicked");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            Log.e("TAG", "--> onLoggingImpression");
                        }
                    });
                } else {
                    // When no interstitial can be shown, the promoted-app dialog is shown before
                    // PolicyActivity.
                    showAdThenPolicy();
                }

            }
        });

    }

    /**
     * Releases both ad objects and detaches the database listener, so later changes no longer
     * reach this activity's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // adsListener stays null when onCreate threw before subscribing. In that case there is
        // nothing to remove.
        if (adsListener != null) {
            adsReference.removeEventListener(adsListener);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for a load each time the screen returns to the foreground, so an interstitial is
        // more likely to be ready when the user next taps start or confirms exit.
        if (!MyApplication.getInstance().isInterstitialReady()) {
            MyApplication.getInstance().loadInterstitialAd();
        }

    }
}
