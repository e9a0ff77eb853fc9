/*
 * Draws one row of the sound quality list. A row index picks the labels: 0 shows high, and any
 * other index shows normal. Tapping the row passes the fragment and that index to
 * SetSoundQualityAction. The row shows a check icon only when its index matches the quality held
 * in selectedQuality. Because the value is read during composition, the check mark moves when the
 * state changes.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.preferences.SoundQuality
import jp.zenraren.android.player.R

@Composable
fun LazyItemScope.SoundQualityItemRenderer(
    fragment: SoundQualityFragment,
    selectedQuality: MutableState<SoundQuality>,
    index: Int
) {
    // Padding is applied after clickable, so the whole padded area responds to taps.
    // BoxWithConstraints sees the width after padding.
    BoxWithConstraints(modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = SetSoundQualityAction(fragment, index))
        .padding(horizontal = 16.dp, vertical = 6.dp)) {
        // This leaves 24dp for the check icon beside the labels. On a 360dp-wide list, maxWidth is
        // 360 minus 32 = 328dp, so each label gets 304dp.
        val width = this.maxWidth - 24.dp
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = when (index) {
                        0 -> fragment.getString(R.string.setting_sound_high)
                        else -> fragment.getString(R.string.setting_sound_normal)
                    },
                    modifier = Modifier
                        .width(width)
                        .height(24.dp),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 14.sp,
                )
                // The second line shows the value text for the same quality, using a fixed black
                // color instead of the theme color.
                Text(
                    text = when (index) {
                        0 -> fragment.getString(R.string.setting_sound_high_value)
                        else -> fragment.getString(R.string.setting_sound_normal_value)
                    },
                    modifier = Modifier
                        .width(width)
                        .height(24.dp),
                    color = colorResource(id = R.color.black),
                    fontSize = 14.sp,
                )
            }
            // This when has no else, so it must cover every SoundQuality value. High maps to index
            // 0 and normal to index 1, matching the label choice above.
            val selected = when (selectedQuality.value) {
                SoundQuality.QUALITY_HIGH -> 0
                SoundQuality.QUALITY_NORMAL -> 1
            }
            if (index == selected) {
                // The icon is centered vertically, while the row's other content stays
                // top-aligned.
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = "Check Mark",
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp)
                        .align(Alignment.CenterVertically),
                    tint = MaterialTheme.colors.primary
                )
            }
        }
    }
}
