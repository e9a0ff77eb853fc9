/*
 * Stateless singleton whose invoke has no effect.
 */
package app.ui.callbacks

/**
 * 何もしないラムダ。
 */
internal object NoOpAction5 : () -> Unit {

    override fun invoke() {
    }
}
