/*
 * Fragment that only inflates the fragment_step4 layout as its view; onActivityCreated adds
 * nothing beyond the superclass call.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelronex.always.display.amoled.free.R;

public final class StepFourFragment extends androidx.fragment.app.Fragment {
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_step4, container, false);
    }

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
