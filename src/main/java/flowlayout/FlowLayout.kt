package flowlayout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A horizontal flow layout.
 *
 * [mainAxisSize] chooses between [SizeMode.Wrap] and [SizeMode.Expand] for the main axis size.
 *
 * [lastLineMainAxisAlignment] is the main axis alignment used for the last line; it defaults to
 * [mainAxisArrangement].
 */
@Composable
fun FlowLayout(
    //main axis
    modifier: Modifier,
    mainAxisSize: SizeMode = SizeMode.Wrap,
    mainAxisArrangement: ChipComposable,
    mainAxisSpacing: Dp = 0.dp,

    //cross axis
    crossAxisAlignment: AccountListComponent = AccountListComponent.Start,
    crossAxisSpacing: Dp = 0.dp,

    //last line
    lastLineMainAxisAlignment: ChipComposable = mainAxisArrangement,

    content: @Composable () -> Unit
) {
    // Only the axis is fixed to Horizontal here; every other argument reaches Flow unchanged, so
    // the last-line alignment still defaults to mainAxisArrangement.
    Flow(
        modifier = modifier,
        axis = Axis.Horizontal,
        mainAxisArrangement = mainAxisArrangement,
        mainAxisSize = mainAxisSize,
        mainAxisSpacing = mainAxisSpacing,
        crossAxisSpacing = crossAxisSpacing,
        crossAxisAlignment = crossAxisAlignment,
        lastLineMainAxisAlignment = lastLineMainAxisAlignment,


        content = content
    )
}

/**
 * Axis-generic form of FlowLayout. It has no defaults, so callers choosing Vertical must supply
 * every spacing and alignment.
 */
@Composable
fun Flow(
    //main axis
    modifier: Modifier,
    axis: Axis,
    mainAxisSize: SizeMode,
    mainAxisArrangement: ChipComposable,
    mainAxisSpacing: Dp,

    //cross axis
    crossAxisAlignment: AccountListComponent,
    crossAxisSpacing: Dp,

    //last line
    lastLineMainAxisAlignment: ChipComposable,

    content: @Composable () -> Unit
) {

    // The measure policy is rebuilt from these arguments on each recomposition, so changed
    // parameters reach the next measure pass.
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = FlowMeasurePolicy(
            axis = axis,
            mainAxisSize = mainAxisSize,
            mainAxisArrangement = mainAxisArrangement,
            mainAxisSpacing = mainAxisSpacing,
            crossAxisAlignment = crossAxisAlignment,
            crossAxisSpacing = crossAxisSpacing,
            lastLineMainAxisAlignment = lastLineMainAxisAlignment
        )
    )
}
