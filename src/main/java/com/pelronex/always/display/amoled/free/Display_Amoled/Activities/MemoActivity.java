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
    int brightness = 30;
    Button btnBrightness;
    Button btnChargingOption;
    Button btnMemo;
    boolean brightnessExpanded = false;
    boolean chargingExpanded = false;
    RelativeLayout relBrightness;
    RelativeLayout relApply;
    RelativeLayout relText;
    RelativeLayout relSize;
    RelativeLayout relChargingOption;
    Switch memoSwitch;
    TextView memoText;
    BlockerPreferences settings;
    SeekBar seekBar;
    TextView percentageText;
    TextView brightnessLabel;
    private AdView adView;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_memo);

        //Facebook BANNER AD
        adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        this.memoText = (TextView) findViewById(R.id.txt_memos);
        this.brightnessLabel = (TextView) findViewById(R.id.txt_bright_seekbar);
        this.settings = new BlockerPreferences(this);
        this.memoText.setText(BlockerPreferences.getMemoText());
        this.btnMemo = (Button) findViewById(R.id.btn_memo);
        this.memoSwitch = (Switch) findViewById(R.id.swh_memo);
        this.btnBrightness = (Button) findViewById(R.id.btn_brightness);
        this.relBrightness = (RelativeLayout) findViewById(R.id.rel_brightness);
        this.relText = (RelativeLayout) findViewById(R.id.rel_Text);
        this.relSize = (RelativeLayout) findViewById(R.id.rel_size);
        this.relApply = (RelativeLayout) findViewById(R.id.rel_apply);

        this.btnChargingOption = (Button) findViewById(R.id.btn_charg_opt);
        this.relChargingOption = (RelativeLayout) findViewById(R.id.rel_charg_opt);


        this.brightness = BlockerPreferences.getMemoTextSize();

        if (BlockerPreferences.getShowMemo()) {
            this.btnMemo.setBackgroundResource(R.drawable.on);
            this.memoSwitch.setChecked(true);
        } else {
            this.btnMemo.setBackgroundResource(R.drawable.off);

            this.memoSwitch.setChecked(false);
        }

        this.brightnessLabel.setText("Size Control");
        this.btnMemo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                boolean z = false;
                Button button = MemoActivity.this.btnMemo;
                if (BlockerPreferences.getShowMemo()) {
                    button.setBackgroundResource(R.drawable.off);
                } else {
                    button.setBackgroundResource(R.drawable.on);
                    z = true;
                }
                MemoActivity.this.memoSwitch.setChecked(z);
                BlockerPreferences.setShowMemo(z);
            }
        });
        this.memoSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Switch switchView = MemoActivity.this.memoSwitch;
                boolean z;
                if (BlockerPreferences.getShowMemo()) {
                    MemoActivity.this.btnMemo.setBackgroundResource(R.drawable.off);
                    switchView = MemoActivity.this.memoSwitch;
                    z = false;
                } else {
                    MemoActivity.this.btnMemo.setBackgroundResource(R.drawable.on);
                    switchView = MemoActivity.this.memoSwitch;
                    z = true;
                }
                switchView.setChecked(z);
                BlockerPreferences.setShowMemo(z);

            }
        });


        relApply.setVisibility(View.VISIBLE);
        relSize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                toggleBrightnessPanel();

            }
        });
        btnBrightness.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                toggleBrightnessPanel();

            }
        });


        relText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                toggleChargingOptions();

            }
        });
        btnChargingOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                toggleChargingOptions();

            }
        });

    }

    public final void toggleChargingOptions() {
        if (!this.chargingExpanded) {
            this.relChargingOption.setVisibility(View.VISIBLE);
            this.btnChargingOption.setBackgroundResource(R.drawable.up);
            this.chargingExpanded = true;
            final EditText editText = (EditText) findViewById(R.id.edt_memo);
            final Button button2 = (Button) findViewById(R.id.btn_memo_cancel);
            ((Button) findViewById(R.id.btn_memo_apply)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    BlockerPreferences.setMemoText(editText.getText().length() == 0 ? "" : editText.getText().toString());
                    MemoActivity.this.memoText.setText(BlockerPreferences.getMemoText());
                    MemoActivity.this.relChargingOption.setVisibility(View.GONE);
                    MemoActivity.this.btnChargingOption.setBackgroundResource(R.drawable.down);
                    MemoActivity.this.chargingExpanded = false;
                }
            });
            button2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MemoActivity.this.relChargingOption.setVisibility(View.GONE);
                    MemoActivity.this.btnChargingOption.setBackgroundResource(R.drawable.down);
                    MemoActivity.this.chargingExpanded = false;
                }
            });
            return;
        }
        this.relChargingOption.setVisibility(View.GONE);
        this.btnChargingOption.setBackgroundResource(R.drawable.down);
        this.chargingExpanded = false;
    }

    public final void toggleBrightnessPanel() {
        if (!this.brightnessExpanded) {
            this.relBrightness.setVisibility(View.VISIBLE);
            this.btnBrightness.setBackgroundResource(R.drawable.up);
            this.brightnessExpanded = true;
            final Button button = (Button) findViewById(R.id.btn_upd_dok);
            final Button button2 = (Button) findViewById(R.id.btn_upd_dcancel);
            this.seekBar = (SeekBar) findViewById(R.id.seekBar);
            this.seekBar.setMax(100);
            this.seekBar.setProgress(BlockerPreferences.getMemoTextSize());
            this.percentageText = (TextView) findViewById(R.id.txtPercentage);

            TextView percentageView = this.percentageText;
            percentageView.setText(BlockerPreferences.getMemoTextSize() + " %");
            this.seekBar.setKeyProgressIncrement(1);
            this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                    MemoActivity.this.brightness = i;
                    TextView textView = MemoActivity.this.percentageText;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(MemoActivity.this.brightness);
                    stringBuilder.append(" %");
                    textView.setText(stringBuilder.toString());

                }
            });

            button2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MemoActivity.this.relBrightness.setVisibility(View.GONE);
                    MemoActivity.this.btnBrightness.setBackgroundResource(R.drawable.down);
                    MemoActivity.this.brightnessExpanded = false;
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    BlockerPreferences.setMemoTextSize(MemoActivity.this.brightness);

                    MemoActivity.this.relBrightness.setVisibility(View.GONE);
                    MemoActivity.this.btnBrightness.setBackgroundResource(R.drawable.down);
                    MemoActivity.this.brightnessExpanded = false;

                }
            });
            return;
        }
        this.relBrightness.setVisibility(View.GONE);
        this.btnBrightness.setBackgroundResource(R.drawable.down);
        this.brightnessExpanded = false;
    }

    @Override
    public void onBackPressed() {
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
        if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
            MyApplication.getInstance().interstitialAd.setAdListener(null);
            MyApplication.getInstance().interstitialAd.destroy();
            MyApplication.getInstance().interstitialAd = null;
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
        if (this.adView != null) {
            this.adView.destroy();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.getInstance().isInterstitialReady()) {
            return;
        }
        MyApplication.getInstance().loadInterstitialAd();
    }
}
