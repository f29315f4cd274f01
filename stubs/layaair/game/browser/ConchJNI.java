// Stand-in for the LayaAir engine's bridge (the engine is not rebuilt): each script the game's JS
// would run is written to the log.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    private static String TAG = "ConchJNI";

    public static void RunJS(String script) {
        Log.i(TAG, script);
    }
}
