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

/**
 * APIインターフェースを生成するファクトリ．
 */
class RetrofitApiFactory {

    /**
     * Each method returns a Retrofit-generated implementation of its interface. Base URL, client,
     * call adapter and converter all come from the Retrofit passed in, so every API built from one
     * instance shares that configuration. Retrofit.create rejects any type that is not an
     * interface.
     */
    fun createCommentApi(retrofit: Retrofit): CommentApi = retrofit.create(CommentApi::class.java)

    fun createCommunityApi(retrofit: Retrofit): CommunityApi = retrofit.create(CommunityApi::class.java)

    fun createFeedApi(retrofit: Retrofit): FeedApi = retrofit.create(FeedApi::class.java)

    fun createFollowApi(retrofit: Retrofit): FollowApi = retrofit.create(FollowApi::class.java)

    fun createGameProfileApi(retrofit: Retrofit): GameProfileApi = retrofit.create(GameProfileApi::class.java)

    fun createLegacyWalkthroughApi(retrofit: Retrofit): LegacyWalkthroughApi = retrofit.create(LegacyWalkthroughApi::class.java)

    fun createOgpApi(retrofit: Retrofit): OgpApi = retrofit.create(OgpApi::class.java)

    fun createProfileApi(retrofit: Retrofit): ProfileApi = retrofit.create(ProfileApi::class.java)

    fun createPushApi(retrofit: Retrofit): PushApi = retrofit.create(PushApi::class.java)

    fun createSupportApi(retrofit: Retrofit): SupportApi = retrofit.create(SupportApi::class.java)

    fun createTutorialApi(retrofit: Retrofit): TutorialApi = retrofit.create(TutorialApi::class.java)

    fun createUserApi(retrofit: Retrofit): UserApi = retrofit.create(UserApi::class.java)
}
