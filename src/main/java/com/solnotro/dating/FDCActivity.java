/*
 * Hosts a Qt application as its Android activity and gives native code access to platform
 * services: push registration and push counters, location lookup, contacts and their photos,
 * gallery file paths, SMS, analytics events and soft-keyboard control. Most methods return plain
 * values or arrays. Results that arrive later go back through native static methods such as
 * onGCMRegistered, onLocationAccessRecieved, keyboardVisibleChanged and onNewIntentFromPush. Push
 * state lives in several SharedPreferences files: setters fill them, and readers such as
 * getPushIdsList and getOpenUrl return the stored value and then clear it. Location uses static
 * state that checkLocationAccess must build first; its settings callback and onActivityResult then
 * call getLocation.
 */
package com.solnotro.dating;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.qtproject.qt5.android.bindings.QtActivity;

import ru.cross.socialk12.AndroidWebBrowserK12;

/**
 * Much of the state is static (location objects, session depth, the native error flag, account
 * emails), so it is shared by every instance of this activity within the process.
 */
public class FDCActivity extends QtActivity
{
    /**
     * Set to the app's internal files directory in onCreate; it stays null until the first
     * onCreate runs.
     */
    public static File DIR_CACHE;
    GoogleCloudMessaging gcm;
    Context context;
    SharedPreferences prefs;
    String regid;
    /**
     * Set only by checkLocationAccess, and used by the settings callback and onActivityResult when
     * they call getLocation; it stays null until then.
     */
    private static Context thisContext;
    /**
     * Passed to the location-settings resolution dialog; onActivityResult retries getLocation when
     * it returns RESULT_OK.
     */
    public static final int REQUEST_CHECK_SETTINGS = 20001;
    public static final int REQUEST_START_LOCATION_FIX=10001;
    private static GoogleApiClient client;
    private static LocationRequest locationRequest;
    /**
     * Enabled providers from the most recent getProviders query. It is null until
     * checkLocationAccess runs, so a getLocation call before that fails inside its catch and is
     * only logged.
     */
    private static List<String>   providers;
    private static LocationManager locationManager;
    /**
     * Set when getLocation falls back to one-second updates; the listener's next fix clears it and
     * re-registers at the five-minute interval.
     */
    private static boolean needResetRequest=false;


    /**
     * Holds the activity weakly so the static field does not keep a destroyed activity alive;
     * onCreate calls it, so it points at the most recently created instance.
     */
    public static void updateActivity(Activity act)
    {
        mActivityRef = new WeakReference<Activity>(act);

    }

    public static WeakReference<Activity> mActivityRef;
    public static String accountsEmails= "";
    /**
     * Set once analytics activation in onCreate has finished.
     */
    public static boolean YMActivated = false;
    /**
     * Set when a call to logInfo throws UnsatisfiedLinkError, meaning the native method could not
     * be linked; getErrorInNative reports it.
     */
    public static boolean errorInNative = false;
/**
 * Counts onStart calls not yet matched by onStop. onStop never takes it below zero.
 */
public static int sessionDepth = 0;
    @Override
    public void onCreate(Bundle savedInstanceState){

        // These two run before super.onCreate and touch only SharedPreferences and the Wi-Fi
        // service.
        readPushNotifParams();
        getMacAddress();

        // Assigned before super.onCreate because RegTask and registerInGCM read this field later.
        context = getApplicationContext();

        super.onCreate(savedInstanceState);

        updateActivity(this);


        String apiKey = Consts.yandexMetricaID;
        YandexMetricaConfig.Builder ymBuilder = YandexMetricaConfig.newConfigBuilder(apiKey);

        // Turns on library logging plus Java and native crash reporting before the library is
        // activated.
        ymBuilder = ymBuilder.setLogEnabled().setReportCrashesEnabled(true).setReportNativeCrashesEnabled(true);

        YandexMetrica.activate(getApplicationContext(), ymBuilder.build());

        YandexMetrica.enableActivityAutoTracking(getApplication());

        YandexMetrica.setSessionTimeout(90);




        System.out.println("### YANDEX METRICA YandexMetrica.getLibraryVersion() " + YandexMetrica.getLibraryVersion());

        YMActivated = true;

        // On API 21 and later the app draws behind a transparent status bar; on API 19 and 20 it
        // uses the translucent-status flag; below 19 the bar is left alone.
        if (availibleChangeStatusBar() ) {
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);


            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        // statusBarHeight is still 0 here, so getStatusBarHeight reads the system dimension
        // instead of returning the cached field.
        statusBarHeight =  getStatusBarHeight() ;

        setVolumeControlStream(AudioManager.STREAM_MUSIC);    // control music instead of call

        // Must exist before onDestroy runs, because onDestroy calls hide on it without a null
        // check.
        localNotification = new LocalNotification(this);

        // Handles the intent that launched the activity; later intents arrive through onNewIntent.
        processIntent(getIntent());

        addKeyboardListeneter();

        // This is the first native call in onCreate; if the native method is not linked, the Error
        // is caught and recorded in errorInNative instead of ending the activity.
        try {
            logInfo("smartphone manufactorer: " + Build.MANUFACTURER);
            logInfo("smartphone model: " + Build.MODEL);
        }catch (java.lang.UnsatisfiedLinkError e){
            System.out.println("### ERROR Ntive method logInfo not found!!!");
            errorInNative = true;
        }

        DIR_CACHE = getFilesDir();

        // Keeps only Google-type account names that look like email addresses and joins them with
        // commas, dropping the trailing comma; two matching accounts give "first,second", and none
        // gives an empty string.
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        StringBuilder builder= new StringBuilder();
        for (Account account : accounts) {
            if(emailPattern.matcher(account.name).matches()){
                builder.append(account.name);
                builder.append(",");
            }
        }
        if(builder.length()>0) builder.deleteCharAt(builder.length()-1);
        accountsEmails = builder.toString();
    }

    static final int  RQS_PICK_CONTACT  = 100;
    static final String TAG = "#######";
    /**
     * Requests with this code go only to the base class in onActivityResult and reach none of the
     * other handlers.
     */
    public static final int SHARE_REQUEST = 0x100;
    public static final int REQUEST_SHOW_NATIVE_GALLERY = 0x101;
    public static final int REQUEST_SHOW_NATIVE_PHOTO = 0x102;
    final int REQUEST_SHOW_GALLERY  = 0xff;


    public LocalNotification localNotification = null;

    @Override
    public void onDestroy(){
        // Hidden before super.onDestroy so the notification does not outlive the activity.
        localNotification.hide();
        super.onDestroy();

    }

    @Override
    public void onStop(){
        super.onStop();

        if (sessionDepth > 0){
            sessionDepth--;
            System.out.println("### PUSH Activity onStop() sessionDepth dec. new value " + Integer.toString(sessionDepth));
        }

    }

    @Override
    public void onStart(){
        super.onStart();
        sessionDepth++;
        System.out.println("### PUSH Activity onStart() sessionDepth inc. new value " + Integer.toString(sessionDepth));
    }

    @Override
    protected void onResume() {
        super.onResume();

            // Portrait is forced on every resume. The two flags tell the network-status receiver
            // whether the activity is in the foreground and make it check the connection again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            RecieverInetStatus.activityForefround = true;
            RecieverInetStatus.inetStatusWasChecked = false;

    }



    @Override
    protected void onPause() {
        super.onPause();

        // Clearing the foreground flag on pause, and the check flag as well, lets the next resume
        // trigger a fresh connection check.
        RecieverInetStatus.activityForefround = false;
        RecieverInetStatus.inetStatusWasChecked = false;


    }

    public void  sendEventToMetrica(String eventName){
        System.out.println("### METRICA sendEventToMetrica: " +  eventName);
        YandexMetrica.reportEvent(eventName);
    }

    public void  sendEventToMetricaWithBody(String eventName, String eventJson){
        System.out.println("### METRICA sendEventToMetricaWithBody: " +  eventName);
        YandexMetrica.reportEvent(eventName, eventJson);

    }

    /**
     * Uses a cached registration id when one is stored for the current app version and reports it
     * to native code straight away; otherwise it starts background registration.
     * UnsatisfiedLinkError from logInfo is recorded in errorInNative; any other exception is
     * logged and swallowed.
     */
    public  void registerInGCM(){

        try {


            logInfo("registerInGCM");
            if (checkPlayServices()) {
                gcm = GoogleCloudMessaging.getInstance(this);
                logInfo("get registration GCM id");

                regid = getRegistrationId(context);

                logInfo("GCM regId = " + regid);

                if (regid.isEmpty()) {
                    logInfo("Call registerinbackground function");
                    registerInBackground();
                } else {
                    onGCMRegistered(regid);
                }
            }
        } catch (java.lang.UnsatisfiedLinkError eu) {
            System.out.println("### ERROR Ntive method logInfo not found!!!");
            errorInNative = true;
        }catch(Exception e){
            logError("Ошибка в вызове onGCMRegistered func");
            e.printStackTrace();
        }

    }



    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Returns true only when Play Services report SUCCESS. A recoverable error shows the system
     * dialog and returns false; any other error finishes the activity and ends the process.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                finish();
                System.exit(0);
            }
            return false;
        }
        return true;
    }


    public Uri getExternalUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * Dispatches activity results. Location results are handled first, then the base class, then
     * the gallery helper and the in-app browser helper, each of which gets the raw request code.
     */
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data)
    {
        if (requestCode == SHARE_REQUEST){
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Only RESULT_OK retries the location lookup. Every code except SHARE_REQUEST also reaches
        // the gallery and browser handlers below.
        if (requestCode == REQUEST_CHECK_SETTINGS){
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    getLocation(thisContext);
                    break;
                }
                default: {
                    break;
                }
            }
        }else
        if (requestCode == REQUEST_START_LOCATION_FIX){
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    getLocation(thisContext);
                    break;
                }
                default: {
                    break;
                }
            }


        }





        super.onActivityResult(requestCode, resultCode, data);
        GalleryImgs.processing(this, requestCode,
                resultCode, data);

        AndroidWebBrowserK12.onActivityResult(this, requestCode, resultCode, data);

    }

    /**
     * Resolves a content URI to a file path through the DATA column. A null cursor falls back to
     * the URI's own path. A cursor with no columns, with no DATA column, or that throws (for
     * example an empty cursor read after moveToFirst) falls back to the document-id lookup.
     */
    public String getRealPath(Uri targetUri){
        try{
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(targetUri, proj, null, null, null);

            String ret;

            if(cursor == null) ret = targetUri.getPath();
            else {
                cursor.moveToFirst();
                if (cursor.getColumnCount() == 0) {
                    cursor.close();
                    return getStringFromURI_KitKat(targetUri);
                }

                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index < 0 || column_index >= cursor.getColumnCount())
                    ret = getStringFromURI_KitKat(targetUri);
                else
                    ret = cursor.getString(column_index);
                cursor.close();
            }

            return ret;
        }catch(Exception e){
            e.printStackTrace();
            return getStringFromURI_KitKat(targetUri);
        }
    }

    /**
     * Handles document URIs: an id such as "image:42" is split on the colon and "42" is looked up
     * by _ID in external images. A non-document URI, an id without a colon, or a missing row
     * leaves the result as an empty string.
     */
    public String getStringFromURI_KitKat(Uri uri){
        String result = "";
        try {
            String wholeID = DocumentsContract.getDocumentId(uri);
            String id = wholeID.split(":")[1];
            String [] column = { MediaStore.Images.Media.DATA };
            String sel = MediaStore.Images.Media._ID + "=?";
            Cursor cursor = getContentResolver().
                    query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            column, sel, new String[]{ id }, null);

            int columnIndex = cursor.getColumnIndex(column[0]);
            if (cursor.moveToFirst()) {
                result = cursor.getString(columnIndex);
            }
            cursor.close();

        }catch(Exception e){
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Sends a single text message with no sent or delivery callbacks, so the caller never learns
     * whether it went out.
     */
    public void sendSms(String text, String phone_number){
        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(phone_number, null, text, null, null);
    }

    /**
     * Returns the contacts flattened into groups of four strings: display name, number, contact id
     * as text, and photo URI.
     */
    public String[] getContacts(){

        Cursor c = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.Data.CONTACT_ID,
                        ContactsContract.Data.PHOTO_URI
                },null, null, null);

        // The activity manages this cursor's lifecycle, which is why it is never closed here.
        startManagingCursor(c);
        int displayNameIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        int numberIndex = c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
        int contactIDIndex = c.getColumnIndexOrThrow(ContactsContract.Data.CONTACT_ID);
        int photoUriIndex = c.getColumnIndexOrThrow(ContactsContract.Data.PHOTO_URI);

        int index = 0;
        // Sized for four strings per phone row. Contacts with several numbers add only one group,
        // so the slots after the last group stay null.
        String[] buffer = new String[c.getCount() * 4];
        Map<Integer, Integer> keptContacts = new HashMap<Integer, Integer>();
        if (c.moveToFirst()) do{
            String displayName = c.getString(displayNameIndex);
            String number = c.getString(numberIndex);
            int contactID = c.getInt(contactIDIndex);
            String photoUri = c.getString(photoUriIndex);

            // Keeps only the first phone row seen for each contact id; the map value is only a
            // marker of presence.
            if(!keptContacts.containsKey(contactID)){
                keptContacts.put(contactID, 1);
                buffer[index + 0] = displayName;
                buffer[index + 1] = number;
                buffer[index + 2] = Integer.toString(contactID);
                // Photo URIs that contain the display_photo path become an empty string, as does a
                // null URI; any other URI is passed through.
                buffer[index + 3] = (photoUri != null && !photoUri
                        .contains("content://com.android.contacts/display_photo/"))?photoUri:"";
                index += 4;
            }
        } while(c.moveToNext());
        return buffer;
    }

    /**
     * Returns the contact photo re-encoded as PNG bytes, an empty array when the contact has no
     * photo, or null after an IOException, so callers can tell a missing photo from a read
     * failure.
     */
    public byte[] retrieveContactPhoto(String contactIDText) {
        // A non-numeric id throws NumberFormatException, which the IOException handler below does
        // not catch.
        long contactID = Long.parseLong(contactIDText);
        byte[]  photo = null;
        try{
            InputStream inputStream = ContactsContract.Contacts
                    .openContactPhotoInputStream( getContentResolver(),
                            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                                    contactID));

            if (inputStream != null) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 100 has no effect. A photo that cannot
                // be decoded leaves the stream empty.
                if (bitmap != null)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                photo = stream.toByteArray();
                inputStream.close();

                if(photo == null)
                    photo = new byte[]{};
            }
            else
                photo = new byte[]{};

        }catch(IOException e){
            e.printStackTrace();
            photo = null;
        }
        return photo;
    }

    /**
     * Asks the media scanner to index one file so it appears in gallery apps. The path is wrapped
     * as a file URI without checking that the file exists.
     */
    public void refreshGallery(String fileName) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(fileName);

        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    public int statusBarHeight = 0;
    /**
     * Returns 0 below KitKat, the cached field once it is nonzero, and otherwise the system
     * status_bar_height dimension in pixels, or 0 when that resource is missing.
     */
    public int getStatusBarHeight() {
        if ( !availibleChangeStatusBar() ) return 0;

        if (statusBarHeight != 0) return statusBarHeight;

        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public boolean availibleChangeStatusBar() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }

    /**
     * The visible display frame shrinks when the soft keyboard covers part of the window; the
     * keyboard listener depends on this when it compares heights.
     */
    public int getHeight() {
        Window window = getWindow();

        // Получаем рабочую площадь для приложения (все кроме статус бара)
        View viewMain = window.getDecorView();
        Rect r = new Rect();
        viewMain.getWindowVisibleDisplayFrame(r);

        return r.bottom - r.top;
    }

    public int getWidth() {
        Window window = getWindow();

        // Получаем рабочую площадь для приложения (все кроме статус бара)
        View viewMain = window.getDecorView();
        Rect r = new Rect();
        viewMain.getWindowVisibleDisplayFrame(r);

        return r.right - r.left;
    }

    /**
     * Detects the soft keyboard from layout changes of the content view. The first pass records
     * the full height and width. Later passes compare against them: with maxHeight 1800 the
     * threshold is 300, so a visible height of 1000 gives a diff of 800 and marks the keyboard
     * open with height 800.
     */
    public void addKeyboardListeneter(){
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A pass whose width exceeds the recorded maximum is ignored, so a wider layout is
                // never measured against the narrower baseline.
                if (maxWidth == 0 || getWidth() <= maxWidth) {
                    int height = getHeight();
                    if (maxHeight != 0 && maxWidth != 0) {
                        int diff = maxHeight - height;
                        int previousKeyboardHeight = keyboardHeight;
                        // The keyboard counts as open when more than a sixth of the recorded
                        // height is hidden. When it closes, keyboardHeight keeps its last open
                        // value.
                        boolean opened = diff > (maxHeight / 6);
                        if (opened) {
                            keyboardHeight = diff;
                        }
                        // Native code is told only when the open state or the height changes, not
                        // on every layout pass.
                        if (opened != isKeyboardOpened || previousKeyboardHeight != keyboardHeight) {
                            isKeyboardOpened = opened;
                            keyboardVisibleChanged(isKeyboardOpened, keyboardHeight);
                        }
                    } else {
                        maxHeight = height;
                        maxWidth = getWidth();
                    }
                }
            }
        });
    }

    /**
     * Baseline and keyboard state shared between the layout listener and getKeyboardHeight; all
     * are zero or false until the first layout pass.
     */
    boolean isKeyboardOpened = false;
    int maxHeight = 0;
    int maxWidth = 0;
    int keyboardHeight = 0;

    /**
     * Implemented in native code; called from the UI thread by the layout listener.
     */
    public native static void keyboardVisibleChanged (boolean opened, int keyboardHeight);
    public int getKeyboardHeight(){ return keyboardHeight; }

    /**
     * Returns the stored id only if the versionCode stored with it equals the current one, so an
     * app update forces re-registration. A missing version reads as Integer.MIN_VALUE, and any
     * exception yields an empty string, which also triggers registration.
     */
    private String getRegistrationId(Context context) {
        try {
            final SharedPreferences prefs = getGCMPreferences(context);
            String registrationId = prefs.getString(PROPERTY_REG_ID, "");
            if (registrationId.isEmpty()) {
                return "";
            }
            int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
            int currentVersion = getAppVersion(context);
            if (registeredVersion != currentVersion) {
                return "";
            }
            return registrationId;
        }catch( Exception e ){
            return "";
        }
    }

    /**
     * All GCM values live in a private preferences file named after this class's simple name.
     */
    private SharedPreferences getGCMPreferences(Context context) {
        return getSharedPreferences(FDCActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    /**
     * Any NameNotFoundException is rethrown as an unchecked RuntimeException.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public native  static void onGCMRegistered(String regid);
    public native static void onLocationAccessRecieved(String geoLocation);
    /**
     * Finishes the activity and then ends the whole process, so no further lifecycle callbacks are
     * guaranteed to run.
     */
    public void quitApplication()
    {
        finish();
        System.exit(0);
    }


    /**
     * Registers with GCM off the main thread because register makes a blocking network call. On
     * success it stores the id together with the current versionCode and passes it to native code
     * from this background thread. An IOException is logged and not retried.
     */
    public class RegTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {

                if (gcm == null) {
                    gcm = GoogleCloudMessaging.getInstance(context);
                }
                regid = gcm.register(Consts.androidRegID);


                storeRegistrationId(context, regid);
                emitOnGCMRegistered(regid);
            } catch (IOException ex) {
                logError("Reg GCM in Background Error :" + ex.getMessage());
            }
            return null;
        }
    }

    /**
     * Used as the preference key under which the versionCode integer is stored; the string is only
     * a key name.
     */
    private static final String PROPERTY_APP_VERSION = "6.0";

    String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public final static String PROPERTY_REG_ID = "registration_id";




    /**
     * Bound to the main looper so posted work runs on the UI thread whichever thread made the
     * call.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * AsyncTask must be created and executed on the main thread, so the task is posted through the
     * handler instead of being started directly; this lets registerInGCM be called from any
     * thread.
     */
    private void registerInBackground() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                new RegTask().execute();
            }
        });
    }

    /**
     * commit writes synchronously, so the id is on disk before native code is told about it.
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The intent is parsed before the base class sees it, so push fields are updated first.
        processIntent (intent);
        super.onNewIntent(intent);
    }

    /**
     * Push fields from the most recent intent; clearPushData resets all of them except recieverID.
     */
    public String push_sender_id = "";
    public String push_expected_screen = "";
    public String push_type = "";
    public String recieverID  = "" ;
    public boolean isMass = false;

    public native static void onNewIntentFromPush(String section, String p_sender_id, String recieverID,String pushType, boolean isMass);

    /**
     * Reads push data from the intent extras and forwards it to native code when at least one of
     * section, p_sender_id, pushType or recieverID is non-empty; isMass alone does not trigger the
     * call. A missing section defaults to "Feed". Exceptions are printed and swallowed.
     */
    private void processIntent(Intent intent){

        if (intent == null) return;
        Uri uri =  intent.getData();
        if (uri != null) {
            // An intent that carries a link has no push values to read.
        }else{
            try{
                Bundle extras = intent.getExtras();
                if (extras != null){
                    push_expected_screen = extras.getString("section", "");
                    String p_sender_id = extras.getString("p_sender_id", "");
                    push_type = extras.getString("pushType", "");
                    isMass = extras.getBoolean("isMass", false);
                    recieverID = extras.getString("recieverID", "");

                    push_sender_id = p_sender_id;

                    try{
                        logInfo("section: " + push_expected_screen);
                        logInfo("p_sender_id: " +  p_sender_id );
                        logInfo("pushType: " +   push_type);
                        logInfo("isMass: " + isMass);
                        logInfo("recieverId: " + recieverID);
                    }catch (java.lang.UnsatisfiedLinkError eu){
                        System.out.println("### ERROR Ntive method logInfo not found!!!");
                        errorInNative = true;
                    }

                    if ( !push_expected_screen.equals("") || !push_sender_id.equals("") || !push_type.equals("") || !recieverID.equals("")){

                        // default section
                        if ( push_expected_screen.equals("") ) push_expected_screen = "Feed" ;
                        onNewIntentFromPush(push_expected_screen, p_sender_id,recieverID, push_type, isMass );
                    }
                }

            }catch(Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Only Exception is caught here; UnsatisfiedLinkError is an Error and still propagates to the
     * caller.
     */
    void emitOnGCMRegistered (final String regId){
        try {
            onGCMRegistered(regId);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public String mac_address = "";

    /**
     * Reads the address from the current Wi-Fi connection info into mac_address; it is called from
     * onCreate before the Qt setup.
     */
    void getMacAddress(){
        WifiManager  wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        mac_address = wifiInfo.getMacAddress();
    }

    /**
     * Stores the user id in the user-session preferences file and commits synchronously.
     */
    void runNewPushSession(String userID){

        SharedPreferences pp = getSharedPreferences("com.companyk12.FDCActivity.user_session", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pp.edit();
        editor.putString("UserID", userID);
        editor.commit();
    }

    /**
     * Writes the sound and vibration flags plus one boolean per notification kind to the
     * push-parameters file that the push counters also use.
     */
    void savePushNotifParams(boolean playSound, boolean vibrate, boolean privateMessage, boolean showGifts){

        SharedPreferences pp = getSharedPreferences("com.companyk12.FDCActivity.push_params", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pp.edit();
        editor.putBoolean("playSound", playSound);
        editor.putBoolean("vibrate", vibrate);
        editor.putBoolean("privateMessage", privateMessage);
        editor.putBoolean("showGifts", showGifts);
        editor.commit();
    }

    /**
     * Same sound and vibration keys as the other overload, but the kinds are stored as one string
     * under typesList.
     */
    void savePushNotifParams(boolean playSound, boolean vibrate, String pushTypes){

        SharedPreferences pp = getSharedPreferences("com.companyk12.FDCActivity.push_params", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pp.edit();
        editor.putBoolean("playSound", playSound);
        editor.putBoolean("vibrate", vibrate);
        editor.putString("typesList", pushTypes);

        System.out.println("### pushTypes = " + pushTypes);

        editor.commit();
    }

    void readPushNotifParams(){
        SharedPreferences pp = getSharedPreferences("com.companyk12.FDCActivity.user_session", Context.MODE_PRIVATE);
        if (pp == null){
            savePushNotifParams(true, true, true, true);
        }
    }


    /**
     * Message counts are kept under the "talk" keys, and gift counts under the "gift" keys through
     * setPushGiftCount.
     */
    public void setPushMessagesCount(int number, int msgCount,String name, String sender_id){
        setPushCount(number, msgCount, name,  sender_id, false);
    }

    public void setPushGiftCount(int number,  int msgCount,String name, String sender_id){
        setPushCount(number, msgCount, name, sender_id, true);

    }

    /**
     * Returns the ids stored under the given key joined by commas, in HashSet order, then replaces
     * them with an empty set, so each id is returned once. An absent key gives an empty string and
     * leaves the file untouched.
     */
    public String getPushIdsList(String type){

        SharedPreferences pp = getSharedPreferences("com.companyk12.FDCActivity.push_params", Context.MODE_PRIVATE);
        if (pp == null) return "";

        Set<String> ids = pp.getStringSet(type, null);
        if (ids == null) return "";

        String resultString =   TextUtils.join(",", ids.toArray());
        SharedPreferences.Editor editor = pp.edit();
        Set<String> emptyIds = new HashSet<String>();
        editor.putStringSet(type, emptyIds);
        editor.commit();
        return resultString;
    }

    private void setParameterValueInt(String paramName, int value){
        SharedPreferences pp = getSharedPreferences("com.companyk12.FDCActivity.push_params", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pp.edit();
        editor.putInt(paramName, value);
        editor.commit();
    }

    /**
     * Zeroes both counters, empties both sender-id sets, and resets the in-memory push fields from
     * the last intent; errors are logged through native code.
     */
    public void clearPushData(){
        try {
            SharedPreferences pp = getSharedPreferences("com.companyk12.FDCActivity.push_params", Context.MODE_PRIVATE);
            System.out.println("### CALL clearPushData");
            if (pp == null) return;
            SharedPreferences.Editor editor = pp.edit();

            editor.putInt("countOfNewMessagesgift", 0);
            editor.putInt("countOfNewMessagestalk", 0);

            Set<String> emptyIds = new HashSet<String>();
            editor.putStringSet("sender_ids_gift", emptyIds);
            editor.putStringSet("sender_ids_talk", emptyIds);
            editor.commit();

            push_sender_id= "";
            push_expected_screen= "";
            push_type= "";
            isMass= false;

        } catch( Exception e ){
            logError("ClearPushData Error :" + e.getMessage());
        }

    }

    /**
     * Stores the total count and keeps the set of senders with unread items. With number > 0, a
     * sender with msgCount > 0 is added and one with msgCount 0 is removed; number 0 clears the
     * set. For example number 3, msgCount 1 and sender "77" adds "77" and stores 3. A negative
     * number leaves the set as it is but is still stored as the count.
     */
    private void setPushCount(int number,  int msgCount, String senderName, String senderID, boolean isPublic){
        try {
            SharedPreferences pp = getSharedPreferences("com.companyk12.FDCActivity.push_params", Context.MODE_PRIVATE);
            if (pp == null) return;

            SharedPreferences.Editor editor = pp.edit();

            String paraName = isPublic?"gift":"talk";

            Set<String> ids = pp.getStringSet("sender_ids_" + paraName, null);

            if (ids == null){
                ids = new HashSet<String>();
            }

            if (number > 0){
                if (!ids.contains(senderID ) && msgCount > 0){
                    ids.add(senderID);
                }else if (msgCount == 0  && ids.contains(senderID)){
                    ids.remove(senderID);
                }
            }else if (number == 0 ){
                ids.clear();
            }

            editor.putStringSet("sender_ids_" + paraName, ids);
            // The key becomes countOfNewMessagestalk or countOfNewMessagesgift, the same keys
            // clearPushData resets.
            editor.putInt("countOfNewMessages" + paraName, number);
            editor.commit();
        } catch( Exception e ){
            logError("SetPushCount Error :" + e.getMessage());
        }
    }

    /**
     * Stores the gender text in the push-parameters file.
     */
    public void setPushGender(String genderText) {
        try {
            SharedPreferences pp = getSharedPreferences("com.companyk12.FDCActivity.push_params", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pp.edit();
            editor.putString("gender", genderText);
            editor.commit();
        } catch( Exception e ){
            logError("SetPushGender Error :" + e.getMessage());
        }
    }

    /**
     * Adds a sender to, or removes one from, a separate blacklist file. The file is written only
     * when the set actually changes; an add of a present id or a removal of an absent id returns
     * early.
     */
    public void setPushUserInBL(boolean add, String senderID){

        try {
            SharedPreferences pp = getSharedPreferences("com.companyk12.FDCActivity.push_params_blacklist", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pp.edit();
            Set<String> bl = pp.getStringSet("sender_ids", null);

            // A new set starts with one empty-string entry, so the stored set is never written
            // empty on first use.
            if (pp == null || bl == null){
                bl = new HashSet<String>();
                bl.add("");
            }

            // Ids are stored with "00" appended, so sender "123" is kept as "12300"; membership
            // checks always use the suffixed form.
            String senderIdWithSuffix = senderID.concat("00");

            if (!bl.contains(senderIdWithSuffix) &&  add ){
                bl.add(senderIdWithSuffix);
            }else if (add == false  && bl.contains(senderIdWithSuffix)){
                bl.remove(senderIdWithSuffix);
            }else if ( (bl.contains(senderIdWithSuffix) == false && add == false) || (add == true  && bl.contains(senderIdWithSuffix)) ){
                return;
            }

            editor.putStringSet("sender_ids", bl);
            editor.commit();

        } catch( Exception e ){
            logError("setPushUserInBL Error :" + e.getMessage());
        }
    }

    /**
     * Converts 1 millimetre to pixels using the display metrics, which gives pixels per
     * millimetre; at 400 dpi horizontal density that is about 15.75.
     */
    float pixelDencity(){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, getResources().getDisplayMetrics());
    }

    /**
     * Builds, but does not start, a view intent for the internal images collection.
     */
    public Intent getIntentForGallery(){
        return new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("content://media/internal/images/media"));
    }

    /**
     * Returns the EXIF orientation tag, ORIENTATION_NORMAL when the tag is absent, or -1 when the
     * file cannot be read.
     */
    public static int getExifTotationTag(String imagePath) {
        int exifRotation = -1;
        try {
            ExifInterface exifReader = new ExifInterface(imagePath);
            exifRotation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

        }  catch (IOException ioe) {
            ioe.printStackTrace();
        }

        return exifRotation;
    }

    /**
     * Returns the value stored under the given name in the REF preferences file, or an empty
     * string when absent. It also reassigns the shared context field to the application context.
     */
    public String getUtmString(String paramname) {
        context = getApplicationContext();
        String ret = null;

        SharedPreferences pp = context.getSharedPreferences("com.companyk12.FDCActivity.REF",  Context.MODE_PRIVATE);

        if (pp != null){

            ret =  pp.getString(paramname, "");
        }else{
            ret = "";
        }

        return ret;

    }

    /**
     * Returns the stored url and then overwrites it with an empty string, so each url is handed
     * out only once.
     */
    public String getOpenUrl() {
        context = getApplicationContext();
        String ret = null;

        SharedPreferences pref = context.getSharedPreferences("com.companyk12.FDCActivity.openUrlPath",  Context.MODE_PRIVATE);

        if (pref != null){

            ret =  pref.getString("url", "");
        }else{
            ret = "";
        }

        SharedPreferences.Editor editor = pref.edit();
        editor.putString("url", "");
        editor.commit();

        return ret;

    }

    /**
     * Both logging methods are implemented in native code; if that code is not linked, calls throw
     * UnsatisfiedLinkError, which several callers catch.
     */
    public static native void logError(String error);

    public static native void logInfo(String info);

    public static boolean getErrorInNative(){
        System.out.println("##### GET NATIVE ERROR " +
                (errorInNative?"TRUE":"FALSE"));
        return errorInNative;
    }

    /**
     * Comma-joined account emails collected in onCreate; an empty string before that or when no
     * account matched.
     */
    public static String getAccountsEmails(){
        return accountsEmails;
    }

    private static LocationListener locationListenerNET;

    private static  boolean init =  false;

    /**
     * Set on the first getLocation call and never reset, so the five-minute listener registration
     * in getLocation happens once per process.
     */
    private static boolean locationUpdatesInit = false;

    /**
     * Reacts to the location-settings check. SUCCESS goes straight to getLocation,
     * SETTINGS_CHANGE_UNAVAILABLE reports an empty location, and any other code does nothing. The
     * client is disconnected after every result.
     */
    private static ResultCallback<LocationSettingsResult> settingsResultCallback = new ResultCallback<LocationSettingsResult>() {
        @Override
        public void onResult(LocationSettingsResult locationSettingsResult) {
            final Status status = locationSettingsResult.getStatus();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    getLocation(thisContext);
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        // With no enabled provider, the system dialog asks the user to change
                        // settings, and an empty location is reported at once; if the user agrees,
                        // onActivityResult retries getLocation. With a provider already enabled,
                        // the lookup goes ahead without asking.
                        if ( providers.size() == 0  ){
                            // Requires the context given to checkLocationAccess to be an Activity.
                            status.startResolutionForResult((Activity) thisContext, REQUEST_CHECK_SETTINGS);
                            FDCActivity.onLocationAccessRecieved("");
                        }else{
                            getLocation(thisContext);
                        }
                    } catch (IntentSender.SendIntentException e) {
                        onLocationAccessRecieved("");
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    onLocationAccessRecieved("");
                    break;
            }
            client.disconnect();
        }
    };

    /**
     * Returns an empty string on every path. Coordinates reach native code only through
     * onLocationAccessRecieved, either at once from a cached fix or later from the listener. Any
     * exception, including one from calling before checkLocationAccess set up the statics, is
     * logged and swallowed.
     */
    public static String getLocation(final Context context){
        try{
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // The first call registers a five-minute listener using the provider list from the
            // previous query. One enabled provider is used by name, two or more mean the network
            // provider, and none registers nothing.
            if (!locationUpdatesInit){
                locationUpdatesInit = true;
                if (providers.size() == 1){
                    locationManager.requestLocationUpdates(providers.get(0), 300000, 0, locationListenerNET);
                }else if (providers.size() >= 2){
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 300000, 0, locationListenerNET);
                }
            }

            Criteria criteria = new Criteria();
            // The list is refreshed only after the one-time registration above, and the fallback
            // below uses this fresh list.
            providers = locationManager.getProviders(criteria, true);
            boolean locationRecieve = false;
            // Only the first enabled provider with a last known fix is reported, in getProviders
            // order; that path returns at once and skips the fallback.
            for (int i = 0;  i < providers.size(); ++i){
                String provName = providers.get(i);
                if (locationManager.isProviderEnabled(provName)){
                    Location lastLocation = locationManager.getLastKnownLocation(provName);
                    if (lastLocation != null){
                        // Degrees are scaled to integer micro-degrees and truncated toward zero,
                        // so a latitude of 12.3456789 becomes 12345678; the pair is sent as
                        // "lat,lon".
                        int latitude = (int)(lastLocation.getLatitude()*1000000);
                        int longitude = (int)(lastLocation.getLongitude()*1000000);
                        onLocationAccessRecieved(latitude + "," + longitude);
                        return "";
                    }
                }
            }

            // Reached only when no provider had a cached fix. It asks for updates every second so
            // a fresh fix arrives soon; needResetRequest makes the listener drop back to
            // five-minute updates after that fix.
            if (!locationRecieve){
                needResetRequest = true;
                if (providers.size() == 1){
                    locationManager.requestLocationUpdates(providers.get(0), 1000, 0, locationListenerNET);
                }else if (providers.size() >= 2){
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListenerNET);
                }
            }


        }
        catch(Exception e){
            logError("Error in getLocation: " + e);
        }
        return "";
    }

    /**
     * The first call builds the Play Services client, the location request, the listener and
     * thisContext, and keeps them for the whole process. Every call then refreshes the provider
     * list, connects the client and starts a settings check whose result goes to
     * settingsResultCallback.
     */
    public void checkLocationAccess(final Context context){
        // Only the context from the first call is kept; later calls with another context still run
        // the settings check, but getLocation keeps using the first one.
        if (!init){
            init = true;
            thisContext = context;
            client = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .build();


            // The request's priority and intervals only shape the settings check below; actual
            // fixes come from LocationManager in getLocation.
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

            // Значение интервалов по умолчанию...
            locationRequest.setInterval(30000);
            locationRequest.setFastestInterval(5000);
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // Shared by every requestLocationUpdates call in this class, so removeUpdates on it
            // stops all of them together.
            locationListenerNET  = new LocationListener() {

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {

                }

                @Override
                public void onProviderEnabled(String s) {

                }

                @Override
                public void onProviderDisabled(String s) {

                }

                @Override
                public void onLocationChanged(Location location) {
                    if (location != null){
                        int latitude = (int)(location.getLatitude()*1000000);
                        int longitude = (int)(location.getLongitude()*1000000);
                        FDCActivity.onLocationAccessRecieved(latitude + "," + longitude);
                    }

                    // After the first fix that follows getLocation's fallback, all updates for
                    // this listener are removed and re-registered at five minutes, with a fresh
                    // provider list and the same one/two-or-more rule.
                    if (needResetRequest){
                        needResetRequest = false;
                        locationManager.removeUpdates(locationListenerNET);

                        Criteria criteria = new Criteria();
                        providers = locationManager.getProviders(criteria, true);
                        if (providers.size() == 1){
                            locationManager.requestLocationUpdates(providers.get(0), 300000, 0, locationListenerNET);
                        }else if (providers.size() >= 2){
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 300000, 0, locationListenerNET);
                        }

                    }


                }
            };

        }

        // The settings callback reads this fresh list to decide whether to show the resolution
        // dialog.
        Criteria criteria = new Criteria();
        providers = locationManager.getProviders(criteria, true);

        client.connect();
        LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build();
        PendingResult<LocationSettingsResult> result =LocationServices.SettingsApi.checkLocationSettings(client, request);
        result.setResultCallback(settingsResultCallback);
    }

    /**
     * Runs on the UI thread so it can be called from any thread; it hides the keyboard for the
     * focused view's window. No focused view, no input manager or no window token means nothing
     * happens beyond a log line.
     */
    public void hideKeyboard(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    View view = getCurrentFocus();

                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);

                        if (imm != null) {
                            IBinder windowToken = view.getWindowToken();
                            if (windowToken != null) {
                                imm.hideSoftInputFromWindow(windowToken, 0);
                            }
                        } else {
                            Log.w(TAG, "FDCActivity.java::hideKeyboard: InputMethodManager is null");
                        }
                    } else {
                        logError("FDCActivity.java::hideKeyboard: View is null");
                    }
                }catch(Exception e){
                    Log.e(TAG, "catch FDCActivity.java::hideKeyboard: exception:" , e);
                }
                }
        });
    }

    /**
     * Runs on the UI thread and asks the input manager to show the keyboard for the focused view
     * with SHOW_IMPLICIT. When no view has focus it only logs.
     */
    public void showKeyboard() {
        runOnUiThread(new Runnable()  {
            @Override
            public void run() {
                try {

                    View v = getCurrentFocus();
                    if (v == null) {
                        Log.e(TAG, " FDCActivity.java::showKeyboard: View is null");
                    } else {
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                        } else {
                            Log.w(TAG, " FDCActivity.java::showKeyboard: InputMethodManager is null");
                        }
                    }
                }catch (Exception e){
                    Log.e(TAG, "catch  FDCActivity.java::showKeyboard: exception:", e);
                }
            }
        });
    }


}
