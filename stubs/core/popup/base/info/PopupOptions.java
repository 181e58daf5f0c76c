// Stand-in for XPopup's popup info (also the obfuscated OooO0oO.OooOOo0.OooO0O0.OooO0OO.OooOO0_2):
// how a BasePopupView shows.
package core.popup.base.info;

public class PopupOptions {
    public boolean hasStatusBarShadow;
    public boolean hasShadowBg = true;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
}
