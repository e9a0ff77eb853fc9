/*
 * Room DAO for user playlists in my_playlist and their entries in my_playlist_item. Simple queries
 * list, count and reorder playlists by playlist_index, and delete items by track and pak, by
 * position, or by media id. The larger queries resolve each item against three sources at once
 * using LEFT JOINs. These are a local table or view joined on ms_media_id, a forward-lock-with-pak
 * view joined on cloud_track_id and pak_id, and an old forward-lock table joined on cloud_track_id
 * alone. They return either thumbnails or full item details. Flow results emit again when the
 * tables they read change, suspend functions run once from a coroutine, and the rest block the
 * calling thread.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import jp.zenraren.android.player.data.db.entity.MyPlaylistEntity
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemEntity
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemWithMusic
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemWithVideo
import jp.zenraren.android.player.data.db.entity.PlaylistWithCount
import jp.zenraren.android.player.data.db.entity.PlaylistThumbnailInfo
import jp.zenraren.android.player.data.db.entity.CountContentsInMyPlaylist
import kotlinx.coroutines.flow.Flow
import jp.zenraren.android.player.model.ContentsType

@Dao
interface MyPlaylistDao {
    /**
     * The highest playlist_index comes first, and playlists with equal index fall back to the
     * larger update_date first. For example, indexes 3, 5, 5 come out as 5, 5, 3.
     */
    @Query("SELECT * FROM my_playlist WHERE contents_type=:contentsType ORDER BY playlist_index DESC, update_date DESC")
    fun getPlaylistsByType(contentsType: ContentsType): Flow<List<MyPlaylistEntity>>

    /**
     * Emits null while no playlist has this id, and emits again whenever my_playlist changes.
     */
    @Query("SELECT * FROM my_playlist WHERE _id=:myPlaylistId")
    fun getPlaylistById(myPlaylistId: Long): Flow<MyPlaylistEntity?>

    /**
     * The subquery counts items per playlist across all item types. The LEFT JOIN keeps playlists
     * that have no items, and COALESCE turns their missing count into 0. For example, a playlist
     * with 3 items gets itemCount 3 and an empty one gets 0. Ordering matches getPlaylistsByType.
     */
    @Query(
        """
        SELECT
            p.*,
            COALESCE(counts.item_count, 0) as itemCount
        FROM my_playlist p
        LEFT JOIN (
            SELECT my_playlist_id, COUNT(*) as item_count
            FROM my_playlist_item
            GROUP BY my_playlist_id
        ) counts ON p._id = counts.my_playlist_id
        WHERE p.contents_type = :contentsType
        ORDER BY p.playlist_index DESC, p.update_date DESC
    """
    )
    /**
     * Read once from a coroutine. The itemCount alias is matched by column name into
     * PlaylistWithCount, alongside the my_playlist columns selected with p.*.
     */
    suspend fun getPlaylistsWithItemCount(contentsType: ContentsType): List<PlaylistWithCount>


    /**
     * Both cloud_track_id and pak_id must match, and the track is removed from every playlist that
     * holds it. A null argument deletes nothing, because = NULL is never true.
     */
    @Query("DELETE FROM my_playlist_item WHERE cloud_track_id=:cloudTrackId AND pak_id=:pakId")
    fun deleteItemByTrackAndPak(cloudTrackId: String?, pakId: String?)
    @Transaction
    fun getPlaylistItemsWithDetails(playlistId: Long, items: ArrayList<MyPlaylistItemEntity>): List<Long>

    /**
     * REPLACE overwrites a playlist that conflicts on a key or unique constraint. The returned
     * Long is the row id of the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPlaylist(playlist: MyPlaylistEntity?): Long


    /**
     * Counts playlists of one contents type, not the items inside them.
     */
    @Query("SELECT COUNT(*) FROM my_playlist WHERE contents_type=:contentsType")
    fun countPlaylists(contentsType: ContentsType): Int

    @Query(
        """
        SELECT COUNT(*) FROM my_playlist_item WHERE my_playlist_id = :playlistId
        """
    )
    /**
     * Counts the items of every contents type in one playlist. An id with no items gives 0.
     */
    suspend fun countPlaylistItems(playlistId: Long): Int



    /**
     * Builds a histogram over playlists. The inner query counts each playlist's items of the given
     * type, and the outer query groups playlists by that count. For example, three playlists
     * holding 2, 2 and 5 music items give the rows (2, 2) and (5, 1). A playlist with no item of
     * that type does not appear at all.
     */
    @Query(
        """
        SELECT numberOfContents, COUNT(*) AS countMyPlaylist
        FROM (
            SELECT my_playlist_id, COUNT(*) AS numberOfContents
            FROM my_playlist_item
            WHERE contents_type=:contentsType
            GROUP BY my_playlist_id
        )
        GROUP BY numberOfContents
        """
    )
    /**
     * Blocking read. When nothing matches, the result is an empty list.
     */
    fun countPlaylistsByItemCount(contentsType: ContentsType): ArrayList<CountContentsInMyPlaylist>

    /**
     * Parameters arrive as itemIndex then myPlaylistId, the reverse of their order in the SQL.
     * Binding is by name, so only positional callers are affected. The remaining items keep their
     * item_index values, which leaves a gap where the deleted item was.
     */
    @Query("DELETE FROM my_playlist_item WHERE my_playlist_id=:myPlaylistId AND item_index=:itemIndex")
    fun deleteItemByIndex(itemIndex: Int, myPlaylistId: Long)

    @Transaction
    fun deleteEmptyPlaylists(playlistId: Long): Int


    /**
     * Reads the stored ordering value of one playlist. The same column drives the descending order
     * of the listing queries.
     */
    @Query("SELECT playlist_index FROM my_playlist WHERE _id=:myPlaylistId")
    fun getPlaylistIndex(myPlaylistId: Long): Int

    /**
     * Gives the highest index used within one contents type. When no playlist of that type exists,
     * SQL MAX yields NULL instead of a number.
     */
    @Query("SELECT MAX(playlist_index) FROM my_playlist WHERE contents_type=:contentsType")
    fun getMaxPlaylistIndex(contentsType: ContentsType): Int

    /**
     * Returns the number of rows changed, which is 0 when no playlist has that id.
     */
    @Query("UPDATE my_playlist SET playlist_index=:playlistIndex WHERE _id=:myPlaylistId")
    fun updatePlaylistIndex(playlistIndex: Int, myPlaylistId: Long): Int

    /**
     * Removes the media item from every playlist that references that ms_media_id, regardless of
     * contents type.
     */
    @Query("DELETE FROM my_playlist_item WHERE ms_media_id=:msMediaId")
    fun deleteItemsByMediaId(msMediaId: Long)
    /**
     * Picks one thumbnail per video item. COALESCE takes the local_video thumbnail_url, then the
     * pak view's thumbnail_url, then the old table's album_image, and the empty string when all
     * are null. A source that matched but holds null also falls through. For example, an item with
     * no local row but a pak thumbnail gets the pak thumbnail. An item that matches several rows
     * in one source appears once per match.
     */
    @Query(
        """
        SELECT
            i.my_playlist_id as myPlaylistId,
            COALESCE(
                local.thumbnail_url,
                fl_pak.thumbnail_url,
                old.album_image,
                ''
            ) as imageUrl,
            i.item_index as itemIndex
        FROM my_playlist_item i
        LEFT JOIN local_video local
            ON i.ms_media_id = local.ms_media_id
        LEFT JOIN forward_lock_video_with_pak_view fl_pak
            ON i.cloud_track_id = fl_pak.cloud_track_id
           AND i.pak_id = fl_pak.pak_id
        LEFT JOIN old_zenraren_forward_lock_video old
            ON i.cloud_track_id = old.cloud_track_id
        WHERE i.my_playlist_id IN (:playlistIds)
          AND i.contents_type = 'video'
        ORDER BY i.my_playlist_id, i.item_index
    """
    )
    /**
     * Rows are ordered by playlist id and then item_index, so the images of each playlist come out
     * in item order. An empty id list matches nothing, and only items with contents_type 'video'
     * are read.
     */
    suspend fun getVideoItemImages(playlistIds: List<Long>): List<PlaylistThumbnailInfo>

    /**
     * Music version of the thumbnail lookup. The fallback chain is the local view's image_url,
     * then the pak view's album_image, then the old table's album_image, then the empty string.
     * Only items with contents_type 'music' are read.
     */
    @Query(
        """
        SELECT
            i.my_playlist_id as myPlaylistId,
            COALESCE(
                local.image_url,
                fl_pak.album_image,
                old.album_image,
                ''
            ) as imageUrl,
            i.item_index as itemIndex
        FROM my_playlist_item i
        LEFT JOIN local_music_with_artist_and_album_view local
            ON i.ms_media_id = local.ms_media_id
        LEFT JOIN forward_lock_music_with_pak_view fl_pak
            ON i.cloud_track_id = fl_pak.cloud_track_id
           AND i.pak_id = fl_pak.pak_id
        LEFT JOIN old_zenraren_forward_lock_music old
            ON i.cloud_track_id = old.cloud_track_id
        WHERE i.my_playlist_id IN (:playlistIds)
          AND i.contents_type = 'music'
        ORDER BY i.my_playlist_id, i.item_index
    """
    )
    /**
     * Same ordering and id-list rules as getVideoItemImages. The aliases myPlaylistId, imageUrl
     * and itemIndex are matched by name into PlaylistThumbnailInfo.
     */
    suspend fun getMusicItemImages(playlistIds: List<Long>): List<PlaylistThumbnailInfo>

    /**
     * 特定のプレイリストIDを指定して、音楽アイテムの詳細（ローカル+FL+古いFL）を取得
     */
    @Query(
        """
        SELECT
            playlist.*,

            -- local music
            local.ms_media_id AS local_ms_media_id,
            local.music_title AS local_music_title,
            local.music_reading AS local_music_reading,
            local.music_sort_key AS local_music_sort_key,
            local.ms_artist_id AS local_ms_artist_id,
            local.artist_name AS local_artist_name,
            local.artist_reading AS local_artist_reading,
            local.artist_sort_key AS local_artist_sort_key,
            local.ms_album_id AS local_ms_album_id,
            local.album_name AS local_album_name,
            local.album_reading AS local_album_reading,
            local.album_sort_key AS local_album_sort_key,
            local.album_artist_name AS local_album_artist_name,
            local.duration AS local_duration,
            local.file_size AS local_file_size,
            local.cloud_track_id AS local_cloud_track_id,
            local.cloud_order_number AS local_cloud_order_number,
            local.music_content_uri AS local_music_content_uri,
            local.track_number AS local_track_number,
            local.disc_number AS local_disc_number,
            local.is_ringtone AS local_is_ringtone,
            local.artist_artist_name AS local_artist_artist_name,
            local.artist_artist_reading AS local_artist_artist_reading,
            local.artist_artist_sort_key AS local_artist_artist_sort_key,
            local.album_album_name AS local_album_album_name,
            local.album_album_reading AS local_album_album_reading,
            local.album_album_artist_name AS local_album_album_artist_name,
            local.album_album_sort_key AS local_album_album_sort_key,
            local.bitrate AS local_bitrate,
            local.image_url AS local_image_url,
            local.is_hires AS local_is_hires,
            local.added_date AS local_added_date,

            -- forward lock with pak
            fl_pak.service_id AS fl_pak_service_id,
            fl_pak.cloud_track_id AS fl_pak_cloud_track_id,
            fl_pak.rights_number AS fl_pak_rights_number,
            fl_pak.title AS fl_pak_title,
            fl_pak.title_reading AS fl_pak_title_reading,
            fl_pak.sort_key AS fl_pak_sort_key,
            fl_pak.disc_number AS fl_pak_disc_number,
            fl_pak.track_number AS fl_pak_track_number,
            fl_pak.duration AS fl_pak_duration,
            fl_pak.file_size AS fl_pak_file_size,
            fl_pak.artist_id AS fl_pak_artist_id,
            fl_pak.artist_name AS fl_pak_artist_name,
            fl_pak.artist_reading AS fl_pak_artist_reading,
            fl_pak.artist_sort_key AS fl_pak_artist_sort_key,
            fl_pak.album_id AS fl_pak_album_id,
            fl_pak.album_name AS fl_pak_album_name,
            fl_pak.album_reading AS fl_pak_album_reading,
            fl_pak.album_sort_key AS fl_pak_album_sort_key,
            fl_pak.album_image AS fl_pak_album_image,
            fl_pak.album_artist_name AS fl_pak_album_artist_name,
            fl_pak.content_uri AS fl_pak_content_uri,
            fl_pak.bitrate AS fl_pak_bitrate,
            fl_pak.is_hires AS fl_pak_is_hires,
            fl_pak.is_ringtone AS fl_pak_is_ringtone,
            fl_pak.update_date AS fl_pak_update_date,
            fl_pak.added_date AS fl_pak_added_date,
            fl_pak.pak_id AS fl_pak_pak_id,
            fl_pak.pak_name AS fl_pak_pak_name,
            fl_pak.pak_name_kana AS fl_pak_pak_name_kana,
            fl_pak.pak_artist_id AS fl_pak_pak_artist_id,
            fl_pak.pak_artist_name AS fl_pak_pak_artist_name,
            fl_pak.pak_artist_name_kana AS fl_pak_pak_artist_name_kana,
            fl_pak.pak_reading AS fl_pak_pak_reading,
            fl_pak.pak_sort_key AS fl_pak_pak_sort_key,
            fl_pak.pak_image_url AS fl_pak_pak_image_url,

            -- old zenraren
            old._id AS old__id,
            old.rights_number AS old_rights_number,
            old.rights_status AS old_rights_status,
            old.rights_occurs_date AS old_rights_occurs_date,
            old.cloud_track_id AS old_cloud_track_id,
            old.title AS old_title,
            old.title_reading AS old_title_reading,
            old.sort_key AS old_sort_key,
            old.disc_number AS old_disc_number,
            old.track_number AS old_track_number,
            old.duration AS old_duration,
            old.file_size AS old_file_size,
            old.artist_id AS old_artist_id,
            old.artist AS old_artist,
            old.artist_reading AS old_artist_reading,
            old.artist_sort_key AS old_artist_sort_key,
            old.album_id AS old_album_id,
            old.album AS old_album,
            old.album_reading AS old_album_reading,
            old.album_sort_key AS old_album_sort_key,
            old.album_image AS old_album_image,
            old.album_artist_name AS old_album_artist_name,
            old.content_uri AS old_content_uri,
            old.bitrate AS old_bitrate,
            old.is_hires AS old_is_hires,
            old.is_ringtone AS old_is_ringtone,
            old.update_date AS old_update_date,
            old.added_date AS old_added_date

        FROM my_playlist_item AS playlist

        LEFT JOIN local_music_with_artist_and_album_view AS local
          ON playlist.ms_media_id = local.ms_media_id

        LEFT JOIN forward_lock_music_with_pak_view AS fl_pak
          ON playlist.cloud_track_id = fl_pak.cloud_track_id
         AND playlist.pak_id = fl_pak.pak_id

        LEFT JOIN old_zenraren_forward_lock_music AS old
          ON playlist.cloud_track_id = old.cloud_track_id

        WHERE playlist.my_playlist_id = :playlistId
    """
    )
    /**
     * Each row carries the item's own columns plus each source's columns under the local_, fl_pak_
     * and old_ prefixes, so same-named columns such as title or duration stay apart. A source that
     * did not match leaves its prefixed columns null. The query has no ORDER BY, so SQLite decides
     * the row order. The Flow emits again when any table it reads changes.
     */
    fun getMusicPlaylistItems(playlistId: Long): Flow<List<MyPlaylistItemWithMusic?>?>

    /**
     * 特定のプレイリストIDを指定して、動画アイテムの詳細（ローカル+FL+古いFL）を取得
     */
    @Query(
        """
    SELECT
        playlist.*,

        -- local video
        local._id AS local__id,
        local.ms_media_id AS local_ms_media_id,
        local.cloud_track_id AS local_cloud_track_id,
        local.cloud_order_number AS local_cloud_order_number,
        local.title AS local_title,
        local.title_reading AS local_title_reading,
        local.sort_key AS local_sort_key,
        local.artist_name AS local_artist_name,
        local.artist_reading AS local_artist_reading,
        local.artist_sort_key AS local_artist_sort_key,
        local.album_name AS local_album_name,
        local.album_artist_name AS local_album_artist_name,
        local.album_reading AS local_album_reading,
        local.album_sort_key AS local_album_sort_key,
        local.duration AS local_duration,
        local.video_content_uri AS local_video_content_uri,
        local.thumbnail_url AS local_thumbnail_url,
        local.file_size AS local_file_size,
        local.track_number AS local_track_number,
        local.disc_number AS local_disc_number,
        local.update_date AS local_update_date,

        -- forward lock video with pak (VIEW)
        fl_pak.service_id AS fl_pak_service_id,
        fl_pak.cloud_track_id AS fl_pak_cloud_track_id,
        fl_pak.rights_number AS fl_pak_rights_number,
        fl_pak.title AS fl_pak_title,
        fl_pak.title_reading AS fl_pak_title_reading,
        fl_pak.sort_key AS fl_pak_sort_key,
        fl_pak.disc_number AS fl_pak_disc_number,
        fl_pak.track_number AS fl_pak_track_number,
        fl_pak.duration AS fl_pak_duration,
        fl_pak.file_size AS fl_pak_file_size,
        fl_pak.artist_id AS fl_pak_artist_id,
        fl_pak.artist_name AS fl_pak_artist_name,
        fl_pak.artist_reading AS fl_pak_artist_reading,
        fl_pak.artist_sort_key AS fl_pak_artist_sort_key,
        fl_pak.album_id AS fl_pak_album_id,
        fl_pak.album_name AS fl_pak_album_name,
        fl_pak.album_reading AS fl_pak_album_reading,
        fl_pak.album_sort_key AS fl_pak_album_sort_key,
        fl_pak.thumbnail_url AS fl_pak_thumbnail_url,
        fl_pak.album_artist_name AS fl_pak_album_artist_name,
        fl_pak.video_content_uri AS fl_pak_video_content_uri,
        fl_pak.update_date AS fl_pak_update_date,
        fl_pak.pak_id AS fl_pak_pak_id,
        fl_pak.pak_name AS fl_pak_pak_name,
        fl_pak.pak_name_kana AS fl_pak_pak_name_kana,
        fl_pak.pak_artist_id AS fl_pak_pak_artist_id,
        fl_pak.pak_artist_name AS fl_pak_pak_artist_name,
        fl_pak.pak_artist_name_kana AS fl_pak_pak_artist_name_kana,
        fl_pak.pak_reading AS fl_pak_pak_reading,
        fl_pak.pak_sort_key AS fl_pak_pak_sort_key,
        fl_pak.pak_image_url AS fl_pak_pak_image_url,

        -- old zenraren forward lock video
        old._id AS old__id,
        old.rights_number AS old_rights_number,
        old.rights_status AS old_rights_status,
        old.rights_occurs_date AS old_rights_occurs_date,
        old.cloud_track_id AS old_cloud_track_id,
        old.track AS old_track,
        old.track_reading AS old_track_reading,
        old.sort_key AS old_sort_key,
        old.disc_count AS old_disc_count,
        old.disc_number AS old_disc_number,
        old.track_number AS old_track_number,
        old.hires_duration AS old_hires_duration,
        old.hight_duration AS old_hight_duration,
        old.low_duration AS old_low_duration,
        old.video_duration AS old_video_duration,
        old.type AS old_type,
        old.artist_id AS old_artist_id,
        old.artist AS old_artist,
        old.artist_reading AS old_artist_reading,
        old.artist_sort_key AS old_artist_sort_key,
        old.artist_image AS old_artist_image,
        old.album_id AS old_album_id,
        old.album AS old_album,
        old.album_reading AS old_album_reading,
        old.album_sort_key AS old_album_sort_key,
        old.album_image AS old_album_image,
        old.album_artist_name AS old_album_artist_name,
        old.download_status AS old_download_status,
        old.video_size AS old_video_size,
        old.category AS old_category,
        old.forward_lock AS old_forward_lock,
        old.description AS old_description,
        old.is_expiration_dialog AS old_is_expiration_dialog,
        old.service_type AS old_service_type,
        old.video_content_uri AS old_video_content_uri,
        old.update_date AS old_update_date

    FROM my_playlist_item AS playlist

    LEFT JOIN local_video AS local
        ON playlist.ms_media_id = local.ms_media_id

    LEFT JOIN forward_lock_video_with_pak_view AS fl_pak
        ON playlist.cloud_track_id = fl_pak.cloud_track_id
       AND playlist.pak_id = fl_pak.pak_id

    LEFT JOIN old_zenraren_forward_lock_video AS old
        ON playlist.cloud_track_id = old.cloud_track_id

    WHERE playlist.my_playlist_id = :playlistId
"""
    )
    /**
     * Video version of getMusicPlaylistItems, with the same join keys and column prefixes. The old
     * table contributes its own video columns, such as several duration fields and
     * video_content_uri. An item that matches no source keeps only its playlist columns, and every
     * prefixed column is null.
     */
    fun getVideoPlaylistItems(playlistId: Long): Flow<MutableList<MyPlaylistItemWithVideo?>?>
}
