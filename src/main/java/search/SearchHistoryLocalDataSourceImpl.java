/*
 * Stores search queries in the search_history table and reads them back. Each write method checks
 * that it is not inside a suspending transaction and runs in its own transaction. The read method
 * returns a Flowable that runs its query again whenever search_history changes. Results are
 * ordered by ROWID, so insertion order decides which rows are returned and which are kept.
 */
package search;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.veldalix.gamewith.infra.datasource.database.search.SearchHistoryLocalDataSource;

/**
 * Reads and writes the search_history table. "Newest" means the highest ROWID; searching a query
 * again replaces its row, so it becomes the newest.
 */
public final class SearchHistoryLocalDataSourceImpl implements SearchHistoryLocalDataSource {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<SearchHistoryEntity> insertionAdapter;

  private final SharedSQLiteStatement deleteOldStatement;

  public SearchHistoryLocalDataSourceImpl(RoomDatabase database) {
    this.database = database;
    // Only query_text is bound; the ROWID is assigned by SQLite on each insert, and that ROWID is
    // what the newest-first ordering relies on.
    this.insertionAdapter = new EntityInsertionAdapter<SearchHistoryEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `search_history` (`query_text`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
        stmt.bindString(1, value.getQueryText());
      }
    };
    // The statement is compiled once and shared, so each acquire must be matched by a release.
    // With 12 rows and limit 10, the subquery returns the 10 highest ROWIDs and the 2 oldest rows
    // are deleted. With limit 0 the subquery is empty, so every row is deleted.
    this.deleteOldStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Keeps only the newest ? rows.
        return "DELETE FROM search_history WHERE query_text NOT IN (SELECT query_text FROM search_history ORDER BY ROWID DESC LIMIT ?)";
      }
    };
  }

  /**
   * The only stored column is a String, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Flowable<List<SearchHistoryEntity>> findSearchHistoryById(int limit) {
    // The limit is bound once, here, and then reused for every emission of the Flowable. A
    // negative limit makes SQLite return all rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_history ORDER BY ROWID DESC LIMIT ?", 1);
    _statement.bindLong(1, limit);
    // Observing the search_history table means every later insert or delete makes this callable
    // run again and emit a fresh list.
    return RxRoom.createFlowable(database, false, new String[]{"search_history"}, new Callable<List<SearchHistoryEntity>>() {
      @Override
      public List<SearchHistoryEntity> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfQueryText = CursorUtil.getColumnIndexOrThrow(_cursor, "query_text");
          // The list is sized from the cursor count. With no rows the loop does not run and an
          // empty list is emitted.
          final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new SearchHistoryEntity(_cursor.getString(_cursorIndexOfQueryText)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is shared by every run of the callable, so it is released only when the callable
      // itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteSearchHistoryById(int limit) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteOldStatement.acquire();
    _stmt.bindLong(1, limit);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteOldStatement.release(_stmt);
    }
  }

  @Override
  public int countSearchHistory() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(1) FROM search_history", 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // A COUNT query always returns one row; the 0 fallback covers a cursor that has no first
      // row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      // The statement is released after the cursor is closed, even if reading fails.
      _statement.release();
    }
  }

  @Override
  public void insertSearchHistory(SearchHistoryEntity history) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(history);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
