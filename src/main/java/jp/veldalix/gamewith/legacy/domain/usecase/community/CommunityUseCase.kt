package jp.veldalix.gamewith.legacy.domain.usecase.community

import io.reactivex.Single

/**
 * Most results are typed Single<*>, so callers must cast the emitted value themselves.
 */
interface CommunityUseCase {
  /**
   * コミュニティホーム
   */
  fun fetchCommunityTop(param: String): Single<*>

  /**
   * コミュニティのスレッドリスト
   */
  fun fetchCommunityThreads(param: String): Single<*>

  /**
   * コミュニティの新着メンバー
   */
  fun fetchCommunityMembers(id: String): Single<*>

  /**
   * コミュニティの情報
   */
  fun fetchCommunityInfo(id: String): Single<*>

  /**
   * コミュニティーのスレッドに対するコメントの投稿
   */
  fun postCommunityComment(id: String, text: String, pid: String): Single<*>

  /**
   * コミュニティーリスト
   */
  fun fetchCommunityList(): Single<*>

  /**
   * コミュニティーのルール
   */
  fun fetchCommunityRules(communityId: String): Single<*>

  fun fetchCommunityEvents(communityId: String): Single<*>

  /**
   * The caller supplies the full request URL; it is not built here.
   */
  fun updateCommunityMember(requestUrl: String, id: String): Single<*>

  fun fetchCommunityBanner(url: String): Single<*>

  /**
   * コミュニティーのキャッシュ削除
   */
  fun clearCommunityCache(url: String)
}
