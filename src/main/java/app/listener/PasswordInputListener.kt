/*
 * Handles the password popup in the personal center. A non-empty password closes the activity's
 * popup and is passed to AdManager for verification; an empty one only shows a toast.
 */
package app.listener

import android.text.TextUtils
import app.util.toast.ToastUtils
import app.main.data.AdManager
import com.ralledex.weatherhd.view.activity.HDPersonalCenterActivity
import com.ralledex.weatherhd.view.dialog.InputPasswordDialogPopup

class PasswordInputListener(private val activity: HDPersonalCenterActivity) : InputPasswordDialogPopup.OnPasswordListener {
    override fun onConfirm(password: String) {
        // Null or zero-length input fails this check, but whitespace-only input passes.
        if (!TextUtils.isEmpty(password)) {
            // 关闭对话框
            activity.apply {
                popupView?.dismiss()
                // 校验密码
                AdManager.instance.verifyPassword(password)
            }
        } else {
            ToastUtils.show("请输入密码")
        }
    }

    override fun cancel() {

    }
}
