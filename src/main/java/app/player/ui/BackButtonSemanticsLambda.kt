package app.player.ui

import androidx.compose.material.IconButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import labels.StringSemanticsLambda

class BackButtonSemanticsLambda(
    val flags: Int,
    val backClick: () -> Unit,
    val contentDescription: String
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the caller reports its input unchanged and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    1536522791,
                    changed,
                    -1,
                    "com.example.android.player.ui_component.BackAndMenuTopAppBar.<anonymous> (TopAppBars.kt:177)"
                )
            }
            // Semantics block is remembered per content description
            composer.startReplaceableGroup(1157296644)
            val descriptionChanged = composer.changed(contentDescription)
            var properties = composer.rememberedValue()
            // Composer.Empty means nothing is stored yet, as on the first composition.
            if (descriptionChanged || properties === Composer.Empty) {
                properties = StringSemanticsLambda(contentDescription, 3)
                composer.updateRememberedValue(properties)
            }
            composer.endReplaceableGroup()
            val scaledLeftInset = Modifier.semantics(
                mergeDescendants = false,
                properties = properties as SemanticsPropertyReceiver.() -> Unit
            )

            val scaledTopInset = AppBarIconLambdas.arrowBackIconLambda4
            val defaultFlags = 12
            // Default mask 12 sets bits 2 and 3, so enabled and interactionSource fall back to
            // their defaults and the false and null passed here are placeholders.
            IconButtonKt.IconButton(
                backClick,
                scaledLeftInset,
                false,
                null,
                scaledTopInset,
                composer,
                ((flags shr 9) and 14) or 24576,
                defaultFlags
            )
            // Ends the trace section only if one was started above, keeping start and end paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
