package ui.compose

/**
 * Use this wherever a (Boolean) -> Unit callback is required but nothing should happen.
 */
object BooleanUnitLambda : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // The value is ignored.
    }
}
