/*
 * A one-argument function whose behaviour depends on kind. Kind 0 writes description as the
 * contentDescription of the given semantics receiver and returns Unit, while other kinds pass
 * description and input to e6.s_2.T and return its result.
 */
package library.pakalbumdetail.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class SemanticsDescriptionLambda(
    val description: String,
    val kind: Int
) : Function1<Any, Any> {
    override operator fun invoke(input: Any): Any {
        return when (kind) {
            0 -> {
                val semantics = input as SemanticsPropertyReceiver
                semantics.contentDescription = description
                Unit
            }
            else -> e6.s_2.T(description, input as V4.i_2)
        }
    }
}
