/*
 * One callback class serves three screens, chosen by kind. Kind 0 turns an album into a library
 * deep link URI and navigates from an artist detail fragment. Kind 1 publishes a resolved login
 * URL as an error event on the store view model, and any other kind plays a single track. The
 * fragment passed in must match the kind, since each branch casts it to a specific fragment class.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalAlbumImpl
import jp.zenraren.android.player.model.LocalForwardLockMusicAlbumImpl
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalPakAlbumImpl
import jp.zenraren.android.player.model.LocalVideoAlbumImpl
import jp.zenraren.android.player.ui.fragment.ArtistDetailFragment
import jp.zenraren.android.player.ui.fragment.MurketStoreFragment
import jp.zenraren.android.player.ui.fragment.RecochokuAlbumDetailFragment
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import app.domain.ContentUrlProvider

class NavigateAction(private val fragment: Fragment, private val kind: Int) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val album = value as LocalAlbum
                // The URI shape depends on the album type. Pak albums get pak id and album id as
                // path segments, and forward-lock and plain music albums embed their id in the
                // path. Video albums pass title and artist as query parameters, which
                // appendQueryParameter encodes.
                val uri = when (album) {
                    is LocalPakAlbumImpl -> {
                        android.net.Uri.parse("zenraren://library/pak")
                            .buildUpon()
                            .appendPath(album.pakId)
                            .appendPath(album.albumId.toString())
                            .build()
                    }
                    is LocalForwardLockMusicAlbumImpl -> {
                        android.net.Uri.parse("zenraren://library/forward_lock_music/album/${album.albumId}")
                    }
                    is LocalVideoAlbumImpl -> {
                        android.net.Uri.parse("zenraren://library/video/album")
                            .buildUpon()
                            .appendQueryParameter("albumTitle", album.albumName)
                            .appendQueryParameter("artistName", album.artistName)
                            .build()
                    }
                    is LocalAlbumImpl -> {
                        android.net.Uri.parse("zenraren://library/music/album/${album.msAlbumId}")
                    }
                }
                (fragment as ArtistDetailFragment).findNavController().navigate(uri)
            }
            1 -> {
                value as String
                val vm = (fragment as MurketStoreFragment).murketStoreViewModel
                // The URL is built by ContentUrlProvider from the view model's web use case and a
                // fixed login path, then wrapped in an Event.
                val resolvedUrl = ContentUrlProvider.resolveUrl(vm.webUseCase, "login/recochoku")
                vm.errorEvents.value = Event(resolvedUrl)
            }
            else -> {
                val music = value as LocalMusic
                val frag = fragment as RecochokuAlbumDetailFragment
                // The list passed holds only the tapped music, which is also given as the starting
                // track. The first argument is a string looked up by resource id.
                val mainVm = frag.mainActivityViewModel as MainActivityForPlayerViewModel
                // string resource download_album_detail
                mainVm.playWithCurrentShuffle(frag.getString(2131951855), listOf(music), music)
            }
        }
    }
}
