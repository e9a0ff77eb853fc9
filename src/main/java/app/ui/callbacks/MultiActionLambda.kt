package app.ui.callbacks

import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.ui.fragment.EditMyPlaylistFragment
import jp.zenraren.android.player.ui.fragment.RecochokuFragment
import screen.DownloadStateLambda

// kind selects which of the three actions this instance performs on target
class MultiActionLambda(private val target: Any?, private val kind: Int) : (Any?) -> Unit {
    /**
     * Any kind other than 0 or 1 takes the last branch. A target or value of the wrong type fails
     * its cast with ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Opens the screen for adding contents to the playlist being edited
                val fragment = target as EditMyPlaylistFragment
                val controller = fragment.requireActivity().findNavController(R.id.nav_host_fragment)
                // Counts zero while the item list is still null.
                val existingCount = fragment.editMyPlaylistViewModel.playlistItemsView.value?.size ?: 0
                val contentsType = fragment.contentsType
                val myPlaylistId = fragment.myPlaylistId
                // Values go in as strings, e.g. id 5 with 3 items gives myPlaylistId=5 and
                // existingPlaylistItemCount=3.
                val uri = Uri.parse("zenraren://library/my_playlist/add_contents").buildUpon()
                    .appendQueryParameter("contentsType", contentsType.value)
                    .appendQueryParameter("myPlaylistId", myPlaylistId.toString())
                    .appendQueryParameter("existingPlaylistItemCount", existingCount.toString())
                    .build()
                controller.navigate(uri)
            }
            1 -> {
                // The all-download's state on RecochokuFragment: the same job as the fragment's
                // own DownloadStateLambda, which drives its progress panel.
                val fragment = target as RecochokuFragment
                DownloadStateLambda(fragment, fragment.recochokuViewModel, fragment.recochokuViewModel)
                    .invoke(value as DownloadState)
            }
            else -> {
                // The mediator's value is replaced with this result on every call.
                val firstItems = (value as MyPlaylist).imageUriList.take(3)
                @Suppress("UNCHECKED_CAST")
                (target as MediatorLiveData<Any?>).value = firstItems
            }
        }
    }
}
