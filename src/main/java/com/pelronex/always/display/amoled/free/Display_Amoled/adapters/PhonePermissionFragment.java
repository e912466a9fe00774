package com.pelronex.always.display.amoled.free.Display_Amoled.adapters;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.FirstActivity;
import com.pelronex.always.display.amoled.free.R;

/**
 * Last onboarding step. It goes to FirstActivity once READ_PHONE_STATE is granted, either from the
 * button or from the check in onResume().
 */
public final class PhonePermissionFragment extends Fragment {

    Button allowButton;



    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.luko_fragment_step7,viewGroup, false);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.allowButton = this.getActivity().findViewById(R.id.btn_allow);
        this.allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Ask for the phone state permission, or continue to the main screen once granted
                if (ContextCompat.checkSelfPermission(PhonePermissionFragment.this.getActivity(), "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                    // This branch only asks for the permission and does not move on. After a
                    // grant, moving on depends on the check in onResume() or on a second tap.
                    ActivityCompat.requestPermissions(PhonePermissionFragment.this.getActivity(), new String[]{"android.permission.READ_PHONE_STATE"}, 120);
                } else {
                    startActivity(new Intent(getActivity(), FirstActivity.class));
                    // Finishing right after the start means Back from FirstActivity does not return
                    // to this step.
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("iaminp", " 7 onresune");

        // This is the same test and exit as the button, so a grant made elsewhere needs no tap.
        if (ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(getActivity(), FirstActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i("iaminp", " 7 onpause");
    }
}
