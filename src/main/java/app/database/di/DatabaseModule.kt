/*
 * Builds the app's single Room database and hands its DAOs and local data sources to Dagger. The
 * database provider is the only scoped binding. Every other provider takes that database as its
 * parameter and returns one of its accessors, so any class asking for a DAO or data source reads
 * from the same database file.
 */
package app.database.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import jp.veldalix.gamewith.infra.datasource.database.GameWithDatabase
import jp.veldalix.gamewith.infra.datasource.database.article.favorite.ArticleFavoriteLocalDataSource
import jp.veldalix.gamewith.infra.datasource.database.article.history.IxteTroLocalDataSource
import jp.veldalix.gamewith.infra.datasource.database.game.FavoriteGameDao
import jp.veldalix.gamewith.infra.datasource.database.game.pickup.PickUpGameDao
import jp.veldalix.gamewith.infra.datasource.database.game.recentlyviewed.RecentlyViewedGameDao
import jp.veldalix.gamewith.infra.datasource.database.search.SearchHistoryLocalDataSource
import jp.veldalix.gamewith.infra.datasource.database.walkthrough.announcement.WalkthroughAnnouncementLocalDataSource

@Module
class DatabaseModule {
    @Provides
    @Singleton
    fun provideGameWithDatabase(context: Context): GameWithDatabase {
        // Migrations chain one version to the next, so a file at version 3 runs 3To4, then 4To5,
        // and so on up to the current version. No destructive fallback is set, so if an installed
        // file needs a step that is absent, Room fails when it opens the database. Opening happens
        // on first access, not at build().
        return Room.databaseBuilder(context, GameWithDatabase::class.java, "GameWith.db")
            .addMigrations(
                GameWithDatabase.migration1To2,
                GameWithDatabase.migration2To3,
                GameWithDatabase.migration3To4,
                GameWithDatabase.migration4To5,
                GameWithDatabase.migration5To6,
                GameWithDatabase.migration6To7,
                GameWithDatabase.migration7To8,
                GameWithDatabase.migration8To9,
                GameWithDatabase.migration9To10,
                GameWithDatabase.migration10To11,
                GameWithDatabase.migration11To12,
            )
            .build()
    }

    /**
     * Unscoped, so Dagger calls this on each injection and the DAO is whatever the database getter
     * returns. The singleton lies in the database, not here.
     */
    @Provides
    fun provideRecentlyViewedGameDao(db: GameWithDatabase): RecentlyViewedGameDao {
        return db.getRecentlyViewedGameDao()
    }

    @Provides
    fun provideFavoriteGameDao(db: GameWithDatabase): FavoriteGameDao {
        return db.getFavoriteGameDao()
    }

    @Provides
    fun providePickUpGameDao(db: GameWithDatabase): PickUpGameDao {
        return db.getPickUpGameDao()
    }

    @Provides
    fun provideSearchHistoryDataSource(db: GameWithDatabase): SearchHistoryLocalDataSource {
        return db.getSearchHistoryLocalDataSource()
    }

    @Provides
    fun provideArticleFavoriteDataSource(db: GameWithDatabase): ArticleFavoriteLocalDataSource {
        return db.getArticleFavoriteLocalDataSource()
    }

    @Provides
    fun provideIxteTroDataSource(db: GameWithDatabase): IxteTroLocalDataSource {
        return db.getIxteTroLocalDataSource()
    }

    @Provides
    fun provideWalkthroughAnnouncementDataSource(db: GameWithDatabase): WalkthroughAnnouncementLocalDataSource {
        return db.getWalkthroughAnnouncementLocalDataSource()
    }
}
