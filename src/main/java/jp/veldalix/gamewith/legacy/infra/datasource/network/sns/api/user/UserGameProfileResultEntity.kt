/*
 * Holds a list of GameProfileEntity items. The default is a new empty ArrayList for each instance.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user

import androidx.annotation.Keep

import java.io.Serializable
import java.util.ArrayList

@Keep
data class UserGameProfileResultEntity(val gameprofiles: ArrayList<GameProfileEntity> = ArrayList()) : Serializable
