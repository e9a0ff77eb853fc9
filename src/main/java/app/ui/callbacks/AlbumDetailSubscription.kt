/*
 * Turns each image URL from the view model into a background color. ThumbnailEmitter loads the URL
 * as a bitmap with Glide and suspends until ColorTargetCallback resumes it with a color, with
 * color_white as the fallback. Because each emit waits for its load, URLs are handled one at a
 * time, in order.
 */
package app.ui.callbacks

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.LibraryPakAlbumDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import app.color.ColorTargetCallback
import library.pakalbumdetail.ui.LibraryPakAlbumDetailViewModel

class AlbumDetailSubscription(
    private val fragment: LibraryPakAlbumDetailFragment,
    private val viewModel: LibraryPakAlbumDetailViewModel
) {
    suspend fun collectEvents() {
        // Collection is cancelled when the view drops below STARTED and begins afresh, with a new
        // emitter, when it returns; this call suspends until the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.imageUrl.collect(ThumbnailEmitter(fragment, viewModel))
        }
    }

    class ThumbnailEmitter(private val fragment: LibraryPakAlbumDetailFragment, private val viewModel: LibraryPakAlbumDetailViewModel) : FlowCollector<String> {
        @SuppressLint("CheckResult")
        override suspend fun emit(value: String) {
            // requireContext throws if the fragment is detached, but emits only arrive while the
            // view is started.
            val context = fragment.requireContext()
            val defaultColor = ContextCompat.getColor(context, R.color.color_white)
            val targetRef = Ref.ObjectRef<Any?>()
            // Loads the image and resumes with the color picked from it
            val color = suspendCoroutine<Int> { continuation ->
                Glide.with(context).asBitmap()
                    .load(value)
                    .into(ColorTargetCallback(defaultColor, targetRef, continuation))
            }
            // Written once per image, only after its image load has resumed the coroutine with a
            // color.
            viewModel.backgroundColor.value = color
        }
    }
}
