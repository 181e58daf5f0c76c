// Stand-in for XPopup's popup info: how a BasePopupView shows.
package core.popup.base.info;

public class PopupOptions {
    public boolean hasStatusBarShadow;
    public boolean hasShadowBg = true;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
}
