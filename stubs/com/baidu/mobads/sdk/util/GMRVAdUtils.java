// Stand-in for the ad SDK's rewarded video wrapper: no ad ever fills, so loading reports onLoadError.
package com.baidu.mobads.sdk.util;

import android.app.Activity;

public class GMRVAdUtils {
    public interface GirdMenuStateListener {
        void onLoadSuccess();
        void onLoadError();
        void onShowError();
        void showVideoClosed();
        void onEarnRewards();
    }

    private static GirdMenuStateListener listener;

    public static void init(GirdMenuStateListener l, Activity activity) {
        listener = l;
    }

    public static void initPreloading(String userId) {
        listener.onLoadError();
    }

    public static boolean isReady() {
        return false;
    }

    public static void showRewardAd(Activity activity) {
    }
}
