/*
 * Restart block that redraws HeaderItem with the captured text. Its flags come from the captured
 * ones with bit 0x01 set.
 */
package library.pakalbum.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

class TextContentLambda(
    private val text: String,
    private val changedFlags: Int,
) : Function2<Composer, Int, kotlin.Unit> {

    override operator fun invoke(scope: Composer, slotTableChanged: Int) {
        HeaderItem(text, scope, RecomposeScopeImplKt.updateChangedFlags(changedFlags or 0x01))
    }
}
