/*
 * Runtime exception with no message that carries a DetailedError for callers to inspect.
 */
package jp.veldalix.gamewith.internal.exception

import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.DetailedError

class MonstMultiRecruitException(val detailedError: DetailedError): RuntimeException() {
}
