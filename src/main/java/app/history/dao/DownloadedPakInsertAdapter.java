/*
 * Maps a DownloadedPakEntity onto Room's insert statement for the downloaded_pak table. Room takes
 * the SQL from createQuery, then calls bind for each entity to fill placeholders 1 to 11. The
 * placeholders are filled in the same order as the column list in that SQL, so a change to one
 * must be matched in the other. Nullable text fields are stored as SQL NULL, and a row that
 * conflicts with an existing key replaces it.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.DownloadedPakEntity;

public final class DownloadedPakInsertAdapter extends EntityInsertionAdapter {
    /**
     * The entity arrives as Object and is cast, so passing any other type throws
     * ClassCastException before anything is bound.
     */
    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DownloadedPakEntity downloadedPakEntity = (DownloadedPakEntity) obj;
        // Position 1 feeds nullif(?, 0) in the query, so an id of 0 is written as NULL rather than
        // as the number 0.
        supportSQLiteStatement.bindLong(1, downloadedPakEntity.getId());
        String str = downloadedPakEntity.getPakId();
        // bindString takes no null value, so each nullable string is checked first and bound with
        // bindNull when absent.
        if (str == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str);
        }
        String str2 = downloadedPakEntity.getPakName();
        if (str2 == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str2);
        }
        String str3 = downloadedPakEntity.getPakNameKana();
        if (str3 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str3);
        }
        String str4 = downloadedPakEntity.getPakArtistId();
        if (str4 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str4);
        }
        String str5 = downloadedPakEntity.getPakArtistName();
        if (str5 == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str5);
        }
        String str6 = downloadedPakEntity.getPakArtistNameKana();
        if (str6 == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, str6);
        }
        String str7 = downloadedPakEntity.getPakReading();
        if (str7 == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, str7);
        }
        String str8 = downloadedPakEntity.getPakSortKey();
        if (str8 == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, str8);
        }
        String str9 = downloadedPakEntity.getPakImageUrl();
        if (str9 == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, str9);
        }
        // update_date is a primitive long, so it needs no null check.
        supportSQLiteStatement.bindLong(11, downloadedPakEntity.getUpdateDate());
    }

    public DownloadedPakInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE makes a conflicting existing row be replaced instead of failing the insert;
        // the eleven placeholders follow this column order.
        return "INSERT OR REPLACE INTO `downloaded_pak` (`_id`,`pak_id`,`pak_name`,`pak_name_kana`,`pak_artist_id`,`pak_artist_name`,`pak_artist_name_kana`,`pak_reading`,`pak_sort_key`,`pak_image_url`,`update_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
    }
}
