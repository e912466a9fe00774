/*
 * Handles the refresh dialog's Cancel button by only dismissing the dialog, leaving the list, the
 * count and the database unchanged; the stored activity is never used.
 */
package com.pelronex.always.display.amoled.free.EDGE_Display.Activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final ApplistActivity activity;

    DismissDialogListener(final ApplistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
