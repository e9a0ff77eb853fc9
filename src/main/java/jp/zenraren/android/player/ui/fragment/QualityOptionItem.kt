/*
 * Draws one row of the quality picker: a tappable, padded row holding the option's label and, when
 * that option matches the shared selected-quality state, a check icon. Row positions and
 * AudioQuality values are tied by a fixed index (0 high, 1 normal, 2 low), used both to pick the
 * label and to decide the check. A tap hands the row's index and the fragment to
 * VideoQualitySelected. Because the MutableState is read during composition, any change to its
 * value recomposes the rows and moves the check.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.zenraren.android.player.R
import app.preferences.AudioQuality

class QualityOptionItem(
    private val fragment: VideoQualityFragment,
    private val selectedQualityState: MutableState<AudioQuality>
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        qualityIndex: Int
    ) {
        BoxWithConstraints(
            Modifier
                .fillMaxWidth()
                .clickable(onClick = VideoQualitySelected(fragment, qualityIndex))
                .padding(horizontal = 16.dp, vertical = 18.dp)
        ) {
            // Leaves 24.dp beside the label for the check icon; maxWidth is measured inside the
            // padding, so a 360.dp row minus 32.dp of horizontal padding gives 328.dp, and the
            // label gets 304.dp.
            val maxSeparatorWidth = maxWidth - 24.dp
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Any index other than 0 or 2 falls back to the normal label, so index 1 and
                // out-of-range indexes all read as normal.
                val selectLabel = when (qualityIndex) {
                    0 -> fragment.getString(R.string.video_quality_murket_high)
                    2 -> fragment.getString(R.string.video_quality_murket_low)
                    else -> fragment.getString(R.string.video_quality_murket_normal)
                }

                Text(
                    text = selectLabel,
                    modifier = Modifier
                        .width(maxSeparatorWidth)
                        .height(24.dp)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 14.sp
                )

                // Index of the option matching the current selection
                val itemValue = when (selectedQualityState.value) {
                    AudioQuality.QUALITY_HIGH -> 0
                    AudioQuality.QUALITY_NORMAL -> 1
                    AudioQuality.QUALITY_LOW -> 2
                }
                // Only the row whose index equals the selected value gets the icon; an index
                // outside 0 to 2 never shows it.
                if (qualityIndex == itemValue) {
                    Icon(
                        Icons.Default.Check,
                        contentDescription = "Check Mark",
                        modifier = Modifier
                            .width(24.dp)
                            .height(24.dp),
                        MaterialTheme.colors.primary
                    )
                }
            }
        }
    }
}
