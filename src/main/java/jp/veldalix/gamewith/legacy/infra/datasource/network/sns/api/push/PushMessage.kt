/*
 * Holds the displayed parts of a push (title, subtitle and body) plus badge count and sound kind,
 * all kept as strings defaulting empty.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class PushMessage(

        /** タイトル */
        val title: String = "",

        /** サブタイトル */
        val subtitle: String = "",

        /** 本文 */
        val body: String = "",

        /** 未読数 */
        val badge: String = "",

        /** 音種別 */
        val sound: String = ""
) : Serializable
