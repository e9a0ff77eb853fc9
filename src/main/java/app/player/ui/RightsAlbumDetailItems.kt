package app.player.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutKt
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import constraints.MeasurerSemanticsLambda

/**
 * Each item restarts itself through a lambda holding its arguments when its scope is invalidated.
 */
object RightsAlbumDetailItems {
    @Composable
    @JvmStatic
    fun imageListItem(
        imageUrl: String,
        isRightsOwner: Boolean,
        onClick: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        val restartComposer = composer.startRestartGroup(-1241403619)
        // Each parameter has a 3-bit slot; imageUrl uses bits 1-3. When the caller leaves a slot
        // at 0, the value is compared: 4 means changed, 2 means same.
        var dirty = if ((changed and 0xe) == 0) {
            (if (restartComposer.changed(imageUrl)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (restartComposer.changed(isRightsOwner)) 32 else 16
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or if (restartComposer.changedInstance(onClick)) 256 else 128
        }
        // 0x2db keeps bit 0 and the low two bits of each slot; 146 = 2|16|128 means all three
        // inputs are the same and nothing is forced.
        if ((dirty and 0x2db) == 146 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1241403619,
                    dirty,
                    -1,
                    "com.example.android.player.ui_component.RightsAlbumDetailImageListItem (RightsAlbumDetailContentsView.kt:180)"
                )
            }
            val urlHash: String = e6.s_2.X(imageUrl, '?')

            // Items the user holds no rights for are dimmed and not clickable
            val targetAlpha = if (isRightsOwner) 1.0f else 0.1f
            // aspectRatio(1) after fillMaxWidth makes the height equal the width, e.g. a 120dp
            // wide cell is 120dp tall.
            val scaledLeftInset = Modifier
                .alpha(targetAlpha)
                .fillMaxWidth()
                .aspectRatio(1.0f)
                .clickable(enabled = isRightsOwner, onClick = onClick)

            // Box layout with centered content
            restartComposer.startReplaceableGroup(733328855)
            // Centred alignment; false leaves the parent's minimum constraints off the children.
            val measurePolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.Center, false, restartComposer, 6)
            restartComposer.startReplaceableGroup(-1323940314)
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0)
            val currentCompositionLocalMap = restartComposer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Constructor
            val materializer = LayoutKt.modifierMaterializerOf(scaledLeftInset)
            if (restartComposer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            restartComposer.startReusableNode()
            if (restartComposer.inserting) {
                restartComposer.createNode(constructor)
            } else {
                restartComposer.useNode()
            }
            val updaterComposer = Updater.`constructor-impl`(restartComposer)
            val setCompositeKeyHash = androidx.compose.animation.b_2.c(
                ComposeUiNode.Companion,
                updaterComposer,
                measurePolicy,
                updaterComposer,
                currentCompositionLocalMap
            )
            // The key hash is written to the node only on insertion or when it differs from the
            // remembered one.
            if (updaterComposer.inserting || updaterComposer.rememberedValue() != currentCompositeKeyHash) {
                androidx.camera.camera2.internal.J_2.c(
                    currentCompositeKeyHash,
                    updaterComposer,
                    currentCompositeKeyHash,
                    setCompositeKeyHash
                )
            }
            androidx.compose.animation.c_2.c(
                0,
                materializer,
                SkippableUpdater.`box-impl`(SkippableUpdater.`constructor-impl`(restartComposer)),
                restartComposer,
                2058660585
            )
            val boxScope: BoxScope = BoxScopeInstance
            // Shifting dirty left by 3 moves imageUrl's bits 1-3 into the second parameter's slot,
            // bits 4-6; 0x180 marks the third slot as static.
            SquareImageComposables.cachedSquareImage(
                null,
                imageUrl,
                ImageScaleType.Auto,
                urlHash,
                restartComposer,
                ((dirty shl 3) and 0x70) or 0x180
            )

            // Emitted after the image so the overlay is drawn on top and covers the same bounds as
            // the Box.
            GridImageComposables.ScreenshotPreventionOverlay(
                boxScope.matchParentSize(Modifier),
                restartComposer,
                0
            )
            // Closes the groups and the node in reverse order of opening; the nesting must stay
            // balanced.
            restartComposer.endReplaceableGroup()
            restartComposer.endNode()
            restartComposer.endReplaceableGroup()
            restartComposer.endReplaceableGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        // The lambda keeps the original changed flags, so the rerun compares inputs the same way.
        restartComposer.endRestartGroup()?.updateScope(
            ImageListItemLambda(imageUrl, isRightsOwner, onClick, changed)
        )
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    @JvmStatic
    fun rowListItem(
        modifier: Modifier,
        isClickable: Boolean,
        changedFlags: Int,
        title: String,
        artistName: String,
        contentsType: String,
        onClick: () -> Unit,
        onRightClick: (() -> Unit)?,
        rightButton: ComposableLambda,
        composer: Composer,
        changedFlags0: Int,
        defaultFlags: Int
    ) {
        val restartComposer = composer.startRestartGroup(-702673931)
        // defaultFlags bit 0 marks modifier as omitted and bit 8 marks onRightClick; an omitted
        // argument gets slot value 3, static, so it never counts as changed.
        val modifierDefault = defaultFlags and 1
        var currentModifier = modifier
        var changed = if (modifierDefault != 0) {
            changedFlags0 or 6
        } else if ((changedFlags0 and 0xe) == 0) {
            (if (restartComposer.changed(modifier)) 4 else 2) or changedFlags0
        } else {
            changedFlags0
        }
        if ((changedFlags0 and 0x70) == 0) {
            changed = changed or if (restartComposer.changed(isClickable)) 32 else 16
        }
        if ((changedFlags0 and 0x380) == 0) {
            changed = changed or if (restartComposer.changed(changedFlags)) 256 else 128
        }
        if ((changedFlags0 and 0x1c00) == 0) {
            changed = changed or if (restartComposer.changed(title)) 2048 else 1024
        }
        if ((changedFlags0 and 0xe000) == 0) {
            changed = changed or if (restartComposer.changed(artistName)) 16384 else 8192
        }
        if ((changedFlags0 and 0x70000) == 0) {
            changed = changed or if (restartComposer.changed(true)) 131072 else 65536
        }
        if ((changedFlags0 and 0x380000) == 0) {
            changed = changed or if (restartComposer.changed(contentsType)) 1048576 else 524288
        }
        if ((changedFlags0 and 0x1c00000) == 0) {
            changed = changed or if (restartComposer.changedInstance(onClick)) 8388608 else 4194304
        }
        val onRightClickDefault = defaultFlags and 0x100
        var currentOnRightClick = onRightClick
        if (onRightClickDefault != 0) {
            changed = changed or 0x6000000
        } else if ((changedFlags0 and 0xe000000) == 0) {
            changed = changed or if (restartComposer.changedInstance(onRightClick)) 67108864 else 33554432
        }
        if ((changedFlags0 and 0x70000000) == 0) {
            changed = changed or if (restartComposer.changedInstance(rightButton)) 536870912 else 268435456
        }
        // 0x5b6db6db keeps the low two bits of all ten slots; 306783378 (0x12492492) is "same" in
        // every slot with bit 0 clear.
        if ((changed and 0x5b6db6db) == 306783378 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            // Defaults are resolved only when the body runs; a skipped pass keeps the caller's
            // arguments.
            if (modifierDefault != 0) {
                currentModifier = Modifier
            }
            if (onRightClickDefault != 0) {
                currentOnRightClick = null
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -702673931,
                    changed,
                    -1,
                    "com.example.android.player.ui_component.RightsAlbumDetailRowListItem (RightsAlbumDetailContentsView.kt:38)"
                )
            }
            // The click target comes before padding, so the whole row takes clicks, including the
            // 16dp start inset, at least 72dp tall.
            val surfaceModifier = currentModifier
                .combinedClickable(onClick = onClick)
                .fillMaxWidth()
                .defaultMinSize(minHeight = 72.dp)
                .padding(start = 16.dp)

            // ConstraintLayout: remembered measurer, scope and remeasure state
            val rememberedMeasurer = androidx.compose.material.c_2.a(-270267587, restartComposer, -3687241)
            val measurerValue = if (rememberedMeasurer == Composer.Empty) {
                androidx.compose.foundation.layout.k_2.b(restartComposer)
            } else {
                rememberedMeasurer
            }
            restartComposer.endReplaceableGroup()
            val measurer = measurerValue as Measurer
            restartComposer.startReplaceableGroup(-3687241)
            val rememberedScope = restartComposer.rememberedValue()
            val scopeValue = if (rememberedScope == Composer.Empty) {
                androidx.activity.result.c_2.b(restartComposer)
            } else {
                rememberedScope
            }
            restartComposer.endReplaceableGroup()
            val constraintScope = scopeValue as ConstraintLayoutScope
            restartComposer.startReplaceableGroup(-3687241)
            var remeasureRequested = restartComposer.rememberedValue()
            if (remeasureRequested == Composer.Empty) {
                remeasureRequested = mutableStateOf(false)
                restartComposer.updateRememberedValue(remeasureRequested)
            }
            restartComposer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val policyAndHelpers = ConstraintLayoutKt.rememberConstraintLayoutMeasurePolicy(
                257,
                constraintScope,
                remeasureRequested as MutableState<Boolean>,
                measurer,
                restartComposer,
                4544
            )
            val measurePolicy = policyAndHelpers.first
            val onHelpersChanged = policyAndHelpers.second
            LayoutKt.MultiMeasureLayout(
                surfaceModifier.semantics(properties = MeasurerSemanticsLambda(measurer, 3)),
                ComposableLambdaKt.composableLambda(
                    restartComposer,
                    -819894182,
                    true,
                    ConstrainedTextRowContent(
                        constraintScope,
                        onHelpersChanged,
                        isClickable,
                        changedFlags,
                        title,
                        changed,
                        artistName,
                        contentsType,
                        rightButton,
                        currentOnRightClick
                    )
                ),
                measurePolicy,
                restartComposer,
                48,
                0
            )
            restartComposer.endReplaceableGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        // With defaultFlags kept, the rerun resolves omitted arguments the same way.
        restartComposer.endRestartGroup()?.updateScope(
            RowListItemLambda(
                currentModifier,
                isClickable,
                changedFlags,
                title,
                artistName,
                contentsType,
                onClick,
                currentOnRightClick,
                rightButton,
                changedFlags0,
                defaultFlags
            )
        )
    }
}
