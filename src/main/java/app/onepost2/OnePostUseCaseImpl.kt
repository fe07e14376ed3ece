/*
 * Implements the one-post use case as a thin layer over its repositories and OnePostPreferences.
 * Fetches from the profile, OGP and feed repositories are wrapped in Singles. Flags, the saved
 * game info and the draft entity are read from and written to OnePostPreferences. Nothing is
 * cached here, and every property getter reads its source again on each access.
 */
package app.onepost2

import jp.veldalix.gamewith.infra.datasource.preferences.onepost.OnePostPreferences
import jp.veldalix.gamewith.infra.datasource.preferences.onepost.OnePostTmpEntity
import jp.veldalix.gamewith.internal.extensions.io.reactivex.applyIoMain
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OnePostEvent
import jp.veldalix.gamewith.legacy.domain.repository.FeedRepository
import jp.veldalix.gamewith.legacy.domain.repository.OgpRepository
import jp.veldalix.gamewith.legacy.domain.repository.ProfileRepository
import jp.veldalix.gamewith.legacy.domain.usecase.onePost.OnePostUseCase
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OnePostForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.ogp.OgpDataEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserProfileEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameProfileEntity
import io.reactivex.Single

class OnePostUseCaseImpl(
    private val profileRepository: ProfileRepository,
    private val onePostPreferences: OnePostPreferences,
    private val feedRepository: FeedRepository,
    private val ogpRepository: OgpRepository,
) : OnePostUseCase {

    /**
     * Calls fetchProfileHistory on every read rather than holding a result.
     */
    override val onePostList: ArrayList<GameProfileEntity>
        get() = profileRepository.fetchProfileHistory()

    /**
     * fromCallable defers the repository call until subscription and turns a thrown exception into
     * an error signal.
     */
    override fun fetchOgpData(url: String): Single<OgpDataEntity> {
        // Each fetch here is built with Single.fromCallable around the repository call and then passed through
        // applyIoMain.
        return Single.fromCallable { ogpRepository.fetchOgpData(url) }
            .applyIoMain()
    }

    /**
     * Writes the input-status flag that hasOnePostEvent later reads, not the one behind
     * isOnePostEnabled.
     */
    override fun setOnePostVisible(s: Boolean) {
        onePostPreferences.setTutorialPostInputStatus(s)
    }

    /**
     * Writes the game-status flag that isOnePostEnabled reads.
     */
    override fun setOnePostSelected(s: Boolean) {
        onePostPreferences.setTutorialPostGameStatus(s)
    }

    override fun clearOnePostCache() {
        onePostPreferences.clearPostInput()
    }

    override fun fetchUserProfile(): Single<UserProfileEntity> {
        return Single.fromCallable { profileRepository.getUserProfile() }
            .applyIoMain()
    }

    override val isOnePostEnabled: Boolean
        get() = onePostPreferences.isTutorialPostGameStatus

    override fun fetchOnePostForFeed(entity: OnePostTmpEntity): Single<OnePostForFeedEntity> {
        // A null post result fails the !! check inside the callable, so subscribers get a
        // NullPointerException as an error.
        return Single.fromCallable { feedRepository.postOnePostForFeed(entity)!! }
            .applyIoMain()
    }

    override val onePostEvent: OnePostEvent
        get() = onePostPreferences.getGameInfo()

    override fun hasOnePostEvent(): Boolean {
        return onePostPreferences.isTutorialPostInputStatus
    }

    override fun setOnePostEvent(gameInfo: OnePostEvent) {
        onePostPreferences.saveGameInfo(gameInfo)
    }

    override val onePostTmp: OnePostTmpEntity
        get() = onePostPreferences.tmpEntity

    override fun setOnePostTmp(entity: OnePostTmpEntity) {
        onePostPreferences.saveTmpEntity(entity)
    }

    /**
     * Calls only clearGameInfo, so the draft from setOnePostTmp and the status flags are not
     * touched here.
     */
    override fun discardOnePost() {
        onePostPreferences.clearGameInfo()
    }
}
