/*
 * Runtime exception carrying a message plus code and type strings, each empty when omitted.
 */
package jp.veldalix.gamewith.internal.exception

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

class CommonErrorException(message: String, val code: String = "", val type: String = ""): RuntimeException(message) {
    /**
     * Builds it from an error entity's message, code and type.
     */
    constructor(commonError: CommonErrorEntity): this(commonError.message, commonError.code, commonError.type)
}
