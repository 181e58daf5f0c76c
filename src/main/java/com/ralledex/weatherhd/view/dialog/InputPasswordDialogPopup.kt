/*
 * A centred popup that asks for a password. onCreate wires a cancel button and a confirm button.
 * Cancel dismisses the popup and then calls cancel on the listener. Confirm passes the trimmed
 * text to onConfirm and does not dismiss. The listener is optional, so with none set, cancel only
 * closes the popup and confirm does nothing.
 */
package com.ralledex.weatherhd.view.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.ralledex.weather.hd.R

class InputPasswordDialogPopup(context: Context) : CenterPopupView(context) {

    var listener: OnPasswordListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_inputpassword_dialog
    }

    override fun onCreate() {
        val tvCancel: TextView = findViewById(R.id.exit_tv_cancel1)

        val tvCheck: TextView = findViewById(R.id.exit_tv_check)
        val etPassword: EditText = findViewById(R.id.input_et_password)

        tvCancel.setOnClickListener { onCancelClick(this,it) }
        tvCheck.setOnClickListener { onCheckClick(etPassword,this,it) }

    }

    override fun onDismiss() {
        super.onDismiss()

    }

    private fun onCancelClick(inputPasswordDialogPopup: InputPasswordDialogPopup, view: View) {
        inputPasswordDialogPopup.dismiss()
        inputPasswordDialogPopup.listener?.cancel()
    }

    private fun onCheckClick(
        etPassword: EditText,
        inputPasswordDialogPopup: InputPasswordDialogPopup,
        view: View
    ) {
        // Trimmed, so a blank field is passed on as an empty string.
        val password = etPassword.text.toString().trim()
        // The popup stays open after confirm, because this handler never calls dismiss.
        inputPasswordDialogPopup.listener?.onConfirm(password)
    }

    interface OnPasswordListener {
        fun onConfirm(password:String)
        fun cancel()
    }

}
