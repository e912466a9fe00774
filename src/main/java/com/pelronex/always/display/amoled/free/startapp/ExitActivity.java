/*
 * Does all of its work in onCreate, calling finishAffinity without setting any layout, so it never
 * shows a screen of its own.
 */
package com.pelronex.always.display.amoled.free.startapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Reached from the splash screen's exit dialog: closes this activity and every one below it in
 * the task, so the app closes.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
