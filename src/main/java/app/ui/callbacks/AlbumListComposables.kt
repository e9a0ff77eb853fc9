/*
 * Holds two composable lambdas that screens can pass as slot content. One draws a centered
 * empty-list message, and the other delegates to NoAlbumsContent.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.zenraren.android.player.R

object AlbumListComposables {
    /**
     * The column fills the available space, so the horizontally centered text sits 50dp below the
     * top. The text comes from a string resource, so it follows the device's resource
     * configuration.
     */
    val emptyMessageLambda = @Composable {
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally ) {
            Text(modifier = Modifier
                .wrapContentSize()
                .padding(top = 50.dp), text = stringResource(R.string.downloaded_albums_empty_message), fontSize = 14.sp) }
    }

    val progressLambda = @Composable  {
        NoAlbumsContent()

    }
}
