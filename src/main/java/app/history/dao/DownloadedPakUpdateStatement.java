/*
 * Holds a reusable SQL UPDATE that rewrites every listed column of one downloaded_pak row, found
 * by its current pak_id.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DownloadedPakUpdateStatement extends SharedSQLiteStatement {
    public DownloadedPakUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // There are ten placeholders. The first nine are the new values in SET order and the tenth
        // is the pak_id to match, so a caller can also change the row's pak_id.
        return "\n            UPDATE\n                downloaded_pak\n            SET\n                pak_id = ?,\n                pak_name = ?,\n                pak_name_kana = ?,\n                pak_artist_id = ?,\n                pak_artist_name = ?,\n                pak_artist_name_kana = ?,\n                pak_sort_key = ?,\n                pak_reading = ?,\n                pak_image_url = ?\n            WHERE\n                pak_id = ?\n    ";
    }
}
