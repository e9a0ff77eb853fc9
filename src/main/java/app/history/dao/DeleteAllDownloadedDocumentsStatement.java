/*
 * Holds one reusable statement that deletes every row of downloaded_document; it has no arguments
 * to bind.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Empties downloaded_document.
 */
public final class DeleteAllDownloadedDocumentsStatement extends SharedSQLiteStatement {
    public DeleteAllDownloadedDocumentsStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM downloaded_document";
    }
}
