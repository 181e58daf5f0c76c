/*
 * Loads help questions into the contact screen's list, replacing the earlier items, and preselects
 * the first question so its id becomes the current selection.
 */
package app.listener

import app.main.data.AdManager
import com.ralledex.weatherhd.bean.HDHelpQuestionBean
import com.ralledex.weatherhd.view.activity.HDContactCustomerServiceActivity

class ContactHelpQuestionsCallback(val activity: HDContactCustomerServiceActivity) : AdManager.OnAdListener {
    override fun onSuccess(data: Any) {
        activity.questions.clear()
        activity.questions.addAll(data as ArrayList<HDHelpQuestionBean>)
        if (activity.questions.size > 0) {
            activity.questions.get(0).setSelected(true)
            // The id is kept as text, so a first question with id 7 gives selectedId "7".
            activity.selectedId = activity.questions.get(0).id.toString()
            activity.adapter.notifyDataSetChanged()
        }
    }

    override fun onFail() {
    }
}
