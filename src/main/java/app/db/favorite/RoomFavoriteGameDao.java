/*
 * Stores favorite games in the SQLite table favorite_game through Room, mapping each
 * FavoriteGameEntity to eleven columns with its two flags stored as 1 or 0. The constructor builds
 * the insert and update adapters and three reusable statements once, and each write method runs
 * its work inside a transaction that commits only after setTransactionSuccessful, so an exception
 * rolls the call back. Statements taken from the shared ones are released in finally blocks.
 * Synchronous reads close their cursor and pooled query before returning, while getGameSummary and
 * getFavoriteGameInfo return RxJava types that run the full-row query only when subscribed; the
 * Flowable also re-queries whenever favorite_game changes.
 */
package app.db.favorite;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.veldalix.gamewith.infra.datasource.database.game.FavoriteGameDao;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Room-backed FavoriteGameDao for the favorite_game table.
 */
public final class RoomFavoriteGameDao implements FavoriteGameDao {

    /**
     * Every query below runs against this database, and the adapters and shared statements are
     * compiled against it.
     */
    private final RoomDatabase database;
    /**
     * Writes whole entities with INSERT OR REPLACE, so an entity whose row clashes with an
     * existing row on a unique constraint replaces that row instead of failing.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Rewrites all eleven columns of the row whose id matches the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Compiled once and reused by both deleteFavoriteGames and deleteFavoriteById; each caller
     * binds the id as parameter 1.
     */
    private final SharedSQLiteStatement deleteByIdStatement;
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * Changes only announcement_status: parameter 1 is the flag as 1 or 0, parameter 2 the id.
     */
    private final SharedSQLiteStatement updateAnnouncementStatement;

    public RoomFavoriteGameDao(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            public void bindValues(SupportSQLiteStatement statement, FavoriteGameEntity value) {
                // Parameter positions 1 to 11 follow the column order in createQuery; a null
                // string is bound as SQL NULL rather than passed to bindString.
                if (value.getId() == null) statement.bindNull(1); else statement.bindString(1, value.getId());
                if (value.getUrl() == null) statement.bindNull(2); else statement.bindString(2, value.getUrl());
                if (value.getName() == null) statement.bindNull(3); else statement.bindString(3, value.getName());
                if (value.getShortName() == null) statement.bindNull(4); else statement.bindString(4, value.getShortName());
                if (value.getHandledName() == null) statement.bindNull(5); else statement.bindString(5, value.getHandledName());
                if (value.getIconUrl() == null) statement.bindNull(6); else statement.bindString(6, value.getIconUrl());
                // Booleans are stored as integers, true as 1 and false as 0; the readers below
                // treat any non-zero value as true.
                statement.bindLong(7, value.isActive() ? 1L : 0L);
                if (value.getCommunityUrl() == null) statement.bindNull(8); else statement.bindString(8, value.getCommunityUrl());
                statement.bindLong(9, value.isAnnouncement() ? 1L : 0L);
                if (value.getSearchWords() == null) statement.bindNull(10); else statement.bindString(10, value.getSearchWords());
                if (value.getCoverImageUrl() == null) statement.bindNull(11); else statement.bindString(11, value.getCoverImageUrl());
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                // Room calls this untyped bind; the cast throws ClassCastException for anything
                // other than a FavoriteGameEntity.
                bindValues(statement, (FavoriteGameEntity) value);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `favorite_game` (`id`,`url`,`name`,`short_name`,`handled_name`,`icon_url`,`play_life_now`,`community_url`,`announcement_status`,`search_words`,`cover_image_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            public void bindValues(SupportSQLiteStatement statement, FavoriteGameEntity value) {
                if (value.getId() == null) statement.bindNull(1); else statement.bindString(1, value.getId());
                if (value.getUrl() == null) statement.bindNull(2); else statement.bindString(2, value.getUrl());
                if (value.getName() == null) statement.bindNull(3); else statement.bindString(3, value.getName());
                if (value.getShortName() == null) statement.bindNull(4); else statement.bindString(4, value.getShortName());
                if (value.getHandledName() == null) statement.bindNull(5); else statement.bindString(5, value.getHandledName());
                if (value.getIconUrl() == null) statement.bindNull(6); else statement.bindString(6, value.getIconUrl());
                statement.bindLong(7, value.isActive() ? 1L : 0L);
                if (value.getCommunityUrl() == null) statement.bindNull(8); else statement.bindString(8, value.getCommunityUrl());
                statement.bindLong(9, value.isAnnouncement() ? 1L : 0L);
                if (value.getSearchWords() == null) statement.bindNull(10); else statement.bindString(10, value.getSearchWords());
                if (value.getCoverImageUrl() == null) statement.bindNull(11); else statement.bindString(11, value.getCoverImageUrl());
                // Parameter 12 feeds WHERE id = ?, bound again from the entity's id, so the
                // statement targets the row with that id and never moves it to another id. A null
                // id matches no row, since id = NULL is never true in SQL.
                if (value.getId() == null) statement.bindNull(12); else statement.bindString(12, value.getId());
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bindValues(statement, (FavoriteGameEntity) value);
            }

            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `favorite_game` SET `id` = ?,`url` = ?,`name` = ?,`short_name` = ?,`handled_name` = ?,`icon_url` = ?,`play_life_now` = ?,`community_url` = ?,`announcement_status` = ?,`search_words` = ?,`cover_image_url` = ? WHERE `id` = ?";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM favorite_game WHERE id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM favorite_game";
            }
        };
        this.updateAnnouncementStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE favorite_game SET announcement_status = ? WHERE id = ?";
            }
        };
    }

    @Override
    public List<String> getFavoriteGames() {
        // Only rows whose announcement_status is 1 are selected, and only their ids; a stored NULL
        // id becomes a null list element.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT id FROM favorite_game WHERE announcement_status == 1", 0);
        // Room's guard that fails fast if this blocking query is called inside a suspending
        // transaction.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, sql, false, null);
        try {
            // Sizing the list to the row count avoids regrowth; an empty table yields an empty
            // list, never null.
            List<String> res = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String item;
                if (cursor.isNull(0)) item = null; else item = cursor.getString(0);
                res.add(item);
            }
            return res;
        } finally {
            // Both the cursor and the pooled RoomSQLiteQuery are given back even when reading
            // throws; skipping either leaks the cursor or keeps the query out of Room's pool.
            cursor.close();
            sql.release();
        }
    }

    @Override
    public int countFavoriteGames() {
        int i = 0;
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM favorite_game", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, sql, false, null);
        try {
            // COUNT(*) yields one row, so i stays 0 only if the cursor has no row at all.
            if (cursor.moveToFirst()) i = cursor.getInt(0);
            return i;
        } finally {
            cursor.close();
            sql.release();
        }
    }

    @Override
    public void insertFavoriteGames(FavoriteGameEntity... favoriteGames) {
        database.assertNotSuspendingTransaction();
        // All entities go in one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row written by this call. An empty argument
        // list commits an empty transaction.
        database.beginTransaction();
        try {
            insertionAdapter.insert(favoriteGames);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Single getGameSummary() {
        // Rows come back in rowid order, the same order getFavoriteGameInfo uses.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM favorite_game ORDER BY ROWID ASC", 0);
        // RxRoom.createSingle defers the query until subscription and runs call() for each
        // subscriber; with no rows it emits an empty list.
        return RxRoom.createSingle(new Callable<List<FavoriteGameEntity>>() {
            public List call() {
                Cursor cursor = DBUtil.query(database, sql, false, null);
                try {
                    List res;
                    // Column positions are resolved by name once before the loop;
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent,
                    // so a schema change without a matching change here fails at read time.
                    int idIdx = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int urlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int nameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int shortNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "short_name");
                    int handledIdx = CursorUtil.getColumnIndexOrThrow(cursor, "handled_name");
                    int iconIdx = CursorUtil.getColumnIndexOrThrow(cursor, "icon_url");
                    int activeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "play_life_now");
                    int communityIdx = CursorUtil.getColumnIndexOrThrow(cursor, "community_url");
                    int announceIdx = CursorUtil.getColumnIndexOrThrow(cursor, "announcement_status");
                    int wordsIdx = CursorUtil.getColumnIndexOrThrow(cursor, "search_words");
                    int coverIdx = CursorUtil.getColumnIndexOrThrow(cursor, "cover_image_url");
                    res = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIdx) ? null : cursor.getString(idIdx);
                        String url = cursor.isNull(urlIdx) ? null : cursor.getString(urlIdx);
                        String name = cursor.isNull(nameIdx) ? null : cursor.getString(nameIdx);
                        String shortName = cursor.isNull(shortNameIdx) ? null : cursor.getString(shortNameIdx);
                        String handled = cursor.isNull(handledIdx) ? null : cursor.getString(handledIdx);
                        String icon = cursor.isNull(iconIdx) ? null : cursor.getString(iconIdx);
                        // Any non-zero integer reads as true, matching the 1/0 written by the
                        // adapters.
                        boolean active = cursor.getInt(activeIdx) != 0;
                        String community = cursor.isNull(communityIdx) ? null : cursor.getString(communityIdx);
                        boolean announce = cursor.getInt(announceIdx) != 0;
                        String words = cursor.isNull(wordsIdx) ? null : cursor.getString(wordsIdx);
                        String cover = cursor.isNull(coverIdx) ? null : cursor.getString(coverIdx);
                        res.add(new FavoriteGameEntity(id, url, name, shortName, handled, icon, active, community, announce, words, cover));
                    }
                    return res;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                sql.release();
            }
        });
    }

    @Override
    public void deleteFavoriteGames(FavoriteGameEntity... favoriteGames) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement sql = deleteByIdStatement.acquire();
        database.beginTransaction();
        try {
            // One compiled statement is rebound and executed per entity, using only the id, so
            // other fields of the entity do not affect which row is removed. A null element throws
            // NullPointerException on getId, and the deletes already done in this call are rolled
            // back.
            for (FavoriteGameEntity game : favoriteGames) {
                if (game.getId() == null) sql.bindNull(1); else sql.bindString(1, game.getId());
                sql.executeUpdateDelete();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after endTransaction, so the statement stays held through the whole loop
            // and is returned even if a delete throws.
            deleteByIdStatement.release(sql);
        }
    }

    @Override
    public void updateFavorite(String id, boolean announcement) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement sql = updateAnnouncementStatement.acquire();
        // Parameters are bound before the transaction opens; if no row has this id the update
        // changes nothing and raises no error.
        sql.bindLong(1, announcement ? 1L : 0L);
        if (id == null) sql.bindNull(2); else sql.bindString(2, id);
        database.beginTransaction();
        try {
            sql.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateAnnouncementStatement.release(sql);
        }
    }

    @Override
    public Flowable getFavoriteGameInfo() {
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM favorite_game ORDER BY ROWID ASC", 0);
        // This Flowable watches favorite_game: Room runs call() once on subscription and again
        // after each write that invalidates the table, emitting a fresh full list every time.
        return RxRoom.createFlowable(database, false, new String[]{"favorite_game"}, new Callable<List<FavoriteGameEntity>>() {
            public List call() {
                Cursor cursor = DBUtil.query(database, sql, false, null);
                try {
                    List res;
                    int idIdx = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int urlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int nameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int shortNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "short_name");
                    int handledIdx = CursorUtil.getColumnIndexOrThrow(cursor, "handled_name");
                    int iconIdx = CursorUtil.getColumnIndexOrThrow(cursor, "icon_url");
                    int activeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "play_life_now");
                    int communityIdx = CursorUtil.getColumnIndexOrThrow(cursor, "community_url");
                    int announceIdx = CursorUtil.getColumnIndexOrThrow(cursor, "announcement_status");
                    int wordsIdx = CursorUtil.getColumnIndexOrThrow(cursor, "search_words");
                    int coverIdx = CursorUtil.getColumnIndexOrThrow(cursor, "cover_image_url");
                    res = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIdx) ? null : cursor.getString(idIdx);
                        String url = cursor.isNull(urlIdx) ? null : cursor.getString(urlIdx);
                        String name = cursor.isNull(nameIdx) ? null : cursor.getString(nameIdx);
                        String shortName = cursor.isNull(shortNameIdx) ? null : cursor.getString(shortNameIdx);
                        String handled = cursor.isNull(handledIdx) ? null : cursor.getString(handledIdx);
                        String icon = cursor.isNull(iconIdx) ? null : cursor.getString(iconIdx);
                        boolean active = cursor.getInt(activeIdx) != 0;
                        String community = cursor.isNull(communityIdx) ? null : cursor.getString(communityIdx);
                        boolean announce = cursor.getInt(announceIdx) != 0;
                        String words = cursor.isNull(wordsIdx) ? null : cursor.getString(wordsIdx);
                        String cover = cursor.isNull(coverIdx) ? null : cursor.getString(coverIdx);
                        res.add(new FavoriteGameEntity(id, url, name, shortName, handled, icon, active, community, announce, words, cover));
                    }
                    return res;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Same release-on-finalize as in getGameSummary, since call() runs on every table
                // change for the life of the subscription.
                sql.release();
            }
        });
    }

    @Override
    public void deleteFavoriteById(String id) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement sql = deleteByIdStatement.acquire();
        // A null id is bound as NULL; since id = NULL never matches, such a call deletes nothing.
        if (id == null) sql.bindNull(1); else sql.bindString(1, id);
        database.beginTransaction();
        try {
            sql.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(sql);
        }
    }

    public static List emptyFavorites() {
        // Returns the immutable shared empty list from Collections, so callers must not add to it.
        return Collections.emptyList();
    }
}
