/*
 * A history row joined with its music from one of three sources. The prefixes keep their columns
 * apart, and a source whose columns are all null stays null.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.Embedded

data class PlaybackHistoryWithMusic(@Embedded override val playbackHistoryItem: PlaybackHistoryEntity, @Embedded(prefix = "local_") val localMusic: LocalMusicWithArtistAndAlbumView?, @Embedded(prefix = "fl_pak_") val forwardLockPakMusic: ForwardLockMusicWithPakView?, @Embedded(prefix = "old_") val oldZenraRenForwardLockMusic: OldZenraRenForwardLockMusicEntity?) : PlaybackHistoryProvider
