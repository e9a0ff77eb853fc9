/*
 * Writes and removes rows of forward_lock_local_image: insert hands one entity to the insertion
 * adapter inside a transaction, and deleteImage compiles and runs a delete keyed on track id and
 * rights number.
 */
package app.history.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.io.IOException;
import jp.zenraren.android.player.data.db.entity.ForwardLockImageEntity;
import jp.zenraren.android.player.data.db.AppDatabase_Impl;

public final class ForwardLockImageDao implements ItemInsertDao {
    public final AppDatabase_Impl database;
    public final ForwardLockImageInsertAdapter insertAdapter;

    public ForwardLockImageDao(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
        this.insertAdapter = new ForwardLockImageInsertAdapter(appDatabase_Impl);
    }

    /**
     * Inserts a single entity in its own transaction; if the adapter throws, endTransaction rolls
     * the insert back.
     */
    @Override
    public final void insert(ForwardLockImageEntity forwardLockImageEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(forwardLockImageEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteImage(long cloudTrackId, String rightsNumber) {
        this.database.assertNotSuspendingTransaction();
        // Compiled fresh on each call rather than shared, so this method owns the statement and
        // must close it itself.
        SupportSQLiteStatement statement = this.database.compileStatement(
                "DELETE FROM forward_lock_local_image WHERE cloud_track_id=? AND rights_number=?");
        // Bind positions follow the placeholders: 1 is the track id, 2 the rights number.
        statement.bindLong(1, cloudTrackId);
        statement.bindString(2, rightsNumber);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // Nested finally blocks make sure the statement is closed even when ending the
            // transaction throws.
            try {
                this.database.endTransaction();
            } finally {
                try {
                    statement.close();
                } catch (IOException ignored) {
                    // Nothing further to release.
                }
            }
        }
    }
}
