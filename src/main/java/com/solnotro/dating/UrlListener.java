/*
 * Activity that receives a link, stores its scheme-specific part and its utm query values in two
 * SharedPreferences files, then hands control to FDCActivity and finishes. When FDCActivity holds
 * a stored reference, that activity's own intent is started again; otherwise a new FDCActivity
 * intent is used. An intent without data does nothing, and the activity stays open.
 */
package com.solnotro.dating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

public class UrlListener extends Activity {
    Context context;
    public static final String REFERRER = "REF";
    public static final String UTM_SOURCE = "utm_source";
    public static final String UTM_TERM = "utm_term";
    public static final String UTM_CAMPAIGN = "utm_campaign";
    public static final String UTM_MEDIUM = "utm_medium";
    public static final String UTM_CONTENT = "utm_content";
    /**
     * Query keys stored, with the same values as the UTM constants above.
     */
    private final String[] sources = {"utm_campaign", "utm_source", "utm_medium", "utm_term", "utm_content"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        System.out.println("###\n###\n### RECIVE URL!!!!\n###\n###");

        Uri uri = getIntent().getData();

        if(uri != null) {
            String scheme = uri.getScheme();

            String  fullPath    = uri.getEncodedSchemeSpecificPart();
            System.out.println("###\n###\n### (listaner) URL: scheme=" + scheme + "fullPath=" + fullPath );

            SharedPreferences localPref = getSharedPreferences("com.companyk12.FDCActivity.openUrlPath",Context.MODE_PRIVATE);
            SharedPreferences.Editor localEditor = localPref.edit();
            localEditor.putString("url", fullPath);
            // commit writes synchronously, so the value is stored before FDCActivity starts.
            localEditor.commit();

            // The link's utm values, read back by FDCActivity.getUtmString; "" for those it lacks.
            SharedPreferences.Editor refEditor = getSharedPreferences("com.companyk12.FDCActivity." + REFERRER, Context.MODE_PRIVATE).edit();
            for (String name : sources) {
                String value = uri.getQueryParameter(name);
                refEditor.putString(name, value == null ? "" : value);
            }
            refEditor.commit();

            Intent mainIntent = null;
            System.out.println("###\n###\n### activityK12 ref = " + FDCActivity.mActivityRef);
            if(FDCActivity.mActivityRef == null)
            {
                System.out.println("###\n###\n### Получили нулевоу ссылку!!!");
                mainIntent = new Intent(UrlListener.this, FDCActivity.class);
            }
            else
            {
                Activity activityK12 = FDCActivity.mActivityRef.get();
                // Relaunches the existing activity with the intent it was originally started with.
                mainIntent = activityK12.getIntent();
                System.out.println("###\n###\n### Получили ссылку на активити!!!");
            }

                startActivity(mainIntent);
                // Finishing removes this activity from the back stack after the handoff.
                finish();

        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

}
