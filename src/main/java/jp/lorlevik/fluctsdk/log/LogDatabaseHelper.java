/*
 * Defines the SQLite schema for stored log events: one log_events table with an integer id, an
 * endpoint, the event JSON and a creation timestamp, at schema version 2. Any version change,
 * whether an upgrade or a downgrade, drops the table and builds it again, so stored events are
 * discarded rather than migrated.
 */
package jp.lorlevik.fluctsdk.log;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

class LogDatabaseHelper extends SQLiteOpenHelper {
    LogDatabaseHelper(Context context) {
        super(context, "lorlevikSDK.db", (SQLiteDatabase.CursorFactory) null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("CREATE TABLE log_events (_id INTEGER PRIMARY KEY, endpoint TEXT NOT NULL, log_event TEXT NOT NULL, created_at DATETIME DEFAULT CURRENT_TIMESTAMP);");
        } else {
            SQLiteInstrumentation.execSQL(db, "CREATE TABLE log_events (_id INTEGER PRIMARY KEY, endpoint TEXT NOT NULL, log_event TEXT NOT NULL, created_at DATETIME DEFAULT CURRENT_TIMESTAMP);");
        }
    }

    private void recreate(SQLiteDatabase db) {
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS log_events");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS log_events");
        }
        // Calling onCreate after the drop is what rebuilds the empty table; without it the
        // database would have no log_events table after a version change.
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
        recreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreate(db);
    }
}
