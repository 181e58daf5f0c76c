/*
 * Mutable holder for a size and row count, with type and spacing defaulting to zero.
 */
package app.view.dimensions

class Dimensions constructor(
    var width: Float,
    var height: Float,
    var rows: Int,
    var type: Int=0,
    var spacing: Int=0
)
