/*
 * Turns repository playlist data into screen models and writes playlist edits back. The observe
 * and get methods handle music or video: a Result.Error passes through unchanged. A summary
 * becomes a MyPlaylist with up to four reachable thumbnail paths, and a detail goes through
 * RightsMapper.toMyPlaylistDetail. Every write goes through replacePlaylistContents, which saves
 * the playlist record first and then rewrites its whole item list. The update and sync methods
 * first take the current detail from the first emission of an observe flow, so they depend on that
 * flow emitting at least once.
 */
package app.domain

import jp.zenraren.android.player.data.db.entity.MyPlaylistEntity
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemEntity
import logging.Logger
import app.repository.ContentRepository
import app.sortkey.FileHelper
import app.sortkey.JapaneseSortKeys
import app.util.FileSizeUtils
import app.mapper.RightsMapper
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.LocalTelraVikMusicImpl
import jp.zenraren.android.player.model.LocalForwardLockVideo
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalPakMusicImpl
import jp.zenraren.android.player.model.LocalPakVideoImpl
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.MyPlaylistDetail
import jp.zenraren.android.player.model.MyPlaylistItem
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class MyPlaylistUseCase(
    val myPlaylistRepository: ContentRepository,
    private val fileHelper: FileHelper
) {

    /**
     * File access is checked again on every emission, so a thumbnail that becomes unreadable drops
     * out the next time the repository emits.
     */
    suspend fun observeMusicPlaylists(): Flow<Result<List<MyPlaylist>>> =
        myPlaylistRepository.observeContents(ContentsType.MUSIC).map { result ->
            when (result) {
                is Result.Error -> result
                is Result.Success -> Result.Success(result.data.map { summary ->
                    val thumbnailPaths = filterExistingPaths(summary.thumbnailCandidates)
                    val playlist = summary.myPlaylist
                    MyPlaylist(playlist.id, playlist.myPlaylistName, thumbnailPaths, playlist.contentsType)
                })
            }
        }

    /**
     * Takes only the first emission of the same flow that observeMusicPlaylists maps, giving a
     * one-time snapshot built the same way.
     */
    suspend fun getMusicPlaylists(): Result<List<MyPlaylist>> {
        return when (val result = myPlaylistRepository.observeContents(ContentsType.MUSIC).first()) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.map { summary ->
                val thumbnailPaths = filterExistingPaths(summary.thumbnailCandidates)
                val playlist = summary.myPlaylist
                MyPlaylist(playlist.id, playlist.myPlaylistName, thumbnailPaths, playlist.contentsType)
            })
        }
    }

    /**
     * RightsMapper gets fileHelper along with the playlist and its items, so each emitted detail
     * is rebuilt from both.
     */
    suspend fun observeMusicContents(playlistId: Long): Flow<Result<MyPlaylistDetail>> {
        return myPlaylistRepository.observeById(playlistId, ContentsType.MUSIC)
            .map { result ->
                when (result) {
                    is Result.Error -> result
                    is Result.Success -> Result.Success(RightsMapper.toMyPlaylistDetail(fileHelper, result.data.myPlaylist, result.data.items))
                }
            }
    }

    /**
     * Same mapping as observeMusicPlaylists, applied to VIDEO playlists.
     */
    suspend fun observeVideoPlaylists(): Flow<Result<List<MyPlaylist>>> =
        myPlaylistRepository.observeContents(ContentsType.VIDEO).map { result ->
            when (result) {
                is Result.Error -> result
                is Result.Success -> Result.Success(result.data.map { summary ->
                    val thumbnailPaths = filterExistingPaths(summary.thumbnailCandidates)
                    val playlist = summary.myPlaylist
                    MyPlaylist(playlist.id, playlist.myPlaylistName, thumbnailPaths, playlist.contentsType)
                })
            }
        }

    suspend fun getVideoPlaylists(): Result<List<MyPlaylist>> {
        return when (val result = myPlaylistRepository.observeContents(ContentsType.VIDEO).first()) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.map { summary ->
                val thumbnailPaths = filterExistingPaths(summary.thumbnailCandidates)
                val playlist = summary.myPlaylist
                MyPlaylist(playlist.id, playlist.myPlaylistName, thumbnailPaths, playlist.contentsType)
            })
        }
    }

    /**
     * Video version of observeMusicContents; update and sync methods read its first emission as
     * the current state.
     */
    suspend fun observeVideoContents(playlistId: Long): Flow<Result<MyPlaylistDetail>> {
        return myPlaylistRepository.observeById(playlistId, ContentsType.VIDEO)
            .map { result ->
                when (result) {
                    is Result.Error -> result
                    is Result.Success -> Result.Success(RightsMapper.toMyPlaylistDetail(fileHelper, result.data.myPlaylist, result.data.items))
                }
            }
    }

    /**
     * A playlistId of 0 creates a playlist, and any other value overwrites the record with that
     * id. In both cases the item list is replaced entirely, and each item's itemIndex is its
     * zero-based position in contents.
     */
    suspend fun replacePlaylistContents(
        playlistId: Long,
        name: String,
        contentsType: ContentsType,
        contents: List<Contents>
    ): Result<Long> {
        // A new playlist is placed after the existing ones of the same type.
        val rowId = if (playlistId.toInt() == 0) {
            // Example: if loadContents returns 4, the new record gets playlistIndex 5.
            myPlaylistRepository.loadContents(contentsType) + 1
        } else {
            // An existing playlist keeps its stored index; toInt keeps only the low 32 bits of the
            // Long.
            myPlaylistRepository.loadMusicById(playlistId).toInt()
        }
        // The sort key is derived from the name, so a rename also changes where the playlist
        // sorts.
        val saveResult = myPlaylistRepository.saveRecord(
            MyPlaylistEntity(
                id = playlistId,
                myPlaylistName = name,
                contentsType = contentsType,
                myPlaylistSortKey = JapaneseSortKeys.sortKey(name),
                updateDate = System.currentTimeMillis(),
                playlistIndex = rowId,
            )
        )

        // Returning here leaves the stored items untouched when the record save fails.
        if (saveResult is Result.Error) {
            return saveResult
        }

        // The Long returned by saveRecord becomes every item's myPlaylistId and the method's
        // result, which lets a new playlist's items point at its fresh id.
        val recordId = (saveResult as Result.Success).data
        // when takes the first branch whose type matches, so if one of these classes is a subtype
        // of a later one, reordering the branches changes which fields are filled. Fields that do
        // not apply to a kind are set to -1L or "". Pak and TelraVik music pass their string
        // cloudTrackId through parseLongOrDefault with -1L as the default. Any other Contents type
        // throws instead of returning a Result.Error.
        val items = contents.mapIndexed { index, content ->
            when (content) {
                is LocalPakMusicImpl -> MyPlaylistItemEntity(
                    myPlaylistId = recordId,
                    msMediaId = -1L,
                    cloudTrackId = FileSizeUtils.parseLongOrDefault(-1L, content.cloudTrackId),
                    pakId = content.pakId,
                    itemIndex = index,
                    contentsType = ContentsType.MUSIC,
                    updateDate = System.currentTimeMillis()
                )

                is LocalTelraVikMusicImpl -> MyPlaylistItemEntity(
                    myPlaylistId = recordId,
                    msMediaId = -1L,
                    cloudTrackId = FileSizeUtils.parseLongOrDefault(-1L, content.cloudTrackId),
                    pakId = "",
                    itemIndex = index,
                    contentsType = ContentsType.MUSIC,
                    updateDate = System.currentTimeMillis()
                )

                is LocalMusic -> MyPlaylistItemEntity(
                    myPlaylistId = recordId,
                    msMediaId = content.msMediaId,
                    cloudTrackId = -1L,
                    pakId = "",
                    itemIndex = index,
                    contentsType = ContentsType.MUSIC,
                    updateDate = System.currentTimeMillis()
                )

                is LocalPakVideoImpl -> MyPlaylistItemEntity(
                    myPlaylistId = recordId,
                    msMediaId = -1L,
                    cloudTrackId = content.trackId,
                    pakId = content.pakId,
                    itemIndex = index,
                    contentsType = ContentsType.VIDEO,
                    updateDate = System.currentTimeMillis()
                )

                is LocalForwardLockVideo -> MyPlaylistItemEntity(
                    myPlaylistId = recordId,
                    msMediaId = -1L,
                    cloudTrackId = content.trackId,
                    pakId = "",
                    itemIndex = index,
                    contentsType = ContentsType.VIDEO,
                    updateDate = System.currentTimeMillis()
                )

                is LocalVideo -> MyPlaylistItemEntity(
                    myPlaylistId = recordId,
                    msMediaId = content.msMediaId,
                    cloudTrackId = -1L,
                    pakId = "",
                    itemIndex = index,
                    contentsType = ContentsType.VIDEO,
                    updateDate = System.currentTimeMillis()
                )

                else -> error("Unknown")
            }
        }

        // Items are written only after the record is saved, so they can all reference recordId.
        myPlaylistRepository.updateItems(recordId, ArrayList(items))
        return Result.Success(recordId)
    }

    /**
     * New entries go in front of the existing ones and the total is capped at 3000. With 2999
     * existing and 5 new, the result holds the 5 new and the first 2995 old entries, dropping the
     * last 4. Duplicates are kept.
     */
    suspend fun updateMusicPlaylist(
        playlistId: Long,
        musicList: List<Contents>
    ): Result<Long> {
        // Needs the current name and items, so a read failure stops the method before anything is
        // written.
        val current = when (val result = observeMusicContents(playlistId).first()) {
            is Result.Success -> result.data
            is Result.Error -> return result
        }

        val updatedMusicList = (musicList + current.myPlaylistItemList.map(MyPlaylistItem::contents))
            .take(3000)

        return replacePlaylistContents(
            playlistId = playlistId,
            name = current.myPlaylist.myPlaylistName,
            contentsType = ContentsType.MUSIC,
            contents = updatedMusicList
        )
    }

    /**
     * Video version of updateMusicPlaylist, with the same prepend order and the same 3000 cap.
     */
    suspend fun updateVideoPlaylist(
        playlistId: Long,
        videoList: List<Contents>
    ): Result<Long> {
        val current = when (val result = observeVideoContents(playlistId).first()) {
            is Result.Success -> result.data
            is Result.Error -> return result
        }

        // Example: 10 new videos added to 3000 existing ones keep the 10 new and the first 2990
        // old entries.
        val updatedVideoList = (videoList + current.myPlaylistItemList.map(MyPlaylistItem::contents))
            .take(3000)

        return replacePlaylistContents(
            playlistId = playlistId,
            name = current.myPlaylist.myPlaylistName,
            contentsType = ContentsType.VIDEO,
            contents = updatedVideoList
        )
    }

    /**
     * After moveItem, the method reads the playlist again and rewrites it, which renumbers
     * itemIndex to run 0..n-1 in the order just read.
     */
    suspend fun syncPlaylistItem(item: MyPlaylistItem): Result<MyPlaylistDetail> {
        val moveResult = myPlaylistRepository.moveItem(item.myPlaylistId, item.index)
        if (moveResult is Result.Error) {
            return moveResult
        }

        // Because the when is used as an expression, each ContentsType value needs a branch here.
        val playlistFlow = when (item.contentsType) {
            ContentsType.MUSIC -> observeMusicContents(item.myPlaylistId)
            ContentsType.VIDEO -> observeVideoContents(item.myPlaylistId)
        }

        val current = when (val result = playlistFlow.first()) {
            is Result.Success -> result.data
            is Result.Error -> return result
        }

        // The id passed here is normally nonzero, so replacePlaylistContents takes the
        // existing-record path and keeps the stored playlistIndex.
        val replaceResult = replacePlaylistContents(
            playlistId = current.myPlaylist.myPlaylistId,
            name = current.myPlaylist.myPlaylistName,
            contentsType = current.myPlaylist.contentsType,
            contents = current.myPlaylistItemList.map(MyPlaylistItem::contents)
        )
        if (replaceResult is Result.Error) {
            return replaceResult
        }
        // Returns the detail read before the rewrite, so the itemIndex values it holds are the
        // ones from before renumbering.
        return Result.Success(current)
    }

    /**
     * Logs the exception and returns false on failure, so callers see only a Boolean and not the
     * error.
     */
    suspend fun updateItemOrder(
        playlistId: Int,
        betweenPlaylistId: Long
    ): Boolean {
        val result = myPlaylistRepository.insertItem(playlistId, betweenPlaylistId)
        if (result is Result.Error) {
            Logger.e(result.exception)
            return false
        }
        return true
    }

    /**
     * Empty strings are dropped before canAccess is called, and the limit of four applies after
     * filtering. Example: ["", missing, b, c, d, e] gives [b, c, d, e].
     */
    fun filterExistingPaths(paths: List<String>): List<String> {
        return paths.filter { it.isNotEmpty() && fileHelper.canAccess(it) }
            .take(4)
    }
}
