/*
 * Room DAO for the pick_up_game table, with a writer that empties the table and inserts a new list
 * in one transaction, and a reader that maps every row back to GameData. Both return lazy Rx
 * types, so no SQL runs until they are subscribed. The adapter's column order and the reader's
 * column names must stay in step with the table.
 */
package app.game;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.veldalix.gamewith.infra.datasource.database.game.pickup.PickUpGameDao;

/**
 * Keeps the pick_up_game table: a local copy of the last pickup-game list from the server.
 */
public final class PickUpGameDaoImpl implements PickUpGameDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<GameData> insertionAdapter;

  public PickUpGameDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<GameData>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row with a clashing key overwrite the older one instead of failing
        // the insert.
        return "INSERT OR REPLACE INTO `pick_up_game` (`game_id`,`url`,`name`,`short_name`,`handled_name`,`icon_url`,`play_life_now`,`community_url`,`search_words`,`cover_image_url`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameData value) {
        // Placeholders are 1-based and follow the column list of the query; every text column is
        // bound as a string.
        stmt.bindString(1, value.getGameId());
        stmt.bindString(2, value.getUrl());
        stmt.bindString(3, value.getName());
        stmt.bindString(4, value.getShortName());
        stmt.bindString(5, value.getHandledName());
        stmt.bindString(6, value.getIconUrl());
        // The flag is stored as 1 or 0, and the reader turns any non-zero value back into true.
        stmt.bindLong(7, value.getActive() ? 1L : 0L);
        stmt.bindString(8, value.getCommunityUrl());
        stmt.bindString(9, value.getSearchWords());
        stmt.bindString(10, value.getCoverImageUrl());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column is text or a 0/1 number.
    return Collections.emptyList();
  }

  /** Replaces the stored list with the given games, in one transaction. */
  @Override
  public Completable getPickUpGames(final List<GameData> games) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        // The delete and insert share one transaction, so readers never see an empty or
        // half-filled table. If the insert throws, setTransactionSuccessful is skipped,
        // endTransaction rolls the delete back, and the Completable emits the error.
        database.beginTransaction();
        try {
          database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM pick_up_game");
          insertionAdapter.insert(games);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<GameData>> getPickUpSummary() {
    return RxRoom.createSingle(new Callable<List<GameData>>() {
      @Override
      public List<GameData> call() {
        // ORDER BY ROWID returns the games in the order their rows were stored, not by any column;
        // the query takes no arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pick_up_game ORDER BY ROWID", 0);
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The list is sized from the row count; an empty table gives an empty list, never null.
          final List<GameData> _result = new ArrayList<GameData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new GameData(
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "game_id")),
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
          // The cursor is closed and the pooled statement released even when mapping throws, for
          // example when a column is missing.
          _cursor.close();
          _statement.release();
        }
      }
    });
  }
}
