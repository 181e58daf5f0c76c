/*
 * Rx observer that ignores errors and completion. When an emitted item is an HDActiveBean and
 * AppConfig.isAdReady is true, it adds FLAG_SECURE to the activity's window to block screenshots.
 */
package app.common.rx

import android.view.WindowManager
import app.main.data.AppConfig
import com.ralledex.weatherhd.base.BaseActivity
import com.ralledex.weatherhd.bean.HDActiveBean
import io.reactivex.observers.DisposableObserver

/**
 * 订阅时，事件有了就接着走逻辑
 */
class ActiveBeanObserver(@JvmField val activity: BaseActivity) : DisposableObserver<Any>() {
    override fun onNext(t: Any) {
        if (t is HDActiveBean) {
            if (AppConfig.isAdReady) {
                //禁止截屏
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}
