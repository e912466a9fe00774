package com.pelronex.always.display.amoled.free.Display_Amoled.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.e.a.d;

import com.pelronex.always.display.amoled.free.MainActivity;
import com.pelronex.always.display.amoled.free.R;

/**
 * Last onboarding step. It goes to MainActivity once READ_PHONE_STATE is granted, either from the
 * button or from the check in o().
 */
public final class PhonePermissionFragment extends d {

    Button allowButton;



    @Override
    public final View a(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.luko_fragment_step7,viewGroup, false);
    }

    @Override
    public final void c(Bundle bundle) {
        super.c(bundle);
        this.allowButton = (Button) this.k().findViewById(R.id.btn_allow);
        this.allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Ask for the phone state permission, or continue to the main screen once granted
                if (androidx.core.a.a_2.a(PhonePermissionFragment.this.k(), "android.permission.READ_PHONE_STATE") != 0) {
                    // This branch only asks for the permission and does not move on. After a
                    // grant, moving on depends on the check in o() or on a second tap.
                    androidx.core.app.a_2.a(PhonePermissionFragment.this.k(), new String[]{"android.permission.READ_PHONE_STATE"}, 120);
                } else {
                    PhonePermissionFragment fragment = PhonePermissionFragment.this;
                    fragment.a(new Intent(fragment.k(), MainActivity.class));
                    // Finishing right after the start means Back from MainActivity does not return
                    // to this step.
                    k().finish();
                }
            }
        });
    }

    @Override
    public final void o() {
        super.o();
        Log.i("iaminp", " 7 onresune");

        // A result of 0 means granted. This is the same test and exit as the button, so a grant
        // made elsewhere needs no tap.
        if (androidx.core.a.a_2.a(this.k(), "android.permission.READ_PHONE_STATE") == 0) {
            a(new Intent(k(), MainActivity.class));
            k().finish();
        }
    }

    @Override
    public final void p() {
        super.p();
        Log.i("iaminp", " 7 onpause");
    }
}
