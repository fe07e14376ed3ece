/*
 * Describes one push notification setting with label, type and description strings and an
 * is_enabled flag; every field has a default, so omitted values become empty strings and false.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class PushSettingsEntity(val push_notification_label: String = "",
                              val push_notification_type: String = "",
                              val push_notification_description: String = "",
                              val is_enabled: Boolean = false) : Serializable
