package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.base

/**
 * マーカー用の空インターフェイス
 */
interface GameWithApi {
}
