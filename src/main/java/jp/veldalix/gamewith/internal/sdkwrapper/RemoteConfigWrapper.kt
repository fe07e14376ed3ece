/*
 * Wraps remote config fetching and reads of the ads, update and maintenance flags and a config
 * string.
 */
package jp.veldalix.gamewith.internal.sdkwrapper

interface RemoteConfigWrapper {

    fun fetchConfig()
    fun getIsAdsEnabled(): Boolean
    fun getIsUpdateRequired(): Boolean
    fun getConfigString(): String
    fun getIsMaintenanceMode(): Boolean

    companion object

}
