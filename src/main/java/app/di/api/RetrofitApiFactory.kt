/*
 * Exposes each legacy SNS API interface as a Dagger binding. Every provider asks Retrofit to build
 * an implementation of that interface. All providers draw on the one singleton Retrofit qualified
 * by ProvideForSNSApiLegacy, so they share its client, base URL, Gson converter and RxJava2 call
 * adapter. The providers carry no scope, so each injection gets a fresh proxy. The proxies behave
 * alike because Retrofit caches parsed method metadata per Retrofit instance.
 */
package app.di.api

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommentApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game.LegacyWalkthroughApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.ogp.OgpApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.support.SupportApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.tutorial.TutorialApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.FollowApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameProfileApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.ProfileApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserApi
import retrofit2.Retrofit
import jp.veldalix.gamewith.legacy.infra.di.datasource.network.sns.ProvideForSNSApiLegacy
import dagger.Module
import dagger.Provides

/**
 * APIインターフェースを生成するファクトリ．
 */
@Module
class RetrofitApiFactory {

    /**
     * The qualifier must match the one on provideRetrofit, or Dagger cannot resolve the Retrofit
     * dependency.
     */
    @Provides
    fun createCommentApi(@ProvideForSNSApiLegacy retrofit: Retrofit): CommentApi = retrofit.create(CommentApi::class.java)

    @Provides
    fun createCommunityApi(@ProvideForSNSApiLegacy retrofit: Retrofit): CommunityApi = retrofit.create(CommunityApi::class.java)

    @Provides
    fun createFeedApi(@ProvideForSNSApiLegacy retrofit: Retrofit): FeedApi = retrofit.create(FeedApi::class.java)

    @Provides
    fun createFollowApi(@ProvideForSNSApiLegacy retrofit: Retrofit): FollowApi = retrofit.create(FollowApi::class.java)

    @Provides
    fun createGameProfileApi(@ProvideForSNSApiLegacy retrofit: Retrofit): GameProfileApi = retrofit.create(GameProfileApi::class.java)

    /**
     * Retrofit validates the interface when create is called, and checks each method's annotations
     * on first use. A malformed endpoint declaration therefore fails when it is first called, not
     * at compile time.
     */
    @Provides
    fun createLegacyWalkthroughApi(@ProvideForSNSApiLegacy retrofit: Retrofit): LegacyWalkthroughApi = retrofit.create(LegacyWalkthroughApi::class.java)

    @Provides
    fun createOgpApi(@ProvideForSNSApiLegacy retrofit: Retrofit): OgpApi = retrofit.create(OgpApi::class.java)

    @Provides
    fun createProfileApi(@ProvideForSNSApiLegacy retrofit: Retrofit): ProfileApi = retrofit.create(ProfileApi::class.java)

    @Provides
    fun createPushApi(@ProvideForSNSApiLegacy retrofit: Retrofit): PushApi = retrofit.create(PushApi::class.java)

    @Provides
    fun createSupportApi(@ProvideForSNSApiLegacy retrofit: Retrofit): SupportApi = retrofit.create(SupportApi::class.java)

    @Provides
    fun createTutorialApi(@ProvideForSNSApiLegacy retrofit: Retrofit): TutorialApi = retrofit.create(TutorialApi::class.java)

    /**
     * Adding another API means one more provider in this pattern; Retrofit needs nothing else.
     */
    @Provides
    fun createUserApi(@ProvideForSNSApiLegacy retrofit: Retrofit): UserApi = retrofit.create(UserApi::class.java)
}
