/*
 * Declares one getter for each server address, and each getter returns its own URL type, so the
 * general, search, MonstMulti and chat bot addresses can't be swapped by mistake.
 */
package jp.veldalix.gamewith.domain.repository

import jp.veldalix.gamewith.domain.model.url.ChatBotServerUrl
import jp.veldalix.gamewith.domain.model.url.MonstMultiServerUrl
import jp.veldalix.gamewith.domain.model.url.SearchServerUrl
import jp.veldalix.gamewith.domain.model.url.ServerUrl

interface ServerUrlRepository {
    fun getServerUrl(): ServerUrl
    fun getSearchServerUrl(): SearchServerUrl
    fun getMonstMultiServerUrl(): MonstMultiServerUrl
    fun getChatBotServerUrl(): ChatBotServerUrl
}
