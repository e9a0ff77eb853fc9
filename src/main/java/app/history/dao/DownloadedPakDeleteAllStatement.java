/*
 * Supplies Room with a reusable statement that deletes every row of downloaded_pak; it has no
 * parameters, so nothing needs binding.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DownloadedPakDeleteAllStatement extends SharedSQLiteStatement {
    public DownloadedPakDeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM downloaded_pak";
    }
}
