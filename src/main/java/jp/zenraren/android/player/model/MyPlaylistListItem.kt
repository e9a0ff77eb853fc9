/*
 * Models each kind of row a playlist screen list can show, as one sealed type with a class per row
 * kind. Every row supplies two strings. getItemKey is mostly built from the content the row shows,
 * and getStableId is mostly tied to the wrapped object through its hashCode or a position. Most
 * keys start with a prefix naming the row class, so different row kinds do not collide. Rows
 * wrapping a view model read its current value each time a key is asked for, so the key can change
 * as that data loads.
 */
package jp.zenraren.android.player.model

import jp.zenraren.android.player.ui.viewmodel.HeaderPlaybackButtonsViewModel
import app.viewmodel.EditMyPlaylistViewModel2
import app.viewmodel.ItemViewModel
import app.viewmodel.LocalMusicViewModel
import app.viewmodel.LocalVideoViewModel
import app.viewmodel.MyPlaylistDetailViewModel
import app.viewmodel.MyPlaylistItemViewModel
import app.viewmodel.SearchWordViewModel
import app.viewmodel.StringViewModel

sealed interface MyPlaylistListItem {
    fun getItemKey(): String
    fun getStableId(): String

    class LightweightVideoItem(
        val video: LocalVideo,
        val index: Int,
    ) : MyPlaylistListItem {
        /**
         * Title, artist and thumbnail are captured once when the row is built, rather than read on
         * each access.
         */
        val title = video.title
        val artistName = video.artistName
        val thumbnail = video.thumbnail
        override fun getItemKey() = "LightweightVideoItem_${video.hashCode()}"
        /**
         * The index suffix separates the same video appearing twice. At positions 2 and 5 the ids
         * end in _2 and _5, while getItemKey, built from video.hashCode(), is the same for both.
         */
        override fun getStableId() = "LightweightVideoItem_${video.buildVideoKey()}_$index"
    }

    class LightweightMusicItem(
        val music: LocalMusic,
        val index: Int,
    ) : MyPlaylistListItem {
        val title = music.title
        val artistName = music.artistName
        val imageUrl = music.imageUrl
        /**
         * True only for a LocalMusicImpl or LocalForwardLockMusic whose isHires is set; any other
         * LocalMusic type counts as not restricted.
         */
        val isRestricted = when (music) {
            is LocalMusicImpl -> music.isHires
            is LocalForwardLockMusic -> music.isHires
            else -> false
        }
        val isForwardLocked = music is LocalForwardLockMusic

        override fun getItemKey() = "LightweightMusicItem_${music.hashCode()}"
        override fun getStableId() = "LightweightMusicItem_${music.toMusicKey()}_$index"
    }

    /**
     * Inside this interface, this nested name shadows the model class MyPlaylist, so
     * MyPlaylist::class below refers to this row type.
     */
    class MyPlaylist(
        val viewModel: MyPlaylistItemViewModel
    ) : MyPlaylistListItem {
        /**
         * With no playlist data yet, the key ends in _null, as in MyPlaylist_null, and it changes
         * once data with an id arrives.
         */
        override fun getItemKey(): String = viewModel.myPlaylistDataView.value.let { "${MyPlaylist::class.java.simpleName}_${it?.myPlaylistId}" }
        override fun getStableId(): String = "${MyPlaylist::class.java.simpleName}_${viewModel.hashCode()}"
    }

    class PlaybackMyPlaylist(
        val viewModel: HeaderPlaybackButtonsViewModel
    ) : MyPlaylistListItem {
        /**
         * Key and stable id are the same string, and both follow the view model's hashCode.
         */
        override fun getItemKey(): String = "${PlaybackMyPlaylist::class.java.simpleName}_${viewModel.hashCode()}"
        override fun getStableId(): String = "${PlaybackMyPlaylist::class.java.simpleName}_${viewModel.hashCode()}"
    }

    class HeaderMyPlaylistDetail(
        val viewModel: MyPlaylistDetailViewModel
    ) : MyPlaylistListItem {
        override fun getItemKey(): String = viewModel.myPlaylistData.value.let { "${HeaderMyPlaylistDetail::class.java.simpleName}_${it?.myPlaylistId}" }
        override fun getStableId(): String = "${HeaderMyPlaylistDetail::class.java.simpleName}_${viewModel.hashCode()}"
    }

    class MyPlaylistItemVideo() : MyPlaylistListItem {
        override fun getItemKey(): String = throw NullPointerException()
        override fun getStableId(): String = throw NullPointerException()
    }

    class MyPlaylistItemMusic() : MyPlaylistListItem {
        override fun getItemKey(): String = throw NullPointerException()
        override fun getStableId(): String = throw NullPointerException()
    }

    class HeaderEditMyPlaylist(
        val viewModel: EditMyPlaylistViewModel2
    ) : MyPlaylistListItem {
        override fun getItemKey(): String = "${HeaderEditMyPlaylist::class.java.simpleName}_${viewModel.hashCode()}"
        override fun getStableId(): String = "${HeaderEditMyPlaylist::class.java.simpleName}_${viewModel.hashCode()}"
    }

    class HeaderEditMyPlaylistEmpty(
        val viewModel: EditMyPlaylistViewModel2
    ) : MyPlaylistListItem {
        override fun getItemKey(): String = "${HeaderEditMyPlaylistEmpty::class.java.simpleName}_${viewModel.hashCode()}"
        override fun getStableId(): String = "${HeaderEditMyPlaylistEmpty::class.java.simpleName}_${viewModel.hashCode()}"
    }

    class EditMyPlaylistItem(
        val state: ItemViewModel
    ) : MyPlaylistListItem {
        /**
         * Rows whose detailText matches share a key, while the stable id still follows the wrapped
         * item's hashCode.
         */
        override fun getItemKey(): String = "${EditMyPlaylistItem::class.java.simpleName}_${state.detailText}}"
        override fun getStableId(): String = "${EditMyPlaylistItem::class.java.simpleName}_${state.hashCode()}"
    }

    class AddMyPlaylistItemVideo(
        val state: LocalVideoViewModel
    ): MyPlaylistListItem {
        /**
         * When videoState has no value, the key carries null in place of the video key.
         */
        override fun getItemKey(): String = "${AddMyPlaylistItemVideo::class.java.simpleName}_${state.videoState.value?.buildVideoKey()}}"
        override fun getStableId(): String = "${AddMyPlaylistItemVideo::class.java.simpleName}_${state.hashCode()}"
    }

    class AddMyPlaylistItemMusic(
        val state: LocalMusicViewModel
    ): MyPlaylistListItem {
        override fun getItemKey(): String = "${AddMyPlaylistItemMusic::class.java.simpleName}_${state.music.value?.toMusicKey()}}"
        override fun getStableId(): String = "${AddMyPlaylistItemMusic::class.java.simpleName}_${state.hashCode()}"
    }

    class AddNewMyPlaylist(
        val state: SearchWordViewModel
    ): MyPlaylistListItem {
        /**
         * The key follows the current search word, so it changes as that text changes.
         */
        override fun getItemKey(): String = "${AddNewMyPlaylist::class.java.simpleName}_${state.searchWordLive.value}"
        override fun getStableId(): String = "${AddNewMyPlaylist::class.java.simpleName}_${state.hashCode()}"
    }

    class AddMyPlaylistItemButton(
        val state: StringViewModel
    ): MyPlaylistListItem {
        override fun getItemKey(): String = "${AddMyPlaylistItemButton::class.java.simpleName}_${state.textLiveData.value}"
        override fun getStableId(): String = "${AddMyPlaylistItemButton::class.java.simpleName}_${state.hashCode()}"
    }
}
