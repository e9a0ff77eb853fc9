/*
 * One single-argument callable serves several call sites. The integer kind given at construction
 * picks the behavior, and each branch casts the captured object and the argument to the types it
 * needs. Branches 0 and 1 return a Boolean test, and the others act on a fragment, view model or
 * LiveData. A kind that does not match those types fails with ClassCastException when invoked.
 */
package app.player.session

import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.content.ContentItem
import app.typequalifier.ItemRegistry
import app.viewmodel.UpdateMyPlaylistListTask
import flow.ops.ContentKeys
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.EditMyPlaylistItem
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.PlayerPlaylistContents
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.fragment.EditMyPlaylistListFragment
import jp.zenraren.android.player.ui.fragment.MusicStoreFragment
import jp.zenraren.android.player.ui.fragment.RecochokuFragment
import jp.zenraren.android.player.ui.fragment.WebFragment
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class LambdaHandler(
    @JvmField val captured: Any, @JvmField val kind: Int
) : Function1<Any?, Any?>, Lambda<Any?>(1) {
    /**
     * Any kind other than 0 through 5 falls to the last branch. It sets the captured
     * MediatorLiveData from an EditMyPlaylistItem and throws IllegalStateException for contents
     * that are neither Music nor Video.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Matches a playlist entry to the captured contents by URI equality alone.
        0 -> (p1 as PlayerPlaylistContents).contents.contentUri == (captured as Contents).contentUri
        // Tests whether the captured item's key is already registered.
        1 -> ItemRegistry.items.containsKey(ContentKeys.keyOf(captured as ContentItem))
        2 -> {
            (captured as EditMyPlaylistListFragment).editMyPlaylistListViewModel.let { vm ->
                val oldSize = vm.playlistItems.value?.size
                // Shared flag handed to the update coroutine
                val isFirst = Ref.BooleanRef()
                isFirst.element = true
                // A null size means the playlist LiveData holds no value yet, so no update is
                // launched.
                if (oldSize != null) {
                    // The task gets the flag and the size read before launch.
                    vm.viewModelScope.launch { UpdateMyPlaylistListTask(vm, isFirst, oldSize).run() }
                }
            }
            Unit
        }

        // Navigates by URI with the argument as the url parameter and canBack set to true.
        3 -> {
            (captured as MusicStoreFragment).findNavController().navigate(
                Uri.parse("zenraren://web").buildUpon()
                    .appendQueryParameter("url", p1 as String)
                    .appendQueryParameter("canBack", true.toString()).build()
            )
            Unit
        }

        // Plays a one-item list of the argument and also passes it as the item to start with.
        4 -> {
            (captured as RecochokuFragment).activityViewModels<MainActivityForPlayerViewModel>().value
                .playWithCurrentShuffle(
                    // RCommon.string.download_top_recochoku
                    (captured as RecochokuFragment).getString(2131951893),
                    listOf(p1 as LocalMusic),
                    p1
                )
            Unit
        }

        5 -> {
            (captured as WebFragment).binding.webView.reload()
            Unit
        }

        else -> (p1 as EditMyPlaylistItem).let {
            (captured as MediatorLiveData<Any>).value = when (val v = it.contents) {
                is Music -> v.imageUrl
                is Video -> v.thumbnail
                else -> error("Unknown")
            }
        }
    }
}
