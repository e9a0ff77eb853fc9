package app.history.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.database.migrations.ContentsTypeConverter;
import app.telravik.TelraVikMusicWithPakView;
import app.telravik.LocalMusicWithArtistAndAlbumView;
import app.telravik.OldZenraRenTelraVikMusicEntity;
import app.telravik.PlaybackHistoryEntity;
import app.telravik.PlaybackHistoryWithMusic;
import jp.zenraren.android.player.data.db.AppDatabase_Impl;
import jp.zenraren.android.player.model.ContentsType;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for playback_history. It offers a Flow of the 30 newest history rows, each joined with
 * its track data from three sources, and a blocking delete that returns how many rows it removed.
 */
public final class PlaybackHistoryDaoImpl implements PlaybackHistoryDao {
  /**
   * Used to run the query, open and close the delete transaction, and check the calling context
   * before a blocking write.
   */
  public final AppDatabase_Impl database;

  public final ContentsTypeConverter converter = new ContentsTypeConverter();

  public final PlaybackHistoryInsertionAdapter __insertionAdapterOfPlaybackHistoryEntity;

  /**
   * Supplies one reusable delete statement. Each acquire must be paired with a release, which
   * deleteHistory does in its finally block.
   */
  public final DeleteHistoryStatement __preparedStmtOfDeleteHistory;

  @Override
  public final Flow<List<PlaybackHistoryWithMusic>> getRecentMusicHistory() {
    // The three joined sources share many column names, such as cloud_track_id, title, duration
    // and update_date. Each joined column is therefore aliased with a prefix (local_, fl_pak_,
    // old_), and only history keeps its plain names through history.*. The cursor lookups below
    // find columns by these exact alias strings, so an alias renamed here without its lookup makes
    // getColumnIndexOrThrow throw on the first emission. Every join is a LEFT JOIN, so a history
    // row with no match still appears and that source's columns all come back NULL. A history row
    // that matches several rows of one source is returned once per match, and LIMIT 30 counts
    // those joined rows, not distinct history rows.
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
        + "        ORDER BY update_date DESC LIMIT 30\n"
        + "    ";
    // The SQL has no placeholders, hence zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final String _tableName = "playback_history";
    final String _tableName_1 = "local_music_with_artist_and_album_view";
    final String _tableName_2 = "forward_lock_music_with_pak_view";
    final String _tableName_3 = "old_zenraren_forward_lock_music";
    // The Flow runs the query again whenever Room reports a change in any name listed here. A
    // table or view added to the SQL must also be added to this array, or changes to it will not
    // refresh the list. The false argument means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[] {_tableName,_tableName_1,_tableName_2,_tableName_3}, new Callable<List<PlaybackHistoryWithMusic>>() {
      @Override
      public List<PlaybackHistoryWithMusic> call() {
        // false: the cursor is not copied into memory first; null: no cancellation signal, so a
        // run cannot be cancelled midway.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The history columns are found under their unprefixed names because history.* passes
          // them through unchanged.
          final int _cursorIndexOfMsMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "ms_media_id");
          final int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
          final int _cursorIndexOfPakId = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_id");
          final int _cursorIndexOfPlaybackCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_count");
          final int _cursorIndexOfContentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_type");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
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
          // Sized from the cursor's row count, which LIMIT caps at 30. An empty history gives an
          // empty list, never null.
          final List<PlaybackHistoryWithMusic> _result = new ArrayList<PlaybackHistoryWithMusic>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Each joined part is null when all of its columns are null.
            final PlaybackHistoryEntity _item;
            // playback_history is the left side of every join, so each result row carries its own
            // history columns. This part becomes null only if all six are NULL. ms_media_id,
            // playback_count and update_date are read as primitives without a null check, so a
            // NULL in just one of them is never reported as null.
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
              _tmpPlaybackCount = _cursor.getInt(_cursorIndexOfPlaybackCount);
              final ContentsType _tmpContentsType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfContentsType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfContentsType);
              }
              // The raw text, or null when the column is NULL, goes through the static converter,
              // and the entity receives whatever it returns.
              _tmpContentsType = ContentsTypeConverter.fromDatabaseValue(_tmp);
              final long _tmpUpdateDate;
              _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
              _item = new PlaybackHistoryEntity(_tmpPlaybackCount,_tmpMsMediaId,_tmpUpdateDate,_tmpCloudTrackId,_tmpPakId,_tmpContentsType);
            }
            final LocalMusicWithArtistAndAlbumView _item_1;
            // local is null when no view row shares the history row's ms_media_id, because the
            // LEFT JOIN then fills every local_ column with NULL. One non-null column is enough to
            // build the object, and its other primitive fields are read without null checks.
            if (_cursor.isNull(_cursorIndexOfMsMediaId_1) && _cursor.isNull(_cursorIndexOfMusicTitle) && _cursor.isNull(_cursorIndexOfMusicReading) && _cursor.isNull(_cursorIndexOfMusicSortKey) && _cursor.isNull(_cursorIndexOfMsArtistId) && _cursor.isNull(_cursorIndexOfArtistName) && _cursor.isNull(_cursorIndexOfArtistReading) && _cursor.isNull(_cursorIndexOfArtistSortKey) && _cursor.isNull(_cursorIndexOfMsAlbumId) && _cursor.isNull(_cursorIndexOfAlbumName) && _cursor.isNull(_cursorIndexOfAlbumReading) && _cursor.isNull(_cursorIndexOfAlbumSortKey) && _cursor.isNull(_cursorIndexOfAlbumArtistName) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfFileSize) && _cursor.isNull(_cursorIndexOfCloudTrackId_1) && _cursor.isNull(_cursorIndexOfCloudOrderNumber) && _cursor.isNull(_cursorIndexOfMusicContentUri) && _cursor.isNull(_cursorIndexOfTrackNumber) && _cursor.isNull(_cursorIndexOfDiscNumber) && _cursor.isNull(_cursorIndexOfIsRingtone) && _cursor.isNull(_cursorIndexOfArtistArtistName) && _cursor.isNull(_cursorIndexOfArtistArtistReading) && _cursor.isNull(_cursorIndexOfArtistArtistSortKey) && _cursor.isNull(_cursorIndexOfAlbumAlbumName) && _cursor.isNull(_cursorIndexOfAlbumAlbumReading) && _cursor.isNull(_cursorIndexOfAlbumAlbumArtistName) && _cursor.isNull(_cursorIndexOfAlbumAlbumSortKey) && _cursor.isNull(_cursorIndexOfBitrate) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfIsHires) && _cursor.isNull(_cursorIndexOfAddedDate)) {
              _item_1 = null;
            } else {
              // The join key is read as a long with no null check. When a row matched, this is the
              // same value as the history ms_media_id it joined on.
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
              // The local is_ringtone stays an int, while is_hires below and both flags in the
              // other two parts become booleans; each follows the parameter types of the
              // constructor it feeds.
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
              // Stored as an integer, so any non-zero value reads as true; 0 and 2 give false and
              // true.
              final boolean _tmpIsHires = _tmp_1 != 0;
              final long _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate);
              // The argument order follows the constructor, which places album_album_sort_key
              // before album_album_artist_name even though the SELECT lists them the other way
              // round.
              _item_1 = new LocalMusicWithArtistAndAlbumView(_tmpMsMediaId_1,_tmpMusicTitle,_tmpMusicReading,_tmpMusicSortKey,_tmpMsArtistId,_tmpArtistName,_tmpArtistReading,_tmpArtistSortKey,_tmpMsAlbumId,_tmpAlbumName,_tmpAlbumReading,_tmpAlbumSortKey,_tmpAlbumArtistName,_tmpDuration,_tmpFileSize,_tmpCloudTrackId_1,_tmpCloudOrderNumber,_tmpMusicContentUri,_tmpTrackNumber,_tmpDiscNumber,_tmpIsRingtone,_tmpArtistArtistName,_tmpArtistArtistReading,_tmpArtistArtistSortKey,_tmpAlbumAlbumName,_tmpAlbumAlbumReading,_tmpAlbumAlbumSortKey,_tmpAlbumAlbumArtistName,_tmpBitrate,_tmpImageUrl,_tmpIsHires,_tmpAddedDate);
            }
            final TelraVikMusicWithPakView _item_2;
            // This part matches on both cloud_track_id and pak_id. A history row whose pak_id is
            // NULL never satisfies "=", so it always gets null here, even when a track with the
            // same cloud_track_id exists.
            if (_cursor.isNull(_cursorIndexOfServiceId) && _cursor.isNull(_cursorIndexOfCloudTrackId_2) && _cursor.isNull(_cursorIndexOfRightsNumber) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfTitleReading) && _cursor.isNull(_cursorIndexOfSortKey) && _cursor.isNull(_cursorIndexOfDiscNumber_1) && _cursor.isNull(_cursorIndexOfTrackNumber_1) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfFileSize_1) && _cursor.isNull(_cursorIndexOfArtistId) && _cursor.isNull(_cursorIndexOfArtistName_1) && _cursor.isNull(_cursorIndexOfArtistReading_1) && _cursor.isNull(_cursorIndexOfArtistSortKey_1) && _cursor.isNull(_cursorIndexOfAlbumId) && _cursor.isNull(_cursorIndexOfAlbumName_1) && _cursor.isNull(_cursorIndexOfAlbumReading_1) && _cursor.isNull(_cursorIndexOfAlbumSortKey_1) && _cursor.isNull(_cursorIndexOfAlbumImage) && _cursor.isNull(_cursorIndexOfAlbumArtistName_1) && _cursor.isNull(_cursorIndexOfContentUri) && _cursor.isNull(_cursorIndexOfBitrate_1) && _cursor.isNull(_cursorIndexOfIsHires_1) && _cursor.isNull(_cursorIndexOfIsRingtone_1) && _cursor.isNull(_cursorIndexOfUpdateDate_1) && _cursor.isNull(_cursorIndexOfAddedDate_1) && _cursor.isNull(_cursorIndexOfPakId_1) && _cursor.isNull(_cursorIndexOfPakName) && _cursor.isNull(_cursorIndexOfPakNameKana) && _cursor.isNull(_cursorIndexOfPakArtistId) && _cursor.isNull(_cursorIndexOfPakArtistName) && _cursor.isNull(_cursorIndexOfPakArtistNameKana) && _cursor.isNull(_cursorIndexOfPakReading) && _cursor.isNull(_cursorIndexOfPakSortKey) && _cursor.isNull(_cursorIndexOfPakImageUrl)) {
              _item_2 = null;
            } else {
              final long _tmpServiceId = _cursor.getLong(_cursorIndexOfServiceId);
              // cloud_track_id is read as a long here and in the old part, while history and the
              // local view carry it as a String.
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
              // The 35 arguments follow the constructor's parameter order, which differs from the
              // SELECT order only in naming. Adding a column means changing the SELECT alias, the
              // lookup, the all-null check and this call together.
              _item_2 = new TelraVikMusicWithPakView(_tmpServiceId,_tmpCloudTrackId_2,_tmpRightsNumber,_tmpTitle,_tmpTitleReading,_tmpSortKey,_tmpDiscNumber_1,_tmpTrackNumber_1,_tmpDuration_1,_tmpFileSize_1,_tmpArtistId,_tmpArtistName_1,_tmpArtistReading_1,_tmpArtistSortKey_1,_tmpAlbumId,_tmpAlbumName_1,_tmpAlbumReading_1,_tmpAlbumSortKey_1,_tmpAlbumImage,_tmpAlbumArtistName_1,_tmpContentUri,_tmpBitrate_1,_tmpIsHires_1,_tmpIsRingtone_1,_tmpUpdateDate_1,_tmpAddedDate_1,_tmpPakId_1,_tmpPakName,_tmpPakNameKana,_tmpPakArtistId,_tmpPakArtistName,_tmpPakArtistNameKana,_tmpPakReading,_tmpPakSortKey,_tmpPakImageUrl);
            }
            final OldZenraRenTelraVikMusicEntity _item_3;
            // old is joined on cloud_track_id alone, so pak_id has no effect on this part. The
            // same history row can have both a forward-lock-with-pak part and an old part.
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
              // Read as a plain int; a NULL here would not be reported as null.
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
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsHires_2);
              final boolean _tmpIsHires_2 = _tmp_4 != 0;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsRingtone_2);
              final boolean _tmpIsRingtone_2 = _tmp_5 != 0;
              final long _tmpUpdateDate_2 = _cursor.getLong(_cursorIndexOfUpdateDate_2);
              final long _tmpAddedDate_2 = _cursor.getLong(_cursorIndexOfAddedDate_2);
              // Built from the old_ columns in constructor order. A column added to the SELECT
              // must also be added to the all-null check above, or a row holding only that column
              // would be dropped as null.
              _item_3 = new OldZenraRenTelraVikMusicEntity(_tmpId,_tmpRightsNumber_1,_tmpRightsStatus,_tmpRightsOccursDate,_tmpCloudTrackId_3,_tmpTitle_1,_tmpTitleReading_1,_tmpSortKey_1,_tmpDiscNumber_2,_tmpTrackNumber_2,_tmpDuration_2,_tmpFileSize_2,_tmpArtistId_1,_tmpArtist,_tmpArtistReading_2,_tmpArtistSortKey_2,_tmpAlbumId_1,_tmpAlbum,_tmpAlbumReading_2,_tmpAlbumSortKey_2,_tmpAlbumImage_1,_tmpAlbumArtistName_2,_tmpContentUri_1,_tmpBitrate_2,_tmpIsHires_2,_tmpIsRingtone_2,_tmpUpdateDate_2,_tmpAddedDate_2);
            }
            // Argument order follows the constructor: history, local, forward lock with pak, old.
            // Each may be null according to the checks above, and the list keeps the query's
            // update_date DESC order.
            _result.add(new PlaybackHistoryWithMusic(_item,_item_1,_item_2,_item_3));
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when a column lookup or a constructor
          // throws.
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        // The same statement serves every run of this Callable while the Flow is collected. It is
        // returned to Room's pool only when the Callable is finalized, not after each call.
        _statement.release();
      }
    });
  }

  /**
   * Deletes the history rows matching the four arguments in one transaction and returns the count
   * removed, 0 when nothing matched. It blocks the calling thread.
   */
  @Override
  public final int deleteHistory(long msMediaId, String cloudTrackId, ContentsType contentsType,
      String pakId) {
    // Fails fast when called from a coroutine inside a suspending Room transaction. This blocking
    // call would otherwise run outside that transaction.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistory.acquire();
    // SQLite bind positions start at 1. Positions 1 to 4 must stay in the same order as the
    // placeholders of the delete statement this holder supplies.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, msMediaId);
    _argIndex = 2;
    // A null cloudTrackId is bound as SQL NULL, not as a string.
    if (cloudTrackId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cloudTrackId);
    }
    _argIndex = 3;
    // Converted first so the stored text form is bound. A null result from the converter becomes
    // SQL NULL.
    final String _tmp = ContentsTypeConverter.toDatabaseValue(contentsType);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 4;
    // A null pakId is bound as SQL NULL, as cloudTrackId is.
    if (pakId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pakId);
    }
    // setTransactionSuccessful is reached only if executeUpdateDelete returns. If the delete
    // throws, endTransaction rolls it back and the exception propagates.
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Released after endTransaction and inside finally, so the pooled statement goes back even
      // when the delete fails. _stmt must not be used after this call.
      __preparedStmtOfDeleteHistory.release(_stmt);
    }
  }
}
