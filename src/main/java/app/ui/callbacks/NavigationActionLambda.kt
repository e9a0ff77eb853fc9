/*
 * Serves as one callback that runs one of four actions, chosen by `selector`. Each action casts
 * both the target and the argument to the types it expects, so a mismatched pair throws
 * `ClassCastException`.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.ui.fragment.EditMyPlaylistFragment
import jp.zenraren.android.player.ui.fragment.MusicStoreAlbumDetailFragment
import jp.zenraren.android.player.ui.fragment.RecochokuFragment
import kotlin.jvm.functions.Function1

class NavigationActionLambda<T>(
    private val target: T,
    private val selector: Int
) : Function1<Any, Unit> {

    override fun invoke(t: Any) {
        when (selector) {
            0 -> {
                // The string is cast only to check its type; its value is not used.
                t as String
                target as EditMyPlaylistFragment
                target.findNavController().popBackStack()
            }
            1 -> {
                t as Unit
                target as MusicStoreAlbumDetailFragment
                target.checkStoragePermission()
            }
            2 -> {
                t as String
                target as RecochokuFragment
                target.findNavController().navigate(
                    Uri.parse("zenraren://web")
                        .buildUpon()
                        .appendQueryParameter(
                            "url",
                            t
                        )
                        .appendQueryParameter(
                            "canBack",
                            true.toString()
                        )
                        .build()
                )
            }
            else -> {
                val playlist = t as MyPlaylist
                target as MediatorLiveData<Uri?>
                // The first image URI becomes the value; an empty list sets the value to null.
                target.value = playlist.imageUriList.getOrNull(0)?.let { Uri.parse(it) }
            }
        }
    }
}
