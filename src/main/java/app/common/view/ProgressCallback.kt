/*
 * Reports progress as a current index out of a total, then completion.
 */
package app.common.view

/**
 * 已完成的数量   当前处于第几个图片
 * 总数量
 */
interface ProgressCallback {
    fun onProgressChanged(currentIndex: Int, total: Int)
    fun onFinished()
}
