/*
 * Makes the framework PreferenceActivity work with AppCompat by passing content views, the menu
 * inflater, the title and lifecycle events to a single AppCompatDelegate. getDelegate creates that
 * delegate on first use, and every override goes through it, so they all share one instance. Each
 * lifecycle callback runs the framework step first and then the delegate's, except onCreate, which
 * runs the delegate first.
 */
package com.pelronex.always.display.amoled.free.EDGE_Display.Activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * PreferenceActivity that routes views, menus and lifecycle events through an AppCompatDelegate.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {
 private AppCompatDelegate delegate;

 /**
  * Built on the first call with no AppCompatCallback and reused for the rest of the activity's
  * life, so subclasses must reach it through this method and never through the field.
  */
 final AppCompatDelegate getDelegate() {
    if (this.delegate == null) {
        this.delegate = AppCompatDelegate.create(this, null);
    }
    return this.delegate;
 }

 @Override
 public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
    this.getDelegate().addContentView(view, layoutParams);
 }

 @Override
 public MenuInflater getMenuInflater() {
    return this.getDelegate().getMenuInflater();
 }

 @Override
 public void invalidateOptionsMenu() {
    this.getDelegate().invalidateOptionsMenu();
 }

 @Override
 public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
    this.getDelegate().onConfigurationChanged(configuration);
 }

 @Override
 protected void onCreate(Bundle bundle) {
    // The view factory has to be installed before super.onCreate so that views inflated afterwards
    // become AppCompat widgets. The delegate's onCreate also has to run before the framework's.
    this.getDelegate().installViewFactory();
    this.getDelegate().onCreate(bundle);
    super.onCreate(bundle);
 }

 @Override
 protected void onDestroy() {
    super.onDestroy();
    this.getDelegate().onDestroy();
 }

 @Override
 protected void onPostCreate(Bundle bundle) {
    super.onPostCreate(bundle);
    this.getDelegate().onPostCreate(bundle);
 }

 @Override
 protected void onPostResume() {
    super.onPostResume();
    this.getDelegate().onPostResume();
 }

 @Override
 protected void onStop() {
    super.onStop();
    this.getDelegate().onStop();
 }

 @Override
 protected void onTitleChanged(CharSequence title, int color) {
    super.onTitleChanged(title, color);
    // Copies the framework title to the delegate so that the AppCompat action bar shows it.
    this.getDelegate().setTitle(title);
 }

 @Override
 public void setContentView(int layoutResID) {
    // Content goes into the delegate's decor instead of straight into the framework window, which
    // keeps it below the AppCompat action bar.
    this.getDelegate().setContentView(layoutResID);
 }

 @Override
 public void setContentView(View view) {
    this.getDelegate().setContentView(view);
 }

 @Override
 public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
    this.getDelegate().setContentView(view, layoutParams);
 }
}
