/*
 * Stores playback history rows and reads them back joined to the media record each row points to,
 * taken from three sources at once: local media keyed by ms_media_id, a pak view keyed by
 * cloud_track_id plus pak_id, and an old table keyed by cloud_track_id alone. Two blocking lookups
 * return every match for one history key, and two Flow methods re-run a newest-first query capped
 * at 30 rows whenever a table they read changes. Each read binds arguments to a pooled
 * RoomSQLiteQuery, finds columns by name, and turns each prefixed column group into an object or
 * null. Delete and insert each run in their own transaction.
 */
package app.history.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicWithPakView;
import jp.zenraren.android.player.data.db.entity.LocalMusicWithArtistAndAlbumView;
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockMusicEntity;
import jp.zenraren.android.player.data.db.entity.PlaybackHistoryWithMusic;

import app.database.migrations.ContentsTypeConverter;
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoWithPakView;
import jp.zenraren.android.player.data.db.entity.LocalVideoEntity;
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockVideoEntity;
import jp.zenraren.android.player.data.db.entity.PlaybackHistoryEntity;
import jp.zenraren.android.player.data.db.entity.PlaybackHistoryWithVideo;
import jp.zenraren.android.player.data.db.AppDatabase_Impl;
import jp.zenraren.android.player.model.ContentsType;

/**
 * The fields are fixed at construction. Each blocking method takes its own statement, cursor and
 * transaction per call and gives them back before returning. Each Flow method instead holds one
 * query object for as long as its Callable lives. So the only state that outlives a call is the
 * database, the two adapters, and the statements lent out by Room's pool.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaybackHistoryDaoImpl implements PlaybackHistoryDao {
  // The database behind every call. Queries go through DBUtil.query on it, the Flow methods
  // register their table names with it, and delete and insert open and close their transactions on
  // it. Its assertNotSuspendingTransaction check runs before each blocking read or write.
  public final AppDatabase_Impl __db;

  // Used only by insert, which wraps the adapter call in a transaction. The INSERT text, and how
  // it treats a row whose key already exists, live in the adapter, so a change to that behaviour
  // belongs there rather than in insert.
  public final PlaybackHistoryInsertAdapter __insertionAdapterOfPlaybackHistoryEntity;

  // Supplies the statement that deleteHistory binds with four positional values, in the order
  // media id, cloud track id, contents type text, pak id. The statement text must keep its
  // placeholders in that same order, or each value lands in the wrong column test and the delete
  // matches different rows.
  public final PlaybackHistoryDeleteStatement __deletionAdapterOfPlaybackHistoryEntity;

  public final ContentsTypeConverter __contentsTypeConverter = ContentsTypeConverter.INSTANCE;

  // Both adapters are built once here from the same database instance. As a result, insert and
  // deleteHistory write to the very database that the four queries read, and the Flow methods see
  // those writes as invalidations of playback_history.
  public PlaybackHistoryDaoImpl(AppDatabase_Impl __db) {
    this.__db = __db;
    // The insertion adapter also receives this DAO, before the constructor has finished. It must
    // not rely on fields assigned after this line, such as the deletion statement. The deletion
    // statement gets only the database.
    this.__insertionAdapterOfPlaybackHistoryEntity = new PlaybackHistoryInsertAdapter(this,__db);
    this.__deletionAdapterOfPlaybackHistoryEntity = new PlaybackHistoryDeleteStatement(__db);
  }

  // Blocking lookup of every history row matching all three keys, each paired with its joined
  // video records. It returns an empty list when nothing matches. One history row can appear more
  // than once when a join finds several partner rows. For example, two old-table rows with the
  // same cloud_track_id give two result rows for one history entry.
  @Override
  public final ArrayList<PlaybackHistoryWithVideo> findVideoHistory(long mediaId, String cloudTrackId,
      String pakId) {
    // history.* keeps the history columns under their own names. Every joined column is renamed
    // with a local_, fl_pak_ or old_ prefix, so names never clash and __readVideoHistory can find
    // each one by name. LEFT JOIN keeps a history row even when a source has no partner; that
    // source's columns then come back NULL. The three WHERE tests are joined by AND, and no
    // contents_type test is made, so a row of any contents type qualifies if its keys match.
    final String _sql = "\n        SELECT\n            history.*,\n\n            -- local video\n            local._id AS local__id,\n            local.ms_media_id AS local_ms_media_id,\n            local.cloud_track_id AS local_cloud_track_id,\n            local.cloud_order_number AS local_cloud_order_number,\n            local.title AS local_title,\n            local.title_reading AS local_title_reading,\n            local.sort_key AS local_sort_key,\n            local.artist_name AS local_artist_name,\n            local.artist_reading AS local_artist_reading,\n            local.artist_sort_key AS local_artist_sort_key,\n            local.album_name AS local_album_name,\n            local.album_artist_name AS local_album_artist_name,\n            local.album_reading AS local_album_reading,\n            local.album_sort_key AS local_album_sort_key,\n            local.duration AS local_duration,\n            local.video_content_uri AS local_video_content_uri,\n            local.thumbnail_url AS local_thumbnail_url,\n            local.file_size AS local_file_size,\n            local.track_number AS local_track_number,\n            local.disc_number AS local_disc_number,\n            local.update_date AS local_update_date,\n    \n            -- forward lock video with pak (VIEW)\n            fl_pak.service_id AS fl_pak_service_id,\n            fl_pak.cloud_track_id AS fl_pak_cloud_track_id,\n            fl_pak.rights_number AS fl_pak_rights_number,\n            fl_pak.title AS fl_pak_title,\n            fl_pak.title_reading AS fl_pak_title_reading,\n            fl_pak.sort_key AS fl_pak_sort_key,\n            fl_pak.disc_number AS fl_pak_disc_number,\n            fl_pak.track_number AS fl_pak_track_number,\n            fl_pak.duration AS fl_pak_duration,\n            fl_pak.file_size AS fl_pak_file_size,\n            fl_pak.artist_id AS fl_pak_artist_id,\n            fl_pak.artist_name AS fl_pak_artist_name,\n            fl_pak.artist_reading AS fl_pak_artist_reading,\n            fl_pak.artist_sort_key AS fl_pak_artist_sort_key,\n            fl_pak.album_id AS fl_pak_album_id,\n            fl_pak.album_name AS fl_pak_album_name,\n            fl_pak.album_reading AS fl_pak_album_reading,\n            fl_pak.album_sort_key AS fl_pak_album_sort_key,\n            fl_pak.thumbnail_url AS fl_pak_thumbnail_url,\n            fl_pak.album_artist_name AS fl_pak_album_artist_name,\n            fl_pak.video_content_uri AS fl_pak_video_content_uri,\n            fl_pak.update_date AS fl_pak_update_date,\n            fl_pak.pak_id AS fl_pak_pak_id,\n            fl_pak.pak_name AS fl_pak_pak_name,\n            fl_pak.pak_name_kana AS fl_pak_pak_name_kana,\n            fl_pak.pak_artist_id AS fl_pak_pak_artist_id,\n            fl_pak.pak_artist_name AS fl_pak_pak_artist_name,\n            fl_pak.pak_artist_name_kana AS fl_pak_pak_artist_name_kana,\n            fl_pak.pak_reading AS fl_pak_pak_reading,\n            fl_pak.pak_sort_key AS fl_pak_pak_sort_key,\n            fl_pak.pak_image_url AS fl_pak_pak_image_url,\n    \n            -- old zenraren forward lock video\n            old._id AS old__id,\n            old.rights_number AS old_rights_number,\n            old.rights_status AS old_rights_status,\n            old.rights_occurs_date AS old_rights_occurs_date,\n            old.cloud_track_id AS old_cloud_track_id,\n            old.track AS old_track,\n            old.track_reading AS old_track_reading,\n            old.sort_key AS old_sort_key,\n            old.disc_count AS old_disc_count,\n            old.disc_number AS old_disc_number,\n            old.track_number AS old_track_number,\n            old.hires_duration AS old_hires_duration,\n            old.hight_duration AS old_hight_duration,\n            old.low_duration AS old_low_duration,\n            old.video_duration AS old_video_duration,\n            old.type AS old_type,\n            old.artist_id AS old_artist_id,\n            old.artist AS old_artist,\n            old.artist_reading AS old_artist_reading,\n            old.artist_sort_key AS old_artist_sort_key,\n            old.artist_image AS old_artist_image,\n            old.album_id AS old_album_id,\n            old.album AS old_album,\n            old.album_reading AS old_album_reading,\n            old.album_sort_key AS old_album_sort_key,\n            old.album_image AS old_album_image,\n            old.album_artist_name AS old_album_artist_name,\n            old.download_status AS old_download_status,\n            old.video_size AS old_video_size,\n            old.category AS old_category,\n            old.forward_lock AS old_forward_lock,\n            old.description AS old_description,\n            old.is_expiration_dialog AS old_is_expiration_dialog,\n            old.service_type AS old_service_type,\n            old.video_content_uri AS old_video_content_uri,\n            old.update_date AS old_update_date\n\n        FROM playback_history AS history\n\n        LEFT JOIN local_video AS local\n          ON history.ms_media_id = local.ms_media_id\n\n        LEFT JOIN forward_lock_video_with_pak_view AS fl_pak\n          ON history.cloud_track_id = fl_pak.cloud_track_id\n         AND history.pak_id = fl_pak.pak_id\n\n        LEFT JOIN old_zenraren_forward_lock_video AS old\n          ON history.cloud_track_id = old.cloud_track_id\n\n        WHERE history.ms_media_id = ?\n        AND history.cloud_track_id = ?\n        AND history.pak_id = ?\n    ";
    // Takes a query object from Room's shared pool, sized for three arguments. It must go back
    // through release exactly once, which the finally block below guarantees, and must not be
    // touched after that because another query may already hold it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Placeholders are numbered from 1 in the order they appear in the SQL. Index 1 is
    // history.ms_media_id, 2 is history.cloud_track_id and 3 is history.pak_id. Reordering the
    // WHERE tests without renumbering these binds would compare each value with the wrong column.
    _statement.bindLong(_argIndex, mediaId);
    _argIndex = 2;
    // A null id binds SQL NULL, and NULL compared with = is never true. So a null cloudTrackId
    // matches no history row, and the result is an empty list rather than the rows whose
    // cloud_track_id is NULL.
    if (cloudTrackId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cloudTrackId);
    }
    _argIndex = 3;
    // The third placeholder, compared with history.pak_id and also relied on by the pak join,
    // which only matches when the view's pak_id equals this same history value.
    _statement.bindString(_argIndex, pakId);
    // Throws when the calling thread is inside a suspending Room transaction, where blocking calls
    // like this one are not allowed. No query has been sent at this point, but the statement
    // acquired above is not released on this path.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as it comes, not copied into memory first. null means the
    // query has no cancellation signal. The cursor therefore stays open over the database until
    // the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The mapping is shared with getRecentVideoHistory, so both read the same column names under
      // the same null rules. Any alias added, renamed or removed in this SELECT must be changed
      // identically in the recent video query, or the shared reader throws on the missing name.
      return __readVideoHistory(_cursor);
    } finally {
      // Runs whether mapping returns or throws. The cursor is closed first, then the query object
      // goes back to the pool, where any later query may pick it up with new SQL and arguments.
      _cursor.close();
      _statement.release();
    }
  }


  // Music counterpart of findVideoHistory, with the same three-key filter. It maps the cursor
  // inline instead of through a shared helper, so any column change has to be repeated in the copy
  // of this mapping inside getRecentMusicHistory. It returns an empty list when nothing matches
  // and can repeat a history row when a join finds several partners.
  @Override
  public ArrayList<PlaybackHistoryWithMusic> findMusicHistory(long msMediaId, String cloudTrackId,
                                                              String pakId) {
    // Local music comes from local_music_with_artist_and_album_view joined on ms_media_id only.
    // The pak view is joined on cloud_track_id and pak_id together, and the old table on
    // cloud_track_id only. Since LEFT JOIN emits one row per partner, a history row whose
    // cloud_track_id has two rows in the old table comes back twice, once with each, and the list
    // is not de-duplicated. As in the video lookup, contents_type is not tested.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            history.*,\n"
            + "\n"
            + "            -- local music\n"
            + "            local.ms_media_id AS local_ms_media_id,\n"
            + "            local.music_title AS local_music_title,\n"
            + "            local.music_reading AS local_music_reading,\n"
            + "            local.music_sort_key AS local_music_sort_key,\n"
            + "            local.ms_artist_id AS local_ms_artist_id,\n"
            + "            local.artist_name AS local_artist_name,\n"
            + "            local.artist_reading AS local_artist_reading,\n"
            + "            local.artist_sort_key AS local_artist_sort_key,\n"
            + "            local.ms_album_id AS local_ms_album_id,\n"
            + "            local.album_name AS local_album_name,\n"
            + "            local.album_reading AS local_album_reading,\n"
            + "            local.album_sort_key AS local_album_sort_key,\n"
            + "            local.album_artist_name AS local_album_artist_name,\n"
            + "            local.duration AS local_duration,\n"
            + "            local.file_size AS local_file_size,\n"
            + "            local.cloud_track_id AS local_cloud_track_id,\n"
            + "            local.cloud_order_number AS local_cloud_order_number,\n"
            + "            local.music_content_uri AS local_music_content_uri,\n"
            + "            local.track_number AS local_track_number,\n"
            + "            local.disc_number AS local_disc_number,\n"
            + "            local.is_ringtone AS local_is_ringtone,\n"
            + "            local.artist_artist_name AS local_artist_artist_name,\n"
            + "            local.artist_artist_reading AS local_artist_artist_reading,\n"
            + "            local.artist_artist_sort_key AS local_artist_artist_sort_key,\n"
            + "            local.album_album_name AS local_album_album_name,\n"
            + "            local.album_album_reading AS local_album_album_reading,\n"
            + "            local.album_album_artist_name AS local_album_album_artist_name,\n"
            + "            local.album_album_sort_key AS local_album_album_sort_key,\n"
            + "            local.bitrate AS local_bitrate,\n"
            + "            local.image_url AS local_image_url,\n"
            + "            local.is_hires AS local_is_hires,\n"
            + "            local.added_date AS local_added_date,\n"
            + "\n"
            + "            -- forward lock with pak\n"
            + "            fl_pak.service_id AS fl_pak_service_id,\n"
            + "            fl_pak.cloud_track_id AS fl_pak_cloud_track_id,\n"
            + "            fl_pak.rights_number AS fl_pak_rights_number,\n"
            + "            fl_pak.title AS fl_pak_title,\n"
            + "            fl_pak.title_reading AS fl_pak_title_reading,\n"
            + "            fl_pak.sort_key AS fl_pak_sort_key,\n"
            + "            fl_pak.disc_number AS fl_pak_disc_number,\n"
            + "            fl_pak.track_number AS fl_pak_track_number,\n"
            + "            fl_pak.duration AS fl_pak_duration,\n"
            + "            fl_pak.file_size AS fl_pak_file_size,\n"
            + "            fl_pak.artist_id AS fl_pak_artist_id,\n"
            + "            fl_pak.artist_name AS fl_pak_artist_name,\n"
            + "            fl_pak.artist_reading AS fl_pak_artist_reading,\n"
            + "            fl_pak.artist_sort_key AS fl_pak_artist_sort_key,\n"
            + "            fl_pak.album_id AS fl_pak_album_id,\n"
            + "            fl_pak.album_name AS fl_pak_album_name,\n"
            + "            fl_pak.album_reading AS fl_pak_album_reading,\n"
            + "            fl_pak.album_sort_key AS fl_pak_album_sort_key,\n"
            + "            fl_pak.album_image AS fl_pak_album_image,\n"
            + "            fl_pak.album_artist_name AS fl_pak_album_artist_name,\n"
            + "            fl_pak.content_uri AS fl_pak_content_uri,\n"
            + "            fl_pak.bitrate AS fl_pak_bitrate,\n"
            + "            fl_pak.is_hires AS fl_pak_is_hires,\n"
            + "            fl_pak.is_ringtone AS fl_pak_is_ringtone,\n"
            + "            fl_pak.update_date AS fl_pak_update_date,\n"
            + "            fl_pak.added_date AS fl_pak_added_date,\n"
            + "            fl_pak.pak_id AS fl_pak_pak_id,\n"
            + "            fl_pak.pak_name AS fl_pak_pak_name,\n"
            + "            fl_pak.pak_name_kana AS fl_pak_pak_name_kana,\n"
            + "            fl_pak.pak_artist_id AS fl_pak_pak_artist_id,\n"
            + "            fl_pak.pak_artist_name AS fl_pak_pak_artist_name,\n"
            + "            fl_pak.pak_artist_name_kana AS fl_pak_pak_artist_name_kana,\n"
            + "            fl_pak.pak_reading AS fl_pak_pak_reading,\n"
            + "            fl_pak.pak_sort_key AS fl_pak_pak_sort_key,\n"
            + "            fl_pak.pak_image_url AS fl_pak_pak_image_url,\n"
            + "\n"
            + "            -- old zenraren\n"
            + "            old._id AS old__id,\n"
            + "            old.rights_number AS old_rights_number,\n"
            + "            old.rights_status AS old_rights_status,\n"
            + "            old.rights_occurs_date AS old_rights_occurs_date,\n"
            + "            old.cloud_track_id AS old_cloud_track_id,\n"
            + "            old.title AS old_title,\n"
            + "            old.title_reading AS old_title_reading,\n"
            + "            old.sort_key AS old_sort_key,\n"
            + "            old.disc_number AS old_disc_number,\n"
            + "            old.track_number AS old_track_number,\n"
            + "            old.duration AS old_duration,\n"
            + "            old.file_size AS old_file_size,\n"
            + "            old.artist_id AS old_artist_id,\n"
            + "            old.artist AS old_artist,\n"
            + "            old.artist_reading AS old_artist_reading,\n"
            + "            old.artist_sort_key AS old_artist_sort_key,\n"
            + "            old.album_id AS old_album_id,\n"
            + "            old.album AS old_album,\n"
            + "            old.album_reading AS old_album_reading,\n"
            + "            old.album_sort_key AS old_album_sort_key,\n"
            + "            old.album_image AS old_album_image,\n"
            + "            old.album_artist_name AS old_album_artist_name,\n"
            + "            old.content_uri AS old_content_uri,\n"
            + "            old.bitrate AS old_bitrate,\n"
            + "            old.is_hires AS old_is_hires,\n"
            + "            old.is_ringtone AS old_is_ringtone,\n"
            + "            old.update_date AS old_update_date,\n"
            + "            old.added_date AS old_added_date\n"
            + "\n"
            + "        FROM playback_history AS history\n"
            + "\n"
            + "        LEFT JOIN local_music_with_artist_and_album_view AS local\n"
            + "          ON history.ms_media_id = local.ms_media_id\n"
            + "\n"
            + "        LEFT JOIN forward_lock_music_with_pak_view AS fl_pak\n"
            + "          ON history.cloud_track_id = fl_pak.cloud_track_id\n"
            + "         AND history.pak_id = fl_pak.pak_id\n"
            + "\n"
            + "        LEFT JOIN old_zenraren_forward_lock_music AS old\n"
            + "          ON history.cloud_track_id = old.cloud_track_id\n"
            + "\n"
            + "        WHERE history.ms_media_id = ?\n"
            + "        AND history.cloud_track_id = ?\n"
            + "        AND history.pak_id = ?\n"
            + "    ";
    // Pooled query object with room for three arguments. It is returned through release in the
    // finally block at the end of the method, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Index 1 is history.ms_media_id. A long can never be null, so this placeholder always carries
    // a number, and matched rows always have a non-null ms_media_id.
    _statement.bindLong(_argIndex, msMediaId);
    _argIndex = 2;
    // Same null rule as in findVideoHistory: NULL never equals anything in the WHERE test, so a
    // null cloudTrackId yields an empty list, not the rows stored with a NULL cloud_track_id.
    if (cloudTrackId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cloudTrackId);
    }
    _argIndex = 3;
    // The third placeholder is history.pak_id, the same value the pak view join compares against
    // its own pak_id.
    _statement.bindString(_argIndex, pakId);
    // Rejects a call made inside a suspending Room transaction before any query runs.
    __db.assertNotSuspendingTransaction();
    // A live, uncopied, uncancellable cursor over the joined result. It stays open until the
    // finally block closes it together with the pooled query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up once before the loop and reused for every row.
      // getColumnIndexOrThrow throws when a name is missing. A typo in an AS alias therefore fails
      // on the first call, instead of silently reading some other column. The six bare names are
      // the history columns that history.* yields.
      final int _cursorIndexOfMsMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "ms_media_id");
      final int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
      final int _cursorIndexOfPakId = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_id");
      // playback_count, like ms_media_id and update_date below, is read as a primitive with no
      // isNull check; the null-to-null branch is used only for text columns.
      final int _cursorIndexOfPlaybackCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_count");
      final int _cursorIndexOfContentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_type");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      // From here on, the names carry the local_ prefix given in the SELECT. Each string must
      // match the alias exactly, including doubled words such as local_artist_artist_name, which
      // come from view columns already named artist_artist_name.
      final int _cursorIndexOfLocalMsMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ms_media_id");
      final int _cursorIndexOfLocalMusicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "local_music_title");
      final int _cursorIndexOfLocalMusicReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_music_reading");
      final int _cursorIndexOfLocalMusicSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_music_sort_key");
      final int _cursorIndexOfLocalMsArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ms_artist_id");
      final int _cursorIndexOfLocalArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_name");
      final int _cursorIndexOfLocalArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_reading");
      final int _cursorIndexOfLocalArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_sort_key");
      final int _cursorIndexOfLocalMsAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ms_album_id");
      final int _cursorIndexOfLocalAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_name");
      final int _cursorIndexOfLocalAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_reading");
      final int _cursorIndexOfLocalAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_sort_key");
      final int _cursorIndexOfLocalAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_artist_name");
      final int _cursorIndexOfLocalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "local_duration");
      final int _cursorIndexOfLocalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_size");
      final int _cursorIndexOfLocalCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_cloud_track_id");
      final int _cursorIndexOfLocalCloudOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_cloud_order_number");
      final int _cursorIndexOfLocalMusicContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_music_content_uri");
      final int _cursorIndexOfLocalTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_track_number");
      final int _cursorIndexOfLocalDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_disc_number");
      final int _cursorIndexOfLocalIsRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "local_is_ringtone");
      final int _cursorIndexOfLocalArtistArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_artist_name");
      final int _cursorIndexOfLocalArtistArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_artist_reading");
      final int _cursorIndexOfLocalArtistArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_artist_sort_key");
      final int _cursorIndexOfLocalAlbumAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_album_name");
      final int _cursorIndexOfLocalAlbumAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_album_reading");
      final int _cursorIndexOfLocalAlbumAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_album_artist_name");
      final int _cursorIndexOfLocalAlbumAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_album_sort_key");
      final int _cursorIndexOfLocalBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "local_bitrate");
      final int _cursorIndexOfLocalImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "local_image_url");
      final int _cursorIndexOfLocalIsHires = CursorUtil.getColumnIndexOrThrow(_cursor, "local_is_hires");
      final int _cursorIndexOfLocalAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "local_added_date");
      // fl_pak_ columns from the pak view. These names must match the aliases in the SELECT one
      // for one. The order of these lookups does not matter, because each index is found by name,
      // not by position.
      final int _cursorIndexOfFlPakServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_service_id");
      final int _cursorIndexOfFlPakCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_cloud_track_id");
      final int _cursorIndexOfFlPakRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_rights_number");
      final int _cursorIndexOfFlPakTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_title");
      final int _cursorIndexOfFlPakTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_title_reading");
      final int _cursorIndexOfFlPakSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_sort_key");
      final int _cursorIndexOfFlPakDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_disc_number");
      final int _cursorIndexOfFlPakTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_track_number");
      final int _cursorIndexOfFlPakDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_duration");
      final int _cursorIndexOfFlPakFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_file_size");
      final int _cursorIndexOfFlPakArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_id");
      final int _cursorIndexOfFlPakArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_name");
      final int _cursorIndexOfFlPakArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_reading");
      final int _cursorIndexOfFlPakArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_sort_key");
      final int _cursorIndexOfFlPakAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_id");
      final int _cursorIndexOfFlPakAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_name");
      final int _cursorIndexOfFlPakAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_reading");
      final int _cursorIndexOfFlPakAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_sort_key");
      final int _cursorIndexOfFlPakAlbumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_image");
      final int _cursorIndexOfFlPakAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_artist_name");
      final int _cursorIndexOfFlPakContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_content_uri");
      final int _cursorIndexOfFlPakBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_bitrate");
      final int _cursorIndexOfFlPakIsHires = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_is_hires");
      final int _cursorIndexOfFlPakIsRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_is_ringtone");
      final int _cursorIndexOfFlPakUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_update_date");
      final int _cursorIndexOfFlPakAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_added_date");
      final int _cursorIndexOfFlPakPakId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_id");
      final int _cursorIndexOfFlPakPakName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_name");
      final int _cursorIndexOfFlPakPakNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_name_kana");
      final int _cursorIndexOfFlPakPakArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_artist_id");
      final int _cursorIndexOfFlPakPakArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_artist_name");
      final int _cursorIndexOfFlPakPakArtistNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_artist_name_kana");
      final int _cursorIndexOfFlPakPakReading = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_reading");
      final int _cursorIndexOfFlPakPakSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_sort_key");
      final int _cursorIndexOfFlPakPakImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_image_url");
      // The old group starts with old__id: the prefix old_ plus the column _id, which gives the
      // double underscore. Writing old_id here would throw, because no such alias exists.
      final int _cursorIndexOfOld_Id = CursorUtil.getColumnIndexOrThrow(_cursor, "old__id");
      final int _cursorIndexOfOldRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "old_rights_number");
      final int _cursorIndexOfOldRightsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "old_rights_status");
      final int _cursorIndexOfOldRightsOccursDate = CursorUtil.getColumnIndexOrThrow(_cursor, "old_rights_occurs_date");
      final int _cursorIndexOfOldCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "old_cloud_track_id");
      final int _cursorIndexOfOldTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "old_title");
      final int _cursorIndexOfOldTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "old_title_reading");
      final int _cursorIndexOfOldSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "old_sort_key");
      final int _cursorIndexOfOldDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "old_disc_number");
      final int _cursorIndexOfOldTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "old_track_number");
      final int _cursorIndexOfOldDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "old_duration");
      final int _cursorIndexOfOldFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "old_file_size");
      final int _cursorIndexOfOldArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist_id");
      final int _cursorIndexOfOldArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist");
      final int _cursorIndexOfOldArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist_reading");
      final int _cursorIndexOfOldArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist_sort_key");
      final int _cursorIndexOfOldAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_id");
      final int _cursorIndexOfOldAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album");
      final int _cursorIndexOfOldAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_reading");
      final int _cursorIndexOfOldAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_sort_key");
      final int _cursorIndexOfOldAlbumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_image");
      final int _cursorIndexOfOldAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_artist_name");
      final int _cursorIndexOfOldContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "old_content_uri");
      final int _cursorIndexOfOldBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "old_bitrate");
      final int _cursorIndexOfOldIsHires = CursorUtil.getColumnIndexOrThrow(_cursor, "old_is_hires");
      final int _cursorIndexOfOldIsRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "old_is_ringtone");
      final int _cursorIndexOfOldUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "old_update_date");
      final int _cursorIndexOfOldAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "old_added_date");
      // Capacity comes from getCount, so the list does not resize while it fills. For a query with
      // no matches this is an empty list of capacity 0, and it is returned as is.
      final ArrayList<PlaybackHistoryWithMusic> _result = new ArrayList<PlaybackHistoryWithMusic>(_cursor.getCount());
      // One output element per cursor row, in cursor order. This query has no ORDER BY, so the
      // order is whatever SQLite produces, and callers should not rely on it.
      while (_cursor.moveToNext()) {
        final PlaybackHistoryWithMusic _item;
        // Each joined part is null when all of its columns are null.
        final PlaybackHistoryEntity _tmpHistory;
        // The WHERE clause compares history.ms_media_id with a bound number, so every row that
        // reaches here has a non-null ms_media_id. The all-null case therefore cannot occur, and
        // the history entity is built for each row of this query.
        if (!(_cursor.isNull(_cursorIndexOfMsMediaId) && _cursor.isNull(_cursorIndexOfCloudTrackId) && _cursor.isNull(_cursorIndexOfPakId) && _cursor.isNull(_cursorIndexOfPlaybackCount) && _cursor.isNull(_cursorIndexOfContentsType) && _cursor.isNull(_cursorIndexOfUpdateDate))) {
          final long _tmpMsMediaId;
          _tmpMsMediaId = _cursor.getLong(_cursorIndexOfMsMediaId);
          final String _tmpCloudTrackId;
          if (_cursor.isNull(_cursorIndexOfCloudTrackId)) {
            _tmpCloudTrackId = null;
          } else {
            _tmpCloudTrackId = _cursor.getString(_cursorIndexOfCloudTrackId);
          }
          final String _tmpPakId;
          if (_cursor.isNull(_cursorIndexOfPakId)) {
            _tmpPakId = null;
          } else {
            _tmpPakId = _cursor.getString(_cursorIndexOfPakId);
          }
          final int _tmpPlaybackCount;
          // A stored count becomes an int; a value that does not fit in 32 bits would not be
          // caught here.
          _tmpPlaybackCount = _cursor.getInt(_cursorIndexOfPlaybackCount);
          final ContentsType _tmpContentsType;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfContentsType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfContentsType);
          }
          // contents_type is stored as text and turned back into a ContentsType by the converter.
          // The raw text, or null when the column is NULL, is exactly what the converter receives.
          _tmpContentsType = ContentsTypeConverter.fromDatabaseValue(_tmp);
          final long _tmpUpdateDate;
          // The history row's own update_date. The joined sources' update dates arrive under
          // prefixed names, so none of them can be mistaken for this one.
          _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
          // Arguments are positional, and two Strings sit side by side: cloudTrackId, then pakId.
          // Swapping them would still compile, so the order must follow the entity's constructor
          // whenever the entity changes.
          _tmpHistory = new PlaybackHistoryEntity(_tmpMsMediaId,_tmpCloudTrackId,_tmpPakId,_tmpPlaybackCount,_tmpContentsType,_tmpUpdateDate);
        } else {
          _tmpHistory = null;
        }
        final LocalMusicWithArtistAndAlbumView _tmpLocalMusic;
        // A history row whose ms_media_id has no row in the local music view gets NULL in every
        // local_ column from the LEFT JOIN, and that is the case this test detects. A partner row
        // that merely has some NULL columns still counts as present and is built.
        if (!(_cursor.isNull(_cursorIndexOfLocalMsMediaId) && _cursor.isNull(_cursorIndexOfLocalMusicTitle) && _cursor.isNull(_cursorIndexOfLocalMusicReading) && _cursor.isNull(_cursorIndexOfLocalMusicSortKey) && _cursor.isNull(_cursorIndexOfLocalMsArtistId) && _cursor.isNull(_cursorIndexOfLocalArtistName) && _cursor.isNull(_cursorIndexOfLocalArtistReading) && _cursor.isNull(_cursorIndexOfLocalArtistSortKey) && _cursor.isNull(_cursorIndexOfLocalMsAlbumId) && _cursor.isNull(_cursorIndexOfLocalAlbumName) && _cursor.isNull(_cursorIndexOfLocalAlbumReading) && _cursor.isNull(_cursorIndexOfLocalAlbumSortKey) && _cursor.isNull(_cursorIndexOfLocalAlbumArtistName) && _cursor.isNull(_cursorIndexOfLocalDuration) && _cursor.isNull(_cursorIndexOfLocalFileSize) && _cursor.isNull(_cursorIndexOfLocalCloudTrackId) && _cursor.isNull(_cursorIndexOfLocalCloudOrderNumber) && _cursor.isNull(_cursorIndexOfLocalMusicContentUri) && _cursor.isNull(_cursorIndexOfLocalTrackNumber) && _cursor.isNull(_cursorIndexOfLocalDiscNumber) && _cursor.isNull(_cursorIndexOfLocalIsRingtone) && _cursor.isNull(_cursorIndexOfLocalArtistArtistName) && _cursor.isNull(_cursorIndexOfLocalArtistArtistReading) && _cursor.isNull(_cursorIndexOfLocalArtistArtistSortKey) && _cursor.isNull(_cursorIndexOfLocalAlbumAlbumName) && _cursor.isNull(_cursorIndexOfLocalAlbumAlbumReading) && _cursor.isNull(_cursorIndexOfLocalAlbumAlbumArtistName) && _cursor.isNull(_cursorIndexOfLocalAlbumAlbumSortKey) && _cursor.isNull(_cursorIndexOfLocalBitrate) && _cursor.isNull(_cursorIndexOfLocalImageUrl) && _cursor.isNull(_cursorIndexOfLocalIsHires) && _cursor.isNull(_cursorIndexOfLocalAddedDate))) {
          final long _tmpMsMediaId_1;
          // The local media id, and the artist and album ids below, are read as longs straight
          // from the view with no isNull check.
          _tmpMsMediaId_1 = _cursor.getLong(_cursorIndexOfLocalMsMediaId);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfLocalMusicTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfLocalMusicTitle);
          }
          final String _tmpTitleReading;
          if (_cursor.isNull(_cursorIndexOfLocalMusicReading)) {
            _tmpTitleReading = null;
          } else {
            _tmpTitleReading = _cursor.getString(_cursorIndexOfLocalMusicReading);
          }
          final String _tmpSortKey;
          if (_cursor.isNull(_cursorIndexOfLocalMusicSortKey)) {
            _tmpSortKey = null;
          } else {
            _tmpSortKey = _cursor.getString(_cursorIndexOfLocalMusicSortKey);
          }
          final long _tmpMsArtistId;
          _tmpMsArtistId = _cursor.getLong(_cursorIndexOfLocalMsArtistId);
          final String _tmpArtistName;
          if (_cursor.isNull(_cursorIndexOfLocalArtistName)) {
            _tmpArtistName = null;
          } else {
            _tmpArtistName = _cursor.getString(_cursorIndexOfLocalArtistName);
          }
          final String _tmpArtistReading;
          if (_cursor.isNull(_cursorIndexOfLocalArtistReading)) {
            _tmpArtistReading = null;
          } else {
            _tmpArtistReading = _cursor.getString(_cursorIndexOfLocalArtistReading);
          }
          final String _tmpArtistSortKey;
          if (_cursor.isNull(_cursorIndexOfLocalArtistSortKey)) {
            _tmpArtistSortKey = null;
          } else {
            _tmpArtistSortKey = _cursor.getString(_cursorIndexOfLocalArtistSortKey);
          }
          final long _tmpMsAlbumId;
          _tmpMsAlbumId = _cursor.getLong(_cursorIndexOfLocalMsAlbumId);
          final String _tmpAlbumName;
          if (_cursor.isNull(_cursorIndexOfLocalAlbumName)) {
            _tmpAlbumName = null;
          } else {
            _tmpAlbumName = _cursor.getString(_cursorIndexOfLocalAlbumName);
          }
          final String _tmpAlbumReading;
          if (_cursor.isNull(_cursorIndexOfLocalAlbumReading)) {
            _tmpAlbumReading = null;
          } else {
            _tmpAlbumReading = _cursor.getString(_cursorIndexOfLocalAlbumReading);
          }
          final String _tmpAlbumSortKey;
          if (_cursor.isNull(_cursorIndexOfLocalAlbumSortKey)) {
            _tmpAlbumSortKey = null;
          } else {
            _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfLocalAlbumSortKey);
          }
          final String _tmpAlbumArtistName;
          if (_cursor.isNull(_cursorIndexOfLocalAlbumArtistName)) {
            _tmpAlbumArtistName = null;
          } else {
            _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfLocalAlbumArtistName);
          }
          final long _tmpDuration;
          // duration and file_size are plain longs. A NULL stored in a present row is not told
          // apart from a real value, because no null check is made.
          _tmpDuration = _cursor.getLong(_cursorIndexOfLocalDuration);
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfLocalFileSize);
          final String _tmpCloudTrackId_1;
          if (_cursor.isNull(_cursorIndexOfLocalCloudTrackId)) {
            _tmpCloudTrackId_1 = null;
          } else {
            _tmpCloudTrackId_1 = _cursor.getString(_cursorIndexOfLocalCloudTrackId);
          }
          final String _tmpCloudOrderNumber;
          if (_cursor.isNull(_cursorIndexOfLocalCloudOrderNumber)) {
            _tmpCloudOrderNumber = null;
          } else {
            _tmpCloudOrderNumber = _cursor.getString(_cursorIndexOfLocalCloudOrderNumber);
          }
          final String _tmpMusicContentUri;
          if (_cursor.isNull(_cursorIndexOfLocalMusicContentUri)) {
            _tmpMusicContentUri = null;
          } else {
            _tmpMusicContentUri = _cursor.getString(_cursorIndexOfLocalMusicContentUri);
          }
          final int _tmpTrackNumber;
          _tmpTrackNumber = _cursor.getInt(_cursorIndexOfLocalTrackNumber);
          final int _tmpDiscNumber;
          _tmpDiscNumber = _cursor.getInt(_cursorIndexOfLocalDiscNumber);
          final int _tmpIsRingtone;
          // is_ringtone stays a raw int for the local view. The pak and old groups below turn
          // their is_ringtone into a boolean, and each shape must match its own constructor.
          _tmpIsRingtone = _cursor.getInt(_cursorIndexOfLocalIsRingtone);
          final String _tmpArtistArtistName;
          if (_cursor.isNull(_cursorIndexOfLocalArtistArtistName)) {
            _tmpArtistArtistName = null;
          } else {
            _tmpArtistArtistName = _cursor.getString(_cursorIndexOfLocalArtistArtistName);
          }
          final String _tmpArtistArtistReading;
          if (_cursor.isNull(_cursorIndexOfLocalArtistArtistReading)) {
            _tmpArtistArtistReading = null;
          } else {
            _tmpArtistArtistReading = _cursor.getString(_cursorIndexOfLocalArtistArtistReading);
          }
          final String _tmpArtistArtistSortKey;
          if (_cursor.isNull(_cursorIndexOfLocalArtistArtistSortKey)) {
            _tmpArtistArtistSortKey = null;
          } else {
            _tmpArtistArtistSortKey = _cursor.getString(_cursorIndexOfLocalArtistArtistSortKey);
          }
          final String _tmpAlbumAlbumName;
          if (_cursor.isNull(_cursorIndexOfLocalAlbumAlbumName)) {
            _tmpAlbumAlbumName = null;
          } else {
            _tmpAlbumAlbumName = _cursor.getString(_cursorIndexOfLocalAlbumAlbumName);
          }
          final String _tmpAlbumAlbumReading;
          if (_cursor.isNull(_cursorIndexOfLocalAlbumAlbumReading)) {
            _tmpAlbumAlbumReading = null;
          } else {
            _tmpAlbumAlbumReading = _cursor.getString(_cursorIndexOfLocalAlbumAlbumReading);
          }
          final String _tmpAlbumAlbumArtistName;
          if (_cursor.isNull(_cursorIndexOfLocalAlbumAlbumArtistName)) {
            _tmpAlbumAlbumArtistName = null;
          } else {
            _tmpAlbumAlbumArtistName = _cursor.getString(_cursorIndexOfLocalAlbumAlbumArtistName);
          }
          final String _tmpAlbumAlbumSortKey;
          if (_cursor.isNull(_cursorIndexOfLocalAlbumAlbumSortKey)) {
            _tmpAlbumAlbumSortKey = null;
          } else {
            _tmpAlbumAlbumSortKey = _cursor.getString(_cursorIndexOfLocalAlbumAlbumSortKey);
          }
          final long _tmpBitrate;
          _tmpBitrate = _cursor.getLong(_cursorIndexOfLocalBitrate);
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfLocalImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfLocalImageUrl);
          }
          final boolean _tmpIsHires;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfLocalIsHires);
          // The stored flag becomes a boolean. 0 gives false, and any other value, 1 or 2 alike,
          // gives true.
          _tmpIsHires = _tmp_1 != 0;
          final long _tmpAddedDate;
          _tmpAddedDate = _cursor.getLong(_cursorIndexOfLocalAddedDate);
          // Positional order here is the constructor's, not the SELECT's. The SELECT lists
          // album_album_artist_name before album_album_sort_key, but here the sort key is passed
          // first. Looking columns up by name is what keeps the two orders independent, so
          // reordering the SELECT needs no change here.
          _tmpLocalMusic = new LocalMusicWithArtistAndAlbumView(_tmpMsMediaId_1,_tmpTitle,_tmpTitleReading,_tmpSortKey,_tmpMsArtistId,_tmpArtistName,_tmpArtistReading,_tmpArtistSortKey,_tmpMsAlbumId,_tmpAlbumName,_tmpAlbumReading,_tmpAlbumSortKey,_tmpAlbumArtistName,_tmpDuration,_tmpFileSize,_tmpCloudTrackId_1,_tmpCloudOrderNumber,_tmpMusicContentUri,_tmpTrackNumber,_tmpDiscNumber,_tmpIsRingtone,_tmpArtistArtistName,_tmpArtistArtistReading,_tmpArtistArtistSortKey,_tmpAlbumAlbumName,_tmpAlbumAlbumReading,_tmpAlbumAlbumSortKey,_tmpAlbumAlbumArtistName,_tmpBitrate,_tmpImageUrl,_tmpIsHires,_tmpAddedDate);
        } else {
          _tmpLocalMusic = null;
        }
        final ForwardLockMusicWithPakView _tmpForwardLockMusic;
        // This group is present only when the pak view has a row with both the same cloud_track_id
        // and the same pak_id. A history row whose pak_id is NULL cannot satisfy that equality, so
        // its fl_pak group is null even if another source matched.
        if (!(_cursor.isNull(_cursorIndexOfFlPakServiceId) && _cursor.isNull(_cursorIndexOfFlPakCloudTrackId) && _cursor.isNull(_cursorIndexOfFlPakRightsNumber) && _cursor.isNull(_cursorIndexOfFlPakTitle) && _cursor.isNull(_cursorIndexOfFlPakTitleReading) && _cursor.isNull(_cursorIndexOfFlPakSortKey) && _cursor.isNull(_cursorIndexOfFlPakDiscNumber) && _cursor.isNull(_cursorIndexOfFlPakTrackNumber) && _cursor.isNull(_cursorIndexOfFlPakDuration) && _cursor.isNull(_cursorIndexOfFlPakFileSize) && _cursor.isNull(_cursorIndexOfFlPakArtistId) && _cursor.isNull(_cursorIndexOfFlPakArtistName) && _cursor.isNull(_cursorIndexOfFlPakArtistReading) && _cursor.isNull(_cursorIndexOfFlPakArtistSortKey) && _cursor.isNull(_cursorIndexOfFlPakAlbumId) && _cursor.isNull(_cursorIndexOfFlPakAlbumName) && _cursor.isNull(_cursorIndexOfFlPakAlbumReading) && _cursor.isNull(_cursorIndexOfFlPakAlbumSortKey) && _cursor.isNull(_cursorIndexOfFlPakAlbumImage) && _cursor.isNull(_cursorIndexOfFlPakAlbumArtistName) && _cursor.isNull(_cursorIndexOfFlPakContentUri) && _cursor.isNull(_cursorIndexOfFlPakBitrate) && _cursor.isNull(_cursorIndexOfFlPakIsHires) && _cursor.isNull(_cursorIndexOfFlPakIsRingtone) && _cursor.isNull(_cursorIndexOfFlPakUpdateDate) && _cursor.isNull(_cursorIndexOfFlPakAddedDate) && _cursor.isNull(_cursorIndexOfFlPakPakId) && _cursor.isNull(_cursorIndexOfFlPakPakName) && _cursor.isNull(_cursorIndexOfFlPakPakNameKana) && _cursor.isNull(_cursorIndexOfFlPakPakArtistId) && _cursor.isNull(_cursorIndexOfFlPakPakArtistName) && _cursor.isNull(_cursorIndexOfFlPakPakArtistNameKana) && _cursor.isNull(_cursorIndexOfFlPakPakReading) && _cursor.isNull(_cursorIndexOfFlPakPakSortKey) && _cursor.isNull(_cursorIndexOfFlPakPakImageUrl))) {
          final long _tmpServiceId;
          // service_id is the first field of the view object. Like the other numeric pak fields,
          // it is read without a null check.
          _tmpServiceId = _cursor.getLong(_cursorIndexOfFlPakServiceId);
          final long _tmpCloudTrackId_2;
          _tmpCloudTrackId_2 = _cursor.getLong(_cursorIndexOfFlPakCloudTrackId);
          final String _tmpRightsNumber;
          if (_cursor.isNull(_cursorIndexOfFlPakRightsNumber)) {
            _tmpRightsNumber = null;
          } else {
            _tmpRightsNumber = _cursor.getString(_cursorIndexOfFlPakRightsNumber);
          }
          final String _tmpTitle_1;
          if (_cursor.isNull(_cursorIndexOfFlPakTitle)) {
            _tmpTitle_1 = null;
          } else {
            _tmpTitle_1 = _cursor.getString(_cursorIndexOfFlPakTitle);
          }
          final String _tmpTitleReading_1;
          if (_cursor.isNull(_cursorIndexOfFlPakTitleReading)) {
            _tmpTitleReading_1 = null;
          } else {
            _tmpTitleReading_1 = _cursor.getString(_cursorIndexOfFlPakTitleReading);
          }
          final String _tmpSortKey_1;
          if (_cursor.isNull(_cursorIndexOfFlPakSortKey)) {
            _tmpSortKey_1 = null;
          } else {
            _tmpSortKey_1 = _cursor.getString(_cursorIndexOfFlPakSortKey);
          }
          final int _tmpDiscNumber_1;
          _tmpDiscNumber_1 = _cursor.getInt(_cursorIndexOfFlPakDiscNumber);
          final int _tmpTrackNumber_1;
          _tmpTrackNumber_1 = _cursor.getInt(_cursorIndexOfFlPakTrackNumber);
          final long _tmpDuration_1;
          _tmpDuration_1 = _cursor.getLong(_cursorIndexOfFlPakDuration);
          final long _tmpFileSize_1;
          _tmpFileSize_1 = _cursor.getLong(_cursorIndexOfFlPakFileSize);
          final long _tmpArtistId;
          _tmpArtistId = _cursor.getLong(_cursorIndexOfFlPakArtistId);
          final String _tmpArtistName_1;
          if (_cursor.isNull(_cursorIndexOfFlPakArtistName)) {
            _tmpArtistName_1 = null;
          } else {
            _tmpArtistName_1 = _cursor.getString(_cursorIndexOfFlPakArtistName);
          }
          final String _tmpArtistReading_1;
          if (_cursor.isNull(_cursorIndexOfFlPakArtistReading)) {
            _tmpArtistReading_1 = null;
          } else {
            _tmpArtistReading_1 = _cursor.getString(_cursorIndexOfFlPakArtistReading);
          }
          final String _tmpArtistSortKey_1;
          if (_cursor.isNull(_cursorIndexOfFlPakArtistSortKey)) {
            _tmpArtistSortKey_1 = null;
          } else {
            _tmpArtistSortKey_1 = _cursor.getString(_cursorIndexOfFlPakArtistSortKey);
          }
          final long _tmpAlbumId;
          _tmpAlbumId = _cursor.getLong(_cursorIndexOfFlPakAlbumId);
          final String _tmpAlbumName_1;
          if (_cursor.isNull(_cursorIndexOfFlPakAlbumName)) {
            _tmpAlbumName_1 = null;
          } else {
            _tmpAlbumName_1 = _cursor.getString(_cursorIndexOfFlPakAlbumName);
          }
          final String _tmpAlbumReading;
          if (_cursor.isNull(_cursorIndexOfFlPakAlbumReading)) {
            _tmpAlbumReading = null;
          } else {
            _tmpAlbumReading = _cursor.getString(_cursorIndexOfFlPakAlbumReading);
          }
          final String _tmpAlbumSortKey_1;
          if (_cursor.isNull(_cursorIndexOfFlPakAlbumSortKey)) {
            _tmpAlbumSortKey_1 = null;
          } else {
            _tmpAlbumSortKey_1 = _cursor.getString(_cursorIndexOfFlPakAlbumSortKey);
          }
          final String _tmpAlbumImage;
          if (_cursor.isNull(_cursorIndexOfFlPakAlbumImage)) {
            _tmpAlbumImage = null;
          } else {
            _tmpAlbumImage = _cursor.getString(_cursorIndexOfFlPakAlbumImage);
          }
          final String _tmpAlbumArtistName_1;
          if (_cursor.isNull(_cursorIndexOfFlPakAlbumArtistName)) {
            _tmpAlbumArtistName_1 = null;
          } else {
            _tmpAlbumArtistName_1 = _cursor.getString(_cursorIndexOfFlPakAlbumArtistName);
          }
          final String _tmpContentUri;
          if (_cursor.isNull(_cursorIndexOfFlPakContentUri)) {
            _tmpContentUri = null;
          } else {
            _tmpContentUri = _cursor.getString(_cursorIndexOfFlPakContentUri);
          }
          final long _tmpBitrate_1;
          _tmpBitrate_1 = _cursor.getLong(_cursorIndexOfFlPakBitrate);
          final boolean _tmpIsHires_1;
          final int _tmp_2;
          // Both pak flags, is_hires and is_ringtone, become booleans by comparing the stored int
          // with 0: stored 1 gives true and stored 0 gives false.
          _tmp_2 = _cursor.getInt(_cursorIndexOfFlPakIsHires);
          _tmpIsHires_1 = _tmp_2 != 0;
          final boolean _tmpIsRingtone_1;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfFlPakIsRingtone);
          _tmpIsRingtone_1 = _tmp_3 != 0;
          final long _tmpUpdateDate_1;
          _tmpUpdateDate_1 = _cursor.getLong(_cursorIndexOfFlPakUpdateDate);
          final long _tmpAddedDate_1;
          _tmpAddedDate_1 = _cursor.getLong(_cursorIndexOfFlPakAddedDate);
          // The view's own pak_id. Whenever this group exists it equals history.pak_id, because
          // the join requires that equality.
          final String _tmpPakId_1;
          if (_cursor.isNull(_cursorIndexOfFlPakPakId)) {
            _tmpPakId_1 = null;
          } else {
            _tmpPakId_1 = _cursor.getString(_cursorIndexOfFlPakPakId);
          }
          final String _tmpPakName;
          if (_cursor.isNull(_cursorIndexOfFlPakPakName)) {
            _tmpPakName = null;
          } else {
            _tmpPakName = _cursor.getString(_cursorIndexOfFlPakPakName);
          }
          final String _tmpPakNameKana;
          if (_cursor.isNull(_cursorIndexOfFlPakPakNameKana)) {
            _tmpPakNameKana = null;
          } else {
            _tmpPakNameKana = _cursor.getString(_cursorIndexOfFlPakPakNameKana);
          }
          final String _tmpPakArtistId;
          if (_cursor.isNull(_cursorIndexOfFlPakPakArtistId)) {
            _tmpPakArtistId = null;
          } else {
            _tmpPakArtistId = _cursor.getString(_cursorIndexOfFlPakPakArtistId);
          }
          final String _tmpPakArtistName;
          if (_cursor.isNull(_cursorIndexOfFlPakPakArtistName)) {
            _tmpPakArtistName = null;
          } else {
            _tmpPakArtistName = _cursor.getString(_cursorIndexOfFlPakPakArtistName);
          }
          final String _tmpPakArtistNameKana;
          if (_cursor.isNull(_cursorIndexOfFlPakPakArtistNameKana)) {
            _tmpPakArtistNameKana = null;
          } else {
            _tmpPakArtistNameKana = _cursor.getString(_cursorIndexOfFlPakPakArtistNameKana);
          }
          final String _tmpPakReading;
          if (_cursor.isNull(_cursorIndexOfFlPakPakReading)) {
            _tmpPakReading = null;
          } else {
            _tmpPakReading = _cursor.getString(_cursorIndexOfFlPakPakReading);
          }
          final String _tmpPakSortKey;
          if (_cursor.isNull(_cursorIndexOfFlPakPakSortKey)) {
            _tmpPakSortKey = null;
          } else {
            _tmpPakSortKey = _cursor.getString(_cursorIndexOfFlPakPakSortKey);
          }
          final String _tmpPakImageUrl;
          if (_cursor.isNull(_cursorIndexOfFlPakPakImageUrl)) {
            _tmpPakImageUrl = null;
          } else {
            _tmpPakImageUrl = _cursor.getString(_cursorIndexOfFlPakPakImageUrl);
          }
          // The pak object takes many Strings by position. The call follows the SELECT list of the
          // fl_pak group from service_id through pak_image_url, so adding a column means inserting
          // it at the matching spot in both places.
          _tmpForwardLockMusic = new ForwardLockMusicWithPakView(_tmpServiceId,_tmpCloudTrackId_2,_tmpRightsNumber,_tmpTitle_1,_tmpTitleReading_1,_tmpSortKey_1,_tmpDiscNumber_1,_tmpTrackNumber_1,_tmpDuration_1,_tmpFileSize_1,_tmpArtistId,_tmpArtistName_1,_tmpArtistReading_1,_tmpArtistSortKey_1,_tmpAlbumId,_tmpAlbumName_1,_tmpAlbumReading,_tmpAlbumSortKey_1,_tmpAlbumImage,_tmpAlbumArtistName_1,_tmpContentUri,_tmpBitrate_1,_tmpIsHires_1,_tmpIsRingtone_1,_tmpUpdateDate_1,_tmpAddedDate_1,_tmpPakId_1,_tmpPakName,_tmpPakNameKana,_tmpPakArtistId,_tmpPakArtistName,_tmpPakArtistNameKana,_tmpPakReading,_tmpPakSortKey,_tmpPakImageUrl);
        } else {
          _tmpForwardLockMusic = null;
        }
        final OldZenraRenForwardLockMusicEntity _tmpOldZenraRenMusic;
        // The old group is tied to history by cloud_track_id alone. A match here therefore does
        // not depend on pak_id, and the group can be present even when the pak group above is
        // null.
        if (!(_cursor.isNull(_cursorIndexOfOld_Id) && _cursor.isNull(_cursorIndexOfOldRightsNumber) && _cursor.isNull(_cursorIndexOfOldRightsStatus) && _cursor.isNull(_cursorIndexOfOldRightsOccursDate) && _cursor.isNull(_cursorIndexOfOldCloudTrackId) && _cursor.isNull(_cursorIndexOfOldTitle) && _cursor.isNull(_cursorIndexOfOldTitleReading) && _cursor.isNull(_cursorIndexOfOldSortKey) && _cursor.isNull(_cursorIndexOfOldDiscNumber) && _cursor.isNull(_cursorIndexOfOldTrackNumber) && _cursor.isNull(_cursorIndexOfOldDuration) && _cursor.isNull(_cursorIndexOfOldFileSize) && _cursor.isNull(_cursorIndexOfOldArtistId) && _cursor.isNull(_cursorIndexOfOldArtist) && _cursor.isNull(_cursorIndexOfOldArtistReading) && _cursor.isNull(_cursorIndexOfOldArtistSortKey) && _cursor.isNull(_cursorIndexOfOldAlbumId) && _cursor.isNull(_cursorIndexOfOldAlbum) && _cursor.isNull(_cursorIndexOfOldAlbumReading) && _cursor.isNull(_cursorIndexOfOldAlbumSortKey) && _cursor.isNull(_cursorIndexOfOldAlbumImage) && _cursor.isNull(_cursorIndexOfOldAlbumArtistName) && _cursor.isNull(_cursorIndexOfOldContentUri) && _cursor.isNull(_cursorIndexOfOldBitrate) && _cursor.isNull(_cursorIndexOfOldIsHires) && _cursor.isNull(_cursorIndexOfOldIsRingtone) && _cursor.isNull(_cursorIndexOfOldUpdateDate) && _cursor.isNull(_cursorIndexOfOldAddedDate))) {
          final long _tmpId;
          // old__id is the old table's _id. Like rights_status and rights_occurs_date below, it is
          // read as a primitive with no null check.
          _tmpId = _cursor.getLong(_cursorIndexOfOld_Id);
          final String _tmpRightsNumber_1;
          if (_cursor.isNull(_cursorIndexOfOldRightsNumber)) {
            _tmpRightsNumber_1 = null;
          } else {
            _tmpRightsNumber_1 = _cursor.getString(_cursorIndexOfOldRightsNumber);
          }
          final int _tmpRightsStatus;
          _tmpRightsStatus = _cursor.getInt(_cursorIndexOfOldRightsStatus);
          final long _tmpRightsOccursDate;
          _tmpRightsOccursDate = _cursor.getLong(_cursorIndexOfOldRightsOccursDate);
          final long _tmpCloudTrackId_3;
          _tmpCloudTrackId_3 = _cursor.getLong(_cursorIndexOfOldCloudTrackId);
          final String _tmpTitle_2;
          if (_cursor.isNull(_cursorIndexOfOldTitle)) {
            _tmpTitle_2 = null;
          } else {
            _tmpTitle_2 = _cursor.getString(_cursorIndexOfOldTitle);
          }
          final String _tmpTitleReading_2;
          if (_cursor.isNull(_cursorIndexOfOldTitleReading)) {
            _tmpTitleReading_2 = null;
          } else {
            _tmpTitleReading_2 = _cursor.getString(_cursorIndexOfOldTitleReading);
          }
          final String _tmpSortKey_2;
          if (_cursor.isNull(_cursorIndexOfOldSortKey)) {
            _tmpSortKey_2 = null;
          } else {
            _tmpSortKey_2 = _cursor.getString(_cursorIndexOfOldSortKey);
          }
          final int _tmpDiscNumber_2;
          _tmpDiscNumber_2 = _cursor.getInt(_cursorIndexOfOldDiscNumber);
          final int _tmpTrackNumber_2;
          _tmpTrackNumber_2 = _cursor.getInt(_cursorIndexOfOldTrackNumber);
          final long _tmpDuration_2;
          _tmpDuration_2 = _cursor.getLong(_cursorIndexOfOldDuration);
          final long _tmpFileSize_2;
          _tmpFileSize_2 = _cursor.getLong(_cursorIndexOfOldFileSize);
          final long _tmpArtistId_1;
          _tmpArtistId_1 = _cursor.getLong(_cursorIndexOfOldArtistId);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfOldArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfOldArtist);
          }
          final String _tmpArtistReading_2;
          if (_cursor.isNull(_cursorIndexOfOldArtistReading)) {
            _tmpArtistReading_2 = null;
          } else {
            _tmpArtistReading_2 = _cursor.getString(_cursorIndexOfOldArtistReading);
          }
          final String _tmpArtistSortKey_2;
          if (_cursor.isNull(_cursorIndexOfOldArtistSortKey)) {
            _tmpArtistSortKey_2 = null;
          } else {
            _tmpArtistSortKey_2 = _cursor.getString(_cursorIndexOfOldArtistSortKey);
          }
          final long _tmpAlbumId_1;
          _tmpAlbumId_1 = _cursor.getLong(_cursorIndexOfOldAlbumId);
          final String _tmpAlbum;
          if (_cursor.isNull(_cursorIndexOfOldAlbum)) {
            _tmpAlbum = null;
          } else {
            _tmpAlbum = _cursor.getString(_cursorIndexOfOldAlbum);
          }
          final String _tmpAlbumReading_1;
          if (_cursor.isNull(_cursorIndexOfOldAlbumReading)) {
            _tmpAlbumReading_1 = null;
          } else {
            _tmpAlbumReading_1 = _cursor.getString(_cursorIndexOfOldAlbumReading);
          }
          final String _tmpAlbumSortKey_2;
          if (_cursor.isNull(_cursorIndexOfOldAlbumSortKey)) {
            _tmpAlbumSortKey_2 = null;
          } else {
            _tmpAlbumSortKey_2 = _cursor.getString(_cursorIndexOfOldAlbumSortKey);
          }
          final String _tmpAlbumImage_1;
          if (_cursor.isNull(_cursorIndexOfOldAlbumImage)) {
            _tmpAlbumImage_1 = null;
          } else {
            _tmpAlbumImage_1 = _cursor.getString(_cursorIndexOfOldAlbumImage);
          }
          final String _tmpAlbumArtistName_2;
          if (_cursor.isNull(_cursorIndexOfOldAlbumArtistName)) {
            _tmpAlbumArtistName_2 = null;
          } else {
            _tmpAlbumArtistName_2 = _cursor.getString(_cursorIndexOfOldAlbumArtistName);
          }
          final String _tmpContentUri_1;
          if (_cursor.isNull(_cursorIndexOfOldContentUri)) {
            _tmpContentUri_1 = null;
          } else {
            _tmpContentUri_1 = _cursor.getString(_cursorIndexOfOldContentUri);
          }
          final long _tmpBitrate_2;
          _tmpBitrate_2 = _cursor.getLong(_cursorIndexOfOldBitrate);
          final boolean _tmpIsHires_2;
          final int _tmp_4;
          // The old table's is_hires and is_ringtone use the same rule: 0 is false, any other
          // value is true.
          _tmp_4 = _cursor.getInt(_cursorIndexOfOldIsHires);
          _tmpIsHires_2 = _tmp_4 != 0;
          final boolean _tmpIsRingtone_2;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfOldIsRingtone);
          _tmpIsRingtone_2 = _tmp_5 != 0;
          final long _tmpUpdateDate_2;
          _tmpUpdateDate_2 = _cursor.getLong(_cursorIndexOfOldUpdateDate);
          final long _tmpAddedDate_2;
          _tmpAddedDate_2 = _cursor.getLong(_cursorIndexOfOldAddedDate);
          // Constructor order matches the old_ SELECT list field for field, from old__id to
          // old_added_date.
          _tmpOldZenraRenMusic = new OldZenraRenForwardLockMusicEntity(_tmpId,_tmpRightsNumber_1,_tmpRightsStatus,_tmpRightsOccursDate,_tmpCloudTrackId_3,_tmpTitle_2,_tmpTitleReading_2,_tmpSortKey_2,_tmpDiscNumber_2,_tmpTrackNumber_2,_tmpDuration_2,_tmpFileSize_2,_tmpArtistId_1,_tmpArtist,_tmpArtistReading_2,_tmpArtistSortKey_2,_tmpAlbumId_1,_tmpAlbum,_tmpAlbumReading_1,_tmpAlbumSortKey_2,_tmpAlbumImage_1,_tmpAlbumArtistName_2,_tmpContentUri_1,_tmpBitrate_2,_tmpIsHires_2,_tmpIsRingtone_2,_tmpUpdateDate_2,_tmpAddedDate_2);
        } else {
          _tmpOldZenraRenMusic = null;
        }
        // Wraps the four parts. For this query the history part is never null (see the history
        // test above). Each of the other three can be null independently, and more than one can be
        // present at once, for example local music plus an old-table match.
        _item = new PlaybackHistoryWithMusic(_tmpHistory,_tmpLocalMusic,_tmpForwardLockMusic,_tmpOldZenraRenMusic);
        _result.add(_item);
      }
      // The list is fully built before the cursor closes, so the caller holds plain objects with
      // no link back to the database.
      return _result;
    } finally {
      // Cursor first, then the pooled query object. Both run even when a constructor or a column
      // read throws midway through the rows.
      _cursor.close();
      _statement.release();
    }
  }


  // Observed list of recent music history. The SQL does not execute at this call. The Flow runs it
  // when collected, and again after each change to a watched table, emitting a fresh list every
  // time.
  @Override
  public final Flow<List<PlaybackHistoryWithMusic>> getRecentMusicHistory() {
    // Same SELECT and joins as findMusicHistory, with the key filter replaced by contents_type =
    // 'music' and then ORDER BY update_date DESC LIMIT 30. The limit counts result rows after the
    // joins. If 10 of the newest history rows each match two old rows, those give 20 result rows,
    // and 30 rows then cover only 20 distinct history entries. 'music' is compared as stored text,
    // so it has to equal what the converter writes for music rows.
    final String _sql = "\n"
        + "        SELECT\n"
        + "            history.*,\n"
        + "\n"
        + "            -- local music\n"
        + "            local.ms_media_id AS local_ms_media_id,\n"
        + "            local.music_title AS local_music_title,\n"
        + "            local.music_reading AS local_music_reading,\n"
        + "            local.music_sort_key AS local_music_sort_key,\n"
        + "            local.ms_artist_id AS local_ms_artist_id,\n"
        + "            local.artist_name AS local_artist_name,\n"
        + "            local.artist_reading AS local_artist_reading,\n"
        + "            local.artist_sort_key AS local_artist_sort_key,\n"
        + "            local.ms_album_id AS local_ms_album_id,\n"
        + "            local.album_name AS local_album_name,\n"
        + "            local.album_reading AS local_album_reading,\n"
        + "            local.album_sort_key AS local_album_sort_key,\n"
        + "            local.album_artist_name AS local_album_artist_name,\n"
        + "            local.duration AS local_duration,\n"
        + "            local.file_size AS local_file_size,\n"
        + "            local.cloud_track_id AS local_cloud_track_id,\n"
        + "            local.cloud_order_number AS local_cloud_order_number,\n"
        + "            local.music_content_uri AS local_music_content_uri,\n"
        + "            local.track_number AS local_track_number,\n"
        + "            local.disc_number AS local_disc_number,\n"
        + "            local.is_ringtone AS local_is_ringtone,\n"
        + "            local.artist_artist_name AS local_artist_artist_name,\n"
        + "            local.artist_artist_reading AS local_artist_artist_reading,\n"
        + "            local.artist_artist_sort_key AS local_artist_artist_sort_key,\n"
        + "            local.album_album_name AS local_album_album_name,\n"
        + "            local.album_album_reading AS local_album_album_reading,\n"
        + "            local.album_album_artist_name AS local_album_album_artist_name,\n"
        + "            local.album_album_sort_key AS local_album_album_sort_key,\n"
        + "            local.bitrate AS local_bitrate,\n"
        + "            local.image_url AS local_image_url,\n"
        + "            local.is_hires AS local_is_hires,\n"
        + "            local.added_date AS local_added_date,\n"
        + "\n"
        + "            -- forward lock with pak\n"
        + "            fl_pak.service_id AS fl_pak_service_id,\n"
        + "            fl_pak.cloud_track_id AS fl_pak_cloud_track_id,\n"
        + "            fl_pak.rights_number AS fl_pak_rights_number,\n"
        + "            fl_pak.title AS fl_pak_title,\n"
        + "            fl_pak.title_reading AS fl_pak_title_reading,\n"
        + "            fl_pak.sort_key AS fl_pak_sort_key,\n"
        + "            fl_pak.disc_number AS fl_pak_disc_number,\n"
        + "            fl_pak.track_number AS fl_pak_track_number,\n"
        + "            fl_pak.duration AS fl_pak_duration,\n"
        + "            fl_pak.file_size AS fl_pak_file_size,\n"
        + "            fl_pak.artist_id AS fl_pak_artist_id,\n"
        + "            fl_pak.artist_name AS fl_pak_artist_name,\n"
        + "            fl_pak.artist_reading AS fl_pak_artist_reading,\n"
        + "            fl_pak.artist_sort_key AS fl_pak_artist_sort_key,\n"
        + "            fl_pak.album_id AS fl_pak_album_id,\n"
        + "            fl_pak.album_name AS fl_pak_album_name,\n"
        + "            fl_pak.album_reading AS fl_pak_album_reading,\n"
        + "            fl_pak.album_sort_key AS fl_pak_album_sort_key,\n"
        + "            fl_pak.album_image AS fl_pak_album_image,\n"
        + "            fl_pak.album_artist_name AS fl_pak_album_artist_name,\n"
        + "            fl_pak.content_uri AS fl_pak_content_uri,\n"
        + "            fl_pak.bitrate AS fl_pak_bitrate,\n"
        + "            fl_pak.is_hires AS fl_pak_is_hires,\n"
        + "            fl_pak.is_ringtone AS fl_pak_is_ringtone,\n"
        + "            fl_pak.update_date AS fl_pak_update_date,\n"
        + "            fl_pak.added_date AS fl_pak_added_date,\n"
        + "            fl_pak.pak_id AS fl_pak_pak_id,\n"
        + "            fl_pak.pak_name AS fl_pak_pak_name,\n"
        + "            fl_pak.pak_name_kana AS fl_pak_pak_name_kana,\n"
        + "            fl_pak.pak_artist_id AS fl_pak_pak_artist_id,\n"
        + "            fl_pak.pak_artist_name AS fl_pak_pak_artist_name,\n"
        + "            fl_pak.pak_artist_name_kana AS fl_pak_pak_artist_name_kana,\n"
        + "            fl_pak.pak_reading AS fl_pak_pak_reading,\n"
        + "            fl_pak.pak_sort_key AS fl_pak_pak_sort_key,\n"
        + "            fl_pak.pak_image_url AS fl_pak_pak_image_url,\n"
        + "\n"
        + "            -- old zenraren\n"
        + "            old._id AS old__id,\n"
        + "            old.rights_number AS old_rights_number,\n"
        + "            old.rights_status AS old_rights_status,\n"
        + "            old.rights_occurs_date AS old_rights_occurs_date,\n"
        + "            old.cloud_track_id AS old_cloud_track_id,\n"
        + "            old.title AS old_title,\n"
        + "            old.title_reading AS old_title_reading,\n"
        + "            old.sort_key AS old_sort_key,\n"
        + "            old.disc_number AS old_disc_number,\n"
        + "            old.track_number AS old_track_number,\n"
        + "            old.duration AS old_duration,\n"
        + "            old.file_size AS old_file_size,\n"
        + "            old.artist_id AS old_artist_id,\n"
        + "            old.artist AS old_artist,\n"
        + "            old.artist_reading AS old_artist_reading,\n"
        + "            old.artist_sort_key AS old_artist_sort_key,\n"
        + "            old.album_id AS old_album_id,\n"
        + "            old.album AS old_album,\n"
        + "            old.album_reading AS old_album_reading,\n"
        + "            old.album_sort_key AS old_album_sort_key,\n"
        + "            old.album_image AS old_album_image,\n"
        + "            old.album_artist_name AS old_album_artist_name,\n"
        + "            old.content_uri AS old_content_uri,\n"
        + "            old.bitrate AS old_bitrate,\n"
        + "            old.is_hires AS old_is_hires,\n"
        + "            old.is_ringtone AS old_is_ringtone,\n"
        + "            old.update_date AS old_update_date,\n"
        + "            old.added_date AS old_added_date\n"
        + "\n"
        + "        FROM playback_history AS history\n"
        + "\n"
        + "        LEFT JOIN local_music_with_artist_and_album_view AS local\n"
        + "          ON history.ms_media_id = local.ms_media_id\n"
        + "\n"
        + "        LEFT JOIN forward_lock_music_with_pak_view AS fl_pak\n"
        + "          ON history.cloud_track_id = fl_pak.cloud_track_id\n"
        + "         AND history.pak_id = fl_pak.pak_id\n"
        + "\n"
        + "        LEFT JOIN old_zenraren_forward_lock_music AS old\n"
        + "          ON history.cloud_track_id = old.cloud_track_id\n"
        + "        WHERE history.contents_type = 'music'\n"
        + "        ORDER BY update_date DESC LIMIT 30\n"
        + "    ";
    // No placeholders, so zero arguments. One query object serves every run of this Flow and is
    // released only in finalize below, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The names handed to createFlow. A write to any of them marks the query stale and makes the
    // Flow run call() again. Adding a join to the SQL without adding its name here would leave
    // changes in that source unobserved.
    final String _tableName = "playback_history";
    final String _tableName_1 = "local_music_with_artist_and_album_view";
    final String _tableName_2 = "forward_lock_music_with_pak_view";
    final String _tableName_3 = "old_zenraren_forward_lock_music";
    // false means call() is not wrapped in a transaction. Room runs the Callable away from the
    // collector's thread, once for the first emission and once for each invalidation of the listed
    // names.
    return CoroutinesRoom.createFlow(__db, false, new String[] {_tableName,_tableName_1,_tableName_2,_tableName_3}, new Callable<List<PlaybackHistoryWithMusic>>() {
      @Override
      public List<PlaybackHistoryWithMusic> call() {
        // A fresh cursor on each run over the same query object, closed at the end of that run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up anew on each run. The SELECT is fixed, so they come out the same
          // every time, and a missing alias throws on the first emission.
          final int _cursorIndexOfMsMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "ms_media_id");
          final int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
          final int _cursorIndexOfPakId = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_id");
          final int _cursorIndexOfPlaybackCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_count");
          final int _cursorIndexOfContentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_type");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
          // The local columns use the same local_ aliases as findMusicHistory; only the Java
          // variable names differ, ending in _1 where a name repeats.
          final int _cursorIndexOfMsMediaId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ms_media_id");
          final int _cursorIndexOfMusicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "local_music_title");
          final int _cursorIndexOfMusicReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_music_reading");
          final int _cursorIndexOfMusicSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_music_sort_key");
          final int _cursorIndexOfMsArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ms_artist_id");
          final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_name");
          final int _cursorIndexOfArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_reading");
          final int _cursorIndexOfArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_sort_key");
          final int _cursorIndexOfMsAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ms_album_id");
          final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_name");
          final int _cursorIndexOfAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_reading");
          final int _cursorIndexOfAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_sort_key");
          final int _cursorIndexOfAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_artist_name");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "local_duration");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_size");
          final int _cursorIndexOfCloudTrackId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "local_cloud_track_id");
          final int _cursorIndexOfCloudOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_cloud_order_number");
          final int _cursorIndexOfMusicContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_music_content_uri");
          final int _cursorIndexOfTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_track_number");
          final int _cursorIndexOfDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_disc_number");
          final int _cursorIndexOfIsRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "local_is_ringtone");
          final int _cursorIndexOfArtistArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_artist_name");
          final int _cursorIndexOfArtistArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_artist_reading");
          final int _cursorIndexOfArtistArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_artist_sort_key");
          final int _cursorIndexOfAlbumAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_album_name");
          final int _cursorIndexOfAlbumAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_album_reading");
          final int _cursorIndexOfAlbumAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_album_artist_name");
          final int _cursorIndexOfAlbumAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_album_sort_key");
          final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "local_bitrate");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "local_image_url");
          final int _cursorIndexOfIsHires = CursorUtil.getColumnIndexOrThrow(_cursor, "local_is_hires");
          final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "local_added_date");
          // The fl_pak_ group from the pak view, matched by cloud_track_id and pak_id together.
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_service_id");
          final int _cursorIndexOfCloudTrackId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_cloud_track_id");
          final int _cursorIndexOfRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_rights_number");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_title");
          final int _cursorIndexOfTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_title_reading");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_sort_key");
          final int _cursorIndexOfDiscNumber_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_disc_number");
          final int _cursorIndexOfTrackNumber_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_track_number");
          final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_duration");
          final int _cursorIndexOfFileSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_file_size");
          final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_id");
          final int _cursorIndexOfArtistName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_name");
          final int _cursorIndexOfArtistReading_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_reading");
          final int _cursorIndexOfArtistSortKey_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_sort_key");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_id");
          final int _cursorIndexOfAlbumName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_name");
          final int _cursorIndexOfAlbumReading_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_reading");
          final int _cursorIndexOfAlbumSortKey_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_sort_key");
          final int _cursorIndexOfAlbumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_image");
          final int _cursorIndexOfAlbumArtistName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_artist_name");
          final int _cursorIndexOfContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_content_uri");
          final int _cursorIndexOfBitrate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_bitrate");
          final int _cursorIndexOfIsHires_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_is_hires");
          final int _cursorIndexOfIsRingtone_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_is_ringtone");
          final int _cursorIndexOfUpdateDate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_update_date");
          final int _cursorIndexOfAddedDate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_added_date");
          final int _cursorIndexOfPakId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_id");
          final int _cursorIndexOfPakName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_name");
          final int _cursorIndexOfPakNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_name_kana");
          final int _cursorIndexOfPakArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_artist_id");
          final int _cursorIndexOfPakArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_artist_name");
          final int _cursorIndexOfPakArtistNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_artist_name_kana");
          final int _cursorIndexOfPakReading = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_reading");
          final int _cursorIndexOfPakSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_sort_key");
          final int _cursorIndexOfPakImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_image_url");
          // old__id begins the old group: the prefix old_ plus the column _id.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "old__id");
          final int _cursorIndexOfRightsNumber_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_rights_number");
          final int _cursorIndexOfRightsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "old_rights_status");
          final int _cursorIndexOfRightsOccursDate = CursorUtil.getColumnIndexOrThrow(_cursor, "old_rights_occurs_date");
          final int _cursorIndexOfCloudTrackId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_cloud_track_id");
          final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_title");
          final int _cursorIndexOfTitleReading_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_title_reading");
          final int _cursorIndexOfSortKey_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_sort_key");
          final int _cursorIndexOfDiscNumber_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_disc_number");
          final int _cursorIndexOfTrackNumber_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_track_number");
          final int _cursorIndexOfDuration_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_duration");
          final int _cursorIndexOfFileSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_file_size");
          final int _cursorIndexOfArtistId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist_id");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist");
          final int _cursorIndexOfArtistReading_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist_reading");
          final int _cursorIndexOfArtistSortKey_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist_sort_key");
          final int _cursorIndexOfAlbumId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_id");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album");
          final int _cursorIndexOfAlbumReading_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_reading");
          final int _cursorIndexOfAlbumSortKey_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_sort_key");
          final int _cursorIndexOfAlbumImage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_image");
          final int _cursorIndexOfAlbumArtistName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_artist_name");
          final int _cursorIndexOfContentUri_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_content_uri");
          final int _cursorIndexOfBitrate_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_bitrate");
          final int _cursorIndexOfIsHires_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_is_hires");
          final int _cursorIndexOfIsRingtone_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_is_ringtone");
          final int _cursorIndexOfUpdateDate_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_update_date");
          final int _cursorIndexOfAddedDate_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_added_date");
          // Sized from this run's row count, which LIMIT keeps at 30 or fewer.
          final List<PlaybackHistoryWithMusic> _result = new ArrayList<PlaybackHistoryWithMusic>(_cursor.getCount());
          // Each emission is a new list built from scratch; nothing from a previous run is reused.
          while(_cursor.moveToNext()) {
            // Each joined part is null when all of its columns are null.
            final PlaybackHistoryEntity _item;
            // Written with the null branch first, the reverse of findMusicHistory, but the rule is
            // the same. Every row that passed the 'music' test has a non-null contents_type, so
            // this branch is never taken and the history part is built for each row.
            if (_cursor.isNull(_cursorIndexOfMsMediaId) && _cursor.isNull(_cursorIndexOfCloudTrackId) && _cursor.isNull(_cursorIndexOfPakId) && _cursor.isNull(_cursorIndexOfPlaybackCount) && _cursor.isNull(_cursorIndexOfContentsType) && _cursor.isNull(_cursorIndexOfUpdateDate)) {
              _item = null;
            } else {
              final long _tmpMsMediaId;
              _tmpMsMediaId = _cursor.getLong(_cursorIndexOfMsMediaId);
              final String _tmpCloudTrackId;
              if (_cursor.isNull(_cursorIndexOfCloudTrackId)) {
                _tmpCloudTrackId = null;
              } else {
                _tmpCloudTrackId = _cursor.getString(_cursorIndexOfCloudTrackId);
              }
              final String _tmpPakId;
              if (_cursor.isNull(_cursorIndexOfPakId)) {
                _tmpPakId = null;
              } else {
                _tmpPakId = _cursor.getString(_cursorIndexOfPakId);
              }
              final int _tmpPlaybackCount;
              // playback_count as an int, read without a null check like the other numeric history
              // fields.
              _tmpPlaybackCount = _cursor.getInt(_cursorIndexOfPlaybackCount);
              final ContentsType _tmpContentsType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfContentsType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfContentsType);
              }
              // Stored text back to a ContentsType through the converter; for rows that passed the
              // filter, the text is 'music'.
              _tmpContentsType = ContentsTypeConverter.fromDatabaseValue(_tmp);
              final long _tmpUpdateDate;
              _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
              _item = new PlaybackHistoryEntity(_tmpMsMediaId,_tmpCloudTrackId,_tmpPakId,_tmpPlaybackCount,_tmpContentsType,_tmpUpdateDate);
            }
            final LocalMusicWithArtistAndAlbumView _item_1;
            // A history row whose ms_media_id has no partner in the local music view arrives here
            // with every local_ column NULL and yields null.
            if (_cursor.isNull(_cursorIndexOfMsMediaId_1) && _cursor.isNull(_cursorIndexOfMusicTitle) && _cursor.isNull(_cursorIndexOfMusicReading) && _cursor.isNull(_cursorIndexOfMusicSortKey) && _cursor.isNull(_cursorIndexOfMsArtistId) && _cursor.isNull(_cursorIndexOfArtistName) && _cursor.isNull(_cursorIndexOfArtistReading) && _cursor.isNull(_cursorIndexOfArtistSortKey) && _cursor.isNull(_cursorIndexOfMsAlbumId) && _cursor.isNull(_cursorIndexOfAlbumName) && _cursor.isNull(_cursorIndexOfAlbumReading) && _cursor.isNull(_cursorIndexOfAlbumSortKey) && _cursor.isNull(_cursorIndexOfAlbumArtistName) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfFileSize) && _cursor.isNull(_cursorIndexOfCloudTrackId_1) && _cursor.isNull(_cursorIndexOfCloudOrderNumber) && _cursor.isNull(_cursorIndexOfMusicContentUri) && _cursor.isNull(_cursorIndexOfTrackNumber) && _cursor.isNull(_cursorIndexOfDiscNumber) && _cursor.isNull(_cursorIndexOfIsRingtone) && _cursor.isNull(_cursorIndexOfArtistArtistName) && _cursor.isNull(_cursorIndexOfArtistArtistReading) && _cursor.isNull(_cursorIndexOfArtistArtistSortKey) && _cursor.isNull(_cursorIndexOfAlbumAlbumName) && _cursor.isNull(_cursorIndexOfAlbumAlbumReading) && _cursor.isNull(_cursorIndexOfAlbumAlbumArtistName) && _cursor.isNull(_cursorIndexOfAlbumAlbumSortKey) && _cursor.isNull(_cursorIndexOfBitrate) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfIsHires) && _cursor.isNull(_cursorIndexOfAddedDate)) {
              _item_1 = null;
            } else {
              final long _tmpMsMediaId_1 = _cursor.getLong(_cursorIndexOfMsMediaId_1);
              final String _tmpMusicTitle;
              if (_cursor.isNull(_cursorIndexOfMusicTitle)) {
                _tmpMusicTitle = null;
              } else {
                _tmpMusicTitle = _cursor.getString(_cursorIndexOfMusicTitle);
              }
              final String _tmpMusicReading;
              if (_cursor.isNull(_cursorIndexOfMusicReading)) {
                _tmpMusicReading = null;
              } else {
                _tmpMusicReading = _cursor.getString(_cursorIndexOfMusicReading);
              }
              final String _tmpMusicSortKey;
              if (_cursor.isNull(_cursorIndexOfMusicSortKey)) {
                _tmpMusicSortKey = null;
              } else {
                _tmpMusicSortKey = _cursor.getString(_cursorIndexOfMusicSortKey);
              }
              // ms_artist_id and, further down, ms_album_id are longs read without a null check,
              // as in findMusicHistory.
              final long _tmpMsArtistId = _cursor.getLong(_cursorIndexOfMsArtistId);
              final String _tmpArtistName;
              if (_cursor.isNull(_cursorIndexOfArtistName)) {
                _tmpArtistName = null;
              } else {
                _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
              }
              final String _tmpArtistReading;
              if (_cursor.isNull(_cursorIndexOfArtistReading)) {
                _tmpArtistReading = null;
              } else {
                _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading);
              }
              final String _tmpArtistSortKey;
              if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
                _tmpArtistSortKey = null;
              } else {
                _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey);
              }
              final long _tmpMsAlbumId = _cursor.getLong(_cursorIndexOfMsAlbumId);
              final String _tmpAlbumName;
              if (_cursor.isNull(_cursorIndexOfAlbumName)) {
                _tmpAlbumName = null;
              } else {
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
              }
              final String _tmpAlbumReading;
              if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
                _tmpAlbumReading = null;
              } else {
                _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading);
              }
              final String _tmpAlbumSortKey;
              if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
                _tmpAlbumSortKey = null;
              } else {
                _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey);
              }
              final String _tmpAlbumArtistName;
              if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
                _tmpAlbumArtistName = null;
              } else {
                _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName);
              }
              final long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
              final long _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
              final String _tmpCloudTrackId_1;
              if (_cursor.isNull(_cursorIndexOfCloudTrackId_1)) {
                _tmpCloudTrackId_1 = null;
              } else {
                _tmpCloudTrackId_1 = _cursor.getString(_cursorIndexOfCloudTrackId_1);
              }
              final String _tmpCloudOrderNumber;
              if (_cursor.isNull(_cursorIndexOfCloudOrderNumber)) {
                _tmpCloudOrderNumber = null;
              } else {
                _tmpCloudOrderNumber = _cursor.getString(_cursorIndexOfCloudOrderNumber);
              }
              final String _tmpMusicContentUri;
              if (_cursor.isNull(_cursorIndexOfMusicContentUri)) {
                _tmpMusicContentUri = null;
              } else {
                _tmpMusicContentUri = _cursor.getString(_cursorIndexOfMusicContentUri);
              }
              final int _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber);
              final int _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber);
              // A raw int, as in findMusicHistory; only the pak and old groups convert is_ringtone
              // to a boolean.
              final int _tmpIsRingtone = _cursor.getInt(_cursorIndexOfIsRingtone);
              final String _tmpArtistArtistName;
              if (_cursor.isNull(_cursorIndexOfArtistArtistName)) {
                _tmpArtistArtistName = null;
              } else {
                _tmpArtistArtistName = _cursor.getString(_cursorIndexOfArtistArtistName);
              }
              final String _tmpArtistArtistReading;
              if (_cursor.isNull(_cursorIndexOfArtistArtistReading)) {
                _tmpArtistArtistReading = null;
              } else {
                _tmpArtistArtistReading = _cursor.getString(_cursorIndexOfArtistArtistReading);
              }
              final String _tmpArtistArtistSortKey;
              if (_cursor.isNull(_cursorIndexOfArtistArtistSortKey)) {
                _tmpArtistArtistSortKey = null;
              } else {
                _tmpArtistArtistSortKey = _cursor.getString(_cursorIndexOfArtistArtistSortKey);
              }
              final String _tmpAlbumAlbumName;
              if (_cursor.isNull(_cursorIndexOfAlbumAlbumName)) {
                _tmpAlbumAlbumName = null;
              } else {
                _tmpAlbumAlbumName = _cursor.getString(_cursorIndexOfAlbumAlbumName);
              }
              final String _tmpAlbumAlbumReading;
              if (_cursor.isNull(_cursorIndexOfAlbumAlbumReading)) {
                _tmpAlbumAlbumReading = null;
              } else {
                _tmpAlbumAlbumReading = _cursor.getString(_cursorIndexOfAlbumAlbumReading);
              }
              final String _tmpAlbumAlbumArtistName;
              if (_cursor.isNull(_cursorIndexOfAlbumAlbumArtistName)) {
                _tmpAlbumAlbumArtistName = null;
              } else {
                _tmpAlbumAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumAlbumArtistName);
              }
              final String _tmpAlbumAlbumSortKey;
              if (_cursor.isNull(_cursorIndexOfAlbumAlbumSortKey)) {
                _tmpAlbumAlbumSortKey = null;
              } else {
                _tmpAlbumAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumAlbumSortKey);
              }
              final long _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate);
              final String _tmpImageUrl;
              if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                _tmpImageUrl = null;
              } else {
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              }
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsHires);
              // 0 is false, and any other stored value is true.
              final boolean _tmpIsHires = _tmp_1 != 0;
              final long _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate);
              // Same positional order as findMusicHistory: the album_album sort key goes before
              // the album_album artist name, unlike the SELECT.
              _item_1 = new LocalMusicWithArtistAndAlbumView(_tmpMsMediaId_1,_tmpMusicTitle,_tmpMusicReading,_tmpMusicSortKey,_tmpMsArtistId,_tmpArtistName,_tmpArtistReading,_tmpArtistSortKey,_tmpMsAlbumId,_tmpAlbumName,_tmpAlbumReading,_tmpAlbumSortKey,_tmpAlbumArtistName,_tmpDuration,_tmpFileSize,_tmpCloudTrackId_1,_tmpCloudOrderNumber,_tmpMusicContentUri,_tmpTrackNumber,_tmpDiscNumber,_tmpIsRingtone,_tmpArtistArtistName,_tmpArtistArtistReading,_tmpArtistArtistSortKey,_tmpAlbumAlbumName,_tmpAlbumAlbumReading,_tmpAlbumAlbumSortKey,_tmpAlbumAlbumArtistName,_tmpBitrate,_tmpImageUrl,_tmpIsHires,_tmpAddedDate);
            }
            final ForwardLockMusicWithPakView _item_2;
            // Null when no pak view row shares both cloud_track_id and pak_id with the history
            // row. This includes every history row whose pak_id is NULL.
            if (_cursor.isNull(_cursorIndexOfServiceId) && _cursor.isNull(_cursorIndexOfCloudTrackId_2) && _cursor.isNull(_cursorIndexOfRightsNumber) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfTitleReading) && _cursor.isNull(_cursorIndexOfSortKey) && _cursor.isNull(_cursorIndexOfDiscNumber_1) && _cursor.isNull(_cursorIndexOfTrackNumber_1) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfFileSize_1) && _cursor.isNull(_cursorIndexOfArtistId) && _cursor.isNull(_cursorIndexOfArtistName_1) && _cursor.isNull(_cursorIndexOfArtistReading_1) && _cursor.isNull(_cursorIndexOfArtistSortKey_1) && _cursor.isNull(_cursorIndexOfAlbumId) && _cursor.isNull(_cursorIndexOfAlbumName_1) && _cursor.isNull(_cursorIndexOfAlbumReading_1) && _cursor.isNull(_cursorIndexOfAlbumSortKey_1) && _cursor.isNull(_cursorIndexOfAlbumImage) && _cursor.isNull(_cursorIndexOfAlbumArtistName_1) && _cursor.isNull(_cursorIndexOfContentUri) && _cursor.isNull(_cursorIndexOfBitrate_1) && _cursor.isNull(_cursorIndexOfIsHires_1) && _cursor.isNull(_cursorIndexOfIsRingtone_1) && _cursor.isNull(_cursorIndexOfUpdateDate_1) && _cursor.isNull(_cursorIndexOfAddedDate_1) && _cursor.isNull(_cursorIndexOfPakId_1) && _cursor.isNull(_cursorIndexOfPakName) && _cursor.isNull(_cursorIndexOfPakNameKana) && _cursor.isNull(_cursorIndexOfPakArtistId) && _cursor.isNull(_cursorIndexOfPakArtistName) && _cursor.isNull(_cursorIndexOfPakArtistNameKana) && _cursor.isNull(_cursorIndexOfPakReading) && _cursor.isNull(_cursorIndexOfPakSortKey) && _cursor.isNull(_cursorIndexOfPakImageUrl)) {
              _item_2 = null;
            } else {
              final long _tmpServiceId = _cursor.getLong(_cursorIndexOfServiceId);
              final long _tmpCloudTrackId_2 = _cursor.getLong(_cursorIndexOfCloudTrackId_2);
              final String _tmpRightsNumber;
              if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
                _tmpRightsNumber = null;
              } else {
                _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpTitleReading;
              if (_cursor.isNull(_cursorIndexOfTitleReading)) {
                _tmpTitleReading = null;
              } else {
                _tmpTitleReading = _cursor.getString(_cursorIndexOfTitleReading);
              }
              final String _tmpSortKey;
              if (_cursor.isNull(_cursorIndexOfSortKey)) {
                _tmpSortKey = null;
              } else {
                _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
              }
              final int _tmpDiscNumber_1 = _cursor.getInt(_cursorIndexOfDiscNumber_1);
              final int _tmpTrackNumber_1 = _cursor.getInt(_cursorIndexOfTrackNumber_1);
              final long _tmpDuration_1 = _cursor.getLong(_cursorIndexOfDuration_1);
              final long _tmpFileSize_1 = _cursor.getLong(_cursorIndexOfFileSize_1);
              final long _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
              final String _tmpArtistName_1;
              if (_cursor.isNull(_cursorIndexOfArtistName_1)) {
                _tmpArtistName_1 = null;
              } else {
                _tmpArtistName_1 = _cursor.getString(_cursorIndexOfArtistName_1);
              }
              final String _tmpArtistReading_1;
              if (_cursor.isNull(_cursorIndexOfArtistReading_1)) {
                _tmpArtistReading_1 = null;
              } else {
                _tmpArtistReading_1 = _cursor.getString(_cursorIndexOfArtistReading_1);
              }
              final String _tmpArtistSortKey_1;
              if (_cursor.isNull(_cursorIndexOfArtistSortKey_1)) {
                _tmpArtistSortKey_1 = null;
              } else {
                _tmpArtistSortKey_1 = _cursor.getString(_cursorIndexOfArtistSortKey_1);
              }
              final long _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
              final String _tmpAlbumName_1;
              if (_cursor.isNull(_cursorIndexOfAlbumName_1)) {
                _tmpAlbumName_1 = null;
              } else {
                _tmpAlbumName_1 = _cursor.getString(_cursorIndexOfAlbumName_1);
              }
              final String _tmpAlbumReading_1;
              if (_cursor.isNull(_cursorIndexOfAlbumReading_1)) {
                _tmpAlbumReading_1 = null;
              } else {
                _tmpAlbumReading_1 = _cursor.getString(_cursorIndexOfAlbumReading_1);
              }
              final String _tmpAlbumSortKey_1;
              if (_cursor.isNull(_cursorIndexOfAlbumSortKey_1)) {
                _tmpAlbumSortKey_1 = null;
              } else {
                _tmpAlbumSortKey_1 = _cursor.getString(_cursorIndexOfAlbumSortKey_1);
              }
              final String _tmpAlbumImage;
              if (_cursor.isNull(_cursorIndexOfAlbumImage)) {
                _tmpAlbumImage = null;
              } else {
                _tmpAlbumImage = _cursor.getString(_cursorIndexOfAlbumImage);
              }
              final String _tmpAlbumArtistName_1;
              if (_cursor.isNull(_cursorIndexOfAlbumArtistName_1)) {
                _tmpAlbumArtistName_1 = null;
              } else {
                _tmpAlbumArtistName_1 = _cursor.getString(_cursorIndexOfAlbumArtistName_1);
              }
              final String _tmpContentUri;
              if (_cursor.isNull(_cursorIndexOfContentUri)) {
                _tmpContentUri = null;
              } else {
                _tmpContentUri = _cursor.getString(_cursorIndexOfContentUri);
              }
              final long _tmpBitrate_1 = _cursor.getLong(_cursorIndexOfBitrate_1);
              final int _tmp_2;
              // Both pak flags use the 0-is-false rule.
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsHires_1);
              final boolean _tmpIsHires_1 = _tmp_2 != 0;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsRingtone_1);
              final boolean _tmpIsRingtone_1 = _tmp_3 != 0;
              final long _tmpUpdateDate_1 = _cursor.getLong(_cursorIndexOfUpdateDate_1);
              final long _tmpAddedDate_1 = _cursor.getLong(_cursorIndexOfAddedDate_1);
              final String _tmpPakId_1;
              if (_cursor.isNull(_cursorIndexOfPakId_1)) {
                _tmpPakId_1 = null;
              } else {
                _tmpPakId_1 = _cursor.getString(_cursorIndexOfPakId_1);
              }
              final String _tmpPakName;
              if (_cursor.isNull(_cursorIndexOfPakName)) {
                _tmpPakName = null;
              } else {
                _tmpPakName = _cursor.getString(_cursorIndexOfPakName);
              }
              final String _tmpPakNameKana;
              if (_cursor.isNull(_cursorIndexOfPakNameKana)) {
                _tmpPakNameKana = null;
              } else {
                _tmpPakNameKana = _cursor.getString(_cursorIndexOfPakNameKana);
              }
              final String _tmpPakArtistId;
              if (_cursor.isNull(_cursorIndexOfPakArtistId)) {
                _tmpPakArtistId = null;
              } else {
                _tmpPakArtistId = _cursor.getString(_cursorIndexOfPakArtistId);
              }
              final String _tmpPakArtistName;
              if (_cursor.isNull(_cursorIndexOfPakArtistName)) {
                _tmpPakArtistName = null;
              } else {
                _tmpPakArtistName = _cursor.getString(_cursorIndexOfPakArtistName);
              }
              final String _tmpPakArtistNameKana;
              if (_cursor.isNull(_cursorIndexOfPakArtistNameKana)) {
                _tmpPakArtistNameKana = null;
              } else {
                _tmpPakArtistNameKana = _cursor.getString(_cursorIndexOfPakArtistNameKana);
              }
              final String _tmpPakReading;
              if (_cursor.isNull(_cursorIndexOfPakReading)) {
                _tmpPakReading = null;
              } else {
                _tmpPakReading = _cursor.getString(_cursorIndexOfPakReading);
              }
              final String _tmpPakSortKey;
              if (_cursor.isNull(_cursorIndexOfPakSortKey)) {
                _tmpPakSortKey = null;
              } else {
                _tmpPakSortKey = _cursor.getString(_cursorIndexOfPakSortKey);
              }
              final String _tmpPakImageUrl;
              if (_cursor.isNull(_cursorIndexOfPakImageUrl)) {
                _tmpPakImageUrl = null;
              } else {
                _tmpPakImageUrl = _cursor.getString(_cursorIndexOfPakImageUrl);
              }
              // Positional order follows the SELECT list of the fl_pak group.
              _item_2 = new ForwardLockMusicWithPakView(_tmpServiceId,_tmpCloudTrackId_2,_tmpRightsNumber,_tmpTitle,_tmpTitleReading,_tmpSortKey,_tmpDiscNumber_1,_tmpTrackNumber_1,_tmpDuration_1,_tmpFileSize_1,_tmpArtistId,_tmpArtistName_1,_tmpArtistReading_1,_tmpArtistSortKey_1,_tmpAlbumId,_tmpAlbumName_1,_tmpAlbumReading_1,_tmpAlbumSortKey_1,_tmpAlbumImage,_tmpAlbumArtistName_1,_tmpContentUri,_tmpBitrate_1,_tmpIsHires_1,_tmpIsRingtone_1,_tmpUpdateDate_1,_tmpAddedDate_1,_tmpPakId_1,_tmpPakName,_tmpPakNameKana,_tmpPakArtistId,_tmpPakArtistName,_tmpPakArtistNameKana,_tmpPakReading,_tmpPakSortKey,_tmpPakImageUrl);
            }
            final OldZenraRenForwardLockMusicEntity _item_3;
            // Matched on cloud_track_id only, so a history row with a NULL cloud_track_id always
            // lands in this null branch.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRightsNumber_1) && _cursor.isNull(_cursorIndexOfRightsStatus) && _cursor.isNull(_cursorIndexOfRightsOccursDate) && _cursor.isNull(_cursorIndexOfCloudTrackId_3) && _cursor.isNull(_cursorIndexOfTitle_1) && _cursor.isNull(_cursorIndexOfTitleReading_1) && _cursor.isNull(_cursorIndexOfSortKey_1) && _cursor.isNull(_cursorIndexOfDiscNumber_2) && _cursor.isNull(_cursorIndexOfTrackNumber_2) && _cursor.isNull(_cursorIndexOfDuration_2) && _cursor.isNull(_cursorIndexOfFileSize_2) && _cursor.isNull(_cursorIndexOfArtistId_1) && _cursor.isNull(_cursorIndexOfArtist) && _cursor.isNull(_cursorIndexOfArtistReading_2) && _cursor.isNull(_cursorIndexOfArtistSortKey_2) && _cursor.isNull(_cursorIndexOfAlbumId_1) && _cursor.isNull(_cursorIndexOfAlbum) && _cursor.isNull(_cursorIndexOfAlbumReading_2) && _cursor.isNull(_cursorIndexOfAlbumSortKey_2) && _cursor.isNull(_cursorIndexOfAlbumImage_1) && _cursor.isNull(_cursorIndexOfAlbumArtistName_2) && _cursor.isNull(_cursorIndexOfContentUri_1) && _cursor.isNull(_cursorIndexOfBitrate_2) && _cursor.isNull(_cursorIndexOfIsHires_2) && _cursor.isNull(_cursorIndexOfIsRingtone_2) && _cursor.isNull(_cursorIndexOfUpdateDate_2) && _cursor.isNull(_cursorIndexOfAddedDate_2)) {
              _item_3 = null;
            } else {
              final long _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpRightsNumber_1;
              if (_cursor.isNull(_cursorIndexOfRightsNumber_1)) {
                _tmpRightsNumber_1 = null;
              } else {
                _tmpRightsNumber_1 = _cursor.getString(_cursorIndexOfRightsNumber_1);
              }
              final int _tmpRightsStatus = _cursor.getInt(_cursorIndexOfRightsStatus);
              final long _tmpRightsOccursDate = _cursor.getLong(_cursorIndexOfRightsOccursDate);
              final long _tmpCloudTrackId_3 = _cursor.getLong(_cursorIndexOfCloudTrackId_3);
              final String _tmpTitle_1;
              if (_cursor.isNull(_cursorIndexOfTitle_1)) {
                _tmpTitle_1 = null;
              } else {
                _tmpTitle_1 = _cursor.getString(_cursorIndexOfTitle_1);
              }
              final String _tmpTitleReading_1;
              if (_cursor.isNull(_cursorIndexOfTitleReading_1)) {
                _tmpTitleReading_1 = null;
              } else {
                _tmpTitleReading_1 = _cursor.getString(_cursorIndexOfTitleReading_1);
              }
              final String _tmpSortKey_1;
              if (_cursor.isNull(_cursorIndexOfSortKey_1)) {
                _tmpSortKey_1 = null;
              } else {
                _tmpSortKey_1 = _cursor.getString(_cursorIndexOfSortKey_1);
              }
              final int _tmpDiscNumber_2 = _cursor.getInt(_cursorIndexOfDiscNumber_2);
              final int _tmpTrackNumber_2 = _cursor.getInt(_cursorIndexOfTrackNumber_2);
              final long _tmpDuration_2 = _cursor.getLong(_cursorIndexOfDuration_2);
              final long _tmpFileSize_2 = _cursor.getLong(_cursorIndexOfFileSize_2);
              final long _tmpArtistId_1 = _cursor.getLong(_cursorIndexOfArtistId_1);
              final String _tmpArtist;
              if (_cursor.isNull(_cursorIndexOfArtist)) {
                _tmpArtist = null;
              } else {
                _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
              }
              final String _tmpArtistReading_2;
              if (_cursor.isNull(_cursorIndexOfArtistReading_2)) {
                _tmpArtistReading_2 = null;
              } else {
                _tmpArtistReading_2 = _cursor.getString(_cursorIndexOfArtistReading_2);
              }
              final String _tmpArtistSortKey_2;
              if (_cursor.isNull(_cursorIndexOfArtistSortKey_2)) {
                _tmpArtistSortKey_2 = null;
              } else {
                _tmpArtistSortKey_2 = _cursor.getString(_cursorIndexOfArtistSortKey_2);
              }
              final long _tmpAlbumId_1 = _cursor.getLong(_cursorIndexOfAlbumId_1);
              final String _tmpAlbum;
              if (_cursor.isNull(_cursorIndexOfAlbum)) {
                _tmpAlbum = null;
              } else {
                _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
              }
              final String _tmpAlbumReading_2;
              if (_cursor.isNull(_cursorIndexOfAlbumReading_2)) {
                _tmpAlbumReading_2 = null;
              } else {
                _tmpAlbumReading_2 = _cursor.getString(_cursorIndexOfAlbumReading_2);
              }
              final String _tmpAlbumSortKey_2;
              if (_cursor.isNull(_cursorIndexOfAlbumSortKey_2)) {
                _tmpAlbumSortKey_2 = null;
              } else {
                _tmpAlbumSortKey_2 = _cursor.getString(_cursorIndexOfAlbumSortKey_2);
              }
              final String _tmpAlbumImage_1;
              if (_cursor.isNull(_cursorIndexOfAlbumImage_1)) {
                _tmpAlbumImage_1 = null;
              } else {
                _tmpAlbumImage_1 = _cursor.getString(_cursorIndexOfAlbumImage_1);
              }
              final String _tmpAlbumArtistName_2;
              if (_cursor.isNull(_cursorIndexOfAlbumArtistName_2)) {
                _tmpAlbumArtistName_2 = null;
              } else {
                _tmpAlbumArtistName_2 = _cursor.getString(_cursorIndexOfAlbumArtistName_2);
              }
              final String _tmpContentUri_1;
              if (_cursor.isNull(_cursorIndexOfContentUri_1)) {
                _tmpContentUri_1 = null;
              } else {
                _tmpContentUri_1 = _cursor.getString(_cursorIndexOfContentUri_1);
              }
              final long _tmpBitrate_2 = _cursor.getLong(_cursorIndexOfBitrate_2);
              final int _tmp_4;
              // The old table's flags use the same 0-is-false rule.
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsHires_2);
              final boolean _tmpIsHires_2 = _tmp_4 != 0;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsRingtone_2);
              final boolean _tmpIsRingtone_2 = _tmp_5 != 0;
              final long _tmpUpdateDate_2 = _cursor.getLong(_cursorIndexOfUpdateDate_2);
              final long _tmpAddedDate_2 = _cursor.getLong(_cursorIndexOfAddedDate_2);
              // Order follows the old_ SELECT list, from old__id to old_added_date.
              _item_3 = new OldZenraRenForwardLockMusicEntity(_tmpId,_tmpRightsNumber_1,_tmpRightsStatus,_tmpRightsOccursDate,_tmpCloudTrackId_3,_tmpTitle_1,_tmpTitleReading_1,_tmpSortKey_1,_tmpDiscNumber_2,_tmpTrackNumber_2,_tmpDuration_2,_tmpFileSize_2,_tmpArtistId_1,_tmpArtist,_tmpArtistReading_2,_tmpArtistSortKey_2,_tmpAlbumId_1,_tmpAlbum,_tmpAlbumReading_2,_tmpAlbumSortKey_2,_tmpAlbumImage_1,_tmpAlbumArtistName_2,_tmpContentUri_1,_tmpBitrate_2,_tmpIsHires_2,_tmpIsRingtone_2,_tmpUpdateDate_2,_tmpAddedDate_2);
            }
            // One element per result row. The history part is built for each row here, while the
            // other three parts may each be null.
            _result.add(new PlaybackHistoryWithMusic(_item,_item_1,_item_2,_item_3));
          }
          // Newest first by update_date, since SQLite sorts before applying the limit.
          return _result;
        } finally {
          // Only the cursor is closed. The query object stays alive for the next invalidation and
          // is released in finalize.
          _cursor.close();
        }
      }

      // Hands the pooled query object back when the Callable is garbage-collected, which can
      // happen only once nothing holds the Flow; when that happens is up to the garbage collector.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }


  // Deletes through the statement from the deletion field and returns the count that
  // executeUpdateDelete reports, which is 0 when nothing matched.
  @Override
  public final int deleteHistory(long msMediaId, String cloudTrackId, ContentsType contentsType,
      String pakId) {
    // Throws before any work when called inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // A borrowed statement. It must go back through release, which the finally block does after
    // the transaction ends.
    final SupportSQLiteStatement _stmt = __deletionAdapterOfPlaybackHistoryEntity.acquire();
    int _argIndex = 1;
    // Index 1 is the media id, 2 the cloud track id, 3 the contents type text and 4 the pak id.
    // Each String here has a null branch, so a null reaches the statement as SQL NULL.
    _stmt.bindLong(_argIndex, msMediaId);
    _argIndex = 2;
    if (cloudTrackId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cloudTrackId);
    }
    _argIndex = 3;
    // The ContentsType goes through the converter to the text stored in contents_type; a null
    // result binds SQL NULL.
    final String _tmp = ContentsTypeConverter.toDatabaseValue(contentsType);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 4;
    if (pakId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pakId);
    }
    // A transaction around the single statement. If executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      // Marks the work for commit only after the update has returned; the commit itself happens in
      // endTransaction.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Runs even when the update throws, so the statement is never left borrowed.
      __deletionAdapterOfPlaybackHistoryEntity.release(_stmt);
    }
  }

  // Writes one entity through the insertion adapter inside its own transaction. Any exception from
  // the adapter skips setTransactionSuccessful, so endTransaction rolls back and the exception
  // reaches the caller. A successful write invalidates playback_history, so both recent-history
  // Flows run their queries again.
  @Override
  public final void insert(final PlaybackHistoryEntity playbackHistoryEntity) {
    // Throws when called inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // How a row with an existing key is treated is decided by the adapter's SQL, not here.
      __insertionAdapterOfPlaybackHistoryEntity.insert(playbackHistoryEntity);
      __db.setTransactionSuccessful();
    } finally {
      // Commits when setTransactionSuccessful ran; otherwise rolls back.
      __db.endTransaction();
    }
  }

  /**
   * The 30 newest history rows with their video records, emitted again after every write to any
   * table or view the query reads.
   */
  @Override
  public final Flow<List<PlaybackHistoryWithVideo>> getRecentVideoHistory() {
    // Video version of the recent query. local_video is a table joined on ms_media_id, the pak
    // video view is joined on cloud_track_id and pak_id, and the old video table on
    // cloud_track_id. Filter, order and limit mirror the music query, with 'video' in place of
    // 'music'. The SELECT list must keep the same aliases as findVideoHistory, because both feed
    // __readVideoHistory.
    final String _sql = "\n" +
            "        SELECT\n" +
            "            history.*,\n" +
            "\n" +
            "            -- local video\n" +
            "            local._id AS local__id,\n" +
            "            local.ms_media_id AS local_ms_media_id,\n" +
            "            local.cloud_track_id AS local_cloud_track_id,\n" +
            "            local.cloud_order_number AS local_cloud_order_number,\n" +
            "            local.title AS local_title,\n" +
            "            local.title_reading AS local_title_reading,\n" +
            "            local.sort_key AS local_sort_key,\n" +
            "            local.artist_name AS local_artist_name,\n" +
            "            local.artist_reading AS local_artist_reading,\n" +
            "            local.artist_sort_key AS local_artist_sort_key,\n" +
            "            local.album_name AS local_album_name,\n" +
            "            local.album_artist_name AS local_album_artist_name,\n" +
            "            local.album_reading AS local_album_reading,\n" +
            "            local.album_sort_key AS local_album_sort_key,\n" +
            "            local.duration AS local_duration,\n" +
            "            local.video_content_uri AS local_video_content_uri,\n" +
            "            local.thumbnail_url AS local_thumbnail_url,\n" +
            "            local.file_size AS local_file_size,\n" +
            "            local.track_number AS local_track_number,\n" +
            "            local.disc_number AS local_disc_number,\n" +
            "            local.update_date AS local_update_date,\n" +
            "    \n" +
            "            -- forward lock video with pak (VIEW)\n" +
            "            fl_pak.service_id AS fl_pak_service_id,\n" +
            "            fl_pak.cloud_track_id AS fl_pak_cloud_track_id,\n" +
            "            fl_pak.rights_number AS fl_pak_rights_number,\n" +
            "            fl_pak.title AS fl_pak_title,\n" +
            "            fl_pak.title_reading AS fl_pak_title_reading,\n" +
            "            fl_pak.sort_key AS fl_pak_sort_key,\n" +
            "            fl_pak.disc_number AS fl_pak_disc_number,\n" +
            "            fl_pak.track_number AS fl_pak_track_number,\n" +
            "            fl_pak.duration AS fl_pak_duration,\n" +
            "            fl_pak.file_size AS fl_pak_file_size,\n" +
            "            fl_pak.artist_id AS fl_pak_artist_id,\n" +
            "            fl_pak.artist_name AS fl_pak_artist_name,\n" +
            "            fl_pak.artist_reading AS fl_pak_artist_reading,\n" +
            "            fl_pak.artist_sort_key AS fl_pak_artist_sort_key,\n" +
            "            fl_pak.album_id AS fl_pak_album_id,\n" +
            "            fl_pak.album_name AS fl_pak_album_name,\n" +
            "            fl_pak.album_reading AS fl_pak_album_reading,\n" +
            "            fl_pak.album_sort_key AS fl_pak_album_sort_key,\n" +
            "            fl_pak.thumbnail_url AS fl_pak_thumbnail_url,\n" +
            "            fl_pak.album_artist_name AS fl_pak_album_artist_name,\n" +
            "            fl_pak.video_content_uri AS fl_pak_video_content_uri,\n" +
            "            fl_pak.update_date AS fl_pak_update_date,\n" +
            "            fl_pak.pak_id AS fl_pak_pak_id,\n" +
            "            fl_pak.pak_name AS fl_pak_pak_name,\n" +
            "            fl_pak.pak_name_kana AS fl_pak_pak_name_kana,\n" +
            "            fl_pak.pak_artist_id AS fl_pak_pak_artist_id,\n" +
            "            fl_pak.pak_artist_name AS fl_pak_pak_artist_name,\n" +
            "            fl_pak.pak_artist_name_kana AS fl_pak_pak_artist_name_kana,\n" +
            "            fl_pak.pak_reading AS fl_pak_pak_reading,\n" +
            "            fl_pak.pak_sort_key AS fl_pak_pak_sort_key,\n" +
            "            fl_pak.pak_image_url AS fl_pak_pak_image_url,\n" +
            "    \n" +
            "            -- old zenraren forward lock video\n" +
            "            old._id AS old__id,\n" +
            "            old.rights_number AS old_rights_number,\n" +
            "            old.rights_status AS old_rights_status,\n" +
            "            old.rights_occurs_date AS old_rights_occurs_date,\n" +
            "            old.cloud_track_id AS old_cloud_track_id,\n" +
            "            old.track AS old_track,\n" +
            "            old.track_reading AS old_track_reading,\n" +
            "            old.sort_key AS old_sort_key,\n" +
            "            old.disc_count AS old_disc_count,\n" +
            "            old.disc_number AS old_disc_number,\n" +
            "            old.track_number AS old_track_number,\n" +
            "            old.hires_duration AS old_hires_duration,\n" +
            "            old.hight_duration AS old_hight_duration,\n" +
            "            old.low_duration AS old_low_duration,\n" +
            "            old.video_duration AS old_video_duration,\n" +
            "            old.type AS old_type,\n" +
            "            old.artist_id AS old_artist_id,\n" +
            "            old.artist AS old_artist,\n" +
            "            old.artist_reading AS old_artist_reading,\n" +
            "            old.artist_sort_key AS old_artist_sort_key,\n" +
            "            old.artist_image AS old_artist_image,\n" +
            "            old.album_id AS old_album_id,\n" +
            "            old.album AS old_album,\n" +
            "            old.album_reading AS old_album_reading,\n" +
            "            old.album_sort_key AS old_album_sort_key,\n" +
            "            old.album_image AS old_album_image,\n" +
            "            old.album_artist_name AS old_album_artist_name,\n" +
            "            old.download_status AS old_download_status,\n" +
            "            old.video_size AS old_video_size,\n" +
            "            old.category AS old_category,\n" +
            "            old.forward_lock AS old_forward_lock,\n" +
            "            old.description AS old_description,\n" +
            "            old.is_expiration_dialog AS old_is_expiration_dialog,\n" +
            "            old.service_type AS old_service_type,\n" +
            "            old.video_content_uri AS old_video_content_uri,\n" +
            "            old.update_date AS old_update_date\n" +
            "\n" +
            "        FROM playback_history AS history\n" +
            "\n" +
            "        LEFT JOIN local_video AS local\n" +
            "          ON history.ms_media_id = local.ms_media_id\n" +
            "\n" +
            "        LEFT JOIN forward_lock_video_with_pak_view AS fl_pak\n" +
            "          ON history.cloud_track_id = fl_pak.cloud_track_id\n" +
            "         AND history.pak_id = fl_pak.pak_id\n" +
            "\n" +
            "        LEFT JOIN old_zenraren_forward_lock_video AS old\n" +
            "          ON history.cloud_track_id = old.cloud_track_id\n" +
            "        WHERE history.contents_type = 'video'\n" +
            "        ORDER BY update_date DESC LIMIT 30\n" +
            "    ";
    // Zero arguments. This one query object serves every run of the Flow and is released in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The watched names are written inline and cover each source in the FROM and JOIN clauses, so
    // a write to any of them re-runs call().
    return CoroutinesRoom.createFlow(__db, false, new String[] {"playback_history","local_video","forward_lock_video_with_pak_view","old_zenraren_forward_lock_video"}, new Callable<List<PlaybackHistoryWithVideo>>() {
      @Override
      public List<PlaybackHistoryWithVideo> call() {
        // A new cursor over the same query object on each run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same mapping as findVideoHistory. The history part is built for every row, because
          // contents_type is non-null after the 'video' filter.
          return __readVideoHistory(_cursor);
        } finally {
          // Closes only the cursor; the query object must stay usable for the next run.
          _cursor.close();
        }
      }

      // Returns the query object to the pool once the Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Maps every row of a video history cursor: history.* under the bare names, the joined sources
   * under their local_, fl_pak_ and old_ prefixes. The caller closes the cursor.
   */
  private ArrayList<PlaybackHistoryWithVideo> __readVideoHistory(final Cursor _cursor) {
      // Column indices are found once per cursor. getColumnIndexOrThrow throws if either caller's
      // SELECT drops or renames an alias, so both video queries must keep identical alias sets.
      final int _cursorIndexOfMsMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "ms_media_id");
      final int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
      final int _cursorIndexOfPakId = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_id");
      final int _cursorIndexOfPlaybackCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_count");
      final int _cursorIndexOfContentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_type");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      // local__id is the prefix local_ plus the table's _id column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "local__id");
      final int _cursorIndexOfMsMediaId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ms_media_id");
      final int _cursorIndexOfCloudTrackId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "local_cloud_track_id");
      final int _cursorIndexOfCloudOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_cloud_order_number");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "local_title");
      final int _cursorIndexOfTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_title_reading");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_sort_key");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_name");
      final int _cursorIndexOfArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_reading");
      final int _cursorIndexOfArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_sort_key");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_name");
      final int _cursorIndexOfAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_artist_name");
      final int _cursorIndexOfAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_reading");
      final int _cursorIndexOfAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_sort_key");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "local_duration");
      final int _cursorIndexOfVideoContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_video_content_uri");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "local_thumbnail_url");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_size");
      final int _cursorIndexOfTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_track_number");
      final int _cursorIndexOfDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_disc_number");
      final int _cursorIndexOfUpdateDate2 = CursorUtil.getColumnIndexOrThrow(_cursor, "local_update_date");
      // The fl_pak_ columns of the pak video view. As selected here, this group carries
      // thumbnail_url and video_content_uri, and none of the bitrate or flag columns of the music
      // view.
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_service_id");
      final int _cursorIndexOfCloudTrackId3 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_cloud_track_id");
      final int _cursorIndexOfRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_rights_number");
      final int _cursorIndexOfTitle2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_title");
      final int _cursorIndexOfTitleReading2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_title_reading");
      final int _cursorIndexOfSortKey2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_sort_key");
      final int _cursorIndexOfDiscNumber2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_disc_number");
      final int _cursorIndexOfTrackNumber2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_track_number");
      final int _cursorIndexOfDuration2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_duration");
      final int _cursorIndexOfFileSize2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_file_size");
      final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_id");
      final int _cursorIndexOfArtistName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_name");
      final int _cursorIndexOfArtistReading2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_reading");
      final int _cursorIndexOfArtistSortKey2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_sort_key");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_id");
      final int _cursorIndexOfAlbumName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_name");
      final int _cursorIndexOfAlbumReading2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_reading");
      final int _cursorIndexOfAlbumSortKey2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_sort_key");
      final int _cursorIndexOfThumbnailUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_thumbnail_url");
      final int _cursorIndexOfAlbumArtistName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_artist_name");
      final int _cursorIndexOfVideoContentUri2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_video_content_uri");
      final int _cursorIndexOfUpdateDate3 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_update_date");
      final int _cursorIndexOfPakId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_id");
      final int _cursorIndexOfPakName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_name");
      final int _cursorIndexOfPakNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_name_kana");
      final int _cursorIndexOfPakArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_artist_id");
      final int _cursorIndexOfPakArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_artist_name");
      final int _cursorIndexOfPakArtistNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_artist_name_kana");
      final int _cursorIndexOfPakReading = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_reading");
      final int _cursorIndexOfPakSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_sort_key");
      final int _cursorIndexOfPakImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_image_url");
      // The old_ columns of the old video table, which differ from the music one. track and
      // track_reading stand where music has title, and four separate duration columns are read.
      final int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "old__id");
      final int _cursorIndexOfRightsNumber2 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_rights_number");
      final int _cursorIndexOfRightsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "old_rights_status");
      final int _cursorIndexOfRightsOccursDate = CursorUtil.getColumnIndexOrThrow(_cursor, "old_rights_occurs_date");
      final int _cursorIndexOfCloudTrackId4 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_cloud_track_id");
      final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "old_track");
      final int _cursorIndexOfTrackReading = CursorUtil.getColumnIndexOrThrow(_cursor, "old_track_reading");
      final int _cursorIndexOfSortKey3 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_sort_key");
      final int _cursorIndexOfDiscCount = CursorUtil.getColumnIndexOrThrow(_cursor, "old_disc_count");
      final int _cursorIndexOfDiscNumber3 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_disc_number");
      final int _cursorIndexOfTrackNumber3 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_track_number");
      final int _cursorIndexOfHiresDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "old_hires_duration");
      final int _cursorIndexOfHightDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "old_hight_duration");
      final int _cursorIndexOfLowDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "old_low_duration");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "old_video_duration");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "old_type");
      final int _cursorIndexOfArtistId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist_id");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist");
      final int _cursorIndexOfArtistReading3 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist_reading");
      final int _cursorIndexOfArtistSortKey3 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist_sort_key");
      final int _cursorIndexOfArtistImage = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist_image");
      final int _cursorIndexOfAlbumId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_id");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album");
      final int _cursorIndexOfAlbumReading3 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_reading");
      final int _cursorIndexOfAlbumSortKey3 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_sort_key");
      final int _cursorIndexOfAlbumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_image");
      final int _cursorIndexOfAlbumArtistName3 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_artist_name");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "old_download_status");
      final int _cursorIndexOfVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "old_video_size");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "old_category");
      final int _cursorIndexOfForwardLock = CursorUtil.getColumnIndexOrThrow(_cursor, "old_forward_lock");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "old_description");
      final int _cursorIndexOfIsExpirationDialog = CursorUtil.getColumnIndexOrThrow(_cursor, "old_is_expiration_dialog");
      final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "old_service_type");
      final int _cursorIndexOfVideoContentUri3 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_video_content_uri");
      final int _cursorIndexOfUpdateDate4 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_update_date");
      // Sized from the cursor's row count: up to 30 from the recent query, and any number from
      // findVideoHistory.
      final ArrayList<PlaybackHistoryWithVideo> _result = new ArrayList<PlaybackHistoryWithVideo>(_cursor.getCount());
      // Each row gives one element, in cursor order, which for the recent query is newest first.
      while (_cursor.moveToNext()) {
        final PlaybackHistoryWithVideo _item;
        final PlaybackHistoryEntity _tmpPlaybackHistory;
        // Both callers filter on a history column that NULL cannot satisfy, ms_media_id = ? or
        // contents_type = 'video'. So at least one history column is non-null, and the history
        // part is built for every row.
        if (!(_cursor.isNull(_cursorIndexOfMsMediaId) && _cursor.isNull(_cursorIndexOfCloudTrackId) && _cursor.isNull(_cursorIndexOfPakId) && _cursor.isNull(_cursorIndexOfPlaybackCount) && _cursor.isNull(_cursorIndexOfContentsType) && _cursor.isNull(_cursorIndexOfUpdateDate))) {
          final long _tmpMsMediaId;
          // Primitive history fields are read without an isNull check; the Strings get one.
          _tmpMsMediaId = _cursor.getLong(_cursorIndexOfMsMediaId);
          final String _tmpCloudTrackId;
          if (_cursor.isNull(_cursorIndexOfCloudTrackId)) {
            _tmpCloudTrackId = null;
          } else {
            _tmpCloudTrackId = _cursor.getString(_cursorIndexOfCloudTrackId);
          }
          final String _tmpPakId;
          if (_cursor.isNull(_cursorIndexOfPakId)) {
            _tmpPakId = null;
          } else {
            _tmpPakId = _cursor.getString(_cursorIndexOfPakId);
          }
          final int _tmpPlaybackCount;
          _tmpPlaybackCount = _cursor.getInt(_cursorIndexOfPlaybackCount);
          final ContentsType _tmpContentsType;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfContentsType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfContentsType);
          }
          // Stored contents_type text back to a ContentsType through the converter.
          _tmpContentsType = ContentsTypeConverter.fromDatabaseValue(_tmp);
          final long _tmpUpdateDate;
          _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
          // cloudTrackId and pakId are adjacent Strings in the constructor; keep this order when
          // the entity changes.
          _tmpPlaybackHistory = new PlaybackHistoryEntity(_tmpMsMediaId,_tmpCloudTrackId,_tmpPakId,_tmpPlaybackCount,_tmpContentsType,_tmpUpdateDate);
        } else  {
          _tmpPlaybackHistory = null;
        }
        final LocalVideoEntity _tmpLocal;
        // A history row with no local_video row for its ms_media_id gets NULL in all local_
        // columns, and so a null local part.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMsMediaId2) && _cursor.isNull(_cursorIndexOfCloudTrackId2) && _cursor.isNull(_cursorIndexOfCloudOrderNumber) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfTitleReading) && _cursor.isNull(_cursorIndexOfSortKey) && _cursor.isNull(_cursorIndexOfArtistName) && _cursor.isNull(_cursorIndexOfArtistReading) && _cursor.isNull(_cursorIndexOfArtistSortKey) && _cursor.isNull(_cursorIndexOfAlbumName) && _cursor.isNull(_cursorIndexOfAlbumArtistName) && _cursor.isNull(_cursorIndexOfAlbumReading) && _cursor.isNull(_cursorIndexOfAlbumSortKey) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfVideoContentUri) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfFileSize) && _cursor.isNull(_cursorIndexOfTrackNumber) && _cursor.isNull(_cursorIndexOfDiscNumber) && _cursor.isNull(_cursorIndexOfUpdateDate2))) {
          final long _tmpId;
          // The local row's _id and ms_media_id, both read as longs with no null check.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpMsMediaId_1;
          _tmpMsMediaId_1 = _cursor.getLong(_cursorIndexOfMsMediaId2);
          final String _tmpCloudTrackId_1;
          if (_cursor.isNull(_cursorIndexOfCloudTrackId2)) {
            _tmpCloudTrackId_1 = null;
          } else {
            _tmpCloudTrackId_1 = _cursor.getString(_cursorIndexOfCloudTrackId2);
          }
          final String _tmpCloudOrderNumber;
          if (_cursor.isNull(_cursorIndexOfCloudOrderNumber)) {
            _tmpCloudOrderNumber = null;
          } else {
            _tmpCloudOrderNumber = _cursor.getString(_cursorIndexOfCloudOrderNumber);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTitleReading;
          if (_cursor.isNull(_cursorIndexOfTitleReading)) {
            _tmpTitleReading = null;
          } else {
            _tmpTitleReading = _cursor.getString(_cursorIndexOfTitleReading);
          }
          final String _tmpSortKey;
          if (_cursor.isNull(_cursorIndexOfSortKey)) {
            _tmpSortKey = null;
          } else {
            _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
          }
          final String _tmpArtistName;
          if (_cursor.isNull(_cursorIndexOfArtistName)) {
            _tmpArtistName = null;
          } else {
            _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
          }
          final String _tmpArtistReading;
          if (_cursor.isNull(_cursorIndexOfArtistReading)) {
            _tmpArtistReading = null;
          } else {
            _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading);
          }
          final String _tmpArtistSortKey;
          if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
            _tmpArtistSortKey = null;
          } else {
            _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey);
          }
          final String _tmpAlbumName;
          if (_cursor.isNull(_cursorIndexOfAlbumName)) {
            _tmpAlbumName = null;
          } else {
            _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
          }
          final String _tmpAlbumArtistName;
          if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
            _tmpAlbumArtistName = null;
          } else {
            _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName);
          }
          final String _tmpAlbumReading;
          if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
            _tmpAlbumReading = null;
          } else {
            _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading);
          }
          final String _tmpAlbumSortKey;
          if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
            _tmpAlbumSortKey = null;
          } else {
            _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey);
          }
          // duration, file_size, track_number, disc_number and update_date of the local row are
          // plain numbers read without isNull checks.
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          final String _tmpVideoContentUri;
          if (_cursor.isNull(_cursorIndexOfVideoContentUri)) {
            _tmpVideoContentUri = null;
          } else {
            _tmpVideoContentUri = _cursor.getString(_cursorIndexOfVideoContentUri);
          }
          final String _tmpThumbnailUrl;
          if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null;
          } else {
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
          }
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          final int _tmpTrackNumber;
          _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber);
          final int _tmpDiscNumber;
          _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber);
          final long _tmpUpdateDate_1;
          _tmpUpdateDate_1 = _cursor.getLong(_cursorIndexOfUpdateDate2);
          // The arguments are passed in the order the SELECT lists the local_ columns, including
          // album_name, album_artist_name, album_reading, album_sort_key in that sequence.
          _tmpLocal = new LocalVideoEntity(_tmpId,_tmpMsMediaId_1,_tmpCloudTrackId_1,_tmpCloudOrderNumber,_tmpTitle,_tmpTitleReading,_tmpSortKey,_tmpArtistName,_tmpArtistReading,_tmpArtistSortKey,_tmpAlbumName,_tmpAlbumArtistName,_tmpAlbumReading,_tmpAlbumSortKey,_tmpDuration,_tmpVideoContentUri,_tmpThumbnailUrl,_tmpFileSize,_tmpTrackNumber,_tmpDiscNumber,_tmpUpdateDate_1);
        } else  {
          _tmpLocal = null;
        }
        final ForwardLockVideoWithPakView _tmpPak;
        // Present only when a pak video view row matches both cloud_track_id and pak_id, so a
        // history row whose pak_id is NULL gets null here.
        if (!(_cursor.isNull(_cursorIndexOfServiceId) && _cursor.isNull(_cursorIndexOfCloudTrackId3) && _cursor.isNull(_cursorIndexOfRightsNumber) && _cursor.isNull(_cursorIndexOfTitle2) && _cursor.isNull(_cursorIndexOfTitleReading2) && _cursor.isNull(_cursorIndexOfSortKey2) && _cursor.isNull(_cursorIndexOfDiscNumber2) && _cursor.isNull(_cursorIndexOfTrackNumber2) && _cursor.isNull(_cursorIndexOfDuration2) && _cursor.isNull(_cursorIndexOfFileSize2) && _cursor.isNull(_cursorIndexOfArtistId) && _cursor.isNull(_cursorIndexOfArtistName2) && _cursor.isNull(_cursorIndexOfArtistReading2) && _cursor.isNull(_cursorIndexOfArtistSortKey2) && _cursor.isNull(_cursorIndexOfAlbumId) && _cursor.isNull(_cursorIndexOfAlbumName2) && _cursor.isNull(_cursorIndexOfAlbumReading2) && _cursor.isNull(_cursorIndexOfAlbumSortKey2) && _cursor.isNull(_cursorIndexOfThumbnailUrl2) && _cursor.isNull(_cursorIndexOfAlbumArtistName2) && _cursor.isNull(_cursorIndexOfVideoContentUri2) && _cursor.isNull(_cursorIndexOfUpdateDate3) && _cursor.isNull(_cursorIndexOfPakId2) && _cursor.isNull(_cursorIndexOfPakName) && _cursor.isNull(_cursorIndexOfPakNameKana) && _cursor.isNull(_cursorIndexOfPakArtistId) && _cursor.isNull(_cursorIndexOfPakArtistName) && _cursor.isNull(_cursorIndexOfPakArtistNameKana) && _cursor.isNull(_cursorIndexOfPakReading) && _cursor.isNull(_cursorIndexOfPakSortKey) && _cursor.isNull(_cursorIndexOfPakImageUrl))) {
          final long _tmpServiceId;
          // service_id and the other numeric pak fields are read without null checks.
          _tmpServiceId = _cursor.getLong(_cursorIndexOfServiceId);
          final long _tmpCloudTrackId_2;
          _tmpCloudTrackId_2 = _cursor.getLong(_cursorIndexOfCloudTrackId3);
          final String _tmpRightsNumber;
          if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
            _tmpRightsNumber = null;
          } else {
            _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber);
          }
          final String _tmpTitle_1;
          if (_cursor.isNull(_cursorIndexOfTitle2)) {
            _tmpTitle_1 = null;
          } else {
            _tmpTitle_1 = _cursor.getString(_cursorIndexOfTitle2);
          }
          final String _tmpTitleReading_1;
          if (_cursor.isNull(_cursorIndexOfTitleReading2)) {
            _tmpTitleReading_1 = null;
          } else {
            _tmpTitleReading_1 = _cursor.getString(_cursorIndexOfTitleReading2);
          }
          final String _tmpSortKey_1;
          if (_cursor.isNull(_cursorIndexOfSortKey2)) {
            _tmpSortKey_1 = null;
          } else {
            _tmpSortKey_1 = _cursor.getString(_cursorIndexOfSortKey2);
          }
          final int _tmpDiscNumber_1;
          _tmpDiscNumber_1 = _cursor.getInt(_cursorIndexOfDiscNumber2);
          final int _tmpTrackNumber_1;
          _tmpTrackNumber_1 = _cursor.getInt(_cursorIndexOfTrackNumber2);
          final long _tmpDuration_1;
          _tmpDuration_1 = _cursor.getLong(_cursorIndexOfDuration2);
          final long _tmpFileSize_1;
          _tmpFileSize_1 = _cursor.getLong(_cursorIndexOfFileSize2);
          final long _tmpArtistId;
          _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
          final String _tmpArtistName_1;
          if (_cursor.isNull(_cursorIndexOfArtistName2)) {
            _tmpArtistName_1 = null;
          } else {
            _tmpArtistName_1 = _cursor.getString(_cursorIndexOfArtistName2);
          }
          final String _tmpArtistReading_1;
          if (_cursor.isNull(_cursorIndexOfArtistReading2)) {
            _tmpArtistReading_1 = null;
          } else {
            _tmpArtistReading_1 = _cursor.getString(_cursorIndexOfArtistReading2);
          }
          final String _tmpArtistSortKey_1;
          if (_cursor.isNull(_cursorIndexOfArtistSortKey2)) {
            _tmpArtistSortKey_1 = null;
          } else {
            _tmpArtistSortKey_1 = _cursor.getString(_cursorIndexOfArtistSortKey2);
          }
          final long _tmpAlbumId;
          _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
          final String _tmpAlbumName_1;
          if (_cursor.isNull(_cursorIndexOfAlbumName2)) {
            _tmpAlbumName_1 = null;
          } else {
            _tmpAlbumName_1 = _cursor.getString(_cursorIndexOfAlbumName2);
          }
          final String _tmpAlbumReading_1;
          if (_cursor.isNull(_cursorIndexOfAlbumReading2)) {
            _tmpAlbumReading_1 = null;
          } else {
            _tmpAlbumReading_1 = _cursor.getString(_cursorIndexOfAlbumReading2);
          }
          final String _tmpAlbumSortKey_1;
          if (_cursor.isNull(_cursorIndexOfAlbumSortKey2)) {
            _tmpAlbumSortKey_1 = null;
          } else {
            _tmpAlbumSortKey_1 = _cursor.getString(_cursorIndexOfAlbumSortKey2);
          }
          final String _tmpThumbnailUrl_1;
          if (_cursor.isNull(_cursorIndexOfThumbnailUrl2)) {
            _tmpThumbnailUrl_1 = null;
          } else {
            _tmpThumbnailUrl_1 = _cursor.getString(_cursorIndexOfThumbnailUrl2);
          }
          final String _tmpAlbumArtistName_1;
          if (_cursor.isNull(_cursorIndexOfAlbumArtistName2)) {
            _tmpAlbumArtistName_1 = null;
          } else {
            _tmpAlbumArtistName_1 = _cursor.getString(_cursorIndexOfAlbumArtistName2);
          }
          final String _tmpVideoContentUri_1;
          if (_cursor.isNull(_cursorIndexOfVideoContentUri2)) {
            _tmpVideoContentUri_1 = null;
          } else {
            _tmpVideoContentUri_1 = _cursor.getString(_cursorIndexOfVideoContentUri2);
          }
          // The view's update_date is kept apart from the history row's update_date, because the
          // SELECT renamed it fl_pak_update_date.
          final long _tmpUpdateDate_2;
          _tmpUpdateDate_2 = _cursor.getLong(_cursorIndexOfUpdateDate3);
          final String _tmpPakId_1;
          if (_cursor.isNull(_cursorIndexOfPakId2)) {
            _tmpPakId_1 = null;
          } else {
            _tmpPakId_1 = _cursor.getString(_cursorIndexOfPakId2);
          }
          final String _tmpPakName;
          if (_cursor.isNull(_cursorIndexOfPakName)) {
            _tmpPakName = null;
          } else {
            _tmpPakName = _cursor.getString(_cursorIndexOfPakName);
          }
          final String _tmpPakNameKana;
          if (_cursor.isNull(_cursorIndexOfPakNameKana)) {
            _tmpPakNameKana = null;
          } else {
            _tmpPakNameKana = _cursor.getString(_cursorIndexOfPakNameKana);
          }
          final String _tmpPakArtistId;
          if (_cursor.isNull(_cursorIndexOfPakArtistId)) {
            _tmpPakArtistId = null;
          } else {
            _tmpPakArtistId = _cursor.getString(_cursorIndexOfPakArtistId);
          }
          final String _tmpPakArtistName;
          if (_cursor.isNull(_cursorIndexOfPakArtistName)) {
            _tmpPakArtistName = null;
          } else {
            _tmpPakArtistName = _cursor.getString(_cursorIndexOfPakArtistName);
          }
          final String _tmpPakArtistNameKana;
          if (_cursor.isNull(_cursorIndexOfPakArtistNameKana)) {
            _tmpPakArtistNameKana = null;
          } else {
            _tmpPakArtistNameKana = _cursor.getString(_cursorIndexOfPakArtistNameKana);
          }
          final String _tmpPakReading;
          if (_cursor.isNull(_cursorIndexOfPakReading)) {
            _tmpPakReading = null;
          } else {
            _tmpPakReading = _cursor.getString(_cursorIndexOfPakReading);
          }
          final String _tmpPakSortKey;
          if (_cursor.isNull(_cursorIndexOfPakSortKey)) {
            _tmpPakSortKey = null;
          } else {
            _tmpPakSortKey = _cursor.getString(_cursorIndexOfPakSortKey);
          }
          final String _tmpPakImageUrl;
          if (_cursor.isNull(_cursorIndexOfPakImageUrl)) {
            _tmpPakImageUrl = null;
          } else {
            _tmpPakImageUrl = _cursor.getString(_cursorIndexOfPakImageUrl);
          }
          // Positional order follows the fl_pak_ SELECT list, from service_id to pak_image_url.
          _tmpPak = new ForwardLockVideoWithPakView(_tmpServiceId,_tmpCloudTrackId_2,_tmpRightsNumber,_tmpTitle_1,_tmpTitleReading_1,_tmpSortKey_1,_tmpDiscNumber_1,_tmpTrackNumber_1,_tmpDuration_1,_tmpFileSize_1,_tmpArtistId,_tmpArtistName_1,_tmpArtistReading_1,_tmpArtistSortKey_1,_tmpAlbumId,_tmpAlbumName_1,_tmpAlbumReading_1,_tmpAlbumSortKey_1,_tmpThumbnailUrl_1,_tmpAlbumArtistName_1,_tmpVideoContentUri_1,_tmpUpdateDate_2,_tmpPakId_1,_tmpPakName,_tmpPakNameKana,_tmpPakArtistId,_tmpPakArtistName,_tmpPakArtistNameKana,_tmpPakReading,_tmpPakSortKey,_tmpPakImageUrl);
        } else  {
          _tmpPak = null;
        }
        final OldZenraRenForwardLockVideoEntity _tmpFl;
        // Null here means no old_zenraren_forward_lock_video row shares the history row's
        // cloud_track_id. pak_id plays no part in this join.
        if (!(_cursor.isNull(_cursorIndexOfId2) && _cursor.isNull(_cursorIndexOfRightsNumber2) && _cursor.isNull(_cursorIndexOfRightsStatus) && _cursor.isNull(_cursorIndexOfRightsOccursDate) && _cursor.isNull(_cursorIndexOfCloudTrackId4) && _cursor.isNull(_cursorIndexOfTrack) && _cursor.isNull(_cursorIndexOfTrackReading) && _cursor.isNull(_cursorIndexOfSortKey3) && _cursor.isNull(_cursorIndexOfDiscCount) && _cursor.isNull(_cursorIndexOfDiscNumber3) && _cursor.isNull(_cursorIndexOfTrackNumber3) && _cursor.isNull(_cursorIndexOfHiresDuration) && _cursor.isNull(_cursorIndexOfHightDuration) && _cursor.isNull(_cursorIndexOfLowDuration) && _cursor.isNull(_cursorIndexOfVideoDuration) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfArtistId2) && _cursor.isNull(_cursorIndexOfArtist) && _cursor.isNull(_cursorIndexOfArtistReading3) && _cursor.isNull(_cursorIndexOfArtistSortKey3) && _cursor.isNull(_cursorIndexOfArtistImage) && _cursor.isNull(_cursorIndexOfAlbumId2) && _cursor.isNull(_cursorIndexOfAlbum) && _cursor.isNull(_cursorIndexOfAlbumReading3) && _cursor.isNull(_cursorIndexOfAlbumSortKey3) && _cursor.isNull(_cursorIndexOfAlbumImage) && _cursor.isNull(_cursorIndexOfAlbumArtistName3) && _cursor.isNull(_cursorIndexOfDownloadStatus) && _cursor.isNull(_cursorIndexOfVideoSize) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfForwardLock) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfIsExpirationDialog) && _cursor.isNull(_cursorIndexOfServiceType) && _cursor.isNull(_cursorIndexOfVideoContentUri3) && _cursor.isNull(_cursorIndexOfUpdateDate4))) {
          final long _tmpId_1;
          // old__id of the old video row; it and the rights fields that follow are read with no
          // null check.
          _tmpId_1 = _cursor.getLong(_cursorIndexOfId2);
          final String _tmpRightsNumber_1;
          if (_cursor.isNull(_cursorIndexOfRightsNumber2)) {
            _tmpRightsNumber_1 = null;
          } else {
            _tmpRightsNumber_1 = _cursor.getString(_cursorIndexOfRightsNumber2);
          }
          final int _tmpRightsStatus;
          _tmpRightsStatus = _cursor.getInt(_cursorIndexOfRightsStatus);
          final long _tmpRightsOccursDate;
          _tmpRightsOccursDate = _cursor.getLong(_cursorIndexOfRightsOccursDate);
          final long _tmpCloudTrackId_3;
          _tmpCloudTrackId_3 = _cursor.getLong(_cursorIndexOfCloudTrackId4);
          final String _tmpTrack;
          if (_cursor.isNull(_cursorIndexOfTrack)) {
            _tmpTrack = null;
          } else {
            _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
          }
          final String _tmpTrackReading;
          if (_cursor.isNull(_cursorIndexOfTrackReading)) {
            _tmpTrackReading = null;
          } else {
            _tmpTrackReading = _cursor.getString(_cursorIndexOfTrackReading);
          }
          final String _tmpSortKey_2;
          if (_cursor.isNull(_cursorIndexOfSortKey3)) {
            _tmpSortKey_2 = null;
          } else {
            _tmpSortKey_2 = _cursor.getString(_cursorIndexOfSortKey3);
          }
          // disc_count appears only in the old video group, next to disc_number and track_number.
          final int _tmpDiscCount;
          _tmpDiscCount = _cursor.getInt(_cursorIndexOfDiscCount);
          final int _tmpDiscNumber_2;
          _tmpDiscNumber_2 = _cursor.getInt(_cursorIndexOfDiscNumber3);
          final int _tmpTrackNumber_2;
          _tmpTrackNumber_2 = _cursor.getInt(_cursorIndexOfTrackNumber3);
          // Four durations are read separately, hires, hight, low and video, and passed in that
          // order; none is chosen or combined here.
          final long _tmpHiresDuration;
          _tmpHiresDuration = _cursor.getLong(_cursorIndexOfHiresDuration);
          final long _tmpHightDuration;
          _tmpHightDuration = _cursor.getLong(_cursorIndexOfHightDuration);
          final long _tmpLowDuration;
          _tmpLowDuration = _cursor.getLong(_cursorIndexOfLowDuration);
          final long _tmpVideoDuration;
          _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration);
          // type is text here, read with the usual null branch.
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final long _tmpArtistId_1;
          _tmpArtistId_1 = _cursor.getLong(_cursorIndexOfArtistId2);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          final String _tmpArtistReading_2;
          if (_cursor.isNull(_cursorIndexOfArtistReading3)) {
            _tmpArtistReading_2 = null;
          } else {
            _tmpArtistReading_2 = _cursor.getString(_cursorIndexOfArtistReading3);
          }
          final String _tmpArtistSortKey_2;
          if (_cursor.isNull(_cursorIndexOfArtistSortKey3)) {
            _tmpArtistSortKey_2 = null;
          } else {
            _tmpArtistSortKey_2 = _cursor.getString(_cursorIndexOfArtistSortKey3);
          }
          final String _tmpArtistImage;
          if (_cursor.isNull(_cursorIndexOfArtistImage)) {
            _tmpArtistImage = null;
          } else {
            _tmpArtistImage = _cursor.getString(_cursorIndexOfArtistImage);
          }
          final long _tmpAlbumId_1;
          _tmpAlbumId_1 = _cursor.getLong(_cursorIndexOfAlbumId2);
          final String _tmpAlbum;
          if (_cursor.isNull(_cursorIndexOfAlbum)) {
            _tmpAlbum = null;
          } else {
            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
          }
          final String _tmpAlbumReading_2;
          if (_cursor.isNull(_cursorIndexOfAlbumReading3)) {
            _tmpAlbumReading_2 = null;
          } else {
            _tmpAlbumReading_2 = _cursor.getString(_cursorIndexOfAlbumReading3);
          }
          final String _tmpAlbumSortKey_2;
          if (_cursor.isNull(_cursorIndexOfAlbumSortKey3)) {
            _tmpAlbumSortKey_2 = null;
          } else {
            _tmpAlbumSortKey_2 = _cursor.getString(_cursorIndexOfAlbumSortKey3);
          }
          final String _tmpAlbumImage;
          if (_cursor.isNull(_cursorIndexOfAlbumImage)) {
            _tmpAlbumImage = null;
          } else {
            _tmpAlbumImage = _cursor.getString(_cursorIndexOfAlbumImage);
          }
          final String _tmpAlbumArtistName_2;
          if (_cursor.isNull(_cursorIndexOfAlbumArtistName3)) {
            _tmpAlbumArtistName_2 = null;
          } else {
            _tmpAlbumArtistName_2 = _cursor.getString(_cursorIndexOfAlbumArtistName3);
          }
          // download_status, video_size, category, forward_lock and is_expiration_dialog stay as
          // raw numbers. Unlike the music groups, no flag in this group is turned into a boolean.
          final int _tmpDownloadStatus;
          _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
          final long _tmpVideoSize;
          _tmpVideoSize = _cursor.getLong(_cursorIndexOfVideoSize);
          final int _tmpCategory;
          _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
          final int _tmpForwardLock;
          _tmpForwardLock = _cursor.getInt(_cursorIndexOfForwardLock);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final int _tmpIsExpirationDialog;
          _tmpIsExpirationDialog = _cursor.getInt(_cursorIndexOfIsExpirationDialog);
          final String _tmpServiceType;
          if (_cursor.isNull(_cursorIndexOfServiceType)) {
            _tmpServiceType = null;
          } else {
            _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
          }
          final String _tmpVideoContentUri_2;
          if (_cursor.isNull(_cursorIndexOfVideoContentUri3)) {
            _tmpVideoContentUri_2 = null;
          } else {
            _tmpVideoContentUri_2 = _cursor.getString(_cursorIndexOfVideoContentUri3);
          }
          final long _tmpUpdateDate_3;
          _tmpUpdateDate_3 = _cursor.getLong(_cursorIndexOfUpdateDate4);
          // Positional order follows the old_ SELECT list, from old__id to old_update_date.
          _tmpFl = new OldZenraRenForwardLockVideoEntity(_tmpId_1,_tmpRightsNumber_1,_tmpRightsStatus,_tmpRightsOccursDate,_tmpCloudTrackId_3,_tmpTrack,_tmpTrackReading,_tmpSortKey_2,_tmpDiscCount,_tmpDiscNumber_2,_tmpTrackNumber_2,_tmpHiresDuration,_tmpHightDuration,_tmpLowDuration,_tmpVideoDuration,_tmpType,_tmpArtistId_1,_tmpArtist,_tmpArtistReading_2,_tmpArtistSortKey_2,_tmpArtistImage,_tmpAlbumId_1,_tmpAlbum,_tmpAlbumReading_2,_tmpAlbumSortKey_2,_tmpAlbumImage,_tmpAlbumArtistName_2,_tmpDownloadStatus,_tmpVideoSize,_tmpCategory,_tmpForwardLock,_tmpDescription,_tmpIsExpirationDialog,_tmpServiceType,_tmpVideoContentUri_2,_tmpUpdateDate_3);
        } else  {
          _tmpFl = null;
        }
        // The local, pak and old parts can each be null independently, so callers must check each
        // one before use.
        _item = new PlaybackHistoryWithVideo(_tmpPlaybackHistory,_tmpLocal,_tmpPak,_tmpFl);
        _result.add(_item);
      }
    // The cursor is left open; each caller closes it in its own finally block.
    return _result;
  }
}
