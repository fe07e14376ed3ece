/*
 * Builds the ad manager of each activity and the parts it needs, all in the activity's Hilt
 * component. A fresh AdContainerManagerFactory is handed, with the activity and in most providers
 * the Tracking, to the belrarex provider functions. Those functions yield three container
 * factories and two ContextTalraZoBase ads. provideAdContainerManager then picks a presenter by
 * the activity's class and fetches only the inputs that presenter takes.
 */
package jp.veldalix.gamewith.presentation.ad

import ad2.AdMobContainerFactory
import androidx.fragment.app.FragmentActivity
import app.ad.AdManagerContainerFactory
import belrarex.AdLoaderFactory
import belrarex.AdPresenterFactory
import belrarex.AdPresenterFullFactory
import belrarex.AdPresenterTrackedFactory
import belrarex.AdPresenterWithSdkFactory
import belrarex.AdSettingsFactory
import belrarex.AdTrackerFactory
import belrarex.TalraZoListenerFactory
import belrarex.TalraZoSettingsFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Provider
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.ContextTalraZoBase
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection.PrinoVelActivity
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiParticipateActivity
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiRecruitActivity
import talrazo.TalraZoContainerFactory

/**
 * The ad slots of an activity and of the fragments it hosts, through the belrarex providers: one
 * manager per activity, with the slots its screen shows (Main and the walkthrough tabs get the
 * walkthrough manager).
 */
@Module
@InstallIn(ActivityComponent::class)
object AdContainerModule {
    /**
     * This provider is unscoped, so each request builds a new instance, and the providers below do
     * not share one factory object.
     */
    @Provides
    fun provideAdContainerManagerFactory(): AdContainerManagerFactory = AdContainerManagerFactory()

    /**
     * This and the next two providers are unscoped, so each injection or Provider.get() builds a
     * fresh container factory.
     */
    @Provides
    fun provideAdManagerContainerFactory(belraRex: AdContainerManagerFactory, tracking: Tracking, activity: FragmentActivity): AdManagerContainerFactory =
        AdLoaderFactory.provideAdLoader(belraRex, tracking, activity)

    @Provides
    fun provideAdMobContainerFactory(belraRex: AdContainerManagerFactory, tracking: Tracking, activity: FragmentActivity): AdMobContainerFactory =
        AdSettingsFactory.provideAdSettings(belraRex, tracking, activity)

    @Provides
    fun provideTalraZoContainerFactory(belraRex: AdContainerManagerFactory, tracking: Tracking, activity: FragmentActivity): TalraZoContainerFactory =
        AdTrackerFactory.provideAdTracker(belraRex, tracking, activity)

    /**
     * Activity scoped, so every injection within one activity gets the same instance; unlike the
     * container factories, it takes no Tracking.
     */
    @Provides
    @ActivityScoped
    fun provideWalkthroughRanking1(belraRex: AdContainerManagerFactory, activity: FragmentActivity): ContextTalraZoBase.ContextAd78599 =
        TalraZoListenerFactory.provideTalraZoListener(belraRex, activity)

    /**
     * Scoped per activity, the same way as the provider above.
     */
    @Provides
    @ActivityScoped
    fun provideWalkthroughRanking2(belraRex: AdContainerManagerFactory, activity: FragmentActivity): ContextTalraZoBase.ContextAd78601 =
        TalraZoSettingsFactory.provideTalraZoSettings(belraRex, activity)

    /**
     * Branches are tried top to bottom and the first matching class wins; any other activity gets
     * the full presenter. Inputs arrive as Providers, so an input is built only when a branch
     * calls get(). For a PrinoVelActivity only talraZoFactory.get() runs, so neither ranking ad is
     * created.
     */
    @Provides
    @ActivityScoped
    fun provideAdContainerManager(
        belraRex: AdContainerManagerFactory,
        activity: FragmentActivity,
        adManagerFactory: Provider<AdManagerContainerFactory>,
        adMobFactory: Provider<AdMobContainerFactory>,
        talraZoFactory: Provider<TalraZoContainerFactory>,
        ranking1: Provider<ContextTalraZoBase.ContextAd78599>,
        ranking2: Provider<ContextTalraZoBase.ContextAd78601>
    ): AdContainerManager = when (activity) {
        is MonstMultiParticipateActivity ->
            AdPresenterWithSdkFactory.provideAdPresenterWithSdk(belraRex, activity, adMobFactory.get(), talraZoFactory.get())
        is MonstMultiRecruitActivity -> AdPresenterTrackedFactory.provideAdPresenterTracked(belraRex, activity, talraZoFactory.get())
        is PrinoVelActivity -> AdPresenterFactory.provideAdPresenter(belraRex, activity, talraZoFactory.get())
        else -> AdPresenterFullFactory.provideAdPresenterFull(
            belraRex, activity, adManagerFactory.get(), talraZoFactory.get(), ranking1.get(), ranking2.get()
        )
    }
}
