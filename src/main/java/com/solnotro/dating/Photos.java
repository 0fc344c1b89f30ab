package com.solnotro.dating;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.qtproject.qt5.android.QtNative;

public class Photos
{
    public static void show()
    {
        Activity act = QtNative.activity();
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("image/*");

        // The request code marks this picker's result in the activity's onActivityResult.
        act.startActivityForResult(photoPickerIntent, GalleryImgs.REQUEST_PICK_IMAGE);
    }

    public static void refreshGallery()
    {
        // A media-scanner broadcast for the external storage root asks the system to rescan it, so
        // new images show up in the gallery.
        String path = "file://" + Environment.getExternalStorageDirectory();
        QtNative.activity().sendBroadcast( new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(path)) );
    }
}
