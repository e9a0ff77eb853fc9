package app.history.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;

import app.database.migrations.ContentsTypeConverter;
import app.telravik.TelraVikVideoWithPakView;
import app.telravik.LocalVideoEntity;
import app.telravik.OldZenraRenTelraVikVideoEntity;
import app.telravik.PlaybackHistoryEntity;
import app.telravik.PlaybackHistoryWithVideo;
import jp.zenraren.android.player.data.db.AppDatabase_Impl;
import jp.zenraren.android.player.model.ContentsType;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaybackHistoryDaoImpl implements PlaybackHistoryDao {
  public final AppDatabase_Impl __db;

  public final PlaybackHistoryInsertAdapter __insertionAdapterOfPlaybackHistoryEntity;

  public final PlaybackHistoryDeleteStatement __deletionAdapterOfPlaybackHistoryEntity;

  public final ContentsTypeConverter __contentsTypeConverter = new ContentsTypeConverter();

  // The insert adapter gets this DAO as well as the database. Both adapters write through the same
  // AppDatabase_Impl that the query reads from.
  public PlaybackHistoryDaoImpl(AppDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaybackHistoryEntity = new PlaybackHistoryInsertAdapter(this,__db);
    this.__deletionAdapterOfPlaybackHistoryEntity = new PlaybackHistoryDeleteStatement(__db);
  }

  // Returns the history rows matching all three keys, each paired with its joined video records.
  // The SQL shows which keys each join uses.
  @Override
  public final ArrayList<PlaybackHistoryWithVideo> findVideoHistory(long mediaId, String cloudTrackId,
      String pakId) {
    // Every joined column gets a local_, fl_pak_ or old_ prefix because the joined sources share
    // column names with playback_history, such as ms_media_id, cloud_track_id and update_date.
    // history.* keeps the bare names, and the unprefixed lookups below rely on that. Each alias
    // here must match a getColumnIndexOrThrow name below, so renaming it in only one place makes
    // the lookup throw. The fl_pak join needs both cloud_track_id and pak_id to match, while the
    // old join uses cloud_track_id alone. Any extra matching row in a joined source repeats the
    // history row in the result. There is no ORDER BY, so row order is whatever SQLite returns.
    final String _sql = "\n        SELECT\n            history.*,\n\n            -- local video\n            local._id AS local__id,\n            local.ms_media_id AS local_ms_media_id,\n            local.cloud_track_id AS local_cloud_track_id,\n            local.cloud_order_number AS local_cloud_order_number,\n            local.title AS local_title,\n            local.title_reading AS local_title_reading,\n            local.sort_key AS local_sort_key,\n            local.artist_name AS local_artist_name,\n            local.artist_reading AS local_artist_reading,\n            local.artist_sort_key AS local_artist_sort_key,\n            local.album_name AS local_album_name,\n            local.album_artist_name AS local_album_artist_name,\n            local.album_reading AS local_album_reading,\n            local.album_sort_key AS local_album_sort_key,\n            local.duration AS local_duration,\n            local.video_content_uri AS local_video_content_uri,\n            local.thumbnail_url AS local_thumbnail_url,\n            local.file_size AS local_file_size,\n            local.track_number AS local_track_number,\n            local.disc_number AS local_disc_number,\n            local.update_date AS local_update_date,\n    \n            -- forward lock video with pak (VIEW)\n            fl_pak.service_id AS fl_pak_service_id,\n            fl_pak.cloud_track_id AS fl_pak_cloud_track_id,\n            fl_pak.rights_number AS fl_pak_rights_number,\n            fl_pak.title AS fl_pak_title,\n            fl_pak.title_reading AS fl_pak_title_reading,\n            fl_pak.sort_key AS fl_pak_sort_key,\n            fl_pak.disc_number AS fl_pak_disc_number,\n            fl_pak.track_number AS fl_pak_track_number,\n            fl_pak.duration AS fl_pak_duration,\n            fl_pak.file_size AS fl_pak_file_size,\n            fl_pak.artist_id AS fl_pak_artist_id,\n            fl_pak.artist_name AS fl_pak_artist_name,\n            fl_pak.artist_reading AS fl_pak_artist_reading,\n            fl_pak.artist_sort_key AS fl_pak_artist_sort_key,\n            fl_pak.album_id AS fl_pak_album_id,\n            fl_pak.album_name AS fl_pak_album_name,\n            fl_pak.album_reading AS fl_pak_album_reading,\n            fl_pak.album_sort_key AS fl_pak_album_sort_key,\n            fl_pak.thumbnail_url AS fl_pak_thumbnail_url,\n            fl_pak.album_artist_name AS fl_pak_album_artist_name,\n            fl_pak.video_content_uri AS fl_pak_video_content_uri,\n            fl_pak.update_date AS fl_pak_update_date,\n            fl_pak.pak_id AS fl_pak_pak_id,\n            fl_pak.pak_name AS fl_pak_pak_name,\n            fl_pak.pak_name_kana AS fl_pak_pak_name_kana,\n            fl_pak.pak_artist_id AS fl_pak_pak_artist_id,\n            fl_pak.pak_artist_name AS fl_pak_pak_artist_name,\n            fl_pak.pak_artist_name_kana AS fl_pak_pak_artist_name_kana,\n            fl_pak.pak_reading AS fl_pak_pak_reading,\n            fl_pak.pak_sort_key AS fl_pak_pak_sort_key,\n            fl_pak.pak_image_url AS fl_pak_pak_image_url,\n    \n            -- old zenraren forward lock video\n            old._id AS old__id,\n            old.rights_number AS old_rights_number,\n            old.rights_status AS old_rights_status,\n            old.rights_occurs_date AS old_rights_occurs_date,\n            old.cloud_track_id AS old_cloud_track_id,\n            old.track AS old_track,\n            old.track_reading AS old_track_reading,\n            old.sort_key AS old_sort_key,\n            old.disc_count AS old_disc_count,\n            old.disc_number AS old_disc_number,\n            old.track_number AS old_track_number,\n            old.hires_duration AS old_hires_duration,\n            old.hight_duration AS old_hight_duration,\n            old.low_duration AS old_low_duration,\n            old.video_duration AS old_video_duration,\n            old.type AS old_type,\n            old.artist_id AS old_artist_id,\n            old.artist AS old_artist,\n            old.artist_reading AS old_artist_reading,\n            old.artist_sort_key AS old_artist_sort_key,\n            old.artist_image AS old_artist_image,\n            old.album_id AS old_album_id,\n            old.album AS old_album,\n            old.album_reading AS old_album_reading,\n            old.album_sort_key AS old_album_sort_key,\n            old.album_image AS old_album_image,\n            old.album_artist_name AS old_album_artist_name,\n            old.download_status AS old_download_status,\n            old.video_size AS old_video_size,\n            old.category AS old_category,\n            old.forward_lock AS old_forward_lock,\n            old.description AS old_description,\n            old.is_expiration_dialog AS old_is_expiration_dialog,\n            old.service_type AS old_service_type,\n            old.video_content_uri AS old_video_content_uri,\n            old.update_date AS old_update_date\n\n        FROM playback_history AS history\n\n        LEFT JOIN local_video AS local\n          ON history.ms_media_id = local.ms_media_id\n\n        LEFT JOIN forward_lock_video_with_pak_view AS fl_pak\n          ON history.cloud_track_id = fl_pak.cloud_track_id\n         AND history.pak_id = fl_pak.pak_id\n\n        LEFT JOIN old_zenraren_forward_lock_video AS old\n          ON history.cloud_track_id = old.cloud_track_id\n\n        WHERE history.ms_media_id = ?\n        AND history.cloud_track_id = ?\n        AND history.pak_id = ?\n    ";
    // The 3 must equal the number of ? placeholders in _sql. release() in the finally block hands
    // the pooled statement back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Bind positions are 1-based and follow the order of the ? marks: ms_media_id, then
    // cloud_track_id, then pak_id.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mediaId);
    _argIndex = 2;
    // A null cloudTrackId binds SQL NULL, and history.cloud_track_id = NULL is never true. A null
    // argument therefore always gives an empty list; it does not match rows whose id is null.
    if (cloudTrackId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cloudTrackId);
    }
    _argIndex = 3;
    // pakId has no null branch, unlike cloudTrackId, so callers pass a non-null value.
    _statement.bindString(_argIndex, pakId);
    // Throws if called on a thread that is inside a suspending transaction, rather than running a
    // blocking query there.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal. The finally block must close the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups throw IllegalArgumentException when a name is absent from the result. A
      // missing alias therefore fails before any row is read, instead of returning partly filled
      // objects.
      final int _cursorIndexOfMsMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "ms_media_id");
      final int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
      final int _cursorIndexOfPakId = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_id");
      final int _cursorIndexOfPlaybackCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_count");
      final int _cursorIndexOfContentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_type");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      // Prefixed names from here on come from the aliases in _sql. local__id has a double
      // underscore because the prefix local_ meets the column _id.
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
      final int _cursorIndexOfTelraVik = CursorUtil.getColumnIndexOrThrow(_cursor, "old_forward_lock");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "old_description");
      final int _cursorIndexOfIsExpirationDialog = CursorUtil.getColumnIndexOrThrow(_cursor, "old_is_expiration_dialog");
      final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "old_service_type");
      final int _cursorIndexOfVideoContentUri3 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_video_content_uri");
      final int _cursorIndexOfUpdateDate4 = CursorUtil.getColumnIndexOrThrow(_cursor, "old_update_date");
      // The list is sized to the row count up front. With no matching history row it stays empty
      // and is returned as is, never null.
      final ArrayList<PlaybackHistoryWithVideo> _result = new ArrayList<PlaybackHistoryWithVideo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PlaybackHistoryWithVideo _item;
        final PlaybackHistoryEntity _tmpPlaybackHistory;
        // The WHERE clause compares history.ms_media_id with a bound long, and SQL = is never true
        // for NULL. So ms_media_id is non-null in every returned row, and this branch always
        // builds the history entity.
        if (!(_cursor.isNull(_cursorIndexOfMsMediaId) && _cursor.isNull(_cursorIndexOfCloudTrackId) && _cursor.isNull(_cursorIndexOfPakId) && _cursor.isNull(_cursorIndexOfPlaybackCount) && _cursor.isNull(_cursorIndexOfContentsType) && _cursor.isNull(_cursorIndexOfUpdateDate))) {
          final long _tmpMsMediaId;
          _tmpMsMediaId = _cursor.getLong(_cursorIndexOfMsMediaId);
          final String _tmpCloudTrackId;
          // String columns are null-checked so that a NULL stays null. Primitive reads such as
          // playback_count and update_date have no such check.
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
          // The stored text is turned into ContentsType by the static converter. A NULL column
          // passes null in, and what that yields is up to the converter.
          _tmpContentsType = ContentsTypeConverter.fromDatabaseValue(_tmp);
          final long _tmpUpdateDate;
          _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
          // The constructor takes playback_count, ms_media_id and update_date first, which differs
          // from the column order above. Keep the arguments in constructor order when columns
          // change.
          _tmpPlaybackHistory = new PlaybackHistoryEntity(_tmpPlaybackCount,_tmpMsMediaId,_tmpUpdateDate,_tmpCloudTrackId,_tmpPakId,_tmpContentsType);
        } else  {
          _tmpPlaybackHistory = null;
        }
        final LocalVideoEntity _tmpLocal;
        // A LEFT JOIN with no matching local_video row fills every local_ column with NULL, and
        // that is the only case where _tmpLocal is null. If even one column is non-null, the
        // entity is built, and its NULL numeric columns come through as 0 from getLong or getInt.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMsMediaId2) && _cursor.isNull(_cursorIndexOfCloudTrackId2) && _cursor.isNull(_cursorIndexOfCloudOrderNumber) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfTitleReading) && _cursor.isNull(_cursorIndexOfSortKey) && _cursor.isNull(_cursorIndexOfArtistName) && _cursor.isNull(_cursorIndexOfArtistReading) && _cursor.isNull(_cursorIndexOfArtistSortKey) && _cursor.isNull(_cursorIndexOfAlbumName) && _cursor.isNull(_cursorIndexOfAlbumArtistName) && _cursor.isNull(_cursorIndexOfAlbumReading) && _cursor.isNull(_cursorIndexOfAlbumSortKey) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfVideoContentUri) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfFileSize) && _cursor.isNull(_cursorIndexOfTrackNumber) && _cursor.isNull(_cursorIndexOfDiscNumber) && _cursor.isNull(_cursorIndexOfUpdateDate2))) {
          final long _tmpId;
          // getLong on a NULL column returns 0 for SQLite cursors, so primitive fields cannot tell
          // a stored 0 from NULL. Only the String fields keep null.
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
          _tmpLocal = new LocalVideoEntity(_tmpId,_tmpMsMediaId_1,_tmpCloudTrackId_1,_tmpCloudOrderNumber,_tmpTitle,_tmpTitleReading,_tmpSortKey,_tmpArtistName,_tmpArtistReading,_tmpArtistSortKey,_tmpAlbumName,_tmpAlbumArtistName,_tmpAlbumReading,_tmpAlbumSortKey,_tmpDuration,_tmpVideoContentUri,_tmpThumbnailUrl,_tmpFileSize,_tmpTrackNumber,_tmpDiscNumber,_tmpUpdateDate_1);
        } else  {
          _tmpLocal = null;
        }
        final TelraVikVideoWithPakView _tmpPak;
        // Null here means the view had no row matching both the cloud_track_id and the pak_id of
        // the history row.
        if (!(_cursor.isNull(_cursorIndexOfServiceId) && _cursor.isNull(_cursorIndexOfCloudTrackId3) && _cursor.isNull(_cursorIndexOfRightsNumber) && _cursor.isNull(_cursorIndexOfTitle2) && _cursor.isNull(_cursorIndexOfTitleReading2) && _cursor.isNull(_cursorIndexOfSortKey2) && _cursor.isNull(_cursorIndexOfDiscNumber2) && _cursor.isNull(_cursorIndexOfTrackNumber2) && _cursor.isNull(_cursorIndexOfDuration2) && _cursor.isNull(_cursorIndexOfFileSize2) && _cursor.isNull(_cursorIndexOfArtistId) && _cursor.isNull(_cursorIndexOfArtistName2) && _cursor.isNull(_cursorIndexOfArtistReading2) && _cursor.isNull(_cursorIndexOfArtistSortKey2) && _cursor.isNull(_cursorIndexOfAlbumId) && _cursor.isNull(_cursorIndexOfAlbumName2) && _cursor.isNull(_cursorIndexOfAlbumReading2) && _cursor.isNull(_cursorIndexOfAlbumSortKey2) && _cursor.isNull(_cursorIndexOfThumbnailUrl2) && _cursor.isNull(_cursorIndexOfAlbumArtistName2) && _cursor.isNull(_cursorIndexOfVideoContentUri2) && _cursor.isNull(_cursorIndexOfUpdateDate3) && _cursor.isNull(_cursorIndexOfPakId2) && _cursor.isNull(_cursorIndexOfPakName) && _cursor.isNull(_cursorIndexOfPakNameKana) && _cursor.isNull(_cursorIndexOfPakArtistId) && _cursor.isNull(_cursorIndexOfPakArtistName) && _cursor.isNull(_cursorIndexOfPakArtistNameKana) && _cursor.isNull(_cursorIndexOfPakReading) && _cursor.isNull(_cursorIndexOfPakSortKey) && _cursor.isNull(_cursorIndexOfPakImageUrl))) {
          final long _tmpServiceId;
          _tmpServiceId = _cursor.getLong(_cursorIndexOfServiceId);
          final long _tmpCloudTrackId_2;
          // The view's cloud_track_id is read as a long, while the history row's cloud_track_id is
          // read as a String. The entity constructor takes the long.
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
          _tmpPak = new TelraVikVideoWithPakView(_tmpServiceId,_tmpCloudTrackId_2,_tmpRightsNumber,_tmpTitle_1,_tmpTitleReading_1,_tmpSortKey_1,_tmpDiscNumber_1,_tmpTrackNumber_1,_tmpDuration_1,_tmpFileSize_1,_tmpArtistId,_tmpArtistName_1,_tmpArtistReading_1,_tmpArtistSortKey_1,_tmpAlbumId,_tmpAlbumName_1,_tmpAlbumReading_1,_tmpAlbumSortKey_1,_tmpThumbnailUrl_1,_tmpAlbumArtistName_1,_tmpVideoContentUri_1,_tmpUpdateDate_2,_tmpPakId_1,_tmpPakName,_tmpPakNameKana,_tmpPakArtistId,_tmpPakArtistName,_tmpPakArtistNameKana,_tmpPakReading,_tmpPakSortKey,_tmpPakImageUrl);
        } else  {
          _tmpPak = null;
        }
        final OldZenraRenTelraVikVideoEntity _tmpFl;
        // Null here means no old_zenraren_forward_lock_video row shares the history row's
        // cloud_track_id. pak_id plays no part in this join.
        if (!(_cursor.isNull(_cursorIndexOfId2) && _cursor.isNull(_cursorIndexOfRightsNumber2) && _cursor.isNull(_cursorIndexOfRightsStatus) && _cursor.isNull(_cursorIndexOfRightsOccursDate) && _cursor.isNull(_cursorIndexOfCloudTrackId4) && _cursor.isNull(_cursorIndexOfTrack) && _cursor.isNull(_cursorIndexOfTrackReading) && _cursor.isNull(_cursorIndexOfSortKey3) && _cursor.isNull(_cursorIndexOfDiscCount) && _cursor.isNull(_cursorIndexOfDiscNumber3) && _cursor.isNull(_cursorIndexOfTrackNumber3) && _cursor.isNull(_cursorIndexOfHiresDuration) && _cursor.isNull(_cursorIndexOfHightDuration) && _cursor.isNull(_cursorIndexOfLowDuration) && _cursor.isNull(_cursorIndexOfVideoDuration) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfArtistId2) && _cursor.isNull(_cursorIndexOfArtist) && _cursor.isNull(_cursorIndexOfArtistReading3) && _cursor.isNull(_cursorIndexOfArtistSortKey3) && _cursor.isNull(_cursorIndexOfArtistImage) && _cursor.isNull(_cursorIndexOfAlbumId2) && _cursor.isNull(_cursorIndexOfAlbum) && _cursor.isNull(_cursorIndexOfAlbumReading3) && _cursor.isNull(_cursorIndexOfAlbumSortKey3) && _cursor.isNull(_cursorIndexOfAlbumImage) && _cursor.isNull(_cursorIndexOfAlbumArtistName3) && _cursor.isNull(_cursorIndexOfDownloadStatus) && _cursor.isNull(_cursorIndexOfVideoSize) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfTelraVik) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfIsExpirationDialog) && _cursor.isNull(_cursorIndexOfServiceType) && _cursor.isNull(_cursorIndexOfVideoContentUri3) && _cursor.isNull(_cursorIndexOfUpdateDate4))) {
          final long _tmpId_1;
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
          // Read as a long, like the fl_pak copy, while the history column is read as text.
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
          final int _tmpDiscCount;
          _tmpDiscCount = _cursor.getInt(_cursorIndexOfDiscCount);
          final int _tmpDiscNumber_2;
          _tmpDiscNumber_2 = _cursor.getInt(_cursorIndexOfDiscNumber3);
          final int _tmpTrackNumber_2;
          _tmpTrackNumber_2 = _cursor.getInt(_cursorIndexOfTrackNumber3);
          final long _tmpHiresDuration;
          _tmpHiresDuration = _cursor.getLong(_cursorIndexOfHiresDuration);
          final long _tmpHightDuration;
          _tmpHightDuration = _cursor.getLong(_cursorIndexOfHightDuration);
          final long _tmpLowDuration;
          _tmpLowDuration = _cursor.getLong(_cursorIndexOfLowDuration);
          final long _tmpVideoDuration;
          _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration);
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
          final int _tmpDownloadStatus;
          _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
          final long _tmpVideoSize;
          _tmpVideoSize = _cursor.getLong(_cursorIndexOfVideoSize);
          final int _tmpCategory;
          _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
          final int _tmpTelraVik;
          _tmpTelraVik = _cursor.getInt(_cursorIndexOfTelraVik);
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
          _tmpFl = new OldZenraRenTelraVikVideoEntity(_tmpId_1,_tmpRightsNumber_1,_tmpRightsStatus,_tmpRightsOccursDate,_tmpCloudTrackId_3,_tmpTrack,_tmpTrackReading,_tmpSortKey_2,_tmpDiscCount,_tmpDiscNumber_2,_tmpTrackNumber_2,_tmpHiresDuration,_tmpHightDuration,_tmpLowDuration,_tmpVideoDuration,_tmpType,_tmpArtistId_1,_tmpArtist,_tmpArtistReading_2,_tmpArtistSortKey_2,_tmpArtistImage,_tmpAlbumId_1,_tmpAlbum,_tmpAlbumReading_2,_tmpAlbumSortKey_2,_tmpAlbumImage,_tmpAlbumArtistName_2,_tmpDownloadStatus,_tmpVideoSize,_tmpCategory,_tmpTelraVik,_tmpDescription,_tmpIsExpirationDialog,_tmpServiceType,_tmpVideoContentUri_2,_tmpUpdateDate_3);
        } else  {
          _tmpFl = null;
        }
        // Each of the three video parts can be null on its own, and more than one can be set for
        // the same history row when several sources match.
        _item = new PlaybackHistoryWithVideo(_tmpPlaybackHistory,_tmpLocal,_tmpPak,_tmpFl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement run even when a column lookup or a
      // constructor throws, so the pooled statement is always returned.
      _cursor.close();
      _statement.release();
    }
  }

}
