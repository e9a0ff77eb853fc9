/*
 * Tints the lyrics root view at alpha 200 of 255. For Music the color is the one
 * ColorTargetCallback resumes with after a Glide bitmap load of its image; for any other contents
 * it is the fragment background color.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.databinding.LyricsBaseBinding
import app.color.ColorTargetCallback
import com.bumptech.glide.Glide
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Music
import kotlin.coroutines.suspendCoroutine

suspend fun LyricsFragment.setLyricsBackground(contents: Contents, binding: LyricsBaseBinding) {
    val tinyView = binding.rootView
    when (contents) {
        is Music -> {
            val context = requireContext()
            val imageUrl = contents.imageUrl
            val defaultColor = ContextCompat.getColor(context, R.color.fragment_background)
            // Suspends until the callback resumes the continuation with a color.
            val color = suspendCoroutine<Int> {
                val req = Glide.with(context).asBitmap().load(imageUrl)
                req.into(ColorTargetCallback(defaultColor, kotlin.jvm.internal.Ref.ObjectRef(), it))
            }
            // setAlphaComponent replaces only the alpha byte, so 0xFF112233 becomes 0xC8112233 and
            // the color shows at partial opacity.
            tinyView.setBackgroundColor(ColorUtils.setAlphaComponent(color, 200))
        }
        else -> {
            val context = requireContext()
            tinyView.setBackgroundColor(
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(
                        context,
                        R.color.fragment_background
                    ), 200
                )
            )
        }
    }
}
