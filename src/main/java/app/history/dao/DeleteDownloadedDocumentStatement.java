package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes the downloaded documents of one track and order number; the track id is bound first.
 */
public final class DeleteDownloadedDocumentStatement extends SharedSQLiteStatement {
    public DeleteDownloadedDocumentStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM downloaded_document WHERE cloud_track_id=? AND cloud_order_number=?";
    }
}
