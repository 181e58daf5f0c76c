/*
 * A small builder that decodes a drawable resource on the calling thread, optionally rounds its
 * corners, and sets the result on an ImageView. load creates a Request, transform is optional, and
 * into does all the work.
 */
package core.image.loader

import android.graphics.BitmapFactory
import android.widget.ImageView
import core.app.main.util.ImageConfig

/** Loads a drawable resource into an ImageView, optionally through a transform. */
object ImageLoader {
    @JvmStatic
    fun get() = this

    fun load(resId: Int) = Request(resId)

    class Request(private val resId: Int) {
        private var transform: ImageConfig.RoundedCornersTransform? = null

        fun transform(transform: ImageConfig.RoundedCornersTransform) = apply { this.transform = transform }

        /** Decodes the resource, applies the transform, shows it, then runs done. */
        fun into(view: ImageView?, done: Runnable?) {
            // A null view skips everything, including the done callback.
            if (view == null) return
            val bitmap = BitmapFactory.decodeResource(view.resources, resId)
            view.setImageBitmap(transform?.transform(bitmap) ?: bitmap)
            done?.run()
        }
    }
}
