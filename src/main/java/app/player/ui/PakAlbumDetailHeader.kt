/*
 * Draws the header of a PAK album's detail screen: a cover image beside the album title, artist
 * name and, for non-picture products, an all-download button, with a row of album facts below.
 * PakAlbumDetailHeader feeds the album's trackCount and productType into AlbumInfo. It passes one
 * downloadState to both AlbumInfo and AllDownloadButton, so a single state drives both the check
 * mark and the button colour. The string "picture" picks the layout in both places: picture
 * products get no button but show a download check mark, while others show the title instead.
 */
package app.player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.PakRightsAlbumImpl

/**
 * Lays out one row of album facts. The caller's modifier gets wrapContentSize appended, so the row
 * is only as wide as its children. With displayFormat "picture" the title is never shown; with any
 * other value no check mark is drawn.
 */
@Composable
fun AlbumInfo(
    modifier: Modifier,
    fileCount: Int,
    displayFormat: String,
    title: String,
    allFileSize: String,
    downloadState: DownloadState,
) {
    Row(
        modifier = modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The count always carries a fixed suffix, so a fileCount of 12 reads "12 件".
        Text(
            text = "$fileCount 件",
            style = TextStyle(
                color = colorResource(id = R.color.text_black),
                fontSize = 14.sp,
                lineHeight = 20.sp
            ),
        )
        if (displayFormat == "picture") {
            // An empty allFileSize skips both the spacer and the text, so no extra gap is left
            // before the check box.
            if (allFileSize.isNotEmpty()) {
                Spacer(modifier = Modifier.width(dimensionResource(id = 2131165996)))
                Text(
                    text = allFileSize,
                    style = TextStyle(
                        color = colorResource(id = R.color.text_black),
                        fontSize = 14.sp,
                        lineHeight = 20.sp
                    ),
                )
            }
            Spacer(modifier = Modifier.width(dimensionResource(id = 2131165996)))
            // The 24dp box is laid out in every download state, so the row keeps the same width
            // when the check mark appears on DownloadState.Downloaded.
            Box(modifier = Modifier.size(24.dp)) {
                // Check mark once the album has been fully downloaded
                if (downloadState is DownloadState.Downloaded) {
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = "Download Completed",
                        modifier = Modifier.fillMaxSize(),
                        tint = colorResource(id = 2131099704)
                    )
                }
            }
        } else {
            // Non-picture rows separate count, title and optional size with fixed 8dp gaps rather
            // than the dimension resource used in the picture branch.
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = title,
                style = TextStyle(
                    color = colorResource(id = R.color.text_black),
                    fontSize = 14.sp,
                    lineHeight = 20.sp
                ),
            )
            if (allFileSize.isNotEmpty()) {
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = allFileSize,
                    style = TextStyle(
                        color = colorResource(id = R.color.text_black),
                        fontSize = 14.sp,
                        lineHeight = 20.sp
                    ),
                )
            }
        }
    }
}

@Composable
fun AllDownloadButton(
    modifier: Modifier = Modifier,
    allDownloadText: String,
    downloadState: DownloadState,
    onClick: () -> Unit,
) {
    // The when is an expression with no else, so it must name every DownloadState; a new state
    // will not compile until it is given a colour here. Every state short of Downloaded shares one
    // colour.
    val backgroundColor = when (downloadState) {
        DownloadState.None, DownloadState.Queued, is DownloadState.Downloading -> colorResource(id = 2131099704)
        DownloadState.Downloaded -> colorResource(id = 2131099706)
    }
    // The disabled colours swap the enabled pair: the content colour becomes the background, and
    // the state colour becomes the content. No enabled argument is passed, so Button's default
    // applies.
    Button(
        onClick = { onClick() },
        modifier = modifier,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        shape = RoundedCornerShape(18.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = colorResource(id = 2131100458),
            disabledBackgroundColor = colorResource(id = 2131100458),
            disabledContentColor = backgroundColor
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(text = allDownloadText)
    }
}

@Composable
fun PakAlbumDetailHeader(
    modifier: Modifier = Modifier,
    pakRightsAlbum: PakRightsAlbumImpl,
    title: String,
    allFileSize: String,
    allDownloadText: String,
    downloadState: DownloadState,
    onClickAllDownload: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Cover and text sit side by side with top alignment, so a long title grows the text
        // column downward past the image.
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top
        ) {
            // The image is fixed at 110dp wide and scaled to fill that width, so its height
            // follows the picture's aspect ratio. The same default drawable shows while loading
            // and when the URL fails.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(pakRightsAlbum.imageUrl).build(),
                contentDescription = null,
                modifier = Modifier
                    .padding(0.dp)
                    .width(110.dp),
                placeholder = painterResource(id = R.drawable.default_product_img),
                error = painterResource(id = R.drawable.default_product_img),
                contentScale = ContentScale.FillWidth
            )
            Spacer(modifier = Modifier.width(16.dp))
            // fillMaxWidth takes whatever width the image and the 16dp spacer leave.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = pakRightsAlbum.albumTitle,
                    style = TextStyle(
                        color = colorResource(id = R.color.text_black),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 24.sp
                    ),
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = pakRightsAlbum.artistName,
                    style = TextStyle(
                        color = colorResource(id = R.color.text_gray),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 16.sp
                    ),
                )
                //不是画像
                if (pakRightsAlbum.productType != "picture") {
                    Spacer(modifier = Modifier.height(8.dp))
                    // With zero content padding, the button's size comes from its text and the
                    // Material button defaults.
                    AllDownloadButton(
                        allDownloadText = allDownloadText,
                        downloadState = downloadState,
                        onClick = onClickAllDownload
                    )
                }
            }
        }
        // This 16dp spacer plus AlbumInfo's 16dp vertical padding put 32dp between the image row
        // and the facts row.
        Spacer(modifier = Modifier.height(16.dp))
        AlbumInfo(
            modifier = Modifier.padding(vertical = 16.dp),
            fileCount = pakRightsAlbum.trackCount,
            displayFormat = pakRightsAlbum.productType,
            title = title,
            allFileSize = allFileSize,
            downloadState = downloadState,
        )
    }
}
