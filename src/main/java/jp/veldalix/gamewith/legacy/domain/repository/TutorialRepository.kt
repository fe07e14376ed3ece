package jp.veldalix.gamewith.legacy.domain.repository

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.tutorial.TutorialEntity

/**
 * Declares a blocking fetch that returns the tutorial data entity.
 */
interface TutorialRepository {
    fun fetchTutorial(): TutorialEntity
}
