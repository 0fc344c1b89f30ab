/*
 * Receives the activity result of an image pick, turns the returned content URI into a file path
 * through FDCActivity.getRealPath, and passes that path to the native onImageSelected.
 */
package com.solnotro.dating;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Takes the result of the image picker that Photos.show() starts and hands the picked file's path
 * to the native side.
 */
public class GalleryImgs
{
    // The request code that Photos.show() starts the picker with.
    static final int REQUEST_PICK_IMAGE = 1;

    /**
     * Bound at run time to native code; calling it before that code is loaded throws
     * UnsatisfiedLinkError, which processing catches.
     */
    public static native void onImageSelected(String path);

    public static void processing(FDCActivity activity, int requestCode, int resultCode, Intent data)
    {
        // Other request codes, a cancelled pick and an empty result are left alone.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null)
            return;

        Uri uri = data.getData();
        if (uri == null)
            return;

        // The path is passed on as returned; the only guards are the request code, result and URI
        // checks above.
        String path = activity.getRealPath(uri);
        try
        {
            onImageSelected(path);
        }
        catch (java.lang.UnsatisfiedLinkError e)
        {
            System.out.println("### ERROR Ntive method onImageSelected not found!!!");
            FDCActivity.errorInNative = true;
        }
    }
}
