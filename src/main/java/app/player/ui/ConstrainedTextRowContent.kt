package app.player.ui

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.AlphaKt
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.ui.callbacks.PhotoViewerActionHandler

/**
 * Lays out one row from five refs: t0 is the count, t1–t3 are the title, subtitle and status
 * lines, and t4 holds the trailing content.
 */
class ConstrainedTextRowContent(
    val scope: ConstraintLayoutScope,
    val onAction: () -> Unit,
    val enabled: Boolean,
    val count: Int,
    val title: String,
    val titleFlags: Int,
    val subtitle: String,
    val status: String,
    val content: ComposableLambda,
    val onClick: (() -> Unit)?,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, p2: Int) {
        // Skips only when the change bits report no change and the composer allows skipping; any
        // change redraws the whole row.
        if ((p2 and 0xb xor 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The hash is read before reset() so the check at the end can tell whether this pass
            // changed the helpers.
            val h0 = scope.getHelpersHashCode()
            // Clears the helpers from the previous pass so the refs and chain below are created
            // fresh each time.
            scope.reset()
            val (t0, t1, t2, t3, t4) = scope.createRefs()
            // A packed chain keeps the three text lines stacked with no gaps and centres them as a
            // group.
            scope.createVerticalChain(*arrayOf(t1, t2, t3), chainStyle = ChainStyle.Companion.getPacked())
            val n0 = Modifier
            // The count column is fixed at 24dp, so a long number has no extra room to grow.
            val n1 = Dp.constructor_impl(24f)
            val n2 = SizeKt.width_3ABfNKs(n0, n1)
            val n3 = CountConstraints.instance
            val n4 = scope.constrainAs(n2, t0, n3)
            // Every child passes through this same call with `enabled`, so all parts of the row
            // follow one flag.
            val n5 = H4.b_2.e(
                n4,
                enabled,
                14
            )
            val n6 = count.toString()
            val n7 = TextUnitKt.getSp(12)
            val n8 = ColorResources_androidKt.colorResource(
                2131100456,
                composer,
                0
            )
            // Only the colour and the 12sp size are set; every other style argument is left null
            // or zero.
            val n9 = TextStyle(n8, n7, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777212, null)
            TextKt.Text__4IGK_g(
                n6,
                n5,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                n9,
                composer,
                0,
                0,
                65532
            )
            val n10 = TextUnitKt.getSp(14)
            val n11 = FontWeight.Companion.getBold()
            val n12 = TextOverflow.Companion.getEllipsis_gIe3tQ8()
            val n14 = TextTitleSemantics.instance
            val n15 = SemanticsModifierKt.`semantics$default`(
                n0,
                false,
                n14,
                1,
                null
            )
            val ch1 = PaddingKt.`padding_qDBjuR0$default`(
                n15,
                0.0f,
                0.0f,
                Dp.constructor_impl(10f),
                0.0f,
                11,
                null
            )
            val n17 = H4.b_2.e(
                ch1,
                enabled,
                14
            )
            // The constraint lambda is rebuilt only when t2, t0 or t4 change; an Empty value means
            // this is the first composition.
            composer.startReplaceableGroup(1618982084)
            val tn0 = composer.changed(t2) or composer.changed(t0) or composer.changed(t4)
            val tn1 = composer.rememberedValue()
            var tn3: Any? = tn1
            if (tn0 || tn1 == Composer.Companion.getEmpty()) {
                tn3 =
                    TitleRowConstraints(
                        t2,
                        t0,
                        t4
                    )
                composer.updateRememberedValue(tn3)
            }
            composer.endReplaceableGroup()
            val title0 = scope.constrainAs(n17, t1, tn3 as (ConstrainScope) -> Unit)
            // Moves the caller's change bits for the title into the slot that Text reads for its
            // first argument.
            val title1 = titleFlags shr 9 and 0xe or 0x30c00
            TextKt.Text__4IGK_g(
                title,
                title0,
                0L,
                n10,
                null,
                n11,
                null,
                0L,
                null,
                null,
                0L,
                n12,
                false,
                1,
                0,
                null,
                null,
                composer,
                title1,
                3120,
                120788
            )
            val subtitle0 = TextUnitKt.getSp(11)
            val subtitle1 = TextOverflow.Companion.getEllipsis_gIe3tQ8()
            val subt2 = SubtitleSemantics.instance
            val subt3 = SemanticsModifierKt.`semantics$default`(
                n0,
                false,
                subt2,
                1,
                null
            )
            val subt4 = Dp.constructor_impl(2f)
            // The subtitle gets a 2dp top gap and a 10dp end gap, matching the title's 10dp end
            // gap.
            val subt5 = PaddingKt.`padding_qDBjuR0$default`(
                subt3,
                0.0f,
                subt4,
                Dp.constructor_impl(10f),
                0.0f,
                9,
                null
            )
            // Same forwarding as for the title, taken from a higher group of the caller's bits.
            val chFlags = titleFlags shr 12 and 0xe or 0xc00
            // Secondary lines are faded: the subtitle to 0.7 and the status to 0.5.
            val subt6 = AlphaKt.alpha(
                H4.b_2.e(
                    subt5,
                    enabled,
                    14
                ),
                0.7f
            )
            // Keyed on t1 and t3, the refs directly above and below the subtitle.
            composer.startReplaceableGroup(511388516)
            val subt7 = composer.changed(t1) or composer.changed(t3)
            val subt8 = composer.rememberedValue()
            var subt10: Any? = subt8
            if (subt7 || subt8 == Composer.Companion.getEmpty()) {
                subt10 =
                    LayoutConstraints(
                        t1,
                        t3
                    )
                composer.updateRememberedValue(subt10)
            }
            composer.endReplaceableGroup()
            val subt11 = scope.constrainAs(subt6, t2, subt10 as (ConstrainScope) -> Unit)
            TextKt.Text__4IGK_g(
                subtitle,
                subt11,
                0L,
                subtitle0,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                subtitle1,
                false,
                1,
                0,
                null,
                null,
                composer,
                chFlags,
                3120,
                120820
            )
            // An empty status shows "Unknown", so "" becomes "Unknown | " followed by the fixed
            // suffix.
            val chFlags0 = if (status.length <= 0) null else status
            val chFlags1 = if (chFlags0 == null) "Unknown" else chFlags0
            val err = "$chFlags1 | \u8ee2\u9001\u7981\u6b62"
            val err0 = TextUnitKt.getSp(10)
            val err1 = TextOverflow.Companion.getEllipsis_gIe3tQ8()
            val err3 = TextContentsTestTagSemantics.instance
            val err4 = SemanticsModifierKt.`semantics$default`(
                n0,
                false,
                err3,
                1,
                null
            )
            val err5 = Dp.constructor_impl(2f)
            val err6 = Dp.constructor_impl(2f)
            // Adds a 2dp gap at the top and at the end.
            val err7 = PaddingKt.`padding_qDBjuR0$default`(err4, 0.0f, err5, err6, 0.0f, 9, null)
            val err8 = AlphaKt.alpha(
                H4.b_2.e(
                    err7,
                    enabled,
                    14
                ),
                0.5f
            )
            composer.startReplaceableGroup(511388516)
            val err9 = composer.changed(t2) or composer.changed(t1)
            val err10 = composer.rememberedValue()
            var err11: Any? = err10
            if (err9 || err10 == Composer.Companion.getEmpty()) {
                err11 =
                    ConstrainToTopBottomLambda(
                        t2,
                        t1
                    )
                composer.updateRememberedValue(err11)
            }
            composer.endReplaceableGroup()
            TextKt.Text__4IGK_g(
                err,
                scope.constrainAs(err8, t3, err11 as (ConstrainScope) -> Unit),
                0L,
                err0,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                err1,
                false,
                1,
                0,
                null,
                null,
                composer,
                3072,
                3120,
                120820
            )
            // This group wraps the conditional remember, so switching onClick between null and
            // non-null does not shift later slots.
            composer.startReplaceableGroup(-663355136)
            // When onClick is null, the modifier stays plain and the trailing area cannot be
            // clicked.
            val actionModifier = if (onClick != null) {
                composer.startReplaceableGroup(1157296644)
                // The handler is rebuilt only when onClick changes, so recomposing with the same
                // callback reuses it.
                val action = composer.changed(onClick)
                var hasAction = composer.rememberedValue()
                if (action || hasAction == Composer.Companion.getEmpty()) {
                    hasAction = PhotoViewerActionHandler(onClick, 1)
                    composer.updateRememberedValue(hasAction)
                }
                composer.endReplaceableGroup()
                ClickableKt.`clickable_XHw0xAI$default`(
                    n0,
                    false,
                    null,
                    null,
                    hasAction as () -> Unit,
                    7,
                    null
                )
            } else {
                n0
            }
            composer.endReplaceableGroup()
            // Clickability is applied first, then the test tag, then the `enabled` call, and t4 is
            // pinned to the parent edges.
            val actionModifier1 = scope.constrainAs(
                H4.b_2.e(
                    SemanticsModifierKt.`semantics$default`(
                        n0.then(
                            actionModifier
                        ),
                        false,
                        DownloadButtonSemantics2.instance,
                        1,
                        null
                    ),
                    enabled,
                    14
                ),
                t4,
                ParentEdgeConstraints.instance
            )
            // Forwards part of the caller's change bits to content.
            val contentFlags = titleFlags shr 24 and 0x70
            content.invoke(
                actionModifier1,
                composer,
                contentFlags
            )
            // The constraint helpers changed during this pass, so notify the layout
            if (scope.getHelpersHashCode() != h0) {
                onAction()
            }
        }
    }
}
