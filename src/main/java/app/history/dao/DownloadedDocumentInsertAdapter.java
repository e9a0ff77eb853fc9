/*
 * Maps one downloaded-document entity onto a single insert into downloaded_document. Room's
 * EntityInsertionAdapter compiles createQuery once, then calls bind for each entity it inserts, so
 * the placeholder order in the SQL and the bind order must stay the same.
 */
package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.DownloadedDocumentEntity;

/**
 * Binds a DownloadedDocumentEntity to the placeholders of the insert in createQuery, in column
 * order. An id of 0 is written as NULL, so SQLite assigns the next _id.
 */
public final class DownloadedDocumentInsertAdapter extends EntityInsertionAdapter<DownloadedDocumentEntity> {
    public DownloadedDocumentInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, an insert that conflicts with an existing row deletes that row and
        // writes the new one. For example, an entity with id 5 overwrites row 5 instead of
        // failing.
        return "INSERT OR REPLACE INTO `downloaded_document` (`_id`,`cloud_track_id`,`cloud_order_number`,`title`,`title_reading`,`artist_id`,`artist_name`,`artist_reading`,`artist_sort_key`,`rights_number`,`sort_key`,`file_path`,`update_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, DownloadedDocumentEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCloudTrackId());
        // The string fields go through bindString with no null check, so every one of them must be
        // non-null or binding throws.
        statement.bindString(3, entity.getCloudOrderNumber());
        statement.bindString(4, entity.getTitle());
        statement.bindString(5, entity.getTitleReading());
        statement.bindString(6, entity.getArtistId());
        statement.bindString(7, entity.getArtistName());
        statement.bindString(8, entity.getArtistReading());
        statement.bindString(9, entity.getArtistSortKey());
        statement.bindString(10, entity.getRightsNumber());
        statement.bindString(11, entity.getSortKey());
        statement.bindString(12, entity.getFilePath());
        statement.bindLong(13, entity.getUpdateDate());
    }
}
