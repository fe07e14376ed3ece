/*
 * Describes paging state as two mutable flags for earlier and later pages plus a total count.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep

import java.io.Serializable

/**
 * With all defaults, an instance reports no earlier or later page and a total of zero.
 */
@Keep
data class PagingEntity(
                        var has_previous: Boolean = false,
                        var has_next: Boolean = false,
                        var total_count: Int = 0
): Serializable
