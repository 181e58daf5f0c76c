// Stand-in for XPopup's BasePopupView: a full-size layer over the activity's content. The back key
// is not handled.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import core.popup.base.info.PopupOptions;

public class BasePopupView extends FrameLayout {
    public PopupOptions popupInfo = new PopupOptions();
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        // A tap on the backdrop (outside the content) may dismiss; taps never reach the views below.
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
    }

    void addContent() {
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public void show() {
        setBackgroundColor(popupInfo.hasShadowBg ? 0x80000000 : 0);
        ((ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!created) {
            created = true;
            addContent();
            onCreate();
        }
        onShow();
    }

    public boolean isShow() {
        return getParent() != null;
    }

    /**
     * No animation runs here: the view is removed and onDismiss is called at once, where XPopup
     * first plays its dismiss animation.
     */
    public void dismiss() {
        if (!isShow()) return;
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }
}
