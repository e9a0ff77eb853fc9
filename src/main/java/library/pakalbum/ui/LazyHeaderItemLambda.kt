package library.pakalbum.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The empty album list's only item: the title, then the no-albums message between 16 dp gaps. */
fun LazyHeaderItemLambda(title: String): @Composable LazyItemScope.() -> Unit = {
    HeaderItem(title)
    Spacer(Modifier.height(16.dp))
    // 14 sp text with 20 sp line height, centred, padded 16 dp horizontally and none vertically.
    Text(
        text = stringResource(2131952138),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = colorResource(2131100456),
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
        lineHeight = 20.sp,
    )
    Spacer(Modifier.height(16.dp))
}
