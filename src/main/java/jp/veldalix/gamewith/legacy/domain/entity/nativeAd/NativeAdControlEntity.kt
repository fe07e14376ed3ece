/*
 * Tracks one native ad slot: its load status plus either the loaded ad or the load error. status
 * is the only var, so it can change on the same instance while the other fields stay fixed.
 */
package jp.veldalix.gamewith.legacy.domain.entity.nativeAd

import androidx.annotation.Keep
import com.google.android.gms.ads.nativead.NativeAd
import java.io.Serializable
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class NativeAdControlEntity(
    // ロード状態
    var status: Const.NativeAdLoadStatusType = Const.NativeAdLoadStatusType.NO_LOAD,
    val id: String = "",
    val classType: Const.ClassType,
    // ネイティブ広告ユニフィエド広告
    val unifiedNativeAd: NativeAd? = null,
    // 広告エラーCode
    val error: CommonErrorEntity? = null


): Serializable
