package app.history.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;

import jp.zenraren.android.player.data.db.AppDatabase_Impl;
import jp.zenraren.android.player.model.ContentsType;
import app.database.migrations.ContentsTypeConverter;
import app.telravik.TelraVikMusicWithPakView;
import app.telravik.LocalMusicWithArtistAndAlbumView;
import app.telravik.OldZenraRenTelraVikMusicEntity;
import app.telravik.PlaybackHistoryEntity;
import app.telravik.PlaybackHistoryWithMusic;

/**
 * Reads playback history joined with its local, forward-lock-with-pak and old forward-lock music.
 */
public final class PlaybackHistoryDaoImpl implements PlaybackHistoryDao {
  public final AppDatabase_Impl database;

  public final PlaybackHistoryInsertionAdapter insertionAdapter;

  /**
   * Returns every history row matching the exact (msMediaId, cloudTrackId, pakId) triple. Each row
   * is paired with whichever of the local, forward-lock-with-pak and old forward-lock sources
   * matched; a source with no match is null in the item.
   */
  @Override
  public ArrayList<PlaybackHistoryWithMusic> findMusicHistory(long msMediaId, String cloudTrackId,
                                                              String pakId) {
    // Every joined column carries a prefix (local_, fl_pak_, old_) because the joined sources
    // reuse names from playback_history, such as ms_media_id, cloud_track_id, pak_id and
    // update_date. Without the aliases, the unprefixed lookups below could not tell them apart.
    // Renaming an alias means renaming its getColumnIndexOrThrow key too.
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
    // The 3 is the number of "?" placeholders in _sql and must change with them. Binding indexes
    // are 1-based and follow placeholder order. For findMusicHistory(42, "t", "p"), index 1 gets
    // 42, index 2 gets "t" and index 3 gets "p".
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msMediaId);
    _argIndex = 2;
    // A null cloudTrackId is bound as SQL NULL, and "history.cloud_track_id = NULL" is never true
    // in SQLite. Such a call therefore returns an empty list, not rows whose track id is null.
    if (cloudTrackId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cloudTrackId);
    }
    _argIndex = 3;
    // pakId has no null branch, unlike cloudTrackId. A NULL pak_id could not satisfy
    // "history.pak_id = ?" anyway.
    _statement.bindString(_argIndex, pakId);
    // Fails when called from inside a suspending transaction, since this query blocks the calling
    // thread.
    database.assertNotSuspendingTransaction();
    // This method owns the cursor. The finally block closes it on every exit, including a throwing
    // column lookup below.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Every index is resolved once, before the loop. Each lookup throws if its name is absent
      // from the result, so the SQL aliases and these keys must change together. Unprefixed keys
      // resolve to the history.* columns.
      final int _cursorIndexOfMsMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "ms_media_id");
      final int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
      final int _cursorIndexOfPakId = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_id");
      final int _cursorIndexOfPlaybackCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_count");
      final int _cursorIndexOfContentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_type");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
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
      // Capacity is the cursor's row total. The query has no ORDER BY, so list order is whatever
      // SQLite yields.
      final ArrayList<PlaybackHistoryWithMusic> _result = new ArrayList<PlaybackHistoryWithMusic>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PlaybackHistoryWithMusic _item;
        // Each joined part is null when all of its columns are null.
        final PlaybackHistoryEntity _tmpHistory;
        // The WHERE clause requires history.ms_media_id to equal the bound value, so this column
        // is never NULL in a returned row. The history part is therefore always built, and the
        // else branch is not reached for rows of this query.
        if (!(_cursor.isNull(_cursorIndexOfMsMediaId) && _cursor.isNull(_cursorIndexOfCloudTrackId) && _cursor.isNull(_cursorIndexOfPakId) && _cursor.isNull(_cursorIndexOfPlaybackCount) && _cursor.isNull(_cursorIndexOfContentsType) && _cursor.isNull(_cursorIndexOfUpdateDate))) {
          // Numeric columns get no null check of their own; only string columns map NULL to null.
          // A part is skipped only when all of its columns are NULL, so a part with just a NULL
          // numeric column is still built.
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
          _tmpPlaybackCount = _cursor.getInt(_cursorIndexOfPlaybackCount);
          final ContentsType _tmpContentsType;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfContentsType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfContentsType);
          }
          // contents_type is stored as text. A NULL column hands null to ContentsTypeConverter,
          // which decides the resulting ContentsType.
          _tmpContentsType = ContentsTypeConverter.fromDatabaseValue(_tmp);
          final long _tmpUpdateDate;
          _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
          // Arguments follow the constructor's order, not the SELECT order: the playback count
          // comes first and the update date sits before the two ids. msMediaId and updateDate are
          // both long, and the two ids are both String, so a reorder on either side still compiles
          // but swaps values.
          _tmpHistory = new PlaybackHistoryEntity(_tmpPlaybackCount,_tmpMsMediaId,_tmpUpdateDate,_tmpCloudTrackId,_tmpPakId,_tmpContentsType);
        } else {
          _tmpHistory = null;
        }
        final LocalMusicWithArtistAndAlbumView _tmpLocalMusic;
        // This all-NULL test is what turns an unmatched LEFT JOIN into a null local part. A column
        // added to this part's SELECT list must also be added here. Otherwise a row where only
        // that column is set would still give a null part.
        if (!(_cursor.isNull(_cursorIndexOfLocalMsMediaId) && _cursor.isNull(_cursorIndexOfLocalMusicTitle) && _cursor.isNull(_cursorIndexOfLocalMusicReading) && _cursor.isNull(_cursorIndexOfLocalMusicSortKey) && _cursor.isNull(_cursorIndexOfLocalMsArtistId) && _cursor.isNull(_cursorIndexOfLocalArtistName) && _cursor.isNull(_cursorIndexOfLocalArtistReading) && _cursor.isNull(_cursorIndexOfLocalArtistSortKey) && _cursor.isNull(_cursorIndexOfLocalMsAlbumId) && _cursor.isNull(_cursorIndexOfLocalAlbumName) && _cursor.isNull(_cursorIndexOfLocalAlbumReading) && _cursor.isNull(_cursorIndexOfLocalAlbumSortKey) && _cursor.isNull(_cursorIndexOfLocalAlbumArtistName) && _cursor.isNull(_cursorIndexOfLocalDuration) && _cursor.isNull(_cursorIndexOfLocalFileSize) && _cursor.isNull(_cursorIndexOfLocalCloudTrackId) && _cursor.isNull(_cursorIndexOfLocalCloudOrderNumber) && _cursor.isNull(_cursorIndexOfLocalMusicContentUri) && _cursor.isNull(_cursorIndexOfLocalTrackNumber) && _cursor.isNull(_cursorIndexOfLocalDiscNumber) && _cursor.isNull(_cursorIndexOfLocalIsRingtone) && _cursor.isNull(_cursorIndexOfLocalArtistArtistName) && _cursor.isNull(_cursorIndexOfLocalArtistArtistReading) && _cursor.isNull(_cursorIndexOfLocalArtistArtistSortKey) && _cursor.isNull(_cursorIndexOfLocalAlbumAlbumName) && _cursor.isNull(_cursorIndexOfLocalAlbumAlbumReading) && _cursor.isNull(_cursorIndexOfLocalAlbumAlbumArtistName) && _cursor.isNull(_cursorIndexOfLocalAlbumAlbumSortKey) && _cursor.isNull(_cursorIndexOfLocalBitrate) && _cursor.isNull(_cursorIndexOfLocalImageUrl) && _cursor.isNull(_cursorIndexOfLocalIsHires) && _cursor.isNull(_cursorIndexOfLocalAddedDate))) {
          final long _tmpMsMediaId_1;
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
          // The local is_ringtone stays an int, while the forward-lock and old parts turn their
          // is_ringtone into a boolean.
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
          // Stored as an integer and read as nonzero-means-true: 1 or 2 both give true, and 0
          // gives false.
          _tmpIsHires = _tmp_1 != 0;
          final long _tmpAddedDate;
          _tmpAddedDate = _cursor.getLong(_cursorIndexOfLocalAddedDate);
          // The constructor takes album_album_sort_key before album_album_artist_name, the reverse
          // of their SELECT order. Both are String, so swapping them here compiles but exchanges
          // the values.
          _tmpLocalMusic = new LocalMusicWithArtistAndAlbumView(_tmpMsMediaId_1,_tmpTitle,_tmpTitleReading,_tmpSortKey,_tmpMsArtistId,_tmpArtistName,_tmpArtistReading,_tmpArtistSortKey,_tmpMsAlbumId,_tmpAlbumName,_tmpAlbumReading,_tmpAlbumSortKey,_tmpAlbumArtistName,_tmpDuration,_tmpFileSize,_tmpCloudTrackId_1,_tmpCloudOrderNumber,_tmpMusicContentUri,_tmpTrackNumber,_tmpDiscNumber,_tmpIsRingtone,_tmpArtistArtistName,_tmpArtistArtistReading,_tmpArtistArtistSortKey,_tmpAlbumAlbumName,_tmpAlbumAlbumReading,_tmpAlbumAlbumSortKey,_tmpAlbumAlbumArtistName,_tmpBitrate,_tmpImageUrl,_tmpIsHires,_tmpAddedDate);
        } else {
          _tmpLocalMusic = null;
        }
        final TelraVikMusicWithPakView _tmpTelraVikMusic;
        // fl_pak is matched on both cloud_track_id and pak_id, so a forward-lock row stored under
        // a different pak leaves this part null.
        if (!(_cursor.isNull(_cursorIndexOfFlPakServiceId) && _cursor.isNull(_cursorIndexOfFlPakCloudTrackId) && _cursor.isNull(_cursorIndexOfFlPakRightsNumber) && _cursor.isNull(_cursorIndexOfFlPakTitle) && _cursor.isNull(_cursorIndexOfFlPakTitleReading) && _cursor.isNull(_cursorIndexOfFlPakSortKey) && _cursor.isNull(_cursorIndexOfFlPakDiscNumber) && _cursor.isNull(_cursorIndexOfFlPakTrackNumber) && _cursor.isNull(_cursorIndexOfFlPakDuration) && _cursor.isNull(_cursorIndexOfFlPakFileSize) && _cursor.isNull(_cursorIndexOfFlPakArtistId) && _cursor.isNull(_cursorIndexOfFlPakArtistName) && _cursor.isNull(_cursorIndexOfFlPakArtistReading) && _cursor.isNull(_cursorIndexOfFlPakArtistSortKey) && _cursor.isNull(_cursorIndexOfFlPakAlbumId) && _cursor.isNull(_cursorIndexOfFlPakAlbumName) && _cursor.isNull(_cursorIndexOfFlPakAlbumReading) && _cursor.isNull(_cursorIndexOfFlPakAlbumSortKey) && _cursor.isNull(_cursorIndexOfFlPakAlbumImage) && _cursor.isNull(_cursorIndexOfFlPakAlbumArtistName) && _cursor.isNull(_cursorIndexOfFlPakContentUri) && _cursor.isNull(_cursorIndexOfFlPakBitrate) && _cursor.isNull(_cursorIndexOfFlPakIsHires) && _cursor.isNull(_cursorIndexOfFlPakIsRingtone) && _cursor.isNull(_cursorIndexOfFlPakUpdateDate) && _cursor.isNull(_cursorIndexOfFlPakAddedDate) && _cursor.isNull(_cursorIndexOfFlPakPakId) && _cursor.isNull(_cursorIndexOfFlPakPakName) && _cursor.isNull(_cursorIndexOfFlPakPakNameKana) && _cursor.isNull(_cursorIndexOfFlPakPakArtistId) && _cursor.isNull(_cursorIndexOfFlPakPakArtistName) && _cursor.isNull(_cursorIndexOfFlPakPakArtistNameKana) && _cursor.isNull(_cursorIndexOfFlPakPakReading) && _cursor.isNull(_cursorIndexOfFlPakPakSortKey) && _cursor.isNull(_cursorIndexOfFlPakPakImageUrl))) {
          final long _tmpServiceId;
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
          _tmpTelraVikMusic = new TelraVikMusicWithPakView(_tmpServiceId,_tmpCloudTrackId_2,_tmpRightsNumber,_tmpTitle_1,_tmpTitleReading_1,_tmpSortKey_1,_tmpDiscNumber_1,_tmpTrackNumber_1,_tmpDuration_1,_tmpFileSize_1,_tmpArtistId,_tmpArtistName_1,_tmpArtistReading_1,_tmpArtistSortKey_1,_tmpAlbumId,_tmpAlbumName_1,_tmpAlbumReading,_tmpAlbumSortKey_1,_tmpAlbumImage,_tmpAlbumArtistName_1,_tmpContentUri,_tmpBitrate_1,_tmpIsHires_1,_tmpIsRingtone_1,_tmpUpdateDate_1,_tmpAddedDate_1,_tmpPakId_1,_tmpPakName,_tmpPakNameKana,_tmpPakArtistId,_tmpPakArtistName,_tmpPakArtistNameKana,_tmpPakReading,_tmpPakSortKey,_tmpPakImageUrl);
        } else {
          _tmpTelraVikMusic = null;
        }
        final OldZenraRenTelraVikMusicEntity _tmpOldZenraRenMusic;
        // old is matched on cloud_track_id alone, so its presence does not depend on pak_id. It
        // can be non-null while the fl_pak part is null.
        if (!(_cursor.isNull(_cursorIndexOfOld_Id) && _cursor.isNull(_cursorIndexOfOldRightsNumber) && _cursor.isNull(_cursorIndexOfOldRightsStatus) && _cursor.isNull(_cursorIndexOfOldRightsOccursDate) && _cursor.isNull(_cursorIndexOfOldCloudTrackId) && _cursor.isNull(_cursorIndexOfOldTitle) && _cursor.isNull(_cursorIndexOfOldTitleReading) && _cursor.isNull(_cursorIndexOfOldSortKey) && _cursor.isNull(_cursorIndexOfOldDiscNumber) && _cursor.isNull(_cursorIndexOfOldTrackNumber) && _cursor.isNull(_cursorIndexOfOldDuration) && _cursor.isNull(_cursorIndexOfOldFileSize) && _cursor.isNull(_cursorIndexOfOldArtistId) && _cursor.isNull(_cursorIndexOfOldArtist) && _cursor.isNull(_cursorIndexOfOldArtistReading) && _cursor.isNull(_cursorIndexOfOldArtistSortKey) && _cursor.isNull(_cursorIndexOfOldAlbumId) && _cursor.isNull(_cursorIndexOfOldAlbum) && _cursor.isNull(_cursorIndexOfOldAlbumReading) && _cursor.isNull(_cursorIndexOfOldAlbumSortKey) && _cursor.isNull(_cursorIndexOfOldAlbumImage) && _cursor.isNull(_cursorIndexOfOldAlbumArtistName) && _cursor.isNull(_cursorIndexOfOldContentUri) && _cursor.isNull(_cursorIndexOfOldBitrate) && _cursor.isNull(_cursorIndexOfOldIsHires) && _cursor.isNull(_cursorIndexOfOldIsRingtone) && _cursor.isNull(_cursorIndexOfOldUpdateDate) && _cursor.isNull(_cursorIndexOfOldAddedDate))) {
          final long _tmpId;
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
          _tmpOldZenraRenMusic = new OldZenraRenTelraVikMusicEntity(_tmpId,_tmpRightsNumber_1,_tmpRightsStatus,_tmpRightsOccursDate,_tmpCloudTrackId_3,_tmpTitle_2,_tmpTitleReading_2,_tmpSortKey_2,_tmpDiscNumber_2,_tmpTrackNumber_2,_tmpDuration_2,_tmpFileSize_2,_tmpArtistId_1,_tmpArtist,_tmpArtistReading_2,_tmpArtistSortKey_2,_tmpAlbumId_1,_tmpAlbum,_tmpAlbumReading_1,_tmpAlbumSortKey_2,_tmpAlbumImage_1,_tmpAlbumArtistName_2,_tmpContentUri_1,_tmpBitrate_2,_tmpIsHires_2,_tmpIsRingtone_2,_tmpUpdateDate_2,_tmpAddedDate_2);
        } else {
          _tmpOldZenraRenMusic = null;
        }
        // The three music parts are null independently of each other, so callers must handle any
        // combination, including all three null.
        _item = new PlaybackHistoryWithMusic(_tmpHistory,_tmpLocalMusic,_tmpTelraVikMusic,_tmpOldZenraRenMusic);
        _result.add(_item);
      }
      // An empty list, never null, comes back when no history row matches.
      return _result;
    } finally {
      // The cursor is closed before the statement is released. release hands _statement back to
      // Room's shared pool, so it must not be touched after this line.
      _cursor.close();
      _statement.release();
    }
  }
}
