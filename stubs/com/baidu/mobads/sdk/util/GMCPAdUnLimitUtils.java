// Stand-in for the ad SDK's interstitial wrapper GMCPAdUnLimitUtils: no ad ever fills, so loading reports onError.
package com.baidu.mobads.sdk.util;

import android.app.Activity;
import android.content.Context;

public class GMCPAdUnLimitUtils {
    public interface GirdMenuStateListener {
        void onSuccess();
        void onError();
        void onShowError();
        void showVideoClosed();
    }

    private static GirdMenuStateListener listener;

    public static void init(Context context, GirdMenuStateListener l) {
        listener = l;
    }

    public static void initPreloading() {
        listener.onError();
    }

    public static boolean isReady() {
        return false;
    }

    public static void showInterstitialFullAd(Activity activity) {
    }
}
