// Stand-in for the ad SDK's splash ad wrapper GMSPAdUtils: no ad ever fills, so init reports onLoadFail at once.
package com.baidu.mobads.sdk.util;

import android.app.Activity;
import android.widget.FrameLayout;

public class GMSPAdUtils {
    public interface GmSplashAdListener {
        void onClose();
        void onLoadFail();
        void onLoadFinish();
    }

    public static void init(GmSplashAdListener listener, Activity activity, boolean preload) {
        listener.onLoadFail();
    }

    public static void showSplash(FrameLayout container) {
    }
}
