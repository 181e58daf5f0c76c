/*
 * Click listener that flips the selected state of the wrapped ImageView, whatever view was
 * clicked.
 */
package app.common.view

import android.view.View
import android.widget.ImageView

/**
 * 选中图片或取消选中图片
 */
class ImageToggleClickListener(@JvmField val imageView: ImageView) : View.OnClickListener {
    override fun onClick(v: View) {
        imageView.setSelected(!imageView.isSelected())
    }
}
