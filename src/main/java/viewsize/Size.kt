/*
 * Pairs a width and height Dimension, comparing and hashing by both sides.
 */
package viewsize

class Size(val width: Dimension, val height: Dimension) {

    companion object {
        @JvmField
        val ZERO = Size(Dimension.Undefined, Dimension.Undefined)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        // Multiplying by 31 mixes both sides so equal Sizes hash alike.
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString() = "Size(width=$width, height=$height)"
}
