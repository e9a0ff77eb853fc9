/*
 * Loads the image at url as a bitmap through Glide and waits for ColorTargetCallback to resume
 * with a color, then paints the root layout with it.
 */
package jp.zenraren.android.player.ui.fragment

import android.content.Context
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import app.databinding.PlayerBinding
import app.color.ColorTargetCallback
import jp.zenraren.android.player.R
import kotlin.coroutines.suspendCoroutine

// URL の画像から取り出した色を、ビューの背景色に反映する
class BackgroundColorLoader(
    private val fragment: PlayerFragment,
    private val url: String,
    private val binding: PlayerBinding,
) {

    suspend fun load() {
        val context: Context = fragment.requireContext()
        val defaultColor = ContextCompat.getColor(context, R.color.black)
        val targetState = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        // load stays suspended until the callback resumes this continuation; black is passed to it
        // as the default color.
        val color = suspendCoroutine<Int> { cont ->
            val target = ColorTargetCallback(defaultColor, targetState, cont)
            Glide.with(context)
                .asBitmap()
                .load(url)
                .into(target)
        }
        binding.rootLayout.setBackgroundColor(color)
    }
}
