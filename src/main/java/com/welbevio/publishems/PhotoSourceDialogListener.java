/*
 * Starts an image pick for the item chosen in the photo source dialog. Index 0 launches the camera
 * with request code 1, and index 1 opens a content picker limited to image types with request code
 * 2.
 */
package com.welbevio.publishems;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    final PublishEmsActivity activity;

    PhotoSourceDialogListener(PublishEmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index does nothing. The two request codes are what let the returned results be
        // told apart.
        switch (which) {
            case 0: // 相机拍摄
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                activity.startActivityForResult(intentFromCapture, 1);
                break;
            case 1: // 本地选择
                Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
                intentFromGallery.setType("image/*");
                activity.startActivityForResult(intentFromGallery, 2);
                break;
        }
    }
}
