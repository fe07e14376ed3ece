package jp.veldalix.gamewith.legacy.domain.usecase.onePost

import jp.veldalix.gamewith.infra.datasource.preferences.onepost.OnePostTmpEntity
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OnePostEvent
import io.reactivex.Single

/**
 * Mixes network calls returning Single with synchronous getters and setters for draft, event,
 * enabled and visible state.
 */
interface OnePostUseCase {
  fun fetchOnePostPage(url: String): Single<*>
  fun submitOnePost(): Single<*>
  /**
   * Emits the saved draft so the caller can continue the chain with it.
   */
  fun saveOnePostDraft(draftTmpEntity: OnePostTmpEntity): Single<OnePostTmpEntity>

  fun setOnePostEnabled(enabled: Boolean)
  fun setOnePostVisible(visible: Boolean)
  fun setOnePostEvent(event: OnePostEvent)
  fun setOnePostDraft(draft: OnePostTmpEntity)

  fun clearOnePostDraft()

  fun getOnePostList(): ArrayList<*>
  fun getOnePostEvent(): OnePostEvent
  fun getOnePostDraft(): OnePostTmpEntity

  fun isOnePostEnabled(): Boolean
  fun isOnePostVisible(): Boolean

  fun resetOnePost()
}
