/*
 * Generic callback that receives each item together with its index.
 */
package app.common.view.callback

interface IndexedCallback<T> {
    fun onItem(index: Int, item: T)
}
