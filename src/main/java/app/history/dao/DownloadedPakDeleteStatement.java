/*
 * Supplies Room with a reusable statement that deletes the downloaded_pak rows whose pak_id equals
 * the single parameter bound at index 1.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DownloadedPakDeleteStatement extends SharedSQLiteStatement {
    public DownloadedPakDeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM downloaded_pak WHERE pak_id = ?";
    }
}
