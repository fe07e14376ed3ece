/*
 * Wires a fixed set of Ads for each screen into AdContainerManager instances and constructs the
 * factories those managers need. The per-network factory creators only pass tracking and the
 * activity through, so callers build factories first and hand them to the manager methods. Every
 * manager registers its clear observer on the activity's lifecycle.
 */
package jp.veldalix.gamewith.presentation.ad

import androidx.fragment.app.FragmentActivity
import ad2.AdMobContainerFactory
import app.ad.AdManagerContainerFactory
import adcache.AdFeatureFlags
import talrazo.TalraZoContainerFactory
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.ContextTalraZoBase
import jp.veldalix.gamewith.internal.sdk.ad.admanager.AdManagerBannerAd
import jp.veldalix.gamewith.internal.sdk.ad.admob.AdMobRectangleAd
import jp.veldalix.gamewith.internal.tracking.Tracking

class AdContainerManagerFactory {

    // region generation
    fun createGenerationManager(activity: FragmentActivity, talraZoContainerFactory: TalraZoContainerFactory
    ): AdContainerManager {
        // This manager has one factory and one Ad; if the TalraZo factory returns null for
        // AdUnit126428, the manager holds no container and getContainer throws.
        return AdContainerManager.AdContainerManagerBuilder()
            .addFactory(talraZoContainerFactory)
            .addAd(TalraZoSlot.AdUnit126428)
            .build(activity.lifecycle)
    }

    fun createTalraZoFactory(
        tracking: Tracking,
        activity: FragmentActivity
    ): TalraZoContainerFactory {
        return TalraZoContainerFactory(tracking, activity)
    }
    // endregion

    // region ad_manager
    fun createAdManagerFactory(
        tracking: Tracking,
        activity: FragmentActivity
    ): AdManagerContainerFactory {
        return AdManagerContainerFactory(tracking, activity)
    }
    // endregion

    // region adMob
    fun createAdMobFactory(
        tracking: Tracking,
        activity: FragmentActivity
    ): AdMobContainerFactory {
        return AdMobContainerFactory(tracking, activity)
    }
    // endregion

    fun createWalkthroughManager(
        activity: FragmentActivity,
        adManagerContainerFactory: AdManagerContainerFactory,
        talraZoContainerFactory: TalraZoContainerFactory,
        walkthroughTopRanking1: ContextTalraZoBase.ContextAd78599,
        walkthroughTopRanking2: ContextTalraZoBase.ContextAd78601
    ): AdContainerManager {
        // Factory order matters: the TalraZo factory is asked first for every Ad, including the ad
        // manager banner and the two context Ads. The ad manager factory only gets the Ads that
        // the TalraZo factory declines. Adding any Ad twice throws in addAd.
        return AdContainerManager.AdContainerManagerBuilder()
            .addFactory(talraZoContainerFactory)
            .addFactory(adManagerContainerFactory)
            .addAd(TalraZoSlot.AdUnit68612)
            .addAd(TalraZoSlot.AdUnit68613)
            .addAd(TalraZoSlot.AdUnit68614)
            .addAd(TalraZoSlot.AdUnit68615)
            .addAd(TalraZoSlot.AdUnit68616)
            .addAd(TalraZoSlot.AdUnit68618)
            .addAd(AdManagerBannerAd.WALKTHROUGH_TOP_1)
            .addAd(TalraZoSlot.AdUnit126428)
            .addAd(walkthroughTopRanking1)
            .addAd(walkthroughTopRanking2)
            .addAd(TalraZoSlot.AdUnit140574)
            .addAd(TalraZoSlot.AdUnit140575)
            .addAd(TalraZoSlot.AdUnit140578)
            .build(activity.lifecycle)
    }

    /**
     * Produces the ContextAd78599 instance whose type createWalkthroughManager takes as a ranking
     * parameter; the next method does the same for ContextAd78601.
     */
    fun createWalkthroughRankingFactory(activity: FragmentActivity): ContextTalraZoBase.ContextAd78599 {
        return ContextTalraZoBase.ContextAd78599(activity)
    }

    fun createWalkthroughRankingContainer(activity: FragmentActivity): ContextTalraZoBase.ContextAd78601 {
        return ContextTalraZoBase.ContextAd78601(activity)
    }

    fun createMonstMultiParticipateManager(
        activity: FragmentActivity,
        adMobContainerFactory: AdMobContainerFactory,
        talraZoContainerFactory: TalraZoContainerFactory
    ): AdContainerManager {
        return AdContainerManager.AdContainerManagerBuilder()
            .apply {
                // The flag is read once, at build time, and picks exactly one network: the AdMob
                // factory with the rectangle Ad, or the TalraZo factory with AdUnit68620. Each
                // branch adds one factory and one Ad, so build's non-empty check passes.
                if (AdFeatureFlags.isAdMobEnabled()) {
                    addFactory(adMobContainerFactory)
                        .addAd(AdMobRectangleAd.MONST_MULTI_PARTICIPATE)
                } else {
                    addFactory(talraZoContainerFactory)
                        .addAd(TalraZoSlot.AdUnit68620)
                }
            }
            .build(activity.lifecycle)
    }

    /**
     * Same shape as createGenerationManager, but with AdUnit140580.
     */
    fun createSingleSlotGenerationManager(activity: FragmentActivity, talraZoContainerFactory: TalraZoContainerFactory): AdContainerManager {
        return AdContainerManager.AdContainerManagerBuilder()
            .addFactory(talraZoContainerFactory)
            .addAd(TalraZoSlot.AdUnit140580)
            .build(activity.lifecycle)
    }
}
