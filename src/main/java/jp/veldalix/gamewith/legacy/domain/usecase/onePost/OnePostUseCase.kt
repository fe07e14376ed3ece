/*
 * Declares the one-post flow. Network fetches cover OGP data, the user profile and the post
 * itself. Setters and read-only properties hold the selected, visible, event and temporary-entity
 * state between calls, so a value given to setOnePostTmp or setOnePostEvent is what onePostTmp or
 * onePostEvent exposes.
 */
package jp.veldalix.gamewith.legacy.domain.usecase.onePost

import jp.veldalix.gamewith.infra.datasource.preferences.onepost.OnePostTmpEntity
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OnePostEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OnePostForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.ogp.OgpDataEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserProfileEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameProfileEntity
import io.reactivex.Single

interface OnePostUseCase {
  fun fetchOgpData(url: String): Single<OgpDataEntity>
  fun fetchUserProfile(): Single<UserProfileEntity>
  /**
   * Takes the same OnePostTmpEntity type that setOnePostTmp stores, so a caller can send the held
   * onePostTmp directly.
   */
  fun fetchOnePostForFeed(entity: OnePostTmpEntity): Single<OnePostForFeedEntity>

  fun setOnePostSelected(s: Boolean)
  fun setOnePostVisible(s: Boolean)
  fun setOnePostEvent(gameInfo: OnePostEvent)
  fun setOnePostTmp(entity: OnePostTmpEntity)

  fun clearOnePostCache()

  /**
   * Exposes a mutable ArrayList, so callers can change its contents without going through a
   * setter.
   */
  val onePostList: ArrayList<GameProfileEntity>
  val onePostEvent: OnePostEvent
  val onePostTmp: OnePostTmpEntity

  val isOnePostEnabled: Boolean
  /**
   * A boolean check that sits alongside the non-null onePostEvent property.
   */
  fun hasOnePostEvent(): Boolean

  fun discardOnePost()
}
