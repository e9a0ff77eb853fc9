package jp.zenraren.android.player.ui.fragment

import androidx.fragment.app.Fragment
import app.databinding.ListWithHeaderBinding
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Puts the playing music's jacket behind the playback queue sheet. Without a URL, or when the
 * image cannot be loaded, the background stays as it is.
 */
suspend fun loadPlaylistImage(fragment: Fragment, imageUrl: String?, binding: ListWithHeaderBinding) {
    if (imageUrl.isNullOrEmpty()) return
    val context = fragment.requireContext().applicationContext
    val drawable = withContext(Dispatchers.IO) {
        try {
            Glide.with(context).load(imageUrl).submit().get()
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    } ?: return
    binding.root.background = drawable
}
