/*
 * Builds the download top menu as a list of tappable rows. DownloadTopItem lays out one 96dp row
 * with ConstraintLayout: a bordered square holding an image on the left, a bold title over a
 * smaller red detail line in the middle, and an arrow on the right. Each child is placed by its
 * own constraint class from this package, and those classes refer to one another through the refs
 * created here. DownloadTopScreen stacks four such rows in a LazyColumn. It takes each row's label
 * from DownloadTopMenuAction and sends each tap to the matching navigate method on that same
 * action.
 */
package ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import jp.zenraren.android.player.R

/**
 * ダウンロード画面のトップ画面のリストアイテム
 * @param imageRes 画像リソース
 * @param title タイトル
 * @param detail 詳細情報
 * @param onClick 押下時の挙動
 * */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DownloadTopItem(
    @DrawableRes imageRes: Int,
    title: String,
    detail: String,
    onClick: () -> Unit,
) {
    // The 8dp vertical padding leaves 96 − 2 × 8 = 80dp of content height, the exact size of the
    // square. Because padding comes before combinedClickable, only the area inside the padding
    // reacts to taps. No long-click handler is given, so only plain clicks do anything.
    ConstraintLayout(
        modifier = Modifier
            .height(96.dp)
            .fillMaxWidth()
            .padding(16.dp, 8.dp)
            .combinedClickable(onClick = onClick),
    ) {
        // Destructuring hands out the four refs in this order. The constraint classes below take
        // them as constructor arguments to link each child to its neighbours.
        val (boxRef, titleRef, detailRef, arrowRef) = createRefs()
        // The packed chain keeps the title and the detail touching. It centers the pair vertically
        // as one block beside the square, whether the detail takes one line or more.
        createVerticalChain(titleRef, detailRef, chainStyle = ChainStyle.Packed)
        // 四角
        Box(
            modifier = Modifier
                .size(80.dp)
                .constrainAs(boxRef, TopBoxConstraint.instance)
                .border(
                    width = 1.dp,
                    color = colorResource(id = R.color.primary),
                    shape = RoundedCornerShape(4.dp)
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The 4dp padding leaves 72dp inside the 80dp square for the image. The null
            // description marks the image as decorative for accessibility.
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(4.dp)
                    .fillMaxSize(),
            )
        }

        // タイトル
        Text(
            text = title,
            modifier = Modifier.constrainAs(
                titleRef,
                TitleConstraint(boxRef, detailRef, arrowRef)
            ),
            color = MaterialTheme.colors.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )

        // 詳細
        Text(
            text = detail,
            modifier = Modifier.constrainAs(
                detailRef,
                DetailConstraint(boxRef, titleRef, arrowRef)
            ),
            fontSize = 12.sp,
            color = colorResource(id = R.color.red),
        )

        // 矢印
        Image(
            painter = painterResource(id = R.drawable.ic_arrow),
            contentDescription = null,
            modifier = Modifier.constrainAs(arrowRef, ArrowConstraint.instance),
        )
    }
}

/**
 * Renders four fixed menu rows. The action supplies both the shown labels and the navigation
 * callbacks, so this function keeps no state of its own.
 */
@Composable
fun DownloadTopScreen(action: DownloadTopMenuAction) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The order of the items here is the order on screen. Every row gets the same fixed detail
        // string.
        item {
            DownloadTopItem(
                title = action.nowDownload,
                imageRes = R.drawable.ic_media_thumb,
                detail = "詳細情報があれば表示する",
                onClick = {
                    action.navigateToNowDownload()
                },
            )
        }

        item {
            DownloadTopItem(
                title = action.downloadOption,
                imageRes = R.drawable.ic_settings,
                detail = "詳細情報があれば表示する",
                onClick = {
                    action.navigateToDownloadOption()
                }
            )
        }

        item {
            DownloadTopItem(
                title = action.downloadHistory,
                imageRes = R.drawable.ic_location_off,
                detail = "詳細情報があれば表示する",
                onClick = {
                    action.navigateToDownloadHistory()
                }
            )
        }

        item {
            DownloadTopItem(
                title = action.deleteManagement,
                imageRes = R.drawable.ic_download,
                detail = "詳細情報があれば表示する",
                onClick = {
                    action.navigateToDeleteManagement()
                }
            )
        }
    }
}
