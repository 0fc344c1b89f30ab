// Stand-in for Qt's Java bindings (not served): the Activity that hosts the Qt application.
// It loads no Qt libraries; it only makes itself the running activity that QtNative.activity() returns.
package org.qtproject.qt5.android.bindings;

import android.app.Activity;
import android.os.Bundle;

import org.qtproject.qt5.android.QtNative;

public class QtActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        QtNative.setActivity(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (QtNative.activity() == this)
            QtNative.setActivity(null);
    }
}
