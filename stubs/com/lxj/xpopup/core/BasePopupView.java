// Stand-in for XPopup's BasePopupView: a full-size layer over the activity's content. The member
// names are the obfuscated ones the app calls: OooOo0() show, OooOOO() is showing, OooO0o0() dismiss,
// field OooO0o0 the options. The back key is not handled.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import core.popup.base.info.PopupOptions;

public class BasePopupView extends FrameLayout {
    public PopupOptions OooO0o0 = new PopupOptions();
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        // A tap on the backdrop (outside the content) may dismiss; taps never reach the views below.
        setOnClickListener(v -> {
            if (OooO0o0.dismissOnTouchOutside) dismiss();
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

    public void OooOo0() {
        setBackgroundColor(OooO0o0.hasShadowBg ? 0x80000000 : 0);
        ((ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!created) {
            created = true;
            addContent();
            onCreate();
        }
        onShow();
    }

    public boolean OooOOO() {
        return getParent() != null;
    }

    public void dismiss() {
        if (!OooOOO()) return;
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    public void OooO0o0() {
        dismiss();
    }
}
