/*
 * Builds the customer-service screen in initViews and asks the backend, through AdManager, for the
 * common config and the help questions; their callbacks receive the results. Tapping a question
 * runs onItem, which marks that question alone as selected and records its id in selectedId.
 * Submit shows a loading popup and sends selectedId with the trimmed content and contact text.
 * ContactExitCallback receives the backend's answer.
 */
package com.ralledex.weatherhd.view.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.view.callback.IndexedCallback
import app.listener.ContactConfigCallback
import app.listener.ContactExitCallback
import app.listener.ContactHelpQuestionsCallback
import app.main.data.AdManager
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.adapter.base.BaseAdapter
import com.ralledex.weatherhd.base.BaseActivity
import com.ralledex.weatherhd.bean.HDCommonConfigBean
import com.ralledex.weatherhd.bean.HDHelpQuestionBean

/**
 * Customer service: contact email, QQ and phone from the backend's common config, the help
 * questions (one selected) and the after-sales form; a sent form closes the screen.
 */
class HDContactCustomerServiceActivity : BaseActivity(), IndexedCallback<HDHelpQuestionBean> {
    var configs = ArrayList<HDCommonConfigBean>()
    lateinit var emailView: TextView
    lateinit var contact_tv_qq: TextView
    lateinit var contact_tv_mobile: TextView
    val questions: MutableList<HDHelpQuestionBean> = ArrayList()
    /**
     * Stays empty until a question is tapped; submit sends whatever it holds.
     */
    var selectedId = ""
    /**
     * Created in a property initializer with this as its context. It reads questions itself, so
     * filling that list and notifying the adapter is enough to show the rows.
     */
    val adapter = object : BaseAdapter<HDHelpQuestionBean>(this, R.layout.item_help_question, questions) {
        override fun bind(view: View, item: HDHelpQuestionBean, position: Int) {
            (view as TextView).text = item.title
            view.isSelected = item.selected
        }
    }
    /**
     * Holds the latest loading popup; each submit creates a new one and overwrites this reference.
     */
    var popupView: BasePopupView? = null

    override fun getLayoutId() = R.layout.activity_contact

    override fun initViews() {
        emailView = findViewById(R.id.contact_tv_email)
        contact_tv_qq = findViewById(R.id.contact_tv_qq)
        contact_tv_mobile = findViewById(R.id.contact_tv_mobile)
        val list = findViewById<RecyclerView>(R.id.contact_rv_questions)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setCallback(this)
        findViewById<View>(R.id.contact_tv_submit).setOnClickListener { submit() }
        AdManager.getCommonConfig(ContactConfigCallback(this))
        AdManager.getHelpQuestions(ContactHelpQuestionsCallback(this))
    }

    // A tap selects that question only.
    override fun onItem(index: Int, item: HDHelpQuestionBean) {
        // The comparison is by identity, so only the tapped object is selected, even if another
        // question has the same content. Any earlier selection is cleared in the same pass.
        for (question in questions) question.setSelected(question === item)
        selectedId = item.id.toString()
        adapter.notifyDataSetChanged()
    }

    // A "sending" popup stays up until ContactExitCallback hears the backend's answer.
    private fun submit() {
        popupView = object : CenterPopupView(this) {
            override fun getImplLayoutId() = R.layout.popup_loading
        }
        popupView!!.show()
        AdManager.submitAfterSales(
            selectedId,
            findViewById<EditText>(R.id.contact_et_content).text.toString().trim(),
            findViewById<EditText>(R.id.contact_et_contact).text.toString().trim(),
            ContactExitCallback(this)
        )
    }
}
