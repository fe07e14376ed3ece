/*
 * Serializable event carrying a user tutorial entity, which has no default, so callers must supply
 * one.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.tutorial.UserTutorialEntity

@Keep
data class TutorialWebViewEvent(val tutorial: UserTutorialEntity): Serializable
