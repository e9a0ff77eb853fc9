package app.player.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import labels.StringSemanticsAction

class MenuButtonRowLambda(
    val flags: Int,
    val menuClick: () -> Unit,
    val contentDescription: String
) : (RowScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Skips only when the caller reports these inputs unchanged and the composer allows
        // skipping; the restart group is still closed by the caller.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -2122337328,
                    changed,
                    -1,
                    "com.example.android.player.ui_component.BackAndMenuTopAppBar.<anonymous> (TopAppBars.kt:192)"
                )
            }
            // Semantics block is remembered per content description
            composer.startReplaceableGroup(1157296644)
            val descriptionChanged = composer.changed(contentDescription)
            var properties = composer.rememberedValue()
            // Composer.Empty means nothing is stored yet, so a block is created on first
            // composition as well as on a new description.
            if (descriptionChanged || properties === Composer.Empty) {
                properties = StringSemanticsAction(contentDescription, 4)
                composer.updateRememberedValue(properties)
            }
            composer.endReplaceableGroup()
            val scaledLeftInset = Modifier.semantics(
                mergeDescendants = false,
                properties = properties as SemanticsPropertyReceiver.() -> Unit
            )

            val scaledTopInset = AppBarIconLambdas.moreVertIconLambda5
            val defaultFlags = 12
            // Default mask 12 sets bits 2 and 3, so enabled and interactionSource use their
            // defaults; the false and null passed are placeholders.
            IconButtonKt.IconButton(
                menuClick,
                scaledLeftInset,
                false,
                null,
                scaledTopInset,
                composer,
                ((flags shr 12) and 14) or 24576,
                defaultFlags
            )
            // Ends the trace section only if one was started above.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
