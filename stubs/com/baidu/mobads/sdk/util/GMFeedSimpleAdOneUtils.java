// Stand-in for the ad SDK's feed ad wrapper GMFeedSimpleAdOneUtils: no ad ever fills, so loading reports onError.
package com.baidu.mobads.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class GMFeedSimpleAdOneUtils {
    public interface GirdMenuStateListener {
        void onSuccess();
        void onError();
    }

    private static GirdMenuStateListener listener;

    public static void init(Context context, GirdMenuStateListener l) {
        listener = l;
    }

    public static void initPreloading() {
        listener.onError();
    }

    public static void showAd(FrameLayout container, Activity activity) {
    }
}
