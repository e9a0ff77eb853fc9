/*
 * Draws the top of the album detail screen as a full-width column stacked from the top and
 * centered horizontally. It shows a 180dp square holding the album art, then the album title,
 * artist name and track count in white at 20, 16 and 12sp, with the title in bold. The count gets
 * a 件 suffix, so a count of 12 shows as "12件".
 */
package app.player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// アルバム詳細のヘッダ部分
@Composable
fun albumDetailHeader(
  imageUrl : String,
  albumTitle : String,
  artistName : String,
  count : Int) {

  // アルバム詳細のヘッダ部分
  Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // アルバム画像
    AutoResizingGrid(
      modifier = Modifier.width(180.dp)
        .height(180.dp),
      items = listOf<@Composable () -> Unit>({
        // AutoResizingGrid receives a one-element list of composables, so the art image is its
        // only item inside the 180dp box.
        ArtImage(
          imageUrl = imageUrl,
        )
      })
    )
    // アルバム名
    Text(
      text = albumTitle,
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = 30.dp),
      style = TextStyle(
        color = colorResource(id = R.color.white),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold
      )
    )
    // アーティスト名
    Text(
      text = artistName,
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = 8.dp),
      style = TextStyle(
        color = colorResource(id = R.color.white),
        fontSize = 16.sp // アーティスト名のサイズ調整
      )
    )
    // 総曲数
    Text(
      text = "${count}件",
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = 8.dp),
      style = TextStyle(
        color = colorResource(id = R.color.white),
        fontSize = 12.sp // 総曲数のサイズ調整
      )
    )
  }
}
