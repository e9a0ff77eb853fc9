package ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.rememberConstraintLayoutMeasurePolicy
import app.ui.callbacks.FragmentActionLambda2
import app.ui.callbacks.FragmentActionRunner

/**
 * Renders store list items as ConstraintLayout-based thumbnail rows.
 */
object MurketStoreListRows {

    @Composable
    fun MurketStoreListRowItem(
        title: String,
        subtitle: String,
        onTabStoreMove: StoreClickAction,
        modifier: Modifier,
    ) {
        val modifier11 = Modifier
            .clickable(
                onClick = remember(onTabStoreMove) { FragmentActionRunner(onTabStoreMove, 1) },
            )
            .fillMaxWidth(1f)
            .defaultMinSize(minHeight = 72.dp)
        // Measurer, scope and flag survive recomposition; the measure policy and the content share
        // the same instances.
        val measurer = remember { Measurer() }
        val constraintLayoutScope = remember { ConstraintLayoutScope() }
        val eFlagHolder = remember { mutableStateOf(false) }
        // Returns the measure policy and a callback; the callback goes to the content so helper
        // changes reach the policy.
        val pairPolicy = rememberConstraintLayoutMeasurePolicy(
            257,
            constraintLayoutScope,
            eFlagHolder,
            measurer,
        )
        MultiMeasureLayout(
            modifier = modifier11.semantics(
                properties = FragmentActionLambda2(measurer, 2),
            ),
            measurePolicy = pairPolicy.component1(),
            content = ThumbnailLayoutContent(constraintLayoutScope, pairPolicy.component2(), subtitle, title),
        )
    }
}
