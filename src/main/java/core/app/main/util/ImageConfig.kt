/*
 * Provides one shared holder whose inner transform copies a bitmap into a new ARGB bitmap with
 * rounded corners. Callers take the instance from getInstance, create a RoundedCornersTransform
 * through it (the class is inner, so it needs that instance), and pass the transform to an image
 * request.
 */
package core.app.main.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

/** Image transforms shared by the screens; one instance. */
class ImageConfig private constructor() {
    companion object {
        private val instance = ImageConfig()

        @JvmStatic
        fun getInstance() = instance
    }

    /** Clips a bitmap to a rectangle whose corners have the given radius in pixels. */
    inner class RoundedCornersTransform(private val radius: Float) {
        fun transform(source: Bitmap): Bitmap {
            val out = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // CLAMP never shows because the rectangle matches the source size exactly. The source
            // bitmap is only read; the result goes into the new bitmap.
            paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            Canvas(out).drawRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), radius, radius, paint)
            return out
        }
    }
}
