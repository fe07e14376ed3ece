package jp.veldalix.gamewith.legacy.domain.repository

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.ogp.OgpDataEntity

/**
 * Declares a blocking lookup of OGP data for a URL that returns a non-null entity.
 */
interface OgpRepository {
    /**
     * @param url OGPデータを検索するURL
     */
    fun fetchOgpData(url: String): OgpDataEntity
}
