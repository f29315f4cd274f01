/*
 * Receives JSON commands from the game's JavaScript and dispatches them to ads, analytics, logging
 * and vibration. callAndroid may be called from any thread; it posts each message to the main
 * looper, where processCallAndroid parses {"action","data"} and routes by action to a single
 * handler. init must run first: it stores the activity used for vibration and initializes
 * AdsHelper and AnalyzeHelper in that order. Malformed JSON is printed and dropped, and unknown
 * actions, ad types or events are ignored without any reply.
 */
package com.android.helper;

import android.app.Activity;
import android.app.Service;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//支持JS调用Android接口
public class SDKHelper {
    private static String TAG = "SDKHelper";
    public static Activity sActivity;

    /**
     * Eager singleton; the activity it uses lives in the static sActivity field.
     */
    private static SDKHelper sInstance = new SDKHelper();
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * parent is the container that AdsHelper fills with the banner view.
     */
    public void init(Activity activity, FrameLayout parent) {
        sActivity = activity;
        AdsHelper.getInstance().init(sActivity, parent);
        AnalyzeHelper.getInstance().init(sActivity);
    }

    public static SDKHelper getInstance() {
        return sInstance;
    }

    /**
     * Parsing is deferred to the main thread, so ad and UI calls made by the handlers run there
     * too.
     */
    public static void callAndroid(final String json) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                processCallAndroid(json);
            }
        });
    }

    /**
     * @param json {"action":"","data":{}}
     */
    private static void processCallAndroid(String json) {
        try {
            // A missing action, or data that is absent or not a JSON object, throws JSONException
            // and the whole message is dropped, even for actions whose handler reads nothing.
            JSONObject jsonData = new JSONObject(json);
            String action = jsonData.getString("action");
            JSONObject data = jsonData.getJSONObject("data");
            if (action.equals("system")) {
                processSystem(data);
            } else if (action.equals("ads")) {
                //广告显示
                processAds(data);
            } else if (action.equals("pay")) {
                //支付
                processPay(data);
            } else if (action.equals("log")) {
                //调试
                processLog(data);
            } else if (action.equals("event")){
                processLogEvent(data);
            }
        } catch (JSONException e) {
            // Covers JSONException from this method and from any of the handlers it calls.
            e.printStackTrace();
        }
    }

    /**
     * Only method "shake" is handled; any other method is ignored.
     */
    private static void processSystem(JSONObject jsonData) throws JSONException {
        //震动
        String method = jsonData.getString("method");
        if (method.equals("shake")) {
            // Duration is in milliseconds, as the Vibrator API expects.
            long duration = jsonData.getLong("duration");
            try {
                // Exceptions from the vibrator service are printed here and not passed back to the
                // caller.
                vibrate(duration, VibrationEffect.DEFAULT_AMPLITUDE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * RewardVideo accepts show and load; Banner accepts show and hide; other combinations do
     * nothing.
     */
    private static void processAds(JSONObject data) throws JSONException {
        String type = data.getString("type");
        String event = data.getString("event");

        if (type.equals("RewardVideo")) {
            if (event.equals("show")) {
                AdsHelper.getInstance().showAds();
            } else if (event.equals("load")) {
                AdsHelper.getInstance().load();
            }
        } else if (type.equals("Banner")) {
            if (event.equals("show")) {
                AdsHelper.getInstance().showBanner();
            } else if (event.equals("hide")) {
                AdsHelper.getInstance().hideBanner();
            }
        }
    }

    private static void processLog(JSONObject data) throws JSONException {
        // Requires a msg field, otherwise JSONException drops the message.
        Log.e(TAG, data.getString("msg"));
    }

    private static void processPay(JSONObject data) throws JSONException {
    }

    /**
     * Gson reads msg as a flat string map, so values arrive as text. Example:
     * {"event_id":"win","msg":{"level":3}} logs event win with bundle level="3".
     */
    private static void processLogEvent(JSONObject data) throws JSONException{
        String eventId = data.getString("event_id");
        JSONObject jsonData = data.getJSONObject("msg");
        Gson gson = new Gson();
        Map<String, String> params = gson.fromJson(jsonData.toString(), new TypeToken<Map<String, String>>() {}.getType());
        Bundle bundle = new Bundle();
        // Each entry becomes a string extra, so Firebase receives every parameter as a string.
        for (String key: params.keySet()){
            bundle.putString(key, params.get(key));
        }
        AnalyzeHelper.getInstance().logEvent(eventId, bundle);
    }

    /**
     * Returns silently when there is no vibrator service or no hardware vibrator. Below API 26 the
     * legacy duration-only call is used and amplitude is ignored.
     */
    private static void vibrate(long duration, int amplitude) {
        Vibrator v = (Vibrator) sActivity.getSystemService(Service.VIBRATOR_SERVICE);
        if (v == null) {
            return;
        }

        if (!v.hasVibrator()) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            v.vibrate(duration);
        } else {
            // createOneShot rejects a non-positive duration with IllegalArgumentException, which
            // processSystem catches.
            VibrationEffect effect = VibrationEffect.createOneShot(duration, amplitude);
            if (effect != null) {
                v.vibrate(effect);
            }
        }
    }
}
