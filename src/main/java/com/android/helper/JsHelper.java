/*
 * Sends events from Android to the game's JavaScript by building JSON envelopes and running a
 * script through ConchJNI. Ad events are nested: the inner object carries type and event (plus
 * complete for finish), and callJSAds wraps it under data with action "ads"; pay sets action and
 * data directly. callJS escapes the serialized string and posts the script to the main looper, so
 * callers on any thread reach the script on the main thread.
 */
package com.android.helper;

import android.os.Handler;
import android.os.Looper;

import layaair.game.browser.ConchJNI;

import org.json.JSONObject;

//调用JS
public class JsHelper {

    /**
     * Bound to the main looper when the class loads, so every posted script runs on the main
     * thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void loadFailed() {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("type", "RewardVideo");
            jsonData.put("event", "loaded_failed");
            JsHelper.callJSAds(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void backdoor() {
        try{
            JSONObject data = new JSONObject();
            data.put("action", "backdoor");
            data.put("data", 1000000000);
            JsHelper.callJS(data.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void loaded() {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("type", "RewardVideo");
            jsonData.put("event", "loaded");
            JsHelper.callJSAds(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadedBanner() {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("type", "Banner");
            jsonData.put("event", "loaded");
            JsHelper.callJSAds(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * complete is the 0 or 1 reward flag kept by AdsHelper.
     */
    public static void finish(Integer complete) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("type", "RewardVideo");
            jsonData.put("event", "finish");
            jsonData.put("complete", complete);
            JsHelper.callJSAds(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * jsonStr goes in as a plain string value, so JavaScript receives it still serialized rather
     * than as a nested object.
     */
    public static void pay(String jsonStr) {
        try {
            JSONObject data = new JSONObject();
            data.put("action", "pay");
            data.put("data", jsonStr);
            JsHelper.callJS(data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callJSAds(JSONObject jsonData) {
        try {
            JSONObject data = new JSONObject();
            data.put("action", "ads");
            data.put("data", jsonData);
            JsHelper.callJS(data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param json {"action":"ads","data":{"type":"","event":""}}
     */
    public static void callJS(final String json) {
        // 转义反斜杠和单引号，以便安全放入JS单引号字符串
        final String escaped = json == null ? null : json.replace("\\", "\\\\").replace("'", "\\'");
        // Posted runnables run in the order they were posted, so events reach JavaScript in call
        // order.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Does nothing if window.callJs is not defined. Example: a payload containing it's
                // becomes 'it\'s' inside the quotes; a null json is concatenated as the text null.
                ConchJNI.RunJS("if(window.callJs) {window.callJs('" + escaped + "');}");
            }
        });
    }
}
