/*
 * Runs reads, writes and live queries over the downloaded_document table of the database held in
 * __db. Writes go through the insertion adapter or a shared delete statement, each wrapped in its
 * own transaction. The two get methods bind their arguments, run a one-shot query and map each
 * cursor row into a DownloadedDocumentEntity. The observe methods give the same mapping to
 * CoroutinesRoom.createFlow, which reruns it whenever downloaded_document changes. Every blocking
 * method first asserts that no suspending transaction is active.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.DownloadedDocumentEntity;
import jp.zenraren.android.player.data.db.AppDatabase_Impl;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class DownloadedDocumentDao_Impl implements DownloadedDocumentDao {
	/**
	 * Database that every statement, query and transaction of this DAO runs against; the adapter
	 * and the delete statement built in the constructor are bound to the same instance.
	 */
	public final AppDatabase_Impl __db;

	/**
	 * Builds and binds the insert for a DownloadedDocumentEntity; used only by insertAll.
	 */
	public final DownloadedDocumentInsertAdapter __insertionAdapterOfDownloadedDocumentEntity;

	/**
	 * Holds the shared delete statement that deleteByTrackAndOrder acquires and releases; each
	 * acquire must be paired with a release so the compiled statement can be handed out again.
	 */
	public final DeleteDownloadedDocumentStatement __updateAdapterOfDownloadedDocumentEntity;

	/**
	 * The adapters are built once against the same database, so later calls reuse their compiled
	 * statements instead of compiling per call.
	 */
	public DownloadedDocumentDao_Impl(final AppDatabase_Impl __db) {
		this.__db = __db;
		this.__insertionAdapterOfDownloadedDocumentEntity = new DownloadedDocumentInsertAdapter(__db);
		this.__updateAdapterOfDownloadedDocumentEntity = new DeleteDownloadedDocumentStatement(__db);
		new DeleteAllDownloadedDocumentsStatement(__db);
	}

	/**
	 * Inserts the whole list inside one transaction, so either every row is written or, if the
	 * adapter throws partway, none are.
	 */
	@Override
	public void insertAll(final List<DownloadedDocumentEntity> entities) {
		// Fails fast if a suspending coroutine transaction is in progress, because this blocking
		// call must not run inside one.
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			__insertionAdapterOfDownloadedDocumentEntity.insert(entities);
			// Reached only if insert returned normally; if it is skipped, endTransaction rolls
			// back every row inserted so far.
			__db.setTransactionSuccessful();
		} finally {
			// Runs on success and on failure so the transaction is always closed; it commits only
			// when marked successful above.
			__db.endTransaction();
		}
	}

	/**
	 * Deletes the rows matching a track id and an order number through the shared statement,
	 * binding the track id at position 1 and the order number at position 2.
	 */
	@Override
	public void deleteByTrackAndOrder(final long cloud_track_id, final String cloud_order_number) {
		__db.assertNotSuspendingTransaction();
		// Takes the shared compiled statement; this call owns it until the release in the finally
		// block.
		final SupportSQLiteStatement _stmt = __updateAdapterOfDownloadedDocumentEntity.acquire();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, cloud_track_id);
		_argIndex = 2;
		// A null order number is bound as SQL NULL rather than as a string.
		if (cloud_order_number == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, cloud_order_number);
		}
		// The transaction begins only after both arguments are bound, so a failure while binding
		// never leaves a transaction open.
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			// Released after endTransaction on both the success and the failure path, so the next
			// call can acquire the shared statement again.
			__updateAdapterOfDownloadedDocumentEntity.release(_stmt);
		}
	}

	/**
	 * Returns the downloaded_document rows matching both the track id and the order number as a
	 * raw ArrayList of DownloadedDocumentEntity; when nothing matches, the list is empty.
	 */
	@Override
	public ArrayList getByTrackAndOrder(final long track_id, final String order_number) {
		final String _sql = "SELECT * FROM downloaded_document WHERE cloud_track_id=? AND cloud_order_number=?";
		// Pooled query sized for two placeholders; it must be released once the cursor is finished
		// with.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, track_id);
		_argIndex = 2;
		// Binding NULL makes cloud_order_number=? compare against NULL, which is never true in
		// SQL, so a null order number yields an empty list even for rows whose column is NULL.
		if (order_number == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, order_number);
		}
		__db.assertNotSuspendingTransaction();
		// Runs the query synchronously; false means the cursor is not copied into memory first.
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			// Each column position is looked up by name once, before the loop; a missing column
			// throws here instead of being misread on every row.
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
			final int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
			final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_order_number");
			final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _cursorIndexOfTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "title_reading");
			final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
			final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
			final int _cursorIndexOfArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_reading");
			final int _cursorIndexOfArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_sort_key");
			final int _cursorIndexOfRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_number");
			final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
			final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
			final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
			// Pre-sized to the row count, so adding every row needs no resizing.
			final ArrayList _result = new ArrayList(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final DownloadedDocumentEntity _item;
				final long _tmp;
				_tmp = _cursor.getLong(_cursorIndexOfId);
				final long _tmp_1;
				_tmp_1 = _cursor.getLong(_cursorIndexOfCloudTrackId);
				final String _tmp_2;
				// Text columns are checked with isNull so SQL NULL becomes Java null; the id,
				// track id and update date are read with getLong and have no null branch.
				if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
					_tmp_2 = null;
				} else {
					_tmp_2 = _cursor.getString(_cursorIndexOfOrderNumber);
				}
				final String _tmp_3;
				if (_cursor.isNull(_cursorIndexOfTitle)) {
					_tmp_3 = null;
				} else {
					_tmp_3 = _cursor.getString(_cursorIndexOfTitle);
				}
				final String _tmp_4;
				if (_cursor.isNull(_cursorIndexOfTitleReading)) {
					_tmp_4 = null;
				} else {
					_tmp_4 = _cursor.getString(_cursorIndexOfTitleReading);
				}
				final String _tmp_5;
				if (_cursor.isNull(_cursorIndexOfArtistId)) {
					_tmp_5 = null;
				} else {
					_tmp_5 = _cursor.getString(_cursorIndexOfArtistId);
				}
				final String _tmp_6;
				if (_cursor.isNull(_cursorIndexOfArtistName)) {
					_tmp_6 = null;
				} else {
					_tmp_6 = _cursor.getString(_cursorIndexOfArtistName);
				}
				final String _tmp_7;
				if (_cursor.isNull(_cursorIndexOfArtistReading)) {
					_tmp_7 = null;
				} else {
					_tmp_7 = _cursor.getString(_cursorIndexOfArtistReading);
				}
				final String _tmp_8;
				if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
					_tmp_8 = null;
				} else {
					_tmp_8 = _cursor.getString(_cursorIndexOfArtistSortKey);
				}
				final String _tmp_9;
				if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
					_tmp_9 = null;
				} else {
					_tmp_9 = _cursor.getString(_cursorIndexOfRightsNumber);
				}
				final String _tmp_10;
				if (_cursor.isNull(_cursorIndexOfSortKey)) {
					_tmp_10 = null;
				} else {
					_tmp_10 = _cursor.getString(_cursorIndexOfSortKey);
				}
				final String _tmp_11;
				if (_cursor.isNull(_cursorIndexOfFilePath)) {
					_tmp_11 = null;
				} else {
					_tmp_11 = _cursor.getString(_cursorIndexOfFilePath);
				}
				final long _tmp_12;
				_tmp_12 = _cursor.getLong(_cursorIndexOfUpdateDate);
				// Arguments follow the entity constructor's order: id, track id, order number,
				// title, title reading, artist id, artist name, artist reading, artist sort key,
				// rights number, sort key, file path, update date.
				_item = new DownloadedDocumentEntity(_tmp, _tmp_1, _tmp_2, _tmp_3, _tmp_4, _tmp_5, _tmp_6, _tmp_7, _tmp_8, _tmp_9, _tmp_10, _tmp_11, _tmp_12);
				_result.add(_item);
			}
			return _result;
		} finally {
			// Closes the cursor and returns the query to its pool on every path, including when a
			// column lookup throws.
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Same mapping as getByTrackAndOrder but filtered on cloud_order_number alone, so one order
	 * number can yield rows from several tracks.
	 */
	@Override
	public ArrayList getByOrderNumber(final String order_number) {
		final String _sql = "SELECT * FROM downloaded_document WHERE cloud_order_number=?";
		// One placeholder, so the pooled query is acquired with an argument count of 1.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// As in getByTrackAndOrder, a null argument binds NULL and matches no row.
		if (order_number == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, order_number);
		}
		// The check runs before the cursor opens, so a throw here leaves no cursor to close.
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
			final int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
			final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_order_number");
			final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _cursorIndexOfTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "title_reading");
			final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
			final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
			final int _cursorIndexOfArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_reading");
			final int _cursorIndexOfArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_sort_key");
			final int _cursorIndexOfRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_number");
			final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
			final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
			final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
			final ArrayList _result = new ArrayList(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final DownloadedDocumentEntity _item;
				final long _tmp;
				_tmp = _cursor.getLong(_cursorIndexOfId);
				final long _tmp_1;
				_tmp_1 = _cursor.getLong(_cursorIndexOfCloudTrackId);
				final String _tmp_2;
				if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
					_tmp_2 = null;
				} else {
					_tmp_2 = _cursor.getString(_cursorIndexOfOrderNumber);
				}
				final String _tmp_3;
				if (_cursor.isNull(_cursorIndexOfTitle)) {
					_tmp_3 = null;
				} else {
					_tmp_3 = _cursor.getString(_cursorIndexOfTitle);
				}
				final String _tmp_4;
				if (_cursor.isNull(_cursorIndexOfTitleReading)) {
					_tmp_4 = null;
				} else {
					_tmp_4 = _cursor.getString(_cursorIndexOfTitleReading);
				}
				final String _tmp_5;
				if (_cursor.isNull(_cursorIndexOfArtistId)) {
					_tmp_5 = null;
				} else {
					_tmp_5 = _cursor.getString(_cursorIndexOfArtistId);
				}
				final String _tmp_6;
				if (_cursor.isNull(_cursorIndexOfArtistName)) {
					_tmp_6 = null;
				} else {
					_tmp_6 = _cursor.getString(_cursorIndexOfArtistName);
				}
				final String _tmp_7;
				if (_cursor.isNull(_cursorIndexOfArtistReading)) {
					_tmp_7 = null;
				} else {
					_tmp_7 = _cursor.getString(_cursorIndexOfArtistReading);
				}
				final String _tmp_8;
				if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
					_tmp_8 = null;
				} else {
					_tmp_8 = _cursor.getString(_cursorIndexOfArtistSortKey);
				}
				final String _tmp_9;
				if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
					_tmp_9 = null;
				} else {
					_tmp_9 = _cursor.getString(_cursorIndexOfRightsNumber);
				}
				final String _tmp_10;
				if (_cursor.isNull(_cursorIndexOfSortKey)) {
					_tmp_10 = null;
				} else {
					_tmp_10 = _cursor.getString(_cursorIndexOfSortKey);
				}
				final String _tmp_11;
				if (_cursor.isNull(_cursorIndexOfFilePath)) {
					_tmp_11 = null;
				} else {
					_tmp_11 = _cursor.getString(_cursorIndexOfFilePath);
				}
				final long _tmp_12;
				_tmp_12 = _cursor.getLong(_cursorIndexOfUpdateDate);
				_item = new DownloadedDocumentEntity(_tmp, _tmp_1, _tmp_2, _tmp_3, _tmp_4, _tmp_5, _tmp_6, _tmp_7, _tmp_8, _tmp_9, _tmp_10, _tmp_11, _tmp_12);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Returns a Flow that re-queries all downloaded_document rows and emits a fresh list each time
	 * that table changes.
	 */
	@NonNull
	@Override
	public Flow<List<DownloadedDocumentEntity>> observeAll() {
		final String _sql = "SELECT * FROM downloaded_document";
		// No arguments; this one query object is reused by every emission of the flow, so it is
		// not released after each run.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// false means each run is not wrapped in a transaction; the table array says what
		// invalidates the flow, so changes to other tables cause no new emission.
		return CoroutinesRoom.createFlow(__db, false, new String[] {"downloaded_document"}, new Callable<List<DownloadedDocumentEntity>>() {
			@Override
			public List<DownloadedDocumentEntity> call() throws Exception {
				// Runs once per emission, with the same column lookup and row mapping as the
				// blocking getters.
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
					final int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
					final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_order_number");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
					final int _cursorIndexOfTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "title_reading");
					final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
					final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
					final int _cursorIndexOfArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_reading");
					final int _cursorIndexOfArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_sort_key");
					final int _cursorIndexOfRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_number");
					final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
					final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
					final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
					// A new list on every run, so a list already emitted is not changed by later
					// runs.
					final List<DownloadedDocumentEntity> _result = new ArrayList<DownloadedDocumentEntity>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final DownloadedDocumentEntity _item;
						final long _tmpId;
						_tmpId = _cursor.getLong(_cursorIndexOfId);
						final long _tmpCloudTrackId;
						_tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId);
						final String _tmpOrderNumber;
						if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
							_tmpOrderNumber = null;
						} else {
							_tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
						}
						final String _tmpTitle;
						if (_cursor.isNull(_cursorIndexOfTitle)) {
							_tmpTitle = null;
						} else {
							_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
						}
						final String _tmpTitleReading;
						if (_cursor.isNull(_cursorIndexOfTitleReading)) {
							_tmpTitleReading = null;
						} else {
							_tmpTitleReading = _cursor.getString(_cursorIndexOfTitleReading);
						}
						final String _tmpArtistId;
						if (_cursor.isNull(_cursorIndexOfArtistId)) {
							_tmpArtistId = null;
						} else {
							_tmpArtistId = _cursor.getString(_cursorIndexOfArtistId);
						}
						final String _tmpArtistName;
						if (_cursor.isNull(_cursorIndexOfArtistName)) {
							_tmpArtistName = null;
						} else {
							_tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
						}
						final String _tmpArtistReading;
						if (_cursor.isNull(_cursorIndexOfArtistReading)) {
							_tmpArtistReading = null;
						} else {
							_tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading);
						}
						final String _tmpArtistSortKey;
						if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
							_tmpArtistSortKey = null;
						} else {
							_tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey);
						}
						final String _tmpRightsNumber;
						if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
							_tmpRightsNumber = null;
						} else {
							_tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber);
						}
						final String _tmpSortKey;
						if (_cursor.isNull(_cursorIndexOfSortKey)) {
							_tmpSortKey = null;
						} else {
							_tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
						}
						final String _tmpFilePath;
						if (_cursor.isNull(_cursorIndexOfFilePath)) {
							_tmpFilePath = null;
						} else {
							_tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
						}
						final long _tmpUpdateDate;
						_tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
						_item = new DownloadedDocumentEntity(_tmpId, _tmpCloudTrackId, _tmpOrderNumber, _tmpTitle, _tmpTitleReading, _tmpArtistId, _tmpArtistName, _tmpArtistReading, _tmpArtistSortKey, _tmpRightsNumber, _tmpSortKey, _tmpFilePath, _tmpUpdateDate);
						_result.add(_item);
					}
					return _result;
				} finally {
					// Only the cursor is closed per run; the shared query stays bound for the next
					// emission.
					_cursor.close();
				}
			}

			// Releases the pooled query when the garbage collector finalizes the callable, since
			// the flow may run it any number of times before then.
			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}

	/**
	 * Flow over the rows whose artist_name equals the argument, rerun whenever downloaded_document
	 * changes.
	 */
	@NonNull
	@Override
	public Flow<List<DownloadedDocumentEntity>> observeByArtistName(final String artist_name) {
		final String _sql = "SELECT * FROM downloaded_document WHERE artist_name=?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// The argument is bound once, here, so every emission of this flow filters by the same
		// name; a null name binds NULL and every emitted list is empty.
		if (artist_name == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, artist_name);
		}
		// Same table list and non-transactional setting as observeAll, so any change to
		// downloaded_document reruns the filtered query.
		return CoroutinesRoom.createFlow(__db, false, new String[] {"downloaded_document"}, new Callable<List<DownloadedDocumentEntity>>() {
			@Override
			public List<DownloadedDocumentEntity> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
					final int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
					final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_order_number");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
					final int _cursorIndexOfTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "title_reading");
					final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
					final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
					final int _cursorIndexOfArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_reading");
					final int _cursorIndexOfArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_sort_key");
					final int _cursorIndexOfRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_number");
					final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
					final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
					final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
					final List<DownloadedDocumentEntity> _result = new ArrayList<DownloadedDocumentEntity>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final DownloadedDocumentEntity _item;
						final long _tmpId;
						_tmpId = _cursor.getLong(_cursorIndexOfId);
						final long _tmpCloudTrackId;
						_tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId);
						final String _tmpOrderNumber;
						if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
							_tmpOrderNumber = null;
						} else {
							_tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
						}
						final String _tmpTitle;
						if (_cursor.isNull(_cursorIndexOfTitle)) {
							_tmpTitle = null;
						} else {
							_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
						}
						final String _tmpTitleReading;
						if (_cursor.isNull(_cursorIndexOfTitleReading)) {
							_tmpTitleReading = null;
						} else {
							_tmpTitleReading = _cursor.getString(_cursorIndexOfTitleReading);
						}
						final String _tmpArtistId;
						if (_cursor.isNull(_cursorIndexOfArtistId)) {
							_tmpArtistId = null;
						} else {
							_tmpArtistId = _cursor.getString(_cursorIndexOfArtistId);
						}
						final String _tmpArtistName;
						if (_cursor.isNull(_cursorIndexOfArtistName)) {
							_tmpArtistName = null;
						} else {
							_tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
						}
						final String _tmpArtistReading;
						if (_cursor.isNull(_cursorIndexOfArtistReading)) {
							_tmpArtistReading = null;
						} else {
							_tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading);
						}
						final String _tmpArtistSortKey;
						if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
							_tmpArtistSortKey = null;
						} else {
							_tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey);
						}
						final String _tmpRightsNumber;
						if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
							_tmpRightsNumber = null;
						} else {
							_tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber);
						}
						final String _tmpSortKey;
						if (_cursor.isNull(_cursorIndexOfSortKey)) {
							_tmpSortKey = null;
						} else {
							_tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
						}
						final String _tmpFilePath;
						if (_cursor.isNull(_cursorIndexOfFilePath)) {
							_tmpFilePath = null;
						} else {
							_tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
						}
						final long _tmpUpdateDate;
						_tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
						_item = new DownloadedDocumentEntity(_tmpId, _tmpCloudTrackId, _tmpOrderNumber, _tmpTitle, _tmpTitleReading, _tmpArtistId, _tmpArtistName, _tmpArtistReading, _tmpArtistSortKey, _tmpRightsNumber, _tmpSortKey, _tmpFilePath, _tmpUpdateDate);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			// As in observeAll, the bound query is released only on finalization, not after each
			// emission.
			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}
}
