package com.android.helper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android starts it and, given -Dcalls=FILE, hands each line of FILE to
 * SDKHelper.callAndroid as the game's JS would. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        // Send Log output to stdout so a run prints the scripts and SDK log lines.
        ShadowLog.stream = System.out;
        start();
        String calls = System.getProperty("calls");
        if (calls != null) {
            for (String line : Files.readAllLines(Paths.get(calls))) {
                if (!line.trim().isEmpty()) {
                    SDKHelper.callAndroid(line);
                    // Idle the main looper after each call so that work posted there runs before
                    // the next line is sent.
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
    }

    /** Launches the manifest's launcher activity and waits for the background IronSource init. */
    static Activity start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launcher intent. If no launcher activity is declared
        // the intent is null and this throws. setup() runs create, start and resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        // The advertiser id is looked up on a background thread; IronSource's init and the banner
        // follow on the main looper.
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Polls up to 500 times, 10 ms apart (about 5 s), until the banner is added to parent. If
        // none arrives it returns anyway, and the caller's assertions fail.
        for (int i = 0; i < 500 && parent.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}
