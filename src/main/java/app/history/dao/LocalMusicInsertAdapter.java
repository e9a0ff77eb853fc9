/*
 * Maps a ForwardLockMusicEntityImpl onto Room's INSERT OR REPLACE statement for
 * forward_lock_local_music. Room calls bind for each entity to fill placeholders 1 to 27 in the
 * same order as the column list in createQuery. Strings become SQL NULL when absent. Ints are
 * widened to long, and booleans are stored as 1 or 0. Changing a column means editing the SQL and
 * the matching bind position together.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.ForwardLockMusicEntityImpl;

/**
 * The generic type parameter lets bind receive the entity already typed, so no cast is needed.
 */
public final class LocalMusicInsertAdapter extends EntityInsertionAdapter<ForwardLockMusicEntityImpl> {
    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, ForwardLockMusicEntityImpl obj) {
        ForwardLockMusicEntityImpl forwardLockMusicEntityImpl = obj;
        // An id of 0 becomes NULL through nullif(?, 0) in the query. Any other id is written as
        // given, and with OR REPLACE it overwrites the row with that key.
        supportSQLiteStatement.bindLong(1, forwardLockMusicEntityImpl.getId());
        supportSQLiteStatement.bindLong(2, forwardLockMusicEntityImpl.getServiceId());
        supportSQLiteStatement.bindLong(3, forwardLockMusicEntityImpl.getCloudTrackId());
        // Every nullable string is checked because bindString takes no null; a null field is bound
        // with bindNull instead.
        String str = forwardLockMusicEntityImpl.getRightsNumber();
        if (str == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str);
        }
        String str2 = forwardLockMusicEntityImpl.getTitle();
        if (str2 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str2);
        }
        String str3 = forwardLockMusicEntityImpl.getTitleReading();
        if (str3 == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str3);
        }
        String str4 = forwardLockMusicEntityImpl.getSortKey();
        if (str4 == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, str4);
        }
        // Disc and track numbers are ints and are cast to long here because the statement binds
        // only long integers.
        supportSQLiteStatement.bindLong(8, (long) forwardLockMusicEntityImpl.getDiscNumber());
        supportSQLiteStatement.bindLong(9, (long) forwardLockMusicEntityImpl.getTrackNumber());
        // Duration, file size and the artist and album ids are longs and carry no null check.
        supportSQLiteStatement.bindLong(10, forwardLockMusicEntityImpl.getDuration());
        supportSQLiteStatement.bindLong(11, forwardLockMusicEntityImpl.getFileSize());
        supportSQLiteStatement.bindLong(12, forwardLockMusicEntityImpl.getArtistId());
        String str5 = forwardLockMusicEntityImpl.getArtistName();
        if (str5 == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, str5);
        }
        String str6 = forwardLockMusicEntityImpl.getArtistReading();
        if (str6 == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindString(14, str6);
        }
        String str7 = forwardLockMusicEntityImpl.getArtistSortKey();
        if (str7 == null) {
            supportSQLiteStatement.bindNull(15);
        } else {
            supportSQLiteStatement.bindString(15, str7);
        }
        supportSQLiteStatement.bindLong(16, forwardLockMusicEntityImpl.getAlbumId());
        String str8 = forwardLockMusicEntityImpl.getAlbumName();
        if (str8 == null) {
            supportSQLiteStatement.bindNull(17);
        } else {
            supportSQLiteStatement.bindString(17, str8);
        }
        String str9 = forwardLockMusicEntityImpl.getAlbumReading();
        if (str9 == null) {
            supportSQLiteStatement.bindNull(18);
        } else {
            supportSQLiteStatement.bindString(18, str9);
        }
        String str10 = forwardLockMusicEntityImpl.getAlbumSortKey();
        if (str10 == null) {
            supportSQLiteStatement.bindNull(19);
        } else {
            supportSQLiteStatement.bindString(19, str10);
        }
        String str11 = forwardLockMusicEntityImpl.getAlbumImage();
        if (str11 == null) {
            supportSQLiteStatement.bindNull(20);
        } else {
            supportSQLiteStatement.bindString(20, str11);
        }
        String str12 = forwardLockMusicEntityImpl.getAlbumArtistName();
        if (str12 == null) {
            supportSQLiteStatement.bindNull(21);
        } else {
            supportSQLiteStatement.bindString(21, str12);
        }
        String str13 = forwardLockMusicEntityImpl.getContentUri();
        if (str13 == null) {
            supportSQLiteStatement.bindNull(22);
        } else {
            supportSQLiteStatement.bindString(22, str13);
        }
        supportSQLiteStatement.bindLong(23, forwardLockMusicEntityImpl.getBitrate());
        // SQLite has no boolean type, so a flag is stored as 1 for true and 0 for false.
        // LocalMusicQueryCallable reads these columns back as true for any value other than 0.
        supportSQLiteStatement.bindLong(24, forwardLockMusicEntityImpl.isHires() ? 1 : 0);
        supportSQLiteStatement.bindLong(25, forwardLockMusicEntityImpl.isRingtone() ? 1 : 0);
        // Both dates are primitive longs bound unchanged at the last two positions, 26 and 27.
        supportSQLiteStatement.bindLong(26, forwardLockMusicEntityImpl.getUpdateDate());
        supportSQLiteStatement.bindLong(27, forwardLockMusicEntityImpl.getAddedDate());
    }

    public LocalMusicInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // 27 placeholders, the first wrapped in nullif, each match one column in this order. For
        // example, placeholder 24 is is_hires and 25 is is_ringtone, which is why bind uses those
        // positions for the two flags.
        return "INSERT OR REPLACE INTO `forward_lock_local_music` (`_id`,`service_id`,`cloud_track_id`,`rights_number`,`title`,`title_reading`,`sort_key`,`disc_number`,`track_number`,`duration`,`file_size`,`artist_id`,`artist_name`,`artist_reading`,`artist_sort_key`,`album_id`,`album_name`,`album_reading`,`album_sort_key`,`album_image`,`album_artist_name`,`content_uri`,`bitrate`,`is_hires`,`is_ringtone`,`update_date`,`added_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
