package jp.veldalix.gamewith.infra.datasource.network.search

import jp.veldalix.gamewith.infra.datasource.network.HttpRequestHeader
import jp.veldalix.gamewith.infra.datasource.network.search.SearchRequestHeader.RequestTokenHeader
import jp.veldalix.gamewith.infra.datasource.network.search.SearchRequestHeader.TimestampHeader
import jp.veldalix.gamewith.infra.internal.SHA512StringGenerator
import time.clock.AppClock
import javax.inject.Inject

/**
 * ゲーム攻略検索API用のヘッダ情報を生成するクラス
 *
 * @property sha512Generator sha512でハッシュ化する用の文字列生成クラス
 */
class SearchHeaderCreator @Inject constructor(private val sha512Generator: SHA512StringGenerator) {

  /**
   * ゲーム攻略検索APIのリクエストヘッダーとして不可欠な情報（タイムスタンプと、リクエストトークン（タイムスタンプをハッシュ化したもの））の
   *   元となるタイムスタンプのヘッダを生成する
   *
   * @param timestampSec タイムスタンプ（秒）。省略時は現在時刻
   */
  fun createTimestampHeader(timestampSec: String = AppClock.currentEpochSecond().toString()): TimestampHeader =
      TimestampHeader(timestampSec)

  /**
   * タイムスタンプからリクエストトークンを生成する
   *
   * @param timestampHeader タイムスタンプ情報
   */
  fun createRequestTokenHeader(timestampHeader: TimestampHeader): RequestTokenHeader =
      sha512Generator.hash(timestampHeader.value)
          .let { RequestTokenHeader(it) }

  /**
   * ゲーム攻略検索APIに紐づくヘッダ情報を生成する
   */
  fun emptyHeader(): HttpRequestHeader =
      HttpRequestHeader.UserAgentHeader()
}
