/*
 * Top-level announcements response: a Serializable wrapper around the list of details, which
 * defaults to an empty list.
 */
package jp.veldalix.gamewith.infra.datasource.network.announcements.entity

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

@Keep
data class AnnouncementsEntity(val announcements: ArrayList<AnnouncementsDetailEntity> = arrayListOf()) : Serializable
