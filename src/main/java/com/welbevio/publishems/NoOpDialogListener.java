/*
 * A dialog click listener whose onClick ignores every button press; the stored activity is never
 * read here.
 */
package com.welbevio.publishems;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

    final PublishEmsActivity activity;

    NoOpDialogListener(PublishEmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
