/*
 * Declares the activity-level Dagger subcomponent, whose bindings live as long as one activity
 * instance. It is built through its nested Builder, which ActivityCBuilderModule exposes as Hilt's
 * ActivityComponentBuilder, and that module is listed by the activity-retained subcomponent, so
 * the activity graph is a child of the retained graph and can use its bindings and the singleton
 * ones. Its own modules register the fragment and view child subcomponents and add Hilt's activity
 * module, default view-model factory wiring and an ad container module. Each activity injector
 * interface it implements contributes one members-injection method, so every listed activity gets
 * its fields filled from this graph.
 */
package jp.veldalix.gamewith;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import jp.veldalix.gamewith.presentation.screen.video.detail.VideoDetailActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.ad.AdContainerModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import jp.veldalix.gamewith.presentation.screen.CmnWebViewActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.MainActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.NotificationReceiveActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.OnWidgetClickActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.articleStock.ArticleStockActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.community.detail.CommunityDummyActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.earnpoint.EarnPointActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.earnpoint.offerwall.OfferWallActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.firstview.FirstViewActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.gamereview.discovery.GameDiscoveryActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.gamereview.playlist.PlayListActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.gamereview.web.GameReviewWebPageActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.images.select.MultipleImagesActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.images.zoom.ImageZoomActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.scheme.SchemeActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.adreward.AdRewardActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.video.category.SelectVideoCategoryActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.post.detail.PostDetailActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.post.submit.OnePostActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.post.submit.ShareOnePostActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.search.SearchActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.settings.aboutapp.AboutAppActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.settings.notifications.SettingsNotificationsActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.settings.webview.SettingsWebViewActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.SelectWalkthroughGameActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.editfavorite.EditFavoriteGameActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.search.SearchGameActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.splash.SplashActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.user.BanUserActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.user.PenaltyUserActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection.PrinoVelActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiParticipateActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiRecruitActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiRecruitForLineActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.widget.news.NewsWidgetConfigurationActivity_GeneratedInjector;
import jp.veldalix.gamewith.presentation.widget.news.NewsWidgetViewMoreActivity_GeneratedInjector;


@ActivityScoped
@Subcomponent(modules = {GameWithApplication_HiltComponents$FragmentCBuilderModule.class, GameWithApplication_HiltComponents$ViewCBuilderModule.class, HiltWrapper_ActivityModule.class, HiltWrapper_DefaultViewModelFactories_ActivityModule.class, AdContainerModule.class})
public abstract class GameWithApplication_HiltComponents$ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, CmnWebViewActivity_GeneratedInjector, MainActivity_GeneratedInjector, NotificationReceiveActivity_GeneratedInjector, OnWidgetClickActivity_GeneratedInjector, ArticleStockActivity_GeneratedInjector, CommunityDummyActivity_GeneratedInjector, EarnPointActivity_GeneratedInjector, OfferWallActivity_GeneratedInjector, FirstViewActivity_GeneratedInjector, GameDiscoveryActivity_GeneratedInjector, PlayListActivity_GeneratedInjector, GameReviewWebPageActivity_GeneratedInjector, MultipleImagesActivity_GeneratedInjector, ImageZoomActivity_GeneratedInjector, OnboardingActivity_GeneratedInjector, PostDetailActivity_GeneratedInjector, OnePostActivity_GeneratedInjector, ShareOnePostActivity_GeneratedInjector, SearchActivity_GeneratedInjector, AboutAppActivity_GeneratedInjector, SettingsNotificationsActivity_GeneratedInjector, SettingsWebViewActivity_GeneratedInjector, SelectWalkthroughGameActivity_GeneratedInjector, EditFavoriteGameActivity_GeneratedInjector, SearchGameActivity_GeneratedInjector, SplashActivity_GeneratedInjector, BanUserActivity_GeneratedInjector, PenaltyUserActivity_GeneratedInjector, PrinoVelActivity_GeneratedInjector, MonstMultiParticipateActivity_GeneratedInjector, MonstMultiRecruitActivity_GeneratedInjector, MonstMultiRecruitForLineActivity_GeneratedInjector, NewsWidgetConfigurationActivity_GeneratedInjector, NewsWidgetViewMoreActivity_GeneratedInjector, SchemeActivity_GeneratedInjector, AdRewardActivity_GeneratedInjector, SelectVideoCategoryActivity_GeneratedInjector, VideoDetailActivity_GeneratedInjector {
  // Builder inherits Hilt's ActivityComponentBuilder contract, activity(...) to bind the Activity
  // instance and build() to return the component, and Dagger supplies its implementation. The
  // retained component hands this builder out through its activity-builder entry point, so it runs
  // once per activity when that activity is first injected; adding required methods here would
  // change what must be supplied before build().
  @Subcomponent.Builder
  interface Builder extends ActivityComponentBuilder {
  }
}
