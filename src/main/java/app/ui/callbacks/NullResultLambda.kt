/*
 * Ignores its argument and always returns null; instance is one shared object.
 */
package app.ui.callbacks

class NullResultLambda : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null

    companion object {
        val instance = NullResultLambda()
    }
}
