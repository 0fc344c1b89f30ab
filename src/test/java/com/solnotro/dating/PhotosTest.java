/*
 * Runs the photo pick end to end. Photos.show starts the picker, and the test feeds back a result
 * through the shadow activity. GalleryImgs.processing, recorded by QtSide's shadow, must then hand
 * on a resolved path or nothing. It also checks the path, EXIF and media-scan helpers on
 * FDCActivity and Photos.
 */
package com.solnotro.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The photo picker, its result handed to the Qt side, and the gallery helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {QtSide.ShadowFDCActivity.class, QtSide.ShadowGalleryImgs.class})
public class PhotosTest
{
    private FDCActivity activity;

    @Before
    public void start()
    {
        QtSide.calls.clear();
        activity = QtSide.startApp().get();
    }

    private ShadowActivity.IntentForResult pick()
    {
        Photos.show();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // Request code 1 is GalleryImgs.REQUEST_PICK_IMAGE, so the result is routed to processing.
        assertEquals(1, picker.requestCode);
        return picker;
    }

    @Test
    public void pickedImagePathReachesTheQtSide()
    {
        // The media store row maps the picked content URI to its file path, which getRealPath
        // reads from the _data column.
        TestProvider.serve("media", "/external/images/media/5", "_data").addRow(new Object[]{"/sdcard/DCIM/cat.jpg"});
        shadowOf(activity).receiveResult(pick().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        assertEquals(QtSide.calls.toString(), "[onImageSelected /sdcard/DCIM/cat.jpg]");
    }

    @Test
    public void cancelledPickHandsNothingOn()
    {
        shadowOf(activity).receiveResult(pick().intent, Activity.RESULT_CANCELED, null);
        // A RESULT_OK intent with no data has no URI, so it also hands nothing on.
        shadowOf(activity).receiveResult(pick().intent, Activity.RESULT_OK, new Intent());
        assertTrue(QtSide.calls.isEmpty());
    }

    @Test
    public void galleryHelpersResolvePathsReadExifAndRescan() throws Exception
    {
        // A picker's document has no file path of its own: its id is looked up in the media store.
        TestProvider.serve("com.android.providers.media.documents", "/document/image:12", "_display_name").addRow(new Object[]{"dog.jpg"});
        TestProvider.serve("media", "/external/images/media", "_data").addRow(new Object[]{"/sdcard/DCIM/dog.jpg"});
        // %3A is the escaped colon of the document id image:12.
        assertEquals("/sdcard/DCIM/dog.jpg", activity.getRealPath(Uri.parse("content://com.android.providers.media.documents/document/image%3A12")));
        // A plain media URI is not a document, so this helper gives an empty string for it.
        assertEquals("", activity.getStringFromURI_KitKat(Uri.parse("content://media/external/images/media/5")));

        // A JPEG whose EXIF says the camera was turned (orientation 6), and one that cannot be read.
        File jpeg = new File(activity.getCacheDir(), "turned.jpg");
        // The bytes are written to a real file in the cache directory so the EXIF reader gets a
        // path it can open.
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
                    'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0,
                    (byte) 0xFF, (byte) 0xD9});
        }
        assertEquals(6, FDCActivity.getExifTotationTag(jpeg.getPath()));
        // none.jpg is never created, and a file that cannot be read gives -1.
        assertEquals(-1, FDCActivity.getExifTotationTag(new File(activity.getCacheDir(), "none.jpg").getPath()));

        activity.refreshGallery(jpeg.getPath());
        // The rescan broadcast carries the file as a file URI.
        assertEquals(Uri.fromFile(jpeg), shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getData());
        Photos.refreshGallery();
        // The second broadcast, from Photos.refreshGallery, is a media-scanner scan request.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(activity.getApplication()).getBroadcastIntents().get(1).getAction());
    }
}
