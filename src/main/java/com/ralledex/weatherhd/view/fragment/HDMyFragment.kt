/*
 * Fragment screen that shows a three-entry menu list, the app version, an optional channel id
 * label, a rounded app icon and a feed ad loaded a second after setup. Every view lookup goes
 * through findCachedView. Its cache is filled in initView and cleared in onDestroyView, so a
 * recreated view never gets stale references. Taps on the icon are counted against a three-second
 * reset timer that belongs to the fragment, not the view, and a password popup opens on the sixth
 * tap. initView also subscribes to RxBus, and that subscription is disposed before the view goes
 * away.
 */
package com.ralledex.weatherhd.view.fragment

import app.util.toast.ToastUtils
import core.popup.base.info.PopupOptions
import core.image.loader.ImageLoader
import app.common.view.callback.IndexedCallback
import app.main.data.AppConfig
import com.ralledex.weatherhd.utils.RxBus
import core.app.main.util.ImageConfig
import app.main.data.PrefsHelper
import app.main.data.SessionState
import app.weather.fragment.FortunePasswordListener
import app.weather.fragment.MyTabObserver
import support.kit.common.AppUtils

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import com.lxj.xpopup.core.BasePopupView
import com.ralledex.weather.hd.R
import com.ralledex.weatherhd.adapter.PersonalCenterAdapter
import com.ralledex.weatherhd.adapter.base.BaseAdapter
import com.ralledex.weatherhd.base.BaseFragment
import com.ralledex.weatherhd.bean.HDPersonalCenterBean
import com.ralledex.weatherhd.view.activity.HDContactCustomerServiceActivity
import com.ralledex.weatherhd.view.activity.HDWebViewActivity
import com.ralledex.weatherhd.view.dialog.InputPasswordDialogPopup
import io.reactivex.disposables.Disposable

@SuppressLint("NonConstantResourceId")
class HDMyFragment : BaseFragment(), IndexedCallback<HDPersonalCenterBean> {

    // Views already looked up by id, cleared when the view is destroyed
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Kept so repeated tap bursts reuse a popup that is still on screen instead of stacking new
     * ones.
     */
    var passwordPopup: BasePopupView? = null
    override fun getLayoutId(): Int {
        return R.layout.fragemnt_my
    }

    /**
     * onItem picks the action from each entry's string resource, not from its position, so
     * reordering this list does not change what each entry opens.
     */
    private val menuItems = listOf(
        HDPersonalCenterBean(R.mipmap.ic_setting_agreement_qlj, R.string.user_agreement),
        HDPersonalCenterBean(R.mipmap.ic_setting_privacy_qlj, R.string.privacy_policy),
        HDPersonalCenterBean(R.mipmap.icon_problem_feedback, R.string.problem_feedback),
    )

    /**
     * Runs only from the channel label's click listener, which initView sets only when the channel
     * id is non-empty.
     */
    fun copyChannelId(view: View) {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setText(SessionState.channelId())
        ToastUtils.show("复制成功")
    }

    private var tapCount = 0
    var pendingFlag = false
    private var disposable: Disposable? = null

    // More than five taps before the timer resets the count open the password dialog
    fun onAppIconClick(view: View) {
        tapCount++
        Log.i("countDownTimerstat", tapCount.toString())
        // Only the first tap of a burst starts the timer. When the timer finishes it zeroes the
        // count, so the taps must all land within three seconds. For example, six taps in two
        // seconds reach a count of 6 and open the popup.
        if (tapCount == 1) {
            tapResetTimer.start()
        }
        if (tapCount > 5) {
            // The count is reset before the popup check, so the next burst starts again from one.
            tapCount = 0
            // A new popup is built only when none is stored or the stored one is no longer showing.
            if (passwordPopup == null || !passwordPopup!!.isShow()) {
                val popup = InputPasswordDialogPopup(requireActivity())
                popup.listener = FortunePasswordListener(this)

                // Back presses and outside touches are both set not to dismiss, so the popup has
                // to close itself.
                popup.popupInfo = PopupOptions().apply {
                    hasStatusBarShadow = false
                    hasShadowBg = false
                    dismissOnBackPressed = false
                    dismissOnTouchOutside = false
                }

                popup.show()
                passwordPopup = popup
            }
        }
    }

    /**
     * The three-second total is the window for a tap burst. The one-second tick does nothing.
     */
    private val tapResetTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            tapCount = 0
            Log.i("countDownTimerstat", 0.toString())
        }
    }

    override fun onItem(position: Int, item: HDPersonalCenterBean) {
        when (item.name) {
            // Any entry other than these two, which here is only the feedback entry, falls through
            // to the customer-service screen.
            R.string.user_agreement -> HDWebViewActivity.start(
                activity,
                "https://app.example/protocol/mould/agreement/e6359910-efa7-4408-b8cc-715be2af7f84.html",
                getString(R.string.user_agreement)
            )

            R.string.privacy_policy -> HDWebViewActivity.start(
                activity,
                "https://app.example/protocol/mould/privacy/cc072b01-11dd-40d4-9ef1-07723f714761.html",
                getString(R.string.privacy_policy)
            )

            else -> AppUtils.startActivity(
                requireContext(),
                HDContactCustomerServiceActivity::class.java,
                false,
                null
            )
        }
    }

    override fun initView() {
        (findCachedView(R.id.recycler_view) as RecyclerView).layoutManager =
            LinearLayoutManager(activity)
        val adapter: BaseAdapter<HDPersonalCenterBean> = PersonalCenterAdapter(
            requireActivity(),
            R.layout.item_personal_center,
            menuItems
        )
        (findCachedView(R.id.recycler_view) as RecyclerView).adapter = adapter
        adapter.setCallback(this)
        (findCachedView(R.id.tv_version_name) as TextView).text = "v" + AppUtils.getVersionName(activity)

        val imageConfig = ImageConfig.getInstance()
        val appIcon = findCachedView(R.id.iv_app_icon) as ImageView?
        val request = ImageLoader.get().load(R.mipmap.icon_app_logo)
        request.transform(imageConfig.RoundedCornersTransform(20f))
        request.into(appIcon, null)
        // When the channel id is empty, the label keeps its layout visibility and gets no click
        // listener.
        if(!TextUtils.isEmpty(SessionState.channelId())){
            (findCachedView(R.id.tv_app_channel) as TextView).text = "ID:" + SessionState.channelId()
            (findCachedView(R.id.tv_app_channel) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.tv_app_channel) as TextView).setOnClickListener {
                copyChannelId(it)
            }
        }


        (findCachedView(R.id.iv_app_icon) as ImageView).setOnClickListener {
            onAppIconClick(it)
        }

        // The delay means the view may already be gone when this runs, which is why loadFeedAd
        // checks the container first.
        Handler().postDelayed({ loadFeedAd() }, 1000)

        // Kept so onDestroyView can dispose the subscription.
        disposable = RxBus.subject.subscribeWith(MyTabObserver(this))


    }

    fun loadFeedAd() {
        // findCachedView returns null once the view is destroyed, so a late delayed call stops
        // here.
        if(findCachedView(R.id.feed_container_five) == null){
            return
        }
        // A VIP session skips the ad only while AppConfig.isAdReady is false. Non-VIP sessions
        // always continue.
        if(SessionState.isVip() && !AppConfig.isAdReady){
            return
        }
        activity?.let { activity ->

            GMFeedSimpleAdTwoUtils.init(activity, object : GMFeedSimpleAdTwoUtils.GirdMenuStateListener{
                override fun onSuccess() {
                    // The container is checked again because the load callback can arrive after
                    // the view was destroyed.
                    if(findCachedView(R.id.feed_container_five) != null){
                        GMFeedSimpleAdTwoUtils.showAd(findCachedView(R.id.feed_container_five) as FrameLayout, activity)
                    }
                }

                override fun onError() {
                }

            })
        }

        val time = System.currentTimeMillis()
        // Preloading is throttled to at most once every two seconds, measured from the stored
        // timestamp. With a stored value of 10000, a time of 11500 gives 1500 and is skipped,
        // while 12100 gives 2100, which is stored and preloads. This runs even when the activity
        // is null.
        if(time - PrefsHelper.getInstance().getLong("xinxilui_yyn_time2")>2000){
            PrefsHelper.getInstance().putLong("xinxilui_yyn_time2",time)
            GMFeedSimpleAdTwoUtils.initPreloading()
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Canceling here stops onFinish from running after the fragment is destroyed.
        tapResetTimer.cancel()
    }

    override fun onDestroyView() {
        // Disposed before super so no bus event reaches the fragment during view teardown.
        disposable?.dispose()
        super.onDestroyView()
        // Dropping the cached views lets a newly inflated view be looked up fresh.
        viewCache.clear()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {

        } else if (isAdded) {
        }
    }

    override fun onResume() {
        super.onResume()
    }

    // Returns null while the fragment has no view
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // Misses are not cached, so an id that is absent now is searched for again on the next
            // call.
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
                return view
            }
            view = null
        }
        return view
    }
}
