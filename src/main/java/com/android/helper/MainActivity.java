/*
 * Sets up a single empty FrameLayout as the whole screen, then hands the activity and that layout
 * to SDKHelper, which puts the banner in it.
 */
package com.android.helper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

// Starts the SDKs; the banner sits in parent.
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout parent = new FrameLayout(this);
        setContentView(parent);
        SDKHelper.getInstance().init(this, parent);
    }
}
