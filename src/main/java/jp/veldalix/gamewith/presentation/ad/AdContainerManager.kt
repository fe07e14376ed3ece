/*
 * Builds one container per Ad by asking the factories in order and keeping the first non-null
 * result, then serves lookups by Ad. The builder rejects duplicates and requires at least one
 * factory and one Ad. The init block registers the clear observer on the lifecycle before it
 * builds the containers. That observer's onDestroy calls clear on every factory.
 */
package jp.veldalix.gamewith.presentation.ad

import androidx.lifecycle.Lifecycle
import jp.veldalix.gamewith.internal.sdk.ad.Ad
import jp.veldalix.gamewith.presentation.AutoLifecycleObserver

class AdContainerManager private constructor(
    lifecycle: Lifecycle,
    ads: List<Ad>,
    private val factories: List<AdContainer.Factory>
) {

    private val containers: Map<Ad, AdContainer<*, *, *>>
    private val clearObserver = object : AutoLifecycleObserver.Callback() {
        override fun onDestroy() {
            factories.forEach { factory ->
                factory.clear()
            }
        }
    }
    init {
        AutoLifecycleObserver.start(lifecycle, clearObserver)

        containers = buildContainers(ads = ads, factoryList = factories)
    }

    private fun requireContainer(ad: Ad): AdContainer<*, *, *> {
        return containers[ad] as? AdContainer<*, *, *> ?: throw IllegalStateException("Not found AdContainer(${ad.id}).")
    }

    /**
     * First match wins: with factories [A, B], if A returns a container for the Ad then B is never
     * asked, and if neither does the result is null.
     */
    private fun createContainer(ad: Ad, factoryList: List<AdContainer.Factory>): AdContainer<*, *, *>? {
        factoryList.forEach { factory ->
            factory.createContainer(ad)?.let {
                return it
            }
        }
        return null
    }

    private fun buildContainers(ads: List<Ad>, factoryList: List<AdContainer.Factory>): Map<Ad, AdContainer<*, *, *>> {
        return mutableMapOf<Ad, AdContainer<*, *, *>>().also {
            // An Ad that no factory accepts is skipped, so it is absent from the map and
            // getContainer throws for it.
            ads.forEach { ad ->
                it[ad] = createContainer(ad = ad, factoryList = factoryList) ?: return@forEach
            }
        }
    }

    fun getContainer(ad: Ad): AdContainer<*, *, *> = requireContainer(ad)

    /**
     * This still throws when the Ad has no container; null only means the container does not
     * implement HeaderBiddingContainer.
     */
    fun getHeaderBiddingContainer(ad: Ad): HeaderBiddingContainer? {
        val container = getContainer(ad)
        return if (container is HeaderBiddingContainer) {
            container
        } else null
    }

    class AdContainerManagerBuilder {
        private val factories = ArrayList<AdContainer.Factory>()
        private val ads = ArrayList<Ad>()

        fun addFactory(factory: AdContainer.Factory): AdContainerManagerBuilder {
            if (factories.contains(factory)) {
                throw IllegalStateException("duplicate:$factory")
            }
            factories.add(factory)
            return this
        }

        fun addAd(ad: Ad): AdContainerManagerBuilder {
            if (ads.contains(ad)) {
                throw IllegalStateException("duplicate:$ad")
            }
            ads.add(ad)
            return this
        }

        fun build(lifecycle: Lifecycle): AdContainerManager {

            // Both lists must be non-empty or build throws.
            if (factories.isEmpty() || ads.isEmpty()) {
                throw IllegalArgumentException()
            }

            return AdContainerManager(lifecycle, ads, factories)
        }
    }
}
