/*
 * Persists log events in the log_events table and reads them back per endpoint, always through a
 * DatabaseRunner. insert serializes an event and stamps it with SQLite's current time. Once the
 * table holds 600 rows, insert first deletes the row with the lowest id. getEndpoints lists the
 * distinct endpoints, getEvents fetches up to ten of the oldest rows for one endpoint, and
 * deleteById removes a single row. StoredEvent carries a row's id, endpoint and JSON between these
 * calls.
 */
package jp.lorlevik.fluctsdk.log;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import common.StringCompare;

import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.db.DatabaseRunner;

public class LogEventStore {
    /**
     * Returned by getTag and passed, with the insert message, to StringCompare.compareStrings.
     */
    private static final String tag = "d";
    private final DatabaseRunner helper;

    /**
     * One row read back: its _id, its endpoint and the serialized event JSON.
     */
    static class StoredEvent {
        final String endpoint;
        final String eventJson;
        final int id;

        StoredEvent(int id, String endpoint, String eventJson) {
            this.id = id;
            this.endpoint = endpoint;
            this.eventJson = eventJson;
        }
    }

    LogEventStore(DatabaseRunner helper) {
        this.helper = helper;
    }

    static String getTag() {
        return tag;
    }

    long count() {
        // Uses executeWrite only because it returns a long; the operation itself just reads the
        // row count.
        return this.helper.executeWrite(new DatabaseRunner.WriteOperation() {
            @Override
            public long execute(SQLiteDatabase db) {
                return DatabaseUtils.queryNumEntries(db, "log_events");
            }
        });
    }

    long deleteById(int id) {
        return this.helper.executeWrite(new DatabaseRunner.WriteOperation() {
            @Override
            public long execute(SQLiteDatabase db) {
                String[] idStr = {String.valueOf(id)};
               if (db instanceof SQLiteDatabase) {
                   return SQLiteInstrumentation.delete(db, "log_events", "_id = ?", idStr);
               }
               else {
                   return db.delete("log_events", "_id = ?", idStr);
               }
            }
        });
    }

    List<StoredEvent> getEvents(String endpoint) {
        // Fetches at most ten rows, oldest first by _id.
        return queryByEndpoint(endpoint, 10);
    }

    /**
     * Rows come back in ascending _id order, so with limit 10 and ids 4 to 20 for an endpoint, the
     * list holds ids 4 to 13. Cursor columns are read by position, so indexes 0 to 2 must match
     * the order of the columns array. A null cursor yields an empty list.
     */
    private List<StoredEvent> queryByEndpoint(final String endpoint, final int limit) {
        return this.helper.executeQuery(new DatabaseRunner.QueryOperation() {
            @Override
            public List<StoredEvent> execute(SQLiteDatabase db) {
                Cursor cursor;
                List<StoredEvent> rs = new ArrayList<>();
                String[] columns = {"_id", "endpoint", "log_event"};
                String[] selectionArgs = {endpoint};
                String str = String.valueOf(limit);

                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.query("log_events", columns, "endpoint = ?", selectionArgs, (String) null, (String) null, "_id ASC", str);
                } else {
                    cursor = SQLiteInstrumentation.query(db, "log_events", columns, "endpoint = ?", selectionArgs, (String) null, (String) null, "_id ASC", str);
                }

                if (cursor == null) {
                    return rs;
                }
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(0);
                    String endpoint2 = cursor.getString(1);
                    String logEventJson = cursor.getString(2);
                    rs.add(new StoredEvent(id, endpoint2, logEventJson));
                    cursor.moveToNext();
                }
                cursor.close();
                return rs;
            }
        });
    }

    void deleteOldest(SQLiteDatabase db) {
        // longForQuery reads the first column of the first row, which under ascending order is the
        // smallest _id, the oldest event. The query needs at least one row, and the caller
        // provides that by calling only at 600 rows or more.
        String query = String.format("SELECT %s FROM %s ORDER BY %s", "_id", "log_events", "_id");
        long id = DatabaseUtils.longForQuery(db, query, null);
        // deleteById goes back through the runner, which reuses the database already open for the
        // insert instead of opening a second one.
        deleteById((int) id);
    }

    void insert(final LogEvent logEvent) {
        this.helper.executeWrite(new DatabaseRunner.WriteOperation() {
            @Override
            public long execute(SQLiteDatabase db) {
                // Keep the table bounded by dropping the oldest event first.
                if (LogEventStore.this.count() >= 600) {
                    // At 600 rows one row is removed before the new one is added, so the count
                    // goes 600, 599, 600 and stays at the cap; count() here also reuses the open
                    // handle.
                    LogEventStore.this.deleteOldest(db);
                }
                ContentValues values = new ContentValues();
                values.put("log_event", logEvent.toJson());
                values.put("endpoint", logEvent.getEndpoint());
                // SQLite's datetime() gives the current UTC time as "YYYY-MM-DD HH:MM:SS", the
                // same form as the column's CURRENT_TIMESTAMP default.
                values.put("created_at", DatabaseUtils.stringForQuery(db, "SELECT datetime()", null));
                long rowId = 0;

                if (db instanceof SQLiteDatabase) {
                    rowId = SQLiteInstrumentation.insert(db, "log_events", null, values);
                }
                else {
                    rowId = db.insert("log_events", null, values);
                }
                StringCompare.compareStrings(LogEventStore.getTag(), "inserted " + logEvent + ", " + logEvent.toJson());
                return rowId;
            }
        });
    }

    List<String> getEndpoints() {
        // Grouping by endpoint returns each endpoint once, however many rows share it; an empty
        // table gives an empty list.
        return this.helper.executeQuery(new DatabaseRunner.QueryOperation() {
            @Override
            public List<String> execute(SQLiteDatabase db) {
                Cursor cursor;
                List<String> rs = new ArrayList<>();
                String[] columns = {"endpoint"};

                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.query("log_events", columns, (String) null, (String[]) null, "endpoint", (String) null, (String) null, (String) null);
                } else {
                    cursor = SQLiteInstrumentation.query(db, "log_events", columns, (String) null, (String[]) null, "endpoint", (String) null, (String) null, (String) null);
                }

                if (cursor == null) {
                    return rs;
                }

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String endpoint = cursor.getString(0);
                    rs.add(endpoint);
                    cursor.moveToNext();
                }
                cursor.close();
                return rs;
            }
        });
    }
}
