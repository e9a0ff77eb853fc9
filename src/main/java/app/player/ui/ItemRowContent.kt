/*
 * Lays out one list row inside a ConstraintLayout scope that the caller provides. A thumbnail sits
 * at the start, three single-line texts (title, subtitle, artist line) are packed vertically
 * beside it, and an action slot sits at the end. The scope is reset and given five fresh refs on
 * each composition. Its helpers hash is recorded before the reset, so onLayoutChanged fires only
 * when the helpers differ afterwards. The caller draws the action through content, using a
 * modifier that positions it and runs clickTarget on click.
 */
package app.player.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ItemRowContent(
    scope: ConstraintLayoutScope,
    onLayoutChanged: () -> Unit,
    imageUrl: String,
    title: String,
    subtitle: String,
    transferDisabled: Boolean,
    artistName: String,
    content: @Composable (modifier: Modifier) -> Unit,
    clickTarget: OtherStoreBoundAction
) {
    with(scope) {
        // Taken before reset so the final comparison sees helper changes made during this
        // composition.
        val previousHelpersHashCode = scope.helpersHashCode
        // Clears refs from the previous pass so that createRefs hands out the same five references
        // in order.
        scope.reset()
        val refs = scope.createRefs()
        val thumbnail = refs.component1()
        val container = refs.component2()
        val subtitleRef = refs.component3()
        val song = refs.component4()
        val actionRef = refs.component5()
        // A packed chain keeps title, subtitle and artist line adjacent as one block rather than
        // spread apart.
        scope.createVerticalChain(
            *arrayOf<ConstrainedLayoutReference>(container, subtitleRef, song),
            chainStyle = ChainStyle.Packed
        )
        val thumbnailMaxSize = dimensionResource(R.dimen.thumbnail_max_size)

        // The request is built from the current context with imageUrl set. The same album vector
        // is shown both while loading and on error.
        val builder = q.g_2.a_2(LocalContext.current)
        builder.c = imageUrl
        val imageRequest = builder.a()
        ArtImage(
            request = imageRequest,
            contentDescription = null,
            modifier = Modifier
                .constrainAs(thumbnail, remember(thumbnailMaxSize) { FillWidthConstraint(thumbnailMaxSize) })
                .aspectRatio(1.0f)
                .clip(RoundedCornerShape(dimensionResource(R.dimen.thumbnail_shape_size))),
            onLoading = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_album)),
            onError = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_album)),
            contentScale = ContentScale.Fit
        )
        Text(
            text = title,
            modifier = Modifier
                .padding(end = 10.dp)
                .constrainAs(container) {
                    // The title spans from the thumbnail's end to the action slot's start, so long
                    // titles ellipsize before reaching the action.
                    start.linkTo(thumbnail.end)
                    end.linkTo(actionRef.start)
                    bottom.linkTo(subtitleRef.top)
                },
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = subtitle,
            modifier = Modifier
                .padding(top = 2.dp, end = 10.dp)
                .alpha(0.7f)
                .constrainAs(subtitleRef) {
                    top.linkTo(container.bottom)
                    bottom.linkTo(song.top)
                },
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // An empty artistName becomes null and the elvis operator substitutes it: "" becomes
        // "Unknown", or "Unknown | 転送禁止" when transferDisabled is true.
        val str = artistName.ifEmpty {
            null
        } ?: "Unknown"
        Text(
            text = if (transferDisabled) "$str | 転送禁止" else str,
            modifier = Modifier
                .padding(top = 2.dp, end = 2.dp)
                .alpha(0.5f)
                .constrainAs(song) {
                    // The artist line aligns its start with the title's start.
                    top.linkTo(subtitleRef.bottom)
                    start.linkTo(container.start)
                },
            fontSize = 10.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The caller's action composable receives this modifier, which anchors it to the parent's
        // end, centres it vertically and exposes its test tags as resource ids.
        content(
            Modifier
                .clickable { clickTarget() }
                .semantics { testTagsAsResourceId = true }
                .constrainAs(actionRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
        )
        // Constraint helpers changed while composing: request a new layout pass
        if (scope.helpersHashCode != previousHelpersHashCode) {
            onLayoutChanged()
        }
    }
}
