/*
 * Maps a ForwardLockVideoEntity onto Room's INSERT OR REPLACE statement for
 * forward_lock_local_video, filling placeholders 1 to 23. Room calls bind for each entity, and
 * each position must match the column list in createQuery. That order differs from the music
 * adapter, so positions cannot be copied across. Nullable strings become SQL NULL, ints are
 * widened to long, and an id of 0 is turned into NULL by the query.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.ForwardLockVideoEntity;

/**
 * The adapter is declared without a type argument, so bind receives Object and casts it; a value
 * of any other type throws ClassCastException.
 */
public final class LocalVideoInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        ForwardLockVideoEntity forwardLockVideoEntity = (ForwardLockVideoEntity) obj;
        // Position 1 feeds nullif(?, 0), so an entity whose id is 0 is written with a NULL id.
        supportSQLiteStatement.bindLong(1, forwardLockVideoEntity.getId());
        supportSQLiteStatement.bindLong(2, forwardLockVideoEntity.getCloudTrackId());
        String str = forwardLockVideoEntity.getRightsNumber();
        // bindString takes no null, so a missing string is stored with bindNull; the same check
        // repeats for every text column.
        if (str == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str);
        }
        String str2 = forwardLockVideoEntity.getTitle();
        if (str2 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str2);
        }
        String str3 = forwardLockVideoEntity.getTitleReading();
        if (str3 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str3);
        }
        String str4 = forwardLockVideoEntity.getSortKey();
        if (str4 == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str4);
        }
        supportSQLiteStatement.bindLong(7, forwardLockVideoEntity.getArtistId());
        String str5 = forwardLockVideoEntity.getArtistName();
        if (str5 == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, str5);
        }
        String str6 = forwardLockVideoEntity.getArtistReading();
        if (str6 == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, str6);
        }
        String str7 = forwardLockVideoEntity.getArtistSortKey();
        if (str7 == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, str7);
        }
        supportSQLiteStatement.bindLong(11, forwardLockVideoEntity.getAlbumId());
        String str8 = forwardLockVideoEntity.getAlbumName();
        if (str8 == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, str8);
        }
        // Here album_artist_name comes before album_reading and album_sort_key, matching this
        // table's column order rather than the music table's.
        String str9 = forwardLockVideoEntity.getAlbumArtistName();
        if (str9 == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, str9);
        }
        String str10 = forwardLockVideoEntity.getAlbumReading();
        if (str10 == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindString(14, str10);
        }
        String str11 = forwardLockVideoEntity.getAlbumSortKey();
        if (str11 == null) {
            supportSQLiteStatement.bindNull(15);
        } else {
            supportSQLiteStatement.bindString(15, str11);
        }
        supportSQLiteStatement.bindLong(16, forwardLockVideoEntity.getDuration());
        String str12 = forwardLockVideoEntity.getVideoContentUri();
        if (str12 == null) {
            supportSQLiteStatement.bindNull(17);
        } else {
            supportSQLiteStatement.bindString(17, str12);
        }
        String str13 = forwardLockVideoEntity.getThumbnailUrl();
        if (str13 == null) {
            supportSQLiteStatement.bindNull(18);
        } else {
            supportSQLiteStatement.bindString(18, str13);
        }
        supportSQLiteStatement.bindLong(19, forwardLockVideoEntity.getFileSize());
        // Track number is bound before disc number at 20 and 21, the reverse of the music adapter.
        // Both ints are cast to long for bindLong.
        supportSQLiteStatement.bindLong(20, (long) forwardLockVideoEntity.getTrackNumber());
        supportSQLiteStatement.bindLong(21, (long) forwardLockVideoEntity.getDiscNumber());
        // service_id sits near the end of this table's column list, at 22, so it is bound here and
        // not at position 2.
        supportSQLiteStatement.bindLong(22, forwardLockVideoEntity.getServiceId());
        supportSQLiteStatement.bindLong(23, forwardLockVideoEntity.getUpdateDate());
    }

    public LocalVideoInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // 23 placeholders match this column order one to one, for example 17 video_content_uri and
        // 18 thumbnail_url.
        return "INSERT OR REPLACE INTO `forward_lock_local_video` (`_id`,`cloud_track_id`,`rights_number`,`title`,`title_reading`,`sort_key`,`artist_id`,`artist_name`,`artist_reading`,`artist_sort_key`,`album_id`,`album_name`,`album_artist_name`,`album_reading`,`album_sort_key`,`duration`,`video_content_uri`,`thumbnail_url`,`file_size`,`track_number`,`disc_number`,`service_id`,`update_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
