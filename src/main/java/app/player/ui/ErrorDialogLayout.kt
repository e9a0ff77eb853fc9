/*
 * Fills a caller-owned ConstraintLayoutScope with one row: square artwork loaded asynchronously,
 * three stacked text lines beside it, and a trailing playlist icon. The title string is handed to
 * Coil as the image data rather than shown as text. The message, description and actionText
 * strings fill the three text lines from top to bottom. The scope's helper hash is captured before
 * the constraints are rebuilt and compared afterwards, so the caller's onChanged callback fires
 * only when the constraint setup actually differs.
 */
package app.player.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun ErrorDialogLayout(
	scope: ConstraintLayoutScope,
	onChanged: () -> Unit,
	title: String,
	message: String,
	description: String,
	actionText: String
) {
	with(scope) {
		// Snapshot taken before reset so the final comparison can detect whether the rebuilt
		// helpers differ.
		val helpersChanged = helpersHashCode
		// Clears earlier refs and helpers so this composition builds the constraint set anew.
		reset()
		val (artworkRef, titleRef, subtitleRef, actionRef, listArrowRef) = createRefs()
		// The packed chain keeps the three text rows tight against each other as one vertical
		// group.
		createVerticalChain(titleRef, subtitleRef, actionRef, chainStyle = ChainStyle.Packed)
		val artSize = dimensionResource(id = R.dimen.animated_mini_player_album_art_size)
		val imageRequest = ImageRequest.Builder(LocalContext.current)
			.data(title)
			.build()
		// The same vector resource serves as both the loading placeholder and the error image.
		val placeholder = rememberVectorPainter(image = ImageVector.vectorResource(id = 2131231088))
		val errorPlaceholder = rememberVectorPainter(image = ImageVector.vectorResource(id = 2131231088))
		AsyncImage(
			model = imageRequest,
			contentDescription = null,
			modifier = Modifier
				.constrainAs(artworkRef) {
					top.linkTo(parent.top)
					// Fixed width plus aspectRatio(1.0f) below makes the artwork a square of
					// artSize on each side.
					width = Dimension.value(artSize)
				}
				.aspectRatio(1.0f)
				.clip(RoundedCornerShape(dimensionResource(id = R.dimen.animated_mini_player_album_art_corner_radius))),
			placeholder = placeholder,
			error = errorPlaceholder,
			contentScale = ContentScale.Fit
		)
		Text(
			text = message,
			fontSize = 14.sp,
			fontWeight = FontWeight.Bold,
			maxLines = 1,
			softWrap = false,
			overflow = TextOverflow.Ellipsis,
			modifier = Modifier
				.padding(end = 10.dp)
				.constrainAs(titleRef) {
					// Links the top line to the subtitle and places it horizontally between the
					// artwork and the trailing icon; long text is cut with an ellipsis.
					bottom.linkTo(subtitleRef.top)
					start.linkTo(artworkRef.end)
					end.linkTo(listArrowRef.start)
				}
		)
		Text(
			text = description,
			fontSize = 11.sp,
			maxLines = 1,
			softWrap = false,
			overflow = TextOverflow.Ellipsis,
			modifier = Modifier
				.padding(end = 10.dp, top = 2.dp)
				.alpha(0.7f)
				.constrainAs(subtitleRef) {
					top.linkTo(titleRef.bottom)
					bottom.linkTo(actionRef.top)
				}
		)
		Text(
			text = actionText,
			fontSize = 10.sp,
			maxLines = 1,
			softWrap = false,
			overflow = TextOverflow.Ellipsis,
			modifier = Modifier
				.padding(end = 2.dp, top = 2.dp)
				.alpha(0.5f)
				.constrainAs(actionRef) {
					top.linkTo(subtitleRef.bottom)
					// Aligns the third line with the start of the top line instead of linking it
					// to the artwork.
					start.linkTo(titleRef.start)
				}
		)
		Image(
			painter = painterResource(id = R.drawable.outline_playlist_built_24),
			contentDescription = null,
			modifier = Modifier.constrainAs(listArrowRef) {
				// Top and bottom both link to the parent, which centres the icon vertically at the
				// end edge.
				top.linkTo(parent.top)
				bottom.linkTo(parent.bottom)
				end.linkTo(parent.end)
			})
		// onChanged runs only on a structural change, not on every recomposition.
		if (helpersChanged != helpersHashCode) {
			onChanged()
		}
	}
}
