/*
 * Edits the memo settings kept in BlockerPreferences: whether the memo is shown, its text, and its
 * text size. A banner ad fills the bottom container. An on/off button and a switch both flip the
 * same stored flag and are kept visually in step. Two collapsible panels, one for text and one for
 * size, each open and close through a toggle method driven by both a row and an arrow button.
 * Their expanded flags and arrow drawables must change together, and only their apply/OK buttons
 * write to preferences. Back presses show the shared interstitial held by MyApplication before
 * finishing, and onResume preloads it.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;
import com.pelronex.always.display.amoled.free.MyApplication;
import com.pelronex.always.display.amoled.free.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;

public class MemoActivity extends Activity {
    /**
     * Holds the size picked on the seek bar until OK stores it; onCreate seeds it from the stored
     * size, so OK without dragging saves the stored value again.
     */
    int textSize = 30;
    Button btnSize;
    Button btnMemoText;
    Button btnMemo;
    /**
     * Open/closed state of the two panels; the toggle methods branch on these, so every path that
     * shows or hides a panel also updates its flag and arrow drawable.
     */
    boolean sizeExpanded = false;
    boolean memoTextExpanded = false;
    RelativeLayout relSizePanel;
    RelativeLayout relApply;
    RelativeLayout relText;
    RelativeLayout relSize;
    RelativeLayout relMemoTextPanel;
    Switch memoSwitch;
    TextView memoText;
    BlockerPreferences settings;
    SeekBar seekBar;
    TextView percentageText;
    TextView sizeLabel;
    /**
     * Created and loaded in onCreate and released in onDestroy.
     */
    private AdView adView;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_memo);

        //Facebook BANNER AD
        adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        // The banner is added to banner_container before loadAd, so it appears in the layout once
        // the ad arrives.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        this.memoText = findViewById(R.id.txt_memos);
        this.sizeLabel = findViewById(R.id.txt_bright_seekbar);
        this.settings = new BlockerPreferences(this);
        // The memo label starts with the stored text and is refreshed from preferences after each
        // apply.
        this.memoText.setText(BlockerPreferences.getMemoText());
        this.btnMemo = findViewById(R.id.btn_memo);
        this.memoSwitch = findViewById(R.id.swh_memo);
        this.btnSize = findViewById(R.id.btn_brightness);
        this.relSizePanel = findViewById(R.id.rel_brightness);
        this.relText = findViewById(R.id.rel_Text);
        this.relSize = findViewById(R.id.rel_size);
        this.relApply = findViewById(R.id.rel_apply);

        this.btnMemoText = findViewById(R.id.btn_charg_opt);
        this.relMemoTextPanel = findViewById(R.id.rel_charg_opt);


        this.textSize = BlockerPreferences.getMemoTextSize();

        // Button drawable and switch are set from the stored flag so both show the saved state
        // when the screen opens.
        if (BlockerPreferences.getShowMemo()) {
            this.btnMemo.setBackgroundResource(R.drawable.on);
            this.memoSwitch.setChecked(true);
        } else {
            this.btnMemo.setBackgroundResource(R.drawable.off);

            this.memoSwitch.setChecked(false);
        }

        this.sizeLabel.setText("Size Control");
        // Flips the stored flag rather than reading the switch. For example, with the stored value
        // true the button turns to the off drawable, the switch is unchecked and false is saved.
        this.btnMemo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                boolean showMemo = false;
                Button button = MemoActivity.this.btnMemo;
                if (BlockerPreferences.getShowMemo()) {
                    button.setBackgroundResource(R.drawable.off);
                } else {
                    button.setBackgroundResource(R.drawable.on);
                    showMemo = true;
                }
                MemoActivity.this.memoSwitch.setChecked(showMemo);
                BlockerPreferences.setShowMemo(showMemo);
            }
        });
        // Like the button, the switch works out the new value from the stored flag, not from its
        // own checked state, then sets itself explicitly so switch, button and preference always
        // agree.
        this.memoSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Switch switchView = MemoActivity.this.memoSwitch;
                boolean showMemo;
                if (BlockerPreferences.getShowMemo()) {
                    MemoActivity.this.btnMemo.setBackgroundResource(R.drawable.off);
                    switchView = MemoActivity.this.memoSwitch;
                    showMemo = false;
                } else {
                    MemoActivity.this.btnMemo.setBackgroundResource(R.drawable.on);
                    switchView = MemoActivity.this.memoSwitch;
                    showMemo = true;
                }
                switchView.setChecked(showMemo);
                BlockerPreferences.setShowMemo(showMemo);

            }
        });


        // The apply row is made visible here.
        relApply.setVisibility(View.VISIBLE);
        // The size row and its arrow button share one toggle, so either opens or closes the same
        // panel and keeps sizeExpanded consistent.
        relSize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                toggleSizePanel();

            }
        });
        btnSize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                toggleSizePanel();

            }
        });


        // Same pairing for the memo text panel: the row and the arrow button both call
        // toggleMemoTextPanel.
        relText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                toggleMemoTextPanel();

            }
        });
        btnMemoText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                toggleMemoTextPanel();

            }
        });

    }

    /**
     * Opening shows the panel, switches the arrow to up and binds the apply and cancel handlers
     * again each time it opens. Closing, through this method or either button, hides the panel,
     * restores the down arrow and clears memoTextExpanded.
     */
    public final void toggleMemoTextPanel() {
        if (!this.memoTextExpanded) {
            this.relMemoTextPanel.setVisibility(View.VISIBLE);
            this.btnMemoText.setBackgroundResource(R.drawable.up);
            this.memoTextExpanded = true;
            final EditText memoEdit = findViewById(R.id.edt_memo);
            final Button cancelButton = findViewById(R.id.btn_memo_cancel);
            findViewById(R.id.btn_memo_apply).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // An empty field stores an empty string, otherwise the typed text is stored.
                    // The label is then set by reading the value back from preferences, so it
                    // always shows what was saved.
                    BlockerPreferences.setMemoText(memoEdit.getText().length() == 0 ? "" : memoEdit.getText().toString());
                    MemoActivity.this.memoText.setText(BlockerPreferences.getMemoText());
                    MemoActivity.this.relMemoTextPanel.setVisibility(View.GONE);
                    MemoActivity.this.btnMemoText.setBackgroundResource(R.drawable.down);
                    MemoActivity.this.memoTextExpanded = false;
                }
            });
            // Cancel closes the panel without writing anything, so the stored memo text stays as
            // it was.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MemoActivity.this.relMemoTextPanel.setVisibility(View.GONE);
                    MemoActivity.this.btnMemoText.setBackgroundResource(R.drawable.down);
                    MemoActivity.this.memoTextExpanded = false;
                }
            });
            return;
        }
        this.relMemoTextPanel.setVisibility(View.GONE);
        this.btnMemoText.setBackgroundResource(R.drawable.down);
        this.memoTextExpanded = false;
    }

    /**
     * Opening prepares the seek bar on every open. Its range is 0 to 100, it starts at the stored
     * size, and the label shows that value with a percent sign. OK saves the dragged value and
     * Cancel only closes the panel.
     */
    public final void toggleSizePanel() {
        if (!this.sizeExpanded) {
            this.relSizePanel.setVisibility(View.VISIBLE);
            this.btnSize.setBackgroundResource(R.drawable.up);
            this.sizeExpanded = true;
            final Button okButton = findViewById(R.id.btn_upd_dok);
            final Button cancelButton = findViewById(R.id.btn_upd_dcancel);
            this.seekBar = findViewById(R.id.seekBar);
            this.seekBar.setMax(100);
            this.seekBar.setProgress(BlockerPreferences.getMemoTextSize());
            this.percentageText = findViewById(R.id.txtPercentage);

            this.percentageText.setText(BlockerPreferences.getMemoTextSize() + " %");
            // Key presses move the bar one step at a time, matching the 0 to 100 range.
            this.seekBar.setKeyProgressIncrement(1);
            this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Every change, whether from touch or not, updates textSize and the label. For
                // example, dragging to 45 sets textSize to 45 and shows "45 %".
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    MemoActivity.this.textSize = progress;
                    MemoActivity.this.percentageText.setText(MemoActivity.this.textSize + " %");

                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MemoActivity.this.relSizePanel.setVisibility(View.GONE);
                    MemoActivity.this.btnSize.setBackgroundResource(R.drawable.down);
                    MemoActivity.this.sizeExpanded = false;
                }
            });
            okButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // Only OK writes the size; the value saved is whatever the last progress
                    // change left in textSize.
                    BlockerPreferences.setMemoTextSize(MemoActivity.this.textSize);

                    MemoActivity.this.relSizePanel.setVisibility(View.GONE);
                    MemoActivity.this.btnSize.setBackgroundResource(R.drawable.down);
                    MemoActivity.this.sizeExpanded = false;

                }
            });
            return;
        }
        this.relSizePanel.setVisibility(View.GONE);
        this.btnSize.setBackgroundResource(R.drawable.down);
        this.sizeExpanded = false;
    }

    @Override
    public void onBackPressed() {
        // The listener goes on the shared interstitial after showInterstitialAd returns true.
        // Dismissal reloads an ad and then finishes, an error finishes, and the other callbacks
        // only log. Without an ad the activity finishes straight away.
        if (MyApplication.getInstance().showInterstitialAd()) {
            MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    reloadAd(MemoActivity.this);
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    finish();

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
            finish();
        }
    }

    // Replaces the interstitial with a freshly loaded one when the current one is not loaded
    private static void reloadAd(final MemoActivity activity) {
        // Clearing the listener first detaches the one from onBackPressed, whose callbacks finish
        // this activity. The replacement calls reloadAd again when the ad is dismissed or fails,
        // so each failure leads to another check and load.
        if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
            MyApplication.getInstance().interstitialAd.setAdListener(null);
            MyApplication.getInstance().loadInterstitialAd();
            MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    reloadAd(activity);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    reloadAd(activity);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is only null if onCreate did not get as far as creating it; destroying it
        // releases the banner along with the activity.
        if (this.adView != null) {
            this.adView.destroy();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loads the shared interstitial only when none is ready, so a back press later has an ad
        // to show.
        if (MyApplication.getInstance().isInterstitialReady()) {
            return;
        }
        MyApplication.getInstance().loadInterstitialAd();
    }
}
