/*
 * Writes LocalImageEntity rows into local_image for Room: createQuery supplies an INSERT OR
 * REPLACE statement, and bind fills its thirteen parameters from one entity in the same order as
 * the column list. A row whose key clashes with an existing one replaces it instead of failing.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.LocalImageEntity;

public final class LocalImageInsertAdapter extends EntityInsertionAdapter<LocalImageEntity> {
    public LocalImageInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the key itself when _id is the
        // integer primary key; an id of 42 is stored as 42 and replaces any row already holding
        // 42.
        return "INSERT OR REPLACE INTO `local_image` (`_id`,`ms_media_id`,`cloud_track_id`,`cloud_order_number`,`title`,`title_reading`,`sort_key`,`artist_name`,`artist_reading`,`artist_sort_key`,`image_content_uri`,`file_path`,`update_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, LocalImageEntity localImageEntity) {
        LocalImageEntity localImageEntity2 = localImageEntity;
        // Indexes are 1-based and follow the column list, with _id at 1, ms_media_id at 2 and so
        // on to update_date at 13; changing either the list or the binds must keep them aligned.
        supportSQLiteStatement.bindLong(1, localImageEntity2.getId());
        supportSQLiteStatement.bindLong(2, localImageEntity2.getMsMediaId());
        // Each nullable string is checked and bound as SQL NULL when absent rather than passed to
        // bindString; the id, media id and update date are primitive longs and need no check.
        String str = localImageEntity2.getCloudTrackId();
        if (str == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str);
        }
        String str2 = localImageEntity2.getCloudOrderNumber();
        if (str2 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str2);
        }
        String str3 = localImageEntity2.getTitle();
        if (str3 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str3);
        }
        String str4 = localImageEntity2.getTitleReading();
        if (str4 == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str4);
        }
        String str5 = localImageEntity2.getSortKey();
        if (str5 == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, str5);
        }
        String str6 = localImageEntity2.getArtistName();
        if (str6 == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, str6);
        }
        String str7 = localImageEntity2.getArtistReading();
        if (str7 == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, str7);
        }
        String str8 = localImageEntity2.getArtistSortKey();
        if (str8 == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, str8);
        }
        String str9 = localImageEntity2.getImageContentUri();
        if (str9 == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, str9);
        }
        String str10 = localImageEntity2.getFilePath();
        if (str10 == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, str10);
        }
        // update_date fills the last placeholder, so all thirteen are bound before Room executes
        // the insert.
        supportSQLiteStatement.bindLong(13, localImageEntity2.getUpdateDate());
    }
}
