/*
 * Defines the on-disk SQLite schema for seven tables and hands out the data-access objects that
 * read and write them. Room calls createOpenHelper to build a RoomOpenHelper whose delegate
 * creates, drops and validates the tables and records the schema's identity hash. On each open,
 * the delegate stores the database in mDatabase and starts the invalidation tracker, which watches
 * the seven tables named in createInvalidationTracker. Each DAO getter builds its implementation
 * once, passing this database, and caches it in a volatile field under a lock shared by all the
 * getters. clearAllTables empties every table in one transaction, then checkpoints the log and
 * compacts the file.
 */
package jp.veldalix.gamewith.infra.datasource.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import app.ixtetro.IxteTroLocalDataSourceImpl;

import app.db.favorite.RoomFavoriteGameDao;

import melrerex.WalkthroughAnnouncementDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import search.SearchHistoryLocalDataSourceImpl;
import app.game.PickUpGameDaoImpl;
import game.RecentlyViewedGameDaoImpl;
import article.favorite.ArticleFavoriteLocalDataSourceImpl;
import jp.veldalix.gamewith.infra.datasource.database.article.favorite.ArticleFavoriteLocalDataSource;
import jp.veldalix.gamewith.infra.datasource.database.article.history.IxteTroLocalDataSource;
import jp.veldalix.gamewith.infra.datasource.database.game.FavoriteGameDao;
import jp.veldalix.gamewith.infra.datasource.database.game.pickup.PickUpGameDao;
import jp.veldalix.gamewith.infra.datasource.database.game.recentlyviewed.RecentlyViewedGameDao;
import jp.veldalix.gamewith.infra.datasource.database.search.SearchHistoryLocalDataSource;
import jp.veldalix.gamewith.infra.datasource.database.walkthrough.announcement.WalkthroughAnnouncementLocalDataSource;

/**
 * Concrete database bound to GameWithDatabase. Every SQL statement goes through the same two-way
 * branch: if the handle is a platform SQLiteDatabase, it is routed through
 * SQLiteInstrumentation.execSQL, and otherwise it runs directly on the SupportSQLiteDatabase.
 * Table names, columns and index names appear in createAllTables, dropAllTables, clearAllTables,
 * createInvalidationTracker and onValidateSchema, so changing one table means editing all five
 * places.
 */
@Instrumented
public final class GameWithDatabase_Impl extends GameWithDatabase {
  /**
   * Cache for getIxteTroLocalDataSource. It is volatile so that a reference published inside the
   * synchronized block is seen fully built by threads that read it on the unlocked fast path.
   */
  private volatile IxteTroLocalDataSource _ixteTroLocalDataSource;

  /**
   * Cache for getArticleFavoriteLocalDataSource; set at most once under the lock on this.
   */
  private volatile ArticleFavoriteLocalDataSource _articleFavoriteLocalDataSource;

  /**
   * Cache for getFavoriteGameDao, holding a RoomFavoriteGameDao once it is built.
   */
  private volatile FavoriteGameDao _favoriteGameDao;

  /**
   * Cache for getWalkthroughAnnouncementLocalDataSource, holding a WalkthroughAnnouncementDao once
   * it is built.
   */
  private volatile WalkthroughAnnouncementLocalDataSource _walkthroughAnnouncementLocalDataSource;

  /**
   * Cache for getRecentlyViewedGameDao; it stays null until the first call.
   */
  private volatile RecentlyViewedGameDao _recentlyViewedGameDao;

  /**
   * Cache for getSearchHistoryLocalDataSource; it stays null until the first call.
   */
  private volatile SearchHistoryLocalDataSource _searchHistoryLocalDataSource;

  /**
   * Cache for getPickUpGameDao; it stays null until the first call.
   */
  private volatile PickUpGameDao _pickUpGameDao;

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread unless the builder allowed main-thread
    // queries, because deleting every row and vacuuming can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened through the database rather than directly on _db, so all seven
      // deletes commit together. If any delete throws, setTransactionSuccessful is skipped and
      // endTransaction rolls back every one of them.
      super.beginTransaction();
      // The handle is checked before each statement. A platform SQLiteDatabase goes through
      // SQLiteInstrumentation.execSQL, and any other SupportSQLiteDatabase runs the statement
      // itself. Both paths issue the same SQL.
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `article_history`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `article_history`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `article_favorite`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `article_favorite`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `favorite_game`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `favorite_game`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `walkthrough_announcement`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `walkthrough_announcement`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `recently_viewed_game`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `recently_viewed_game`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `search_history`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `search_history`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `pick_up_game`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `pick_up_game`");
      }
      // This is reached only after all seven DELETE statements have succeeded, and it marks the
      // transaction for commit.
      super.setTransactionSuccessful();
    } finally {
      // Commits if the transaction was marked successful, otherwise rolls back. This runs in
      // finally, so the transaction is closed even when a delete threw.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main database file. The cursor
      // is closed at once because only the side effect is needed. Being in finally, this step also
      // runs after a rolled-back clear.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
      // transaction, _db is still in one after endTransaction, so the file is not compacted. The
      // deleted rows' space is then left in the file until a later vacuum.
      if (!_db.inTransaction()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("VACUUM");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        }
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The schema has no FTS shadow tables and no views, so both maps are empty and sized to zero.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified only about changes to tables listed here. A new table must be added
    // to this list, or queries observing it will never refresh after writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "article_history","article_favorite","favorite_game","walkthrough_announcement","recently_viewed_game","search_history","pick_up_game");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 12 is compared by Room with the version stored in the file to decide whether
    // to create, migrate or destructively recreate. It must be raised whenever the table
    // definitions below change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Evaluated once per call and reused by every statement, because the handle's type cannot
        // change partway through.
        final boolean _sqliteDb = (Object) _db instanceof SQLiteDatabase;
        if(!_sqliteDb) {
          // IF NOT EXISTS lets this run against a file where some tables already exist without
          // failing. article_url is the key, and title and thumbnail_url may be null.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `article_history` (`article_url` TEXT NOT NULL, `title` TEXT, `thumbnail_url` TEXT, PRIMARY KEY(`article_url`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `article_history` (`article_url` TEXT NOT NULL, `title` TEXT, `thumbnail_url` TEXT, PRIMARY KEY(`article_url`))");
        }
        if(!_sqliteDb) {
          // Index name, uniqueness and column must match the TableInfo.Index built for
          // article_history in onValidateSchema, or the next open reports a schema mismatch.
          _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_article_history_article_url` ON `article_history` (`article_url`)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_article_history_article_url` ON `article_history` (`article_url`)");
        }
        if(!_sqliteDb) {
          // Same shape as article_history: article_url is the required primary key, and title and
          // thumbnail_url are optional text.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `article_favorite` (`article_url` TEXT NOT NULL, `title` TEXT, `thumbnail_url` TEXT, PRIMARY KEY(`article_url`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `article_favorite` (`article_url` TEXT NOT NULL, `title` TEXT, `thumbnail_url` TEXT, PRIMARY KEY(`article_url`))");
        }
        if(!_sqliteDb) {
          _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_article_favorite_article_url` ON `article_favorite` (`article_url`)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_article_favorite_article_url` ON `article_favorite` (`article_url`)");
        }
        if(!_sqliteDb) {
          // Every column of favorite_game is NOT NULL. id is a TEXT primary key, while
          // play_life_now and announcement_status are stored as INTEGER.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_game` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `name` TEXT NOT NULL, `short_name` TEXT NOT NULL, `handled_name` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `play_life_now` INTEGER NOT NULL, `community_url` TEXT NOT NULL, `announcement_status` INTEGER NOT NULL, `search_words` TEXT NOT NULL, `cover_image_url` TEXT NOT NULL, PRIMARY KEY(`id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `favorite_game` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `name` TEXT NOT NULL, `short_name` TEXT NOT NULL, `handled_name` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `play_life_now` INTEGER NOT NULL, `community_url` TEXT NOT NULL, `announcement_status` INTEGER NOT NULL, `search_words` TEXT NOT NULL, `cover_image_url` TEXT NOT NULL, PRIMARY KEY(`id`))");
        }
        if(!_sqliteDb) {
          _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_game_id` ON `favorite_game` (`id`)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_game_id` ON `favorite_game` (`id`)");
        }
        if(!_sqliteDb) {
          // The key id is INTEGER here. title, article_url and icon_url may be null, while
          // updated_at and is_read are required integers.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `walkthrough_announcement` (`id` INTEGER NOT NULL, `game_id` INTEGER NOT NULL, `title` TEXT, `article_url` TEXT, `icon_url` TEXT, `updated_at` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `walkthrough_announcement` (`id` INTEGER NOT NULL, `game_id` INTEGER NOT NULL, `title` TEXT, `article_url` TEXT, `icon_url` TEXT, `updated_at` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
        if(!_sqliteDb) {
          _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_walkthrough_announcement_id` ON `walkthrough_announcement` (`id`)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_walkthrough_announcement_id` ON `walkthrough_announcement` (`id`)");
        }
        if(!_sqliteDb) {
          // AUTOINCREMENT makes SQLite track the highest id ever used, so ids of deleted rows are
          // not handed out again. The game's own identifier lives separately in game_id.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `recently_viewed_game` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `game_id` INTEGER NOT NULL, `url` TEXT NOT NULL, `name` TEXT NOT NULL, `short_name` TEXT NOT NULL, `handled_name` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `play_life_now` INTEGER NOT NULL, `community_url` TEXT NOT NULL, `search_words` TEXT NOT NULL, `cover_image_url` TEXT NOT NULL)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `recently_viewed_game` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `game_id` INTEGER NOT NULL, `url` TEXT NOT NULL, `name` TEXT NOT NULL, `short_name` TEXT NOT NULL, `handled_name` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `play_life_now` INTEGER NOT NULL, `community_url` TEXT NOT NULL, `search_words` TEXT NOT NULL, `cover_image_url` TEXT NOT NULL)");
        }
        if(!_sqliteDb) {
          // The unique index is on game_id, not on the surrogate id, so the table can hold at most
          // one row per game. A second insert with an existing game_id violates this index.
          _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recently_viewed_game_game_id` ON `recently_viewed_game` (`game_id`)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_recently_viewed_game_game_id` ON `recently_viewed_game` (`game_id`)");
        }
        if(!_sqliteDb) {
          // The query text itself is the primary key, so a given search string can be stored only
          // once.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`query_text` TEXT NOT NULL, PRIMARY KEY(`query_text`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `search_history` (`query_text` TEXT NOT NULL, PRIMARY KEY(`query_text`))");
        }
        if(!_sqliteDb) {
          // pick_up_game keys on a TEXT game_id and has the same game columns as favorite_game
          // except announcement_status. No index beyond the primary key is created, and
          // onValidateSchema expects none.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `pick_up_game` (`game_id` TEXT NOT NULL, `url` TEXT NOT NULL, `name` TEXT NOT NULL, `short_name` TEXT NOT NULL, `handled_name` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `play_life_now` INTEGER NOT NULL, `community_url` TEXT NOT NULL, `search_words` TEXT NOT NULL, `cover_image_url` TEXT NOT NULL, PRIMARY KEY(`game_id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `pick_up_game` (`game_id` TEXT NOT NULL, `url` TEXT NOT NULL, `name` TEXT NOT NULL, `short_name` TEXT NOT NULL, `handled_name` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `play_life_now` INTEGER NOT NULL, `community_url` TEXT NOT NULL, `search_words` TEXT NOT NULL, `cover_image_url` TEXT NOT NULL, PRIMARY KEY(`game_id`))");
        }
        if(!_sqliteDb) {
          // Bookkeeping table that Room reads on later opens to compare the stored identity hash
          // with the one this class was built with.
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if(!_sqliteDb) {
          // INSERT OR REPLACE with the fixed id 42 keeps exactly one row. Re-running creation
          // overwrites the stored hash instead of adding a second row. The string must equal the
          // first hash passed to RoomOpenHelper below.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e4ad04c238263ce34deb16f250a46ca7')");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e4ad04c238263ce34deb16f250a46ca7')");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Evaluated once per call and reused for all seven DROP statements.
        final boolean _sqliteDb = (Object) _db instanceof SQLiteDatabase;
        if(!_sqliteDb) {
          // IF EXISTS keeps the drop from failing when a table was never created, for example on a
          // partially built older file.
          _db.execSQL("DROP TABLE IF EXISTS `article_history`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `article_history`");
        }
        if(!_sqliteDb) {
          _db.execSQL("DROP TABLE IF EXISTS `article_favorite`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `article_favorite`");
        }
        if(!_sqliteDb) {
          _db.execSQL("DROP TABLE IF EXISTS `favorite_game`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `favorite_game`");
        }
        if(!_sqliteDb) {
          _db.execSQL("DROP TABLE IF EXISTS `walkthrough_announcement`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `walkthrough_announcement`");
        }
        if(!_sqliteDb) {
          _db.execSQL("DROP TABLE IF EXISTS `recently_viewed_game`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `recently_viewed_game`");
        }
        if(!_sqliteDb) {
          _db.execSQL("DROP TABLE IF EXISTS `search_history`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `search_history`");
        }
        if(!_sqliteDb) {
          _db.execSQL("DROP TABLE IF EXISTS `pick_up_game`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `pick_up_game`");
        }
        // mCallbacks is null when no callbacks were registered. Otherwise each callback is told,
        // in registration order, that the tables were just dropped and their data lost.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs for a freshly created file after the tables exist, so each callback can seed data.
        // It is skipped when mCallbacks is null.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Must be assigned before internalInitInvalidationTracker, and before callbacks run, so
        // that both see the open database.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection so that writes to the seven listed
        // tables can be detected.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run last, once the database field and tracker are ready, so any queries
            // they issue work normally.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS content-sync triggers before a migration so they cannot fire against tables
        // being altered. When no such triggers exist, there is nothing to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Columns are keyed by name. The Column arguments are: name, declared type, whether NOT
        // NULL, position in the primary key (1 for the first key column, 0 if not a key column),
        // and default value (null means none).
        final HashMap<String, TableInfo.Column> _columnsIxteTro = new HashMap<String, TableInfo.Column>(3);
        // notNull true and key position 1 correspond to `article_url TEXT NOT NULL` with PRIMARY
        // KEY(`article_url`) in createAllTables.
        _columnsIxteTro.put("article_url", new TableInfo.Column("article_url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIxteTro.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIxteTro.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIxteTro = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIxteTro = new HashSet<TableInfo.Index>(1);
        // Arguments: index name, unique flag, indexed columns, and sort order per column. These
        // must match the CREATE UNIQUE INDEX statement for this table.
        _indicesIxteTro.add(new TableInfo.Index("index_article_history_article_url", true, Arrays.asList("article_url"), Arrays.asList("ASC")));
        final TableInfo _infoIxteTro = new TableInfo("article_history", _columnsIxteTro, _foreignKeysIxteTro, _indicesIxteTro);
        // Reads the table's actual columns, foreign keys and indices from the open file for
        // comparison.
        final TableInfo _existingIxteTro = TableInfo.read(_db, "article_history");
        // Tables are checked in a fixed order, and the first mismatch returns immediately, so
        // later tables are not examined in that call.
        if (! _infoIxteTro.equals(_existingIxteTro)) {
          // A false result carries a message naming the table and entity class, followed by the
          // expected and found descriptions, so the differing column or index can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "article_history(jp.veldalix.gamewith.infra.datasource.database.article.history.IxteTroEntity).\n"
                  + " Expected:\n" + _infoIxteTro + "\n"
                  + " Found:\n" + _existingIxteTro);
        }
        final HashMap<String, TableInfo.Column> _columnsArticleFavorite = new HashMap<String, TableInfo.Column>(3);
        _columnsArticleFavorite.put("article_url", new TableInfo.Column("article_url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleFavorite.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleFavorite.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticleFavorite = new HashSet<TableInfo.Index>(1);
        _indicesArticleFavorite.add(new TableInfo.Index("index_article_favorite_article_url", true, Arrays.asList("article_url"), Arrays.asList("ASC")));
        final TableInfo _infoArticleFavorite = new TableInfo("article_favorite", _columnsArticleFavorite, _foreignKeysArticleFavorite, _indicesArticleFavorite);
        final TableInfo _existingArticleFavorite = TableInfo.read(_db, "article_favorite");
        if (! _infoArticleFavorite.equals(_existingArticleFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "article_favorite(jp.veldalix.gamewith.infra.datasource.database.article.favorite.ArticleFavoriteEntity).\n"
                  + " Expected:\n" + _infoArticleFavorite + "\n"
                  + " Found:\n" + _existingArticleFavorite);
        }
        // Capacity 11 equals the column count. Only id has key position 1, and every column is NOT
        // NULL, matching the favorite_game CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsFavoriteGame = new HashMap<String, TableInfo.Column>(11);
        _columnsFavoriteGame.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteGame.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteGame.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteGame.put("short_name", new TableInfo.Column("short_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteGame.put("handled_name", new TableInfo.Column("handled_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteGame.put("icon_url", new TableInfo.Column("icon_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // play_life_now is expected as INTEGER, the same declared type that createAllTables uses.
        _columnsFavoriteGame.put("play_life_now", new TableInfo.Column("play_life_now", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteGame.put("community_url", new TableInfo.Column("community_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteGame.put("announcement_status", new TableInfo.Column("announcement_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteGame.put("search_words", new TableInfo.Column("search_words", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteGame.put("cover_image_url", new TableInfo.Column("cover_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteGame = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteGame = new HashSet<TableInfo.Index>(1);
        _indicesFavoriteGame.add(new TableInfo.Index("index_favorite_game_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoFavoriteGame = new TableInfo("favorite_game", _columnsFavoriteGame, _foreignKeysFavoriteGame, _indicesFavoriteGame);
        final TableInfo _existingFavoriteGame = TableInfo.read(_db, "favorite_game");
        if (! _infoFavoriteGame.equals(_existingFavoriteGame)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite_game(jp.veldalix.gamewith.infra.datasource.database.game.FavoriteGameTableEntity).\n"
                  + " Expected:\n" + _infoFavoriteGame + "\n"
                  + " Found:\n" + _existingFavoriteGame);
        }
        final HashMap<String, TableInfo.Column> _columnsWalkthroughAnnouncement = new HashMap<String, TableInfo.Column>(7);
        // The key column is INTEGER, unlike the TEXT keys of the game tables.
        _columnsWalkthroughAnnouncement.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkthroughAnnouncement.put("game_id", new TableInfo.Column("game_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // title, article_url and icon_url are expected nullable (notNull false), matching the
        // columns without NOT NULL in the CREATE statement.
        _columnsWalkthroughAnnouncement.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkthroughAnnouncement.put("article_url", new TableInfo.Column("article_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkthroughAnnouncement.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkthroughAnnouncement.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkthroughAnnouncement.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalkthroughAnnouncement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalkthroughAnnouncement = new HashSet<TableInfo.Index>(1);
        _indicesWalkthroughAnnouncement.add(new TableInfo.Index("index_walkthrough_announcement_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoWalkthroughAnnouncement = new TableInfo("walkthrough_announcement", _columnsWalkthroughAnnouncement, _foreignKeysWalkthroughAnnouncement, _indicesWalkthroughAnnouncement);
        final TableInfo _existingWalkthroughAnnouncement = TableInfo.read(_db, "walkthrough_announcement");
        if (! _infoWalkthroughAnnouncement.equals(_existingWalkthroughAnnouncement)) {
          return new RoomOpenHelper.ValidationResult(false, "walkthrough_announcement(jp.veldalix.gamewith.infra.datasource.database.walkthrough.announcement.WalkthroughAnnouncementEntity).\n"
                  + " Expected:\n" + _infoWalkthroughAnnouncement + "\n"
                  + " Found:\n" + _existingWalkthroughAnnouncement);
        }
        final HashMap<String, TableInfo.Column> _columnsRecentlyViewedGame = new HashMap<String, TableInfo.Column>(11);
        // The surrogate id is key position 1. game_id, on the next line, is a plain required
        // column.
        _columnsRecentlyViewedGame.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyViewedGame.put("game_id", new TableInfo.Column("game_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyViewedGame.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyViewedGame.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyViewedGame.put("short_name", new TableInfo.Column("short_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyViewedGame.put("handled_name", new TableInfo.Column("handled_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyViewedGame.put("icon_url", new TableInfo.Column("icon_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyViewedGame.put("play_life_now", new TableInfo.Column("play_life_now", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyViewedGame.put("community_url", new TableInfo.Column("community_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyViewedGame.put("search_words", new TableInfo.Column("search_words", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyViewedGame.put("cover_image_url", new TableInfo.Column("cover_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentlyViewedGame = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentlyViewedGame = new HashSet<TableInfo.Index>(1);
        // The expected unique index is on game_id, so it must stay aligned with
        // index_recently_viewed_game_game_id in createAllTables.
        _indicesRecentlyViewedGame.add(new TableInfo.Index("index_recently_viewed_game_game_id", true, Arrays.asList("game_id"), Arrays.asList("ASC")));
        final TableInfo _infoRecentlyViewedGame = new TableInfo("recently_viewed_game", _columnsRecentlyViewedGame, _foreignKeysRecentlyViewedGame, _indicesRecentlyViewedGame);
        final TableInfo _existingRecentlyViewedGame = TableInfo.read(_db, "recently_viewed_game");
        if (! _infoRecentlyViewedGame.equals(_existingRecentlyViewedGame)) {
          return new RoomOpenHelper.ValidationResult(false, "recently_viewed_game(jp.veldalix.gamewith.infra.datasource.database.game.recentlyviewed.RecentlyViewedGameTableEntity).\n"
                  + " Expected:\n" + _infoRecentlyViewedGame + "\n"
                  + " Found:\n" + _existingRecentlyViewedGame);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(1);
        _columnsSearchHistory.put("query_text", new TableInfo.Column("query_text", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        // Zero expected indices, matching createAllTables, which creates no index for
        // search_history. Adding an index in only one of the two places makes validation fail.
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "search_history(jp.veldalix.gamewith.infra.datasource.database.search.SearchHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsPickUpGame = new HashMap<String, TableInfo.Column>(10);
        // game_id is TEXT with key position 1 here, whereas recently_viewed_game stores game_id as
        // INTEGER.
        _columnsPickUpGame.put("game_id", new TableInfo.Column("game_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickUpGame.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickUpGame.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickUpGame.put("short_name", new TableInfo.Column("short_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickUpGame.put("handled_name", new TableInfo.Column("handled_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickUpGame.put("icon_url", new TableInfo.Column("icon_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickUpGame.put("play_life_now", new TableInfo.Column("play_life_now", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickUpGame.put("community_url", new TableInfo.Column("community_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickUpGame.put("search_words", new TableInfo.Column("search_words", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickUpGame.put("cover_image_url", new TableInfo.Column("cover_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPickUpGame = new HashSet<TableInfo.ForeignKey>(0);
        // As with search_history, no secondary index is expected for pick_up_game.
        final HashSet<TableInfo.Index> _indicesPickUpGame = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPickUpGame = new TableInfo("pick_up_game", _columnsPickUpGame, _foreignKeysPickUpGame, _indicesPickUpGame);
        final TableInfo _existingPickUpGame = TableInfo.read(_db, "pick_up_game");
        if (! _infoPickUpGame.equals(_existingPickUpGame)) {
          return new RoomOpenHelper.ValidationResult(false, "pick_up_game(jp.veldalix.gamewith.infra.datasource.database.game.pickup.PickUpGameEntity).\n"
                  + " Expected:\n" + _infoPickUpGame + "\n"
                  + " Found:\n" + _existingPickUpGame);
        }
        // Reached only when all seven tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e4ad04c238263ce34deb16f250a46ca7", "edc93babf172b3fc6ee36a3fb7ebf332");
    // The helper configuration takes the database name from Room's configuration and installs the
    // callback above, so all table creation, migration and validation flow through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in Room's configuration decides which SupportSQLiteOpenHelper
    // implementation backs this database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // This database contributes no automatic migrations.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs(
      ) {
    // No AutoMigrationSpec classes are required, so the builder does not need any spec instances.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the list returned by a static call on the class that implements
    // it. Room uses this map to check the type converters those lists name.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(IxteTroLocalDataSource.class, IxteTroLocalDataSourceImpl.getRequiredConverters());
    _typeConvertersMap.put(ArticleFavoriteLocalDataSource.class, ArticleFavoriteLocalDataSourceImpl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteGameDao.class, RoomFavoriteGameDao.emptyFavorites());
    _typeConvertersMap.put(WalkthroughAnnouncementLocalDataSource.class, WalkthroughAnnouncementDao.emptyList());
    _typeConvertersMap.put(RecentlyViewedGameDao.class, RecentlyViewedGameDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SearchHistoryLocalDataSource.class, SearchHistoryLocalDataSourceImpl.getRequiredConverters());
    _typeConvertersMap.put(PickUpGameDao.class, PickUpGameDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ArticleFavoriteLocalDataSource getArticleFavoriteLocalDataSource() {
    // Fast path: once the cache is set, the getter returns it without locking.
    if (_articleFavoriteLocalDataSource != null) {
      return _articleFavoriteLocalDataSource;
    } else {
      // Locks on this, the same monitor every DAO getter uses, so concurrent first calls to
      // different getters also serialize briefly.
      synchronized(this) {
        // Re-checked under the lock, because another thread may have built the instance between
        // the unlocked check and acquiring the monitor. Without this check, two instances could be
        // created.
        if(_articleFavoriteLocalDataSource == null) {
          // Each implementation receives this database and is built at most once per database
          // instance.
          _articleFavoriteLocalDataSource = new ArticleFavoriteLocalDataSourceImpl(this);
        }
        return _articleFavoriteLocalDataSource;
      }
    }
  }

  @Override
  public IxteTroLocalDataSource getIxteTroLocalDataSource() {
    if (_ixteTroLocalDataSource != null) {
      return _ixteTroLocalDataSource;
    } else {
      synchronized(this) {
        if(_ixteTroLocalDataSource == null) {
          // Same double-checked creation as above. The implementation class is
          // IxteTroLocalDataSourceImpl.
          _ixteTroLocalDataSource = new IxteTroLocalDataSourceImpl(this);
        }
        return _ixteTroLocalDataSource;
      }
    }
  }

  @Override
  public FavoriteGameDao getFavoriteGameDao() {
    if (_favoriteGameDao != null) {
      return _favoriteGameDao;
    } else {
      synchronized(this) {
        if(_favoriteGameDao == null) {
          // FavoriteGameDao is satisfied by RoomFavoriteGameDao, built lazily once with this
          // database.
          _favoriteGameDao = new RoomFavoriteGameDao(this);
        }
        return _favoriteGameDao;
      }
    }
  }

  @Override
  public PickUpGameDao getPickUpGameDao() {
    if (_pickUpGameDao != null) {
      return _pickUpGameDao;
    } else {
      synchronized(this) {
        if(_pickUpGameDao == null) {
          // Built lazily once. Later calls return the same PickUpGameDaoImpl from the volatile
          // field.
          _pickUpGameDao = new PickUpGameDaoImpl(this);
        }
        return _pickUpGameDao;
      }
    }
  }

  @Override
  public RecentlyViewedGameDao getRecentlyViewedGameDao() {
    if (_recentlyViewedGameDao != null) {
      return _recentlyViewedGameDao;
    } else {
      synchronized(this) {
        if(_recentlyViewedGameDao == null) {
          // Built lazily once. Later calls return the same RecentlyViewedGameDaoImpl.
          _recentlyViewedGameDao = new RecentlyViewedGameDaoImpl(this);
        }
        return _recentlyViewedGameDao;
      }
    }
  }

  @Override
  public SearchHistoryLocalDataSource getSearchHistoryLocalDataSource() {
    if (_searchHistoryLocalDataSource != null) {
      return _searchHistoryLocalDataSource;
    } else {
      synchronized(this) {
        if(_searchHistoryLocalDataSource == null) {
          // Built lazily once. Later calls return the same SearchHistoryLocalDataSourceImpl.
          _searchHistoryLocalDataSource = new SearchHistoryLocalDataSourceImpl(this);
        }
        return _searchHistoryLocalDataSource;
      }
    }
  }

  @Override
  public WalkthroughAnnouncementLocalDataSource getWalkthroughAnnouncementLocalDataSource() {
    if (_walkthroughAnnouncementLocalDataSource != null) {
      return _walkthroughAnnouncementLocalDataSource;
    } else {
      synchronized(this) {
        if(_walkthroughAnnouncementLocalDataSource == null) {
          // WalkthroughAnnouncementLocalDataSource is satisfied by WalkthroughAnnouncementDao,
          // built once with this database under the shared lock.
          _walkthroughAnnouncementLocalDataSource = new WalkthroughAnnouncementDao(this);
        }
        return _walkthroughAnnouncementLocalDataSource;
      }
    }
  }
}
