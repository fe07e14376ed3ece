/*
 * Stores and reads a capped article history in the Room table article_history, whose rows hold
 * article_url, title and thumbnail_url, with newest taken to mean highest ROWID. Inserts replace
 * conflicting rows; one delete trims the table to the newest N rows and another removes rows by
 * URL. Reads return the newest rows as a list, as a row count, or as a Flowable that re-queries
 * whenever the table changes. Every blocking method first asserts it is not inside a suspending
 * transaction. Each write runs in its own transaction, and all statements are acquired and then
 * released for reuse.
 */
package app.ixtetro;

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

import jp.veldalix.gamewith.infra.datasource.database.article.history.IxteTroLocalDataSource;

public final class IxteTroLocalDataSourceImpl implements IxteTroLocalDataSource {
  private final RoomDatabase database;

  /**
   * Writes one entity per call. INSERT OR REPLACE deletes any row that clashes on a unique or
   * primary key before inserting, so a re-inserted article normally gets a higher ROWID and sorts
   * as newest.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Keeps only the rows whose URL is among the newest ? by ROWID. With limit 3 and ROWIDs 1 to 5,
   * the URLs of rows 5, 4 and 3 survive and rows 1 and 2 go. A limit of 0 empties the table, and a
   * negative limit means no limit in SQLite, so nothing is deleted.
   */
  private final SharedSQLiteStatement deleteOldStatement;

  private final SharedSQLiteStatement deleteByUrlStatement;

  public IxteTroLocalDataSourceImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<IxteTroEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `article_history` (`article_url`,`title`,`thumbnail_url`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IxteTroEntity value) {
        // A null field has to go through bindNull rather than bindString; the same check is
        // repeated for each of the three columns.
        if (value.getArticleUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getArticleUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThumbnailUrl());
        }
      }
    };
    this.deleteOldStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM article_history WHERE article_url NOT IN (SELECT article_url FROM article_history ORDER BY ROWID DESC LIMIT ?)";
        return _query;
      }
    };
    this.deleteByUrlStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM article_history WHERE article_url = ?";
        return _query;
      }
    };
  }

  // No type converters are required by this data source.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertHistory(final IxteTroEntity ixteTro) {
    // Room's assertion fails when this blocking call is made from within a suspending transaction.
    database.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(ixteTro);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteArticleById(final int historyLimit) {
    database.assertNotSuspendingTransaction();
    // The compiled statement is shared between calls, so it is released in the finally block even
    // when the delete fails.
    final SupportSQLiteStatement _stmt = deleteOldStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, historyLimit);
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
  public void deleteHistory(final String url) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByUrlStatement.acquire();
    int _argIndex = 1;
    // A null URL binds NULL, and `article_url = NULL` matches no row in SQL, so the call deletes
    // nothing.
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByUrlStatement.release(_stmt);
    }
  }

  @Override
  public Flowable<List<IxteTroEntity>> findArticleById(int historyLimit) {
    // Returns the newest historyLimit rows. The SQL is the same as the trim statement's subquery,
    // so after a trim with the same limit it returns every remaining row.
    final String _sql = "SELECT * FROM article_history ORDER BY ROWID DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, historyLimit);
    // RxRoom runs the callable again each time article_history is invalidated, so the bound
    // statement must survive many runs and is not released after the first query.
    return RxRoom.createFlowable(database, false, new String[]{"article_history"}, new Callable<List<IxteTroEntity>>() {
      @Override
      public List<IxteTroEntity> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfArticleUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "article_url");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
          // The list is pre-sized to the cursor's row count; an empty table yields an empty list,
          // not null.
          final List<IxteTroEntity> _result = new ArrayList<IxteTroEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final IxteTroEntity _item;
            final String _tmpArticleUrl;
            // A NULL column becomes a null field on the entity rather than an empty string.
            if (_cursor.isNull(_cursorIndexOfArticleUrl)) {
              _tmpArticleUrl = null;
            } else {
              _tmpArticleUrl = _cursor.getString(_cursorIndexOfArticleUrl);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            _item = new IxteTroEntity(_tmpArticleUrl,_tmpTitle,_tmpThumbnailUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is finalized, because the Flowable may
        // re-query at any time until then.
        _statement.release();
      }
    });
  }

  @Override
  public List<IxteTroEntity> getHistories() {
    // Has no limit, so it returns every row, newest first.
    final String _sql = "SELECT * FROM article_history ORDER BY ROWID DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfArticleUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "article_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final List<IxteTroEntity> _result = new ArrayList<IxteTroEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IxteTroEntity _item;
        final String _tmpArticleUrl;
        if (_cursor.isNull(_cursorIndexOfArticleUrl)) {
          _tmpArticleUrl = null;
        } else {
          _tmpArticleUrl = _cursor.getString(_cursorIndexOfArticleUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        _item = new IxteTroEntity(_tmpArticleUrl,_tmpTitle,_tmpThumbnailUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the cursor is closed and the rows have been read.
      _statement.release();
    }
  }

  @Override
  public int countHistory() {
    final String _sql = "SELECT COUNT(1) FROM article_history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT normally returns exactly one row; the fallback to 0 covers a cursor with no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
