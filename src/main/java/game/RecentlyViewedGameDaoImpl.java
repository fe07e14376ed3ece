/*
 * Room DAO for the recently viewed games table. Writes go through one of two insertion adapters,
 * which differ only in whether the row id is bound, or through shared delete statements that
 * update runs inside a transaction. Reads go through queryAll, wrapped either as a one-shot Single
 * or as a Flowable that re-queries when the table changes, and through queryInt for the
 * synchronous scalar lookups.
 */
package game;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.veldalix.gamewith.infra.datasource.database.game.recentlyviewed.RecentlyViewedGameDao;

/**
 * Reads and writes the recently_viewed_game table. Rows are numbered by the autoincrement id
 * (GameData.index); a higher id is a more recent view.
 */
public final class RecentlyViewedGameDaoImpl implements RecentlyViewedGameDao {
  /**
   * Newest first, because a higher id means a later view.
   */
  private static final String SELECT_ALL = "SELECT * FROM recently_viewed_game ORDER BY id DESC";

  private final RoomDatabase database;

  /** Keeps the row's id, so an existing entry is rewritten in place. */
  private final EntityInsertionAdapter<GameData> insertKeepingIdAdapter;

  /** Leaves the id to SQLite, so the entry becomes the newest. */
  private final EntityInsertionAdapter<GameData> insertAsNewAdapter;

  private final SharedSQLiteStatement deleteByGameIdStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public RecentlyViewedGameDaoImpl(RoomDatabase database) {
    this.database = database;
    // The id goes in parameter 1, so the other columns start at 2; with INSERT OR REPLACE an
    // existing id is overwritten rather than duplicated.
    this.insertKeepingIdAdapter = new EntityInsertionAdapter<GameData>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recently_viewed_game` (`id`,`game_id`,`url`,`name`,`short_name`,`handled_name`,`icon_url`,`play_life_now`,`community_url`,`search_words`,`cover_image_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameData value) {
        stmt.bindLong(1, value.getIndex());
        bindColumns(stmt, 2, value);
      }
    };
    // Without an id column SQLite assigns the next autoincrement value, which puts the row at the
    // top of SELECT_ALL.
    this.insertAsNewAdapter = new EntityInsertionAdapter<GameData>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recently_viewed_game` (`game_id`,`url`,`name`,`short_name`,`handled_name`,`icon_url`,`play_life_now`,`community_url`,`search_words`,`cover_image_url`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameData value) {
        bindColumns(stmt, 1, value);
      }
    };
    this.deleteByGameIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM recently_viewed_game WHERE game_id = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM recently_viewed_game";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Binds the ten non-id columns in the order of both INSERT column lists, starting at first. For
   * the id-keeping adapter game_id lands at 2 and cover_image_url at 11; for the other adapter
   * they land at 1 and 10.
   */
  private static void bindColumns(SupportSQLiteStatement stmt, int first, GameData value) {
    stmt.bindLong(first, value.getGameId());
    stmt.bindString(first + 1, value.getUrl());
    stmt.bindString(first + 2, value.getName());
    stmt.bindString(first + 3, value.getShortName());
    stmt.bindString(first + 4, value.getHandledName());
    stmt.bindString(first + 5, value.getIconUrl());
    // Stored as 1 or 0; queryAll reads it back as true for any nonzero value.
    stmt.bindLong(first + 6, value.getActive() ? 1L : 0L);
    stmt.bindString(first + 7, value.getCommunityUrl());
    stmt.bindString(first + 8, value.getSearchWords());
    stmt.bindString(first + 9, value.getCoverImageUrl());
  }

  private List<GameData> queryAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_ALL, 0);
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The list is sized from the cursor's row count before filling.
      final List<GameData> _result = new ArrayList<GameData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new GameData(
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "game_id")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "url")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "short_name")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "handled_name")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "play_life_now")) != 0,
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "community_url")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "search_words")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_url"))));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns the pooled query even
      // when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  private int queryInt(String sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    // This is Room's guard that throws when this blocking call is made from inside a suspending
    // transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // An empty result gives 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private Completable insert(final EntityInsertionAdapter<GameData> adapter, final GameData... games) {
    // Nothing runs until the Completable is subscribed. All games are written in one transaction,
    // so a failure part way through leaves none of them.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        database.beginTransaction();
        try {
          adapter.insert(Arrays.asList(games));
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  private int update(SharedSQLiteStatement statement, Integer arg) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    // A null arg leaves the statement unbound, which is the delete-all case with no placeholder.
    if (arg != null) _stmt.bindLong(1, arg);
    database.beginTransaction();
    try {
      int changed = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return changed;
    } finally {
      database.endTransaction();
      // Released after the transaction ends, so the next call can reuse the shared statement.
      statement.release(_stmt);
    }
  }

  @Override
  public Completable insertRecentlyViewed(GameData... games) {
    // Keeps each game's id, so a re-viewed game replaces its row without moving in the order.
    return insert(insertKeepingIdAdapter, games);
  }

  @Override
  public void deleteRecentlyViewed(int gameId) {
    update(deleteByGameIdStatement, gameId);
  }

  @Override
  public Single<List<GameData>> getRecentlyViewedSummary() {
    return RxRoom.createSingle(new Callable<List<GameData>>() {
      @Override
      public List<GameData> call() {
        return queryAll();
      }
    });
  }

  @Override
  public Completable replaceRecentlyViewed(GameData... games) {
    return insert(insertAsNewAdapter, games);
  }

  @Override
  public int countRecentlyViewed() {
    return queryInt("SELECT COUNT(1) FROM recently_viewed_game");
  }

  @Override
  public int countAllRecentlyViewed() {
    // Returns the game_id of the oldest row (the lowest id), not a count, or 0 when the table is
    // empty.
    return queryInt("SELECT game_id FROM recently_viewed_game ORDER BY id ASC LIMIT 1");
  }

  @Override
  public Flowable<List<GameData>> loadAllRecentlyViewed() {
    // Emits the list, and emits again whenever recently_viewed_game is written through this
    // database.
    return RxRoom.createFlowable(database, false, new String[]{"recently_viewed_game"}, new Callable<List<GameData>>() {
      @Override
      public List<GameData> call() {
        return queryAll();
      }
    });
  }

  @Override
  public int deleteAllRecentlyViewed() {
    // Returns the number of rows removed.
    return update(deleteAllStatement, null);
  }
}
