/*
 * Open, do-nothing implementation of the ad SDK's grid-menu state listener, so subclasses override
 * only the callbacks they need.
 */
package app.common

import com.baidu.mobads.sdk.util.GMCPAdUnLimitUtils

open class EmptyGirdMenuListener : GMCPAdUnLimitUtils.GirdMenuStateListener {
    override fun onSuccess() {

    }

    override fun onError() {

    }

    override fun onShowError() {

    }

    override fun showVideoClosed() {

    }
}
