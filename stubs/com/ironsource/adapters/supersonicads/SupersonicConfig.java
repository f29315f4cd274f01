// Stand-in for IronSource's Supersonic adapter settings: logs what it is given.
package com.ironsource.adapters.supersonicads;

import android.util.Log;

public class SupersonicConfig {
    private static String TAG = "SupersonicConfig";
    private static final SupersonicConfig sConfig = new SupersonicConfig();

    public static SupersonicConfig getConfigObj() {
        return sConfig;
    }

    public void setClientSideCallbacks(boolean clientSideCallbacks) {
        Log.i(TAG, "setClientSideCallbacks: " + clientSideCallbacks);
    }
}
