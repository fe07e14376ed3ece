/*
 * Declares the app's Room database. The entity list fixes which tables Room manages at schema
 * version 12, the abstract accessors hand out the data-access objects Room generates, and the
 * companion holds one Migration for each step from version 1 to 12. When a file with a lower
 * version is opened, Room runs the matching migrations in ascending order, each taking the schema
 * from its start version to its end version. Room then checks the resulting tables against the
 * entities, so the SQL here and the entity classes must agree on columns, types and keys.
 */
package jp.veldalix.gamewith.infra.datasource.database

import android.database.sqlite.SQLiteDatabase

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import app.ixtetro.IxteTroEntity

import article.favorite.ArticleFavoriteEntity

import app.db.favorite.FavoriteGameEntity

import melrerex.WalkthroughAnnouncement

import game.GameData

import search.SearchHistoryEntity

import app.game.GameData as PickUpGameEntity

import jp.veldalix.gamewith.infra.datasource.database.article.favorite.ArticleFavoriteLocalDataSource
import jp.veldalix.gamewith.infra.datasource.database.article.history.IxteTroLocalDataSource
import jp.veldalix.gamewith.infra.datasource.database.game.FavoriteGameDao
import jp.veldalix.gamewith.infra.datasource.database.game.pickup.PickUpGameDao
import jp.veldalix.gamewith.infra.datasource.database.game.recentlyviewed.RecentlyViewedGameDao
import jp.veldalix.gamewith.infra.datasource.database.search.SearchHistoryLocalDataSource
import jp.veldalix.gamewith.infra.datasource.database.walkthrough.announcement.WalkthroughAnnouncementLocalDataSource

/**
 * Two entities share the simple name GameData, so the second is imported under an alias. Room
 * compares version with the number stored in the database file. For example, a file at version 9
 * is upgraded by running 9→10, 10→11 and 11→12 in that order.
 */
@Database(
    entities = [
        IxteTroEntity::class,
        ArticleFavoriteEntity::class,
        FavoriteGameEntity::class,
        WalkthroughAnnouncement::class,
        GameData::class,
        SearchHistoryEntity::class,
        PickUpGameEntity::class
    ],
    version = 12
)
/**
 * Room generates the concrete subclass, so this class stays abstract and declares no constructor
 * logic.
 */
abstract class GameWithDatabase : RoomDatabase() {

    /**
     * Each abstract accessor is implemented by Room and returns the object used to query the
     * tables listed in entities.
     */
    abstract fun getIxteTroLocalDataSource(): IxteTroLocalDataSource

    abstract fun getArticleFavoriteLocalDataSource(): ArticleFavoriteLocalDataSource

    abstract fun getFavoriteGameDao(): FavoriteGameDao

    abstract fun getWalkthroughAnnouncementLocalDataSource(): WalkthroughAnnouncementLocalDataSource

    abstract fun getRecentlyViewedGameDao(): RecentlyViewedGameDao

    abstract fun getSearchHistoryLocalDataSource(): SearchHistoryLocalDataSource

    abstract fun getPickUpGameDao(): PickUpGameDao

    /**
     * Room runs a Migration only when it is registered on the database builder. The ranges below
     * form one unbroken chain, each ending where the next begins.
     */
    companion object {
        /**
         * Creates the favorite game table with a text primary key. The statements run in list
         * order, so the table exists before its index is created.
         */
        val migration1To2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                listOf(
                    "CREATE TABLE `favorite_game` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `name` TEXT NOT NULL, `short_name` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `play_life_now` INTEGER NOT NULL, PRIMARY KEY(`id`));",
                    "CREATE UNIQUE INDEX `index_favorite_game_id` ON `favorite_game` (`id`);"
                ).forEach { database.execSQL(it) }
            }
        }

        /**
         * SQLite rejects adding a NOT NULL column without a default, so existing favorite rows
         * receive the fixed default string.
         */
        val migration2To3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE favorite_game ADD COLUMN community_url TEXT DEFAULT 'https://community.example/home' NOT NULL;")
            }
        }

        /**
         * Creates the notification table keyed by broadcast id, with a unique index on that
         * column.
         */
        val migration3To4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                listOf(
                    "CREATE TABLE `game_notification` (`broadcast_id` INTEGER NOT NULL, `type_id` INTEGER NOT NULL, `title` TEXT, `message` TEXT, `source_url` TEXT, `icon_url` TEXT, `pushed_at` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, PRIMARY KEY(`broadcast_id`));",
                    "CREATE UNIQUE INDEX `index_push_notification_broadcast_id` ON `game_notification` (`broadcast_id`);"
                ).forEach { database.execSQL(it) }
            }
        }

        /**
         * IF NOT EXISTS lets this run without error when the table is already present.
         */
        val migration4To5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `battery_save_memory_release_exclude_apps` (`package_name` TEXT NOT NULL, `app_name` TEXT NOT NULL, PRIMARY KEY(`package_name`))")
            }
        }

        /**
         * The table created in the previous step is dropped again, so a database upgraded past
         * version 6 loses its rows.
         */
        val migration5To6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `battery_save_memory_release_exclude_apps`")
            }
        }

        /**
         * Drops the notification table from 3→4, discarding its rows, and creates the announcement
         * table and its index in its place.
         */
        val migration6To7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `game_notification`")
                database.execSQL("CREATE TABLE `walkthrough_announcement`(\n  `id` INTEGER NOT NULL,\n  `title` TEXT,\n  `article_url` TEXT,\n  `icon_url` TEXT,\n  `updated_at` INTEGER NOT NULL,\n  `is_read` INTEGER NOT NULL,\n  PRIMARY KEY(`id`)\n);")
                database.execSQL("CREATE UNIQUE INDEX `index_walkthrough_announcement_id`\nON `walkthrough_announcement` (`id`);")
            }
        }

        /**
         * Existing favorites get an empty handled_name. The new recently viewed table uses an
         * autoincrement row id, while the unique index on game_id allows at most one row per game.
         */
        val migration7To8: Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE favorite_game ADD COLUMN handled_name TEXT DEFAULT '' NOT NULL;")
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `recently_viewed_game` (`id` INTEGER " +
                            "PRIMARY KEY AUTOINCREMENT NOT NULL, `game_id` INTEGER NOT NULL, " +
                            "`url` TEXT NOT NULL, `name` TEXT NOT NULL, " +
                            "`short_name` TEXT NOT NULL, `handled_name` TEXT NOT NULL, " +
                            "`icon_url` TEXT NOT NULL, `play_life_now` INTEGER NOT NULL, " +
                            "`community_url` TEXT NOT NULL)"
                )
                database.execSQL(
                    "CREATE UNIQUE INDEX `index_recently_viewed_game_game_id` " +
                            "ON `recently_viewed_game` (`game_id`)"
                )
            }
        }

        /**
         * Both ALTERs need defaults because the columns are NOT NULL. Existing favorites get 1 and
         * existing announcements get -1.
         */
        val migration8To9: Migration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `favorite_game` ADD COLUMN `announcement_status` INTEGER DEFAULT 1 NOT NULL")
                database.execSQL("ALTER TABLE `walkthrough_announcement` ADD COLUMN `game_id` INTEGER DEFAULT -1 NOT NULL")
            }
        }

        /**
         * The same column is added to both game tables, with an empty string for rows that already
         * exist.
         */
        val migration9To10: Migration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `favorite_game` ADD COLUMN `search_words` TEXT DEFAULT '' NOT NULL;")
                database.execSQL("ALTER TABLE `recently_viewed_game` ADD COLUMN `search_words` TEXT DEFAULT '' NOT NULL;")
            }
        }

        /**
         * Adds the same cover image column to both game tables. Old rows get an empty string.
         */
        val migration10To11: Migration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `favorite_game` ADD COLUMN `cover_image_url` TEXT DEFAULT '' NOT NULL;")
                database.execSQL("ALTER TABLE `recently_viewed_game` ADD COLUMN `cover_image_url` TEXT DEFAULT '' NOT NULL;")
            }
        }

        /**
         * Search history is keyed by the query text itself, so the same text cannot be stored as
         * two rows. pick_up_game repeats the recently viewed columns but uses a text game_id as
         * its primary key.
         */
        val migration11To12: Migration = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`query_text` TEXT NOT NULL,  PRIMARY KEY(`query_text`))")
                //language=sqlite
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `pick_up_game` (
                      `game_id` TEXT NOT NULL,
                      `url` TEXT NOT NULL,
                      `name` TEXT NOT NULL,
                      `short_name` TEXT NOT NULL,
                      `handled_name` TEXT NOT NULL,
                      `icon_url` TEXT NOT NULL,
                      `play_life_now` INTEGER NOT NULL,
                      `community_url` TEXT NOT NULL,
                      `search_words` TEXT NOT NULL,
                      `cover_image_url` TEXT NOT NULL,
                      PRIMARY KEY(`game_id`)
                    )
                    """.trimIndent()
                )
            }
        }
    }
}
