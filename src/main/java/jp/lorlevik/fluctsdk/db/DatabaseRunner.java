/*
 * Runs a caller-supplied operation against a SQLiteOpenHelper's database and returns either a long
 * or a list of rows. Each call first checks whether the shared handle is open. If it is not, the
 * call opens the writable database, runs the operation and closes the handle in a finally block.
 * If it is, the call reuses the handle and leaves it open, so an operation that calls back into
 * the same runner shares the outer handle, and only the outermost call closes it.
 */
package jp.lorlevik.fluctsdk.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseRunner {
    public interface WriteOperation {
        long execute(SQLiteDatabase db);
    }

    public interface QueryOperation<T> {
        List<T> execute(SQLiteDatabase db);
    }

    private final SQLiteOpenHelper helper;
    /**
     * Null until the first call, and left closed after each outermost call; a later call reopens
     * it.
     */
    private SQLiteDatabase database;

    public DatabaseRunner(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    // Reuses an already open database; otherwise opens one just for this operation and closes it afterwards.
    public long executeWrite(WriteOperation f) {
        long i;

        if (isDatabaseClosed()) {
            database = helper.getWritableDatabase();

            try {
                i = f.execute(database);
            } finally {
                database.close();
            }
        } else {
            i = f.execute(database);
        }

        return i;
    }

    public List executeQuery(QueryOperation f) {
        List rs = new ArrayList();

        if (isDatabaseClosed()) {
            database = helper.getWritableDatabase();

            try {
                rs = f.execute(database);
            } finally {
                database.close();
            }
        } else {
            rs = f.execute(database);
        }

        return rs;
    }

    /**
     * True before the first call and after an outermost call has closed the handle, which is
     * exactly when the next call must open a fresh one.
     */
    private boolean isDatabaseClosed() {
        return database == null || !database.isOpen();
    }
}
