/*
 * Room data access for the walkthrough_announcement table: it inserts or replaces announcements,
 * marks one as read, prunes all but the newest rows, and reads the rows for a set of game ids plus
 * the rows with game_id -1. The constructor builds one insertion adapter and two reusable
 * statements on the same RoomDatabase, and each write method runs its statement inside its own
 * transaction. The read maps each row's seven columns back into a WalkthroughAnnouncement, with
 * is_read stored as 0 or 1.
 */
package melrerex;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.veldalix.gamewith.infra.datasource.database.walkthrough.announcement.WalkthroughAnnouncementLocalDataSource;

@SuppressWarnings("unchecked")
public final class WalkthroughAnnouncementDao implements WalkthroughAnnouncementLocalDataSource {
    /**
     * Every statement and transaction in this class goes through this database, including the
     * adapter and statements built in the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Writes a WalkthroughAnnouncement as one INSERT OR REPLACE row; only insertAnnouncement uses
     * it.
     */
    private final EntityInsertionAdapter<WalkthroughAnnouncement> __insertionAdapterOfWalkthroughAnnouncement;

    /**
     * Reusable DELETE that keeps only the rows with the newest updated_at values; its single
     * parameter is the number of rows to keep.
     */
    private final SharedSQLiteStatement deleteOldStatement;

    /**
     * Reusable UPDATE that sets is_read to 1 for the row whose id is bound to its single
     * parameter.
     */
    private final SharedSQLiteStatement markReadStatement;

    public WalkthroughAnnouncementDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWalkthroughAnnouncement = new EntityInsertionAdapter<WalkthroughAnnouncement>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a new row that conflicts with an existing one on a unique
                // constraint replaces it instead of failing.
                return "INSERT OR REPLACE INTO `walkthrough_announcement` (`id`,`game_id`,`title`,`article_url`,`icon_url`,`updated_at`,`is_read`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WalkthroughAnnouncement value) {
                // Parameter positions 1 to 7 follow the column list in createQuery; nullable text
                // columns bind SQL NULL when the getter returns null.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getGameId());
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getArticleUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getArticleUrl());
                }
                if (value.getIconUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getIconUrl());
                }
                stmt.bindLong(6, value.getUpdatedAt());
                final int _tmp;
                // is_read is stored as an integer: true becomes 1 and false 0, and
                // filterAnnouncements reads any non-zero value back as true.
                _tmp = value.isRead() ? 1 : 0;
                stmt.bindLong(7, _tmp);
            }
        };
        this.markReadStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("\n");
                _stringBuilder.append("    UPDATE walkthrough_announcement");
                _stringBuilder.append("\n");
                _stringBuilder.append("      SET is_read = 1");
                _stringBuilder.append("\n");
                _stringBuilder.append("      WHERE id = ?");
                _stringBuilder.append("\n");
                _stringBuilder.append("  ");
                return _stringBuilder.toString();
            }
        };
        this.deleteOldStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("\n");
                _stringBuilder.append("    DELETE FROM walkthrough_announcement");
                _stringBuilder.append("\n");
                // Example: with LIMIT 3 and rows whose updated_at are 10, 20, 30, 40 and 50, the
                // subquery picks the ids of 50, 40 and 30, so the rows at 10 and 20 are deleted.
                _stringBuilder.append("      WHERE id NOT IN (");
                _stringBuilder.append("\n");
                _stringBuilder.append("        SELECT id");
                _stringBuilder.append("\n");
                _stringBuilder.append("        FROM walkthrough_announcement");
                _stringBuilder.append("\n");
                _stringBuilder.append("        ORDER BY updated_at DESC");
                _stringBuilder.append("\n");
                _stringBuilder.append("        LIMIT ?");
                _stringBuilder.append("\n");
                _stringBuilder.append("      )");
                _stringBuilder.append("\n");
                _stringBuilder.append("  ");
                return _stringBuilder.toString();
            }
        };
    }

    /**
     * Returns Collections.emptyList, an immutable list shared across calls.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAnnouncementById(int insertCount) {
        // Room's check against running this blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // The statement is borrowed from the shared holder and given back in the finally block, so
        // a later call can reuse it even after a failure.
        final SupportSQLiteStatement _stmt = deleteOldStatement.acquire();
        int _argIndex = 1;
        // insertCount is the LIMIT value, so it is the number of newest rows kept, not the number
        // deleted.
        _stmt.bindLong(_argIndex, insertCount);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Marking success before endTransaction commits the delete; if executeUpdateDelete
            // throws, endTransaction runs without it and the change is rolled back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            deleteOldStatement.release(_stmt);
        }
    }

    @Override
    public void insertAnnouncement(WalkthroughAnnouncement settings) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds the entity to its insert statement; the surrounding transaction
            // commits only when insert returns normally.
            __insertionAdapterOfWalkthroughAnnouncement.insert(settings);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List filterAnnouncements(List gameIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        // The outer SELECT wraps the UNION so that ORDER BY updated_at DESC sorts the combined
        // rows, newest first.
        _stringBuilder.append("    SELECT * FROM (");
        _stringBuilder.append("\n");
        _stringBuilder.append("      SELECT * FROM walkthrough_announcement");
        _stringBuilder.append("\n");
        _stringBuilder.append("      WHERE game_id IN ( ");
        final int _inputSize = gameIds.size();
        // Adds one comma-separated ? per game id, so two ids give IN ( ?,? ).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(" )");
        _stringBuilder.append("\n");
        // UNION also returns every row with game_id -1 whatever the input list holds, and it drops
        // duplicate rows between the two parts.
        _stringBuilder.append("      UNION SELECT * FROM walkthrough_announcement");
        _stringBuilder.append("\n");
        _stringBuilder.append("      WHERE game_id = -1");
        _stringBuilder.append("\n");
        _stringBuilder.append("    )");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ORDER BY updated_at DESC");
        _stringBuilder.append("\n");
        _stringBuilder.append("  ");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binding starts at 1 in list order; a null id binds SQL NULL, which matches no row in the
        // IN test.
        for (Integer _item : (List<Integer>) gameIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        // Runs without a cancellation signal and without copying the cursor; the cursor and the
        // pooled query are both released in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfArticleUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "article_url");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            // Sized to the cursor's row count, so the list holds every mapped row without growing.
            final List<WalkthroughAnnouncement> _result = new ArrayList<WalkthroughAnnouncement>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WalkthroughAnnouncement _item_1;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpGameId;
                _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
                final String _tmpTitle;
                // Each text column is tested with isNull first, so a stored NULL maps to a null
                // field.
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpArticleUrl;
                if (_cursor.isNull(_cursorIndexOfArticleUrl)) {
                    _tmpArticleUrl = null;
                } else {
                    _tmpArticleUrl = _cursor.getString(_cursorIndexOfArticleUrl);
                }
                final String _tmpIconUrl;
                if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                    _tmpIconUrl = null;
                } else {
                    _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                }
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                final boolean _tmpIsRead;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp != 0;
                // Arguments follow the constructor order: id, game id, title, article URL, icon
                // URL, updated time, read flag.
                _item_1 = new WalkthroughAnnouncement(_tmpId, _tmpGameId, _tmpTitle, _tmpArticleUrl, _tmpIconUrl, _tmpUpdatedAt, _tmpIsRead);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void markAnnouncementAsRead(int announcementId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = markReadStatement.acquire();
        int _argIndex = 1;
        // An id that matches no row makes the UPDATE change nothing, and no error is raised.
        _stmt.bindLong(_argIndex, announcementId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            markReadStatement.release(_stmt);
        }
    }
}
