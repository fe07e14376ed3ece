package jp.veldalix.gamewith.legacy.domain.usecase.common

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import io.reactivex.Single

interface FeedRecyclerDelegateUseCase {
  fun fetchFeedByTag(tag: String): Single<ArrayList<FeedEntity>>
  fun fetchFeedByUrl(url: String): Single<ArrayList<FeedEntity>>
  fun fetchFeedByQuery(query: String, subquery: String): Single<ArrayList<FeedEntity>>
  /**
   * Unlike the other fetches, this emits one FeedEntity, not a list.
   */
  fun fetchFeedPage(param1: String, param2: String, param3: String): Single<FeedEntity>
}
