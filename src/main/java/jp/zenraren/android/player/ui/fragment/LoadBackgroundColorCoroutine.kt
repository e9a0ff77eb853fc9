/*
 * Suspends until Glide has loaded the image at imageUrl as a bitmap and ColorTargetCallback
 * resumes with a colour, then paints the list separator with that colour at reduced opacity; the
 * callback also gets the surface colour and a shared flag.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.Glide
import app.databinding.ListWithHeaderBinding
import app.color.ColorTargetCallback
import jp.zenraren.android.player.R
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

internal suspend fun PlaybackPlaylistBottomSheetFragment.loadBackgroundColorCoroutine(
    imageUrl: String,
    binding: ListWithHeaderBinding
) {
    val context = requireContext()
    val fallbackColor = ContextCompat.getColor(context, R.color.colorSurface)
    val resumed = Ref.BooleanRef()
    // A suspendCoroutine continuation throws if it is resumed twice, so the callback receives the
    // resumed flag alongside it.
    val bodyColor = suspendCoroutine<Int> { continuation ->
        Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .into(ColorTargetCallback(fallbackColor, resumed, continuation))
    }

    // An alpha of 200 out of 255 leaves the separator about 78% opaque.
    binding.separator.setBackgroundColor(ColorUtils.setAlphaComponent(bodyColor, 200))
}
