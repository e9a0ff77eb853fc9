/*
 * Row content holding a single text: a string resource looked up by a numeric id, drawn bold at
 * 14sp. Its color is read from MaterialTheme.colors.onSurface during composition, so it follows
 * the surrounding theme.
 */
package ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("FunctionName")
val MusicStoreItemLambda4: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = 2131951864),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colors.onSurface
    )
}
