/*
 * Shows the policy layout and waits for the continue button, which is the only way forward from
 * this screen. A tap starts GuideActivity and then finishes this screen, so the policy screen does
 * not sit behind the next one.
 */
package com.pelronex.always.display.amoled.free.startapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.GuideActivity;
import com.pelronex.always.display.amoled.free.R;

/**
 * The privacy policy, shown after the splash screen. Its button goes on to GuideActivity, which
 * shows the onboarding on the first run and the home screen afterwards.
 */
public class PolicyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        findViewById(R.id.btn_policy_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener is an anonymous class, so PolicyActivity.this supplies the context
                // for the Intent.
                startActivity(new Intent(PolicyActivity.this, GuideActivity.class));
                // Accepted once per start, so Back from the home screen returns to the splash screen.
                finish();
            }
        });
    }
}
