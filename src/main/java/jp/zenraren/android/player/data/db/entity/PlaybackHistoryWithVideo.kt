/*
 * A history row joined with its video from one of three sources. The prefixes keep their columns
 * apart, and a source whose columns are all null stays null.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.Embedded

data class PlaybackHistoryWithVideo(@Embedded override val playbackHistoryItem: PlaybackHistoryEntity, @Embedded(prefix = "local_") val localVideo: LocalVideoEntity?, @Embedded(prefix = "fl_pak_") val forwardLockedVideo: ForwardLockVideoWithPakView?, @Embedded(prefix = "old_") val oldZenraRenForwardLockVideo: OldZenraRenForwardLockVideoEntity?) : PlaybackHistoryProvider
