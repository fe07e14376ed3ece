package jp.veldalix.gamewith.infra.internal

import java.security.MessageDigest
import javax.inject.Inject

/**
 * 文字列をSHA-512でハッシュ化して返します。
 * 末尾に固定値を付加してからハッシュ化します。
 */
class SHA512StringGenerator @Inject constructor() {

    companion object

    private val messageDigest by lazy { MessageDigest.getInstance("SHA-512") }

    fun hash(source: String): String {
        // digest() resets the MessageDigest, so each call hashes only its own input.
        messageDigest.update("${source}samplesalt".toByteArray())
        return StringBuilder().apply {
            messageDigest.digest().forEach {
                // Each byte becomes two lowercase hex digits, negatives included, giving 128
                // characters for SHA-512's 64 bytes.
                this.append(String.format("%02x", it))
            }
        }.toString()
    }
}
