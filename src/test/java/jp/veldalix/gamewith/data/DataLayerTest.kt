/*
 * Robolectric tests of data-layer classes wired to the local server that StubServer starts once
 * for the class, with Retrofit clients built from the app's NetworkModule. Room databases are in
 * memory and new for each test, and Realm is initialised before each test. The tests cover feed
 * and community paging with native-ad rows, the ordering and size of search history, a rejected
 * key turning into a logout event on the Bus, monster search over a collection saved to Realm, and
 * the read state of walkthrough announcements across two badge fetches.
 */
package jp.veldalix.gamewith.data

import android.content.Context
import androidx.room.Room
import app.collection.sync.CollectionRealmSaver
import app.db.favorite.FavoriteGameEntity
import app.di.converter.NetworkModule
import app.event.UserLogoutRequestEvent
import app.prinovel.repository.MonsterQueryRepository
import com.chibatching.kotpref.b_2
import com.squareup.moshi.Moshi
import io.realm.Realm
import jp.veldalix.gamewith.StubServer
import jp.veldalix.gamewith.infra.datasource.database.GameWithDatabase
import jp.veldalix.gamewith.infra.datasource.network.monst.collection.PrinoVelApi
import jp.veldalix.gamewith.infra.datasource.network.sns.SNSApiCallAdapterFactory
import jp.veldalix.gamewith.infra.datasource.network.sns.notification.FirebaseStorageNotificationApi
import jp.veldalix.gamewith.infra.datasource.network.sns.notification.NotificationApi
import jp.veldalix.gamewith.infra.datasource.network.sns.notification.NotificationNetworkDataSource
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.WalkthroughApi
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity.WalkthroughAnnouncementNetworkDataSource
import jp.veldalix.gamewith.infra.datasource.network.user.UserApi
import jp.veldalix.gamewith.infra.repository.notifications.NotificationsRepositoryImpl
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.prinovel.domain.model.OrderBy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.infra.datasource.preferences.user.UserPreferences
import jp.veldalix.gamewith.infra.internal.SHA512StringGenerator
import jp.veldalix.gamewith.legacy.domain.repository.CommunityRepositoryImpl
import jp.veldalix.gamewith.legacy.domain.repository.FeedRepositoryImpl
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.SNSApiRequestHeaderCreator
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.SNSApiRequestHeaderInterceptor
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import query.CollectionItem
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import search.SearchHistoryEntity

/** Rules of the data layer, run against the stand-in server of stubs/server. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // StubServer.start also sets the system property that points the app's hosts at the
            // server, so it has to run before any client is built.
            StubServer.start()
        }
    }

    private lateinit var context: Context
    private val network = NetworkModule()

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        b_2.a(context)
        Realm.init(context)
    }

    /**
     * Builds a Retrofit client for the configured app API URL; moshiCalls chooses
     * SNSApiCallAdapterFactory, used by rejectedKeyBecomesLogoutRequest, or the plain RxJava2
     * adapter used for the notification APIs. The caller calls build().
     */
    private fun portal(moshiCalls: Boolean = true): Retrofit.Builder {
        val moshi = Moshi.Builder().build()
        return Retrofit.Builder()
            .baseUrl(AppConfig.AppApiServerUrlConfig.serverUrl.value)
            .client(network.createOkHttpClient())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(if (moshiCalls) SNSApiCallAdapterFactory(moshi) else RxJava2CallAdapterFactory.create())
    }

    /** The SNS API as the app's legacy network module builds it (its header interceptor sends the user's key). */
    private fun legacySns(): Retrofit {
        val module = app.di.api.NetworkModule()
        val header = SNSApiRequestHeaderInterceptor(SNSApiRequestHeaderCreator(PushPreferences(context), SHA512StringGenerator(), UserPreferences(context)))
        return module.provideRetrofit(module.provideOkHttpClient(network.createOkHttpClient(), setOf(header), network.createErrorAdapter()), network.createGsonConverterFactory())
    }

    /**
     * allowMainThreadQueries lets the DAO calls run on the test thread;
     * walkthroughAnnouncementsKeepTheirReadState builds its own database without it.
     */
    private fun database() = Room.inMemoryDatabaseBuilder(context, GameWithDatabase::class.java)
        .allowMainThreadQueries().build()

    /** The SNS feed holds only the posts of whom the user follows; a feed's page carries a native-ad row
     *  (kept by the repository); the next page, from the cursor that the page hands on, holds the next posts, in the SNS
     *  feed as in a community. */
    @Test
    fun feedsPageOnAndCarryNativeAdRows() {
        // signIn returns the user's key, which the follow stub below sends with its request.
        val key = TestEnvironment.signIn()
        val feeds = FeedRepositoryImpl(context, legacySns().create(FeedApi::class.java))
        assertTrue(feeds.fetchFeedList("", "").result.feeds.isEmpty())
        // the member the stand-in seeds, author of the communities' posts
        TestEnvironment.stub("/api/v1/app/user/relation/follow", key, "POST", """{"user_id": "101"}""")
        val first = feeds.fetchFeedList("", "").result
        // The SNS feed's next page starts from the first page's fetched_streamed_at, while the
        // community's next page starts from the last post's streamed_timestamp.
        val next = feeds.fetchFeedList(first.fetched_streamed_at, "").result
        val community = CommunityRepositoryImpl(context, legacySns().create(CommunityApi::class.java))
        val page = community.fetchCommunityFeedList("9", "").result.feeds
        val nextPage = community.fetchCommunityFeedList("9", page.last().streamed_timestamp).result.feeds
        for ((a, b) in listOf(first.feeds to next.feeds, page to nextPage)) {
            // Each first page must hold exactly one type 5 row, and its insertion_type_id must be
            // 3; type 1 rows are the posts.
            assertEquals(listOf("3"), a.filter { it.type_id == "5" }.map { it.content.insertion_type_id })
            val posts = { f: List<FeedEntity> -> f.filter { it.type_id == "1" }.map { it.post.id.toInt() } }
            // Pages run newest first: every post id on the first page is above every id on the
            // next page, for example 20 down to 11 and then 10 down to 1, and the next page must
            // not be empty.
            assertTrue(posts(b).isNotEmpty() && posts(a).min() > posts(b).max())
        }
    }

    @Test
    fun searchHistoryKeepsTheNewestQueries() {
        val dao = database().getSearchHistoryLocalDataSource()
        listOf("a", "b", "c", "d", "a").forEach { dao.insertSearchHistory(SearchHistoryEntity(it)) }
        dao.deleteSearchHistoryById(3)

        // The expected a, d, c holds the repeated "a" once and at the front, and the oldest
        // remaining query, b, is gone, leaving three queries with the newest first.
        assertEquals(listOf("a", "d", "c"), dao.findSearchHistoryById(10).blockingFirst().map { it.queryText })
    }

    @Test
    fun rejectedKeyBecomesLogoutRequest() {
        // Subscribing before the call makes sure the Bus event sent during the failed request is
        // caught.
        val logouts = Bus.subject.ofType(UserLogoutRequestEvent::class.java).test()

        // await blocks until the Single ends; assertNotComplete holds because the rejected key
        // ends it with an error and no value.
        portal().build().create(UserApi::class.java).getUserStatus().test().await().assertNotComplete()

        // The server's {"error": {"type": "AuthorizationException", "code": 1}} is read and handled.
        logouts.assertValueCount(1)
    }

    @Test
    fun monsterFilterQueriesTheSyncedCollection() {
        val api = Retrofit.Builder()
            .baseUrl(AppConfig.AppApiServerUrlConfig.serverUrl.value)
            .client(network.createOkHttpClient())
            .addConverterFactory(network.createGsonConverterFactory())
            .build().create(PrinoVelApi::class.java)
        // The collection is fetched synchronously with execute and saved to Realm, which the
        // searches below read.
        CollectionRealmSaver.saveCollection(api.fetchCollection().execute().body()!!)

        // Each CollectionItem sets only one filter field, and results come back in OrderBy.BY_DATA
        // order.
        val light = MonsterQueryRepository.searchMonsters(null, CollectionItem(attributeIds = mutableListOf(4)), OrderBy.BY_DATA)
        val reflect = MonsterQueryRepository.searchMonsters(null, CollectionItem(hitType = 1), OrderBy.BY_DATA)

        assertEquals(listOf("ツクヨミ"), light.map { it.name })
        assertEquals(listOf("アーサー", "ノンノ"), reflect.map { it.name })
    }

    @Test
    fun walkthroughAnnouncementsKeepTheirReadState() {
        // built as the app builds it: Room refuses the main thread, where the notices tab asks the repository
        val db = Room.inMemoryDatabaseBuilder(context, GameWithDatabase::class.java).build()
        // The insert runs on its own thread, which is joined, because this database refuses
        // queries on the main thread.
        Thread {
            db.getFavoriteGameDao().insertFavoriteGames(
                FavoriteGameEntity("9", "url", "name", "short", "handled", "icon", true, "community", true, "", "")
            )
        }.apply { start() }.join()
        val retrofit = portal(moshiCalls = false).build()
        val repository = NotificationsRepositoryImpl(
            NotificationNetworkDataSource(retrofit.create(NotificationApi::class.java), retrofit.create(FirebaseStorageNotificationApi::class.java)),
            WalkthroughAnnouncementNetworkDataSource(retrofit.create(WalkthroughApi::class.java)),
            db.getWalkthroughAnnouncementLocalDataSource(),
            db.getFavoriteGameDao()
        )

        val first = repository.fetchBadges().blockingGet()
        // markAsRead is awaited before the second fetch, so the stored read state is in place when
        // the badges are read again.
        repository.markAsRead(first.first[0]).blockingAwait()
        val second = repository.fetchBadges().blockingGet()

        assertEquals(listOf(1, 1), listOf(first.first.size, second.first.size))
        // Both fetches return one announcement; the pair's second value is true while it is unread
        // and false after markAsRead.
        assertEquals(listOf(true, false), listOf(first.second, second.second))
        assertEquals(true, second.first[0].isRead)
    }
}
