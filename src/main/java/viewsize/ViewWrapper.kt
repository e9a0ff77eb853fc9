/*
 * Adapts any View to ViewSizeResolver with a per-instance choice of subtracting padding; two
 * wrappers are equal when their views are equal and their padding flags match.
 */
package viewsize

import android.view.View

class ViewWrapper<T : View>(
    override val view: T,
    private val subtractPadding: Boolean
) : ViewSizeResolver<T> {

    override fun isSubtractPadding() = subtractPadding

    override fun equals(other: Any?): Boolean {
        return this === other || other is ViewWrapper<*> && this.view == other.view && this.subtractPadding == other.subtractPadding
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + subtractPadding.hashCode()
        return result
    }
}
