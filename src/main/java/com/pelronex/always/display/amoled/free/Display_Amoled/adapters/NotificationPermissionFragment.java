/*
 * Shows a notification-access screen whose button opens the system notification listener settings
 * until GetNotiService is found running, after which the button reads as granted. The check runs
 * in onActivityCreated and again in every onResume, so returning from the settings screen updates
 * the button.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.adapters;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelronex.always.display.amoled.free.Display_Amoled.Services.GetNotiService;
import com.pelronex.always.display.amoled.free.R;

public final class NotificationPermissionFragment extends androidx.fragment.app.Fragment {
    Button grantButton;

    /**
     * Scans the running services for one whose class name matches GetNotiService, returning true
     * on the first match and false if none match.
     */
    private boolean isListenerServiceRunning() {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (GetNotiService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.luko_noti_permission, container, false);
    }

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The button is looked up in the activity's views, so the inflated layout must already be
        // in that hierarchy.
        this.grantButton = getActivity().findViewById(R.id.btn_Notifi);
        if (isListenerServiceRunning()) {
            // When the service runs, the label changes and no click handler is installed here.
            this.grantButton.setText("Noti Permission Granted");
            return;
        }
        this.grantButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                NotificationPermissionFragment.this.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            }
        });
    }

    public final void onResume() {
        super.onResume();
        // grantButton was assigned in onActivityCreated, which the framework calls before
        // onResume.
        if (isListenerServiceRunning()) {
            this.grantButton.setText("Noti Permission Granted");
            return;
        }
        this.grantButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                NotificationPermissionFragment.this.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            }
        });
    }
}
