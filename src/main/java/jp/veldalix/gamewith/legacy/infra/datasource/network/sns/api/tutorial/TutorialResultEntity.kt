/*
 * Holds the tutorial result, whose user_tutorial stays null when no value is supplied.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.tutorial

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TutorialResultEntity(
    val user_tutorial: UserTutorialEntity? = null
) : Serializable
