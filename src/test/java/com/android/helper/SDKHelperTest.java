/*
 * Robolectric tests that launch the app as Launch does, send SDKHelper JSON commands through
 * callAndroid and check what the stubs log. Messages back to the game are read from the ConchJNI
 * log, one script per message, while IronSource and FirebaseAnalytics log their calls under their
 * own tags. Each command is followed by draining the main looper, so posted work has run before
 * the asserts.
 */
package com.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SDKHelperTest {
    private Activity activity;
    private ViewGroup parent;

    @Before
    public void start() throws Exception {
        activity = Launch.start();
        // The content view's only child is MainActivity's FrameLayout, which is where the banner
        // goes.
        parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void call(String json) {
        SDKHelper.callAndroid(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The data of the last message sent to the JS, unwrapped from the script. */
    private static String lastJs() {
        List<String> scripts = logs("ConchJNI");
        String script = scripts.get(scripts.size() - 1);
        // "callJs('" is 8 characters, and its first match comes after the window.callJs guard. The
        // result stays escaped, which the ads messages compared here never need.
        return script.substring(script.indexOf("callJs('") + 8, script.lastIndexOf("');}"));
    }

    private static String ads(String type, String event) {
        return "{\"action\":\"ads\",\"data\":{\"type\":\"" + type + "\",\"event\":\"" + event + "\"}}";
    }

    @Test
    public void startInitialisesIronSourceAndShowsTheBanner() {
        assertTrue(logs("IronSource").contains("setUserId: userId"));
        assertTrue(logs("IronSource").contains("init: YOUR_IRONSOURCE_APP_KEY [REWARDED_VIDEO, BANNER]"));
        assertEquals(1, parent.getChildCount());
        assertEquals(View.VISIBLE, parent.getVisibility());
        // The stub loads a banner at once when init named BANNER, so the banner's loaded message
        // is the last one sent after start.
        assertEquals(ads("Banner", "loaded"), lastJs());
    }

    @Test
    public void rewardedVideoAvailability() {
        call(ads("RewardVideo", "load"));
        assertEquals(ads("RewardVideo", "loaded"), lastJs());
        // Showing uses up the stub's single video, so the next load finds nothing available.
        call(ads("RewardVideo", "show"));
        call(ads("RewardVideo", "load"));
        assertEquals(ads("RewardVideo", "loaded_failed"), lastJs());
    }

    @Test
    public void rewardedVideoShowRewardsOnceThenFinishesAtOnce() {
        String finish = "{\"action\":\"ads\",\"data\":{\"type\":\"RewardVideo\",\"event\":\"finish\",\"complete\":";
        call(ads("RewardVideo", "show"));
        assertEquals(finish + "1}}", lastJs());
        // The stub's showRewardedVideo would fire onRewardedVideoAdRewarded again if reached, yet
        // this test expects complete 0 once the single video is gone.
        call(ads("RewardVideo", "show"));
        assertEquals(finish + "0}}", lastJs());
    }

    @Test
    public void rewardedVideoShowFailureStillFinishes() {
        // A finishing activity makes the stub report onRewardedVideoAdShowFailed instead of
        // playing.
        activity.finish();
        call(ads("RewardVideo", "show"));
        assertEquals("{\"action\":\"ads\",\"data\":{\"type\":\"RewardVideo\",\"event\":\"finish\",\"complete\":0}}", lastJs());
    }

    @Test
    public void bannerHideThenShowKeepsTheSameBanner() {
        View banner = parent.getChildAt(0);
        call(ads("Banner", "hide"));
        // Hiding works on the parent's visibility and leaves the banner attached, which the
        // identity check below confirms.
        assertEquals(View.INVISIBLE, parent.getVisibility());
        call(ads("Banner", "show"));
        assertEquals(View.VISIBLE, parent.getVisibility());
        assertEquals(1, parent.getChildCount());
        assertSame(banner, parent.getChildAt(0));
    }

    @Test
    public void shakeVibratesForTheDuration() {
        call("{\"action\":\"system\",\"data\":{\"method\":\"shake\",\"duration\":300}}");
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void eventReachesAnalyticsWithStringParameters() {
        call("{\"action\":\"event\",\"data\":{\"event_id\":\"level_end\",\"msg\":{\"level\":3,\"result\":\"win\"}}}");
        List<String> events = logs("FirebaseAnalytics");
        assertEquals(1, events.size());
        String event = events.get(0);
        assertTrue(event, event.startsWith("logEvent: level_end Bundle[{"));
        // The order of keys in Bundle's text is not relied on, so level=3 may be followed by a
        // comma or by the closing brace.
        assertTrue(event, event.contains("level=3,") || event.contains("level=3}"));
        assertTrue(event, event.contains("result=win"));
    }

    @Test
    public void debugLogIsWrittenUnderTheTag() {
        call("{\"action\":\"log\",\"data\":{\"msg\":\"hello from js\"}}");
        assertTrue(logs("SDKHelper").contains("hello from js"));
    }

    @Test
    public void badInputIsDropped() {
        // Truncated JSON, missing data and an unknown action must each send nothing to the JS, and
        // an exception out of call would fail the test.
        int sent = logs("ConchJNI").size();
        call("{\"action\":\"ads\",");
        call("{\"action\":\"ads\"}");
        call("{\"action\":\"dance\",\"data\":{}}");
        assertEquals(sent, logs("ConchJNI").size());
    }

    @Test
    public void callJsEscapesBackslashesAndSingleQuotes() {
        JsHelper.callJS("{\"msg\":\"it's a\\\\b\"}");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> scripts = logs("ConchJNI");
        // The source holds it's a\\b. The script must carry it\'s a\\\\b, with the quote escaped
        // and each backslash doubled, so it survives inside the single-quoted JS literal.
        assertEquals("if(window.callJs) {window.callJs('{\"msg\":\"it\\'s a\\\\\\\\b\"}');}", scripts.get(scripts.size() - 1));
    }
}
