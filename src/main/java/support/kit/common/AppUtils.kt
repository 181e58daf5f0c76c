package support.kit.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Activity helpers. startActivity builds an explicit intent, copies any extras, and finishes the
 * caller only when it is an Activity. getVersionName needs a non-null context and returns an empty
 * string when the version name is absent.
 */
object AppUtils {
    /** Opens cls with the optional extras; finish closes the calling activity afterwards. */
    @JvmStatic
    fun startActivity(context: Context, cls: Class<*>, finish: Boolean, bundle: Bundle?) {
        val intent = Intent(context, cls)
        if (bundle != null) intent.putExtras(bundle)
        context.startActivity(intent)
        if (finish && context is Activity) context.finish()
    }

    @JvmStatic
    fun getVersionName(context: Context?): String =
        context!!.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
