/*
 * Fills a ConstraintLayout scope passed in by the caller with two children: an AsyncImage that
 * Coil loads from the stateHolder string, and a bold Text that shows the modifier string. The
 * image is placed by TopAnchoredWidthConstraint against the parent's start. The text is placed by
 * EndAnchoredConstraint between the image's end and the parent's end. invoke must run inside that
 * ConstraintLayout's content lambda, because createRefs and constrainAs work on the live scope.
 */
package ui.compose

import jp.zenraren.android.player.R
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * ConstraintLayout content of a store row: a rounded thumbnail image and a bold title text.
 */
class ThumbnailLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val stateHolder: String,
    private val modifier: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // ConstraintLayout clears the references and helpers of the previous composition and
        // tells its measure policy when this composition changes them.
        val (ref0, ref1) = scope.createRefs()
        // A packed chain holding only the text; because its top and bottom are linked to the
        // parent, the text stays vertically centred in the row.
        scope.createVerticalChain(ref1, chainStyle = ChainStyle.Packed)
        // This one dimension serves as both the image's maximum width and its corner radius.
        val imageSize = dimensionResource(R.dimen.com_playlistcard_rounded_size)

        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(stateHolder).build(),
            contentDescription = null,
            modifier = with(scope) {
                // The constraint object is remembered until imageSize changes; aspectRatio(1f)
                // keeps the image square at the capped width.
                Modifier.constrainAs(ref0, remember(imageSize) { TopAnchoredWidthConstraint(imageSize) })
            }.aspectRatio(1f).clip(RoundedCornerShape(dimensionResource(R.dimen.com_playlistcard_rounded_size))),
            placeholder = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_place_holder)),
            error = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_place_holder)),
            contentScale = ContentScale.Fit
        )

        // The text spans from 16dp after the image to 4dp before the parent's end, with 10dp of
        // padding on its end side; titles longer than two lines end in an ellipsis.
        Text(
            text = modifier,
            modifier = with(scope) {
                // The constraint is keyed on ref0, so it is rebuilt only when the image reference
                // changes.
                Modifier.padding(end = 10.dp).constrainAs(ref1, remember(ref0) { EndAnchoredConstraint(ref0) })
            },
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
