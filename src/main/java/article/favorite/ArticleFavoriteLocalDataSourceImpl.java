/*
 * Stores favorite articles in a Room table and reads them back highest ROWID first, either once on
 * the calling thread or as a Flowable that re-emits after each change. The constructor builds the
 * insert adapter and the delete statement once, and every call reuses them. Each query statement
 * comes from Room's pool per call and goes back after use. Every read maps rows through read.
 */
package article.favorite;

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

import jp.veldalix.gamewith.infra.datasource.database.article.favorite.ArticleFavoriteLocalDataSource;

/**
 * Reads and writes the article_favorite table, newest (highest ROWID) first.
 */
public final class ArticleFavoriteLocalDataSourceImpl implements ArticleFavoriteLocalDataSource {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ArticleFavoriteEntity> insertionAdapter;

  private final SharedSQLiteStatement deleteByUrlStatement;

  public ArticleFavoriteLocalDataSourceImpl(RoomDatabase database) {
    this.database = database;
    // Binds title and thumbnail as SQL NULL when absent, and the article URL as is.
    this.insertionAdapter = new EntityInsertionAdapter<ArticleFavoriteEntity>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that conflicts on a unique key overwrite the stored row
        // instead of failing.
        return "INSERT OR REPLACE INTO `article_favorite` (`article_url`,`title`,`thumbnail_url`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleFavoriteEntity value) {
        stmt.bindString(1, value.getArticleUrl());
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
    // Compiled once and handed out by acquire; each use must release it so the next call can reuse
    // it.
    this.deleteByUrlStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM article_favorite WHERE article_url = ?";
      }
    };
  }

  /**
   * The table holds only strings, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private static List<ArticleFavoriteEntity> read(Cursor cursor) {
    // Column lookups throw if the result lacks a column, and null title or thumbnail cells stay
    // null in the entity.
    final int _cursorIndexOfArticleUrl = CursorUtil.getColumnIndexOrThrow(cursor, "article_url");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail_url");
    // Presized to the row count; an empty result gives an empty list.
    final List<ArticleFavoriteEntity> _result = new ArrayList<ArticleFavoriteEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(new ArticleFavoriteEntity(
          cursor.getString(_cursorIndexOfArticleUrl),
          cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle),
          cursor.isNull(_cursorIndexOfThumbnailUrl) ? null : cursor.getString(_cursorIndexOfThumbnailUrl)));
    }
    return _result;
  }

  @Override
  public Flowable<List<ArticleFavoriteEntity>> findArticleById(int limit) {
    // The limit is bound as parameter 1; a limit of 5 yields the five rows with the highest ROWID.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM article_favorite ORDER BY ROWID DESC LIMIT ?", 1);
    _statement.bindLong(1, limit);
    // RxRoom re-runs the callable whenever article_favorite is invalidated, so subscribers get a
    // fresh list after each insert or delete.
    return RxRoom.createFlowable(database, false, new String[]{"article_favorite"}, new Callable<List<ArticleFavoriteEntity>>() {
      @Override
      public List<ArticleFavoriteEntity> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          return read(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused across re-runs, so it goes back to the pool only when the callable
      // itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ArticleFavoriteEntity> getFavorites() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM article_favorite ORDER BY ROWID DESC", 0);
    // Room rejects this blocking call inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    // The finally closes the cursor and returns the statement even when mapping throws.
    try {
      return read(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteFavorite(String articleUrl) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByUrlStatement.acquire();
    _stmt.bindString(1, articleUrl);
    // Success is marked only after the delete runs; if it throws, endTransaction rolls back. A URL
    // with no row deletes nothing and raises nothing.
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
  public void insertFavorite(ArticleFavoriteEntity favorite) {
    database.assertNotSuspendingTransaction();
    // Same pattern as deleteFavorite: if insert throws, the table is left unchanged.
    database.beginTransaction();
    try {
      insertionAdapter.insert(favorite);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
