package com.pelronex.always.display.amoled.free.EDGE_Display.Activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.e;

/**
 * PreferenceActivity that routes views, menus and lifecycle events through an e delegate.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {
 private e delegate;

 /**
  * Created on first use and then reused, so any override can reach the delegate even before
  * onCreate.
  */
 final e getDelegate() {
    if (this.delegate == null) {
        this.delegate = e.a(this, null);
    }
    return this.delegate;
 }

 @Override
 public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
    this.getDelegate().b(view, layoutParams);
 }

 @Override
 public MenuInflater getMenuInflater() {
    return this.getDelegate().b();
 }

 @Override
 public void invalidateOptionsMenu() {
    this.getDelegate().g();
 }

 @Override
 public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
    this.getDelegate().a(configuration);
 }

 @Override
 protected void onCreate(Bundle bundle) {
    // Both delegate calls run before super.onCreate. onStop, onDestroy, onPostCreate and
    // onPostResume call super first and the delegate after.
    this.getDelegate().i();
    this.getDelegate().a(bundle);
    super.onCreate(bundle);
 }

 @Override
 protected void onDestroy() {
    super.onDestroy();
    this.getDelegate().h();
 }

 @Override
 protected void onPostCreate(Bundle bundle) {
    super.onPostCreate(bundle);
    this.getDelegate().c();
 }

 @Override
 protected void onPostResume() {
    super.onPostResume();
    this.getDelegate().f();
 }

 @Override
 protected void onStop() {
    super.onStop();
    this.getDelegate().e();
 }

 @Override
 protected void onTitleChanged(CharSequence charSequence, int n) {
    super.onTitleChanged(charSequence, n);
    this.getDelegate().a(charSequence);
 }

 @Override
 public void setContentView(int n) {
    // None of the setContentView variants call super; content goes only through the delegate.
    this.getDelegate().b(n);
 }

 @Override
 public void setContentView(View view) {
    this.getDelegate().a(view);
 }

 @Override
 public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
    this.getDelegate().a(view, layoutParams);
 }
}
