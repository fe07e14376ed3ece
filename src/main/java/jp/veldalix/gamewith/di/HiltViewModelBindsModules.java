/*
 * Adds each view model class to Hilt's view model map as a key tied to an abstract @Binds method
 * whose parameter is that same class. Dagger builds the class through its injectable constructor
 * inside the view model component and hands it out typed as ViewModel. Lookup is by exact class,
 * so a screen must ask for the very class that keys its entry. Adding a screen means one method
 * here and a matching key in the companion key module.
 */
package jp.veldalix.gamewith.di;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;


/**
 * The view model map of the view model component: one entry per @HiltViewModel class, which
 * HiltViewModelFactory creates through it. Each class listed here also needs its key in
 * HiltViewModelKeyModules, or the factory does not treat it as a Hilt view model.
 */
@Module
public interface HiltViewModelBindsModules {
  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.CmnWebViewViewModel.class)
  @HiltViewModelMap
  ViewModel bindCmnWebViewViewModel(jp.veldalix.gamewith.presentation.screen.CmnWebViewViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.articleStock.page.ArticleStockPageViewModel.class)
  @HiltViewModelMap
  ViewModel bindArticleStockPageViewModel(jp.veldalix.gamewith.presentation.screen.articleStock.page.ArticleStockPageViewModel vm);

  /**
   * Lookups match the class object exactly, so a request for a subclass of BaseWebViewViewModel
   * would not reach this entry; each concrete class needs its own key.
   */
  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.base.BaseWebViewViewModel.class)
  @HiltViewModelMap
  ViewModel bindBaseWebViewViewModel(jp.veldalix.gamewith.presentation.screen.base.BaseWebViewViewModel vm);

  /**
   * OfferWallViewModel's constructor arguments must all be reachable from the view model component
   * or its ancestors; a missing dependency fails the build rather than the first request.
   */
  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.earnpoint.offerwall.OfferWallViewModel.class)
  @HiltViewModelMap
  ViewModel bindOfferWallViewModel(jp.veldalix.gamewith.presentation.screen.earnpoint.offerwall.OfferWallViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.firstview.FirstViewActivityViewModel.class)
  @HiltViewModelMap
  ViewModel bindFirstViewActivityViewModel(jp.veldalix.gamewith.presentation.screen.firstview.FirstViewActivityViewModel vm);

  /**
   * Two different classes give two independent entries: asking for FirstViewFragmentViewModel
   * never yields a FirstViewActivityViewModel, and each request is served by its own binding.
   */
  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.firstview.FirstViewFragmentViewModel.class)
  @HiltViewModelMap
  ViewModel bindFirstViewFragmentViewModel(jp.veldalix.gamewith.presentation.screen.firstview.FirstViewFragmentViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.gamereview.GameReviewViewModel.class)
  @HiltViewModelMap
  ViewModel bindGameReviewViewModel(jp.veldalix.gamewith.presentation.screen.gamereview.GameReviewViewModel vm);

  /**
   * The bound type is declared as ViewModel, so the factory hands back a plain ViewModel and
   * ViewModelProvider casts it to PlayListViewModel for the caller.
   */
  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.gamereview.playlist.PlayListViewModel.class)
  @HiltViewModelMap
  ViewModel bindPlayListViewModel(jp.veldalix.gamewith.presentation.screen.gamereview.playlist.PlayListViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.gamereview.web.GameReviewWebPageViewModel.class)
  @HiltViewModelMap
  ViewModel bindGameReviewWebPageViewModel(jp.veldalix.gamewith.presentation.screen.gamereview.web.GameReviewWebPageViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.notifications.NotificationsViewModel.class)
  @HiltViewModelMap
  ViewModel bindNotificationsViewModel(jp.veldalix.gamewith.presentation.screen.notifications.NotificationsViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.notifications.announcement.AnnouncementNotificationsViewModel.class)
  @HiltViewModelMap
  ViewModel bindAnnouncementNotificationsViewModel(jp.veldalix.gamewith.presentation.screen.notifications.announcement.AnnouncementNotificationsViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.notifications.sns.SnsNotificationsViewModel.class)
  @HiltViewModelMap
  ViewModel bindSnsNotificationsViewModel(jp.veldalix.gamewith.presentation.screen.notifications.sns.SnsNotificationsViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.notifications.walkthrough.WalkthroughAnnouncementViewModel.class)
  @HiltViewModelMap
  ViewModel bindWalkthroughAnnouncementViewModel(jp.veldalix.gamewith.presentation.screen.notifications.walkthrough.WalkthroughAnnouncementViewModel vm);

  /**
   * Constructor dependencies resolve in the view model component, which also supplies
   * SavedStateHandle, so a class like OnboardingViewModel can inject the state saved for its
   * owner.
   */
  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingViewModel.class)
  @HiltViewModelMap
  ViewModel bindOnboardingViewModel(jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.profile.ProfileViewModel.class)
  @HiltViewModelMap
  ViewModel bindProfileViewModel(jp.veldalix.gamewith.presentation.screen.profile.ProfileViewModel vm);

  /**
   * Every search list view model, such as AllGameSearchListViewModel, is a separate key even if
   * the classes share a base class; each needs its own line.
   */
  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.search.AllGameSearchListViewModel.class)
  @HiltViewModelMap
  ViewModel bindAllGameSearchListViewModel(jp.veldalix.gamewith.presentation.screen.search.AllGameSearchListViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.search.GameReviewSearchListViewModel.class)
  @HiltViewModelMap
  ViewModel bindGameReviewSearchListViewModel(jp.veldalix.gamewith.presentation.screen.search.GameReviewSearchListViewModel vm);

  /**
   * The factory reads each entry through a Provider, so NormalSearchListViewModel and its
   * dependencies are built only when a screen requests it and its owner has none stored yet.
   */
  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.search.NormalSearchListViewModel.class)
  @HiltViewModelMap
  ViewModel bindNormalSearchListViewModel(jp.veldalix.gamewith.presentation.screen.search.NormalSearchListViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.search.SearchViewModel.class)
  @HiltViewModelMap
  ViewModel bindSearchViewModel(jp.veldalix.gamewith.presentation.screen.search.SearchViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.search.SelectedGameSearchListViewModel.class)
  @HiltViewModelMap
  ViewModel bindSelectedGameSearchListViewModel(jp.veldalix.gamewith.presentation.screen.search.SelectedGameSearchListViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.settings.notifications.SettingsNotificationsViewModel.class)
  @HiltViewModelMap
  ViewModel bindSettingsNotificationsViewModel(jp.veldalix.gamewith.presentation.screen.settings.notifications.SettingsNotificationsViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.sidemenu.right.RightSideMenuViewModel.class)
  @HiltViewModelMap
  ViewModel bindRightSideMenuViewModel(jp.veldalix.gamewith.presentation.screen.sidemenu.right.RightSideMenuViewModel vm);

  /**
   * Package does not matter to the map: classes under sidemenu.walkthrough sit beside those of the
   * walkthrough package, and only the class object is used for lookup.
   */
  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.SelectWalkthroughGameActivityViewModel.class)
  @HiltViewModelMap
  ViewModel bindSelectWalkthroughGameActivityViewModel(jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.SelectWalkthroughGameActivityViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.SelectWalkthroughGameViewModel.class)
  @HiltViewModelMap
  ViewModel bindSelectWalkthroughGameViewModel(jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.SelectWalkthroughGameViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.editfavorite.EditFavoriteGameViewModel.class)
  @HiltViewModelMap
  ViewModel bindEditFavoriteGameViewModel(jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.editfavorite.EditFavoriteGameViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.search.SearchGameViewModel.class)
  @HiltViewModelMap
  ViewModel bindSearchGameViewModel(jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.search.SearchGameViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.sns.SnsNotLoginViewModel.class)
  @HiltViewModelMap
  ViewModel bindSnsNotLoginViewModel(jp.veldalix.gamewith.presentation.screen.sns.SnsNotLoginViewModel vm);

  /**
   * SnsViewModel and SnsNotLoginViewModel are different keys; the class a screen requests decides
   * which one it gets, with no fallback between them.
   */
  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.sns.SnsViewModel.class)
  @HiltViewModelMap
  ViewModel bindSnsViewModel(jp.veldalix.gamewith.presentation.screen.sns.SnsViewModel vm);

  /**
   * SplashViewModel follows the same rule as every entry: if its key is absent from the key map,
   * the factory does not look here and this binding goes unused.
   */
  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.splash.SplashViewModel.class)
  @HiltViewModelMap
  ViewModel bindSplashViewModel(jp.veldalix.gamewith.presentation.screen.splash.SplashViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.user.BanUserViewModel.class)
  @HiltViewModelMap
  ViewModel bindBanUserViewModel(jp.veldalix.gamewith.presentation.screen.user.BanUserViewModel vm);

  /**
   * Removing or renaming an entry such as this one must be mirrored in the key module, since the
   * factory chooses by key and then expects this map to hold the class.
   */
  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.user.PenaltyUserViewModel.class)
  @HiltViewModelMap
  ViewModel bindPenaltyUserViewModel(jp.veldalix.gamewith.presentation.screen.user.PenaltyUserViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection.PrinoVelViewModel.class)
  @HiltViewModelMap
  ViewModel bindPrinoVelViewModel(jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection.PrinoVelViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiListViewModel.class)
  @HiltViewModelMap
  ViewModel bindMonstMultiListViewModel(jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiListViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiParticipateViewModel.class)
  @HiltViewModelMap
  ViewModel bindMonstMultiParticipateViewModel(jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiParticipateViewModel vm);

  /**
   * The key is the Class object, not its simple name, so similarly named classes such as
   * MonstMultiRecruitViewModel and MonstMultiRecruitForLineViewModel never clash.
   */
  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiRecruitForLineViewModel.class)
  @HiltViewModelMap
  ViewModel bindMonstMultiRecruitForLineViewModel(jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiRecruitForLineViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiRecruitViewModel.class)
  @HiltViewModelMap
  ViewModel bindMonstMultiRecruitViewModel(jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiRecruitViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule.MonstScheduleViewModel.class)
  @HiltViewModelMap
  ViewModel bindMonstScheduleViewModel(jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule.MonstScheduleViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.walkthrough.onboarding.WalkthroughGameOnBoardingViewModel.class)
  @HiltViewModelMap
  ViewModel bindWalkthroughGameOnBoardingViewModel(jp.veldalix.gamewith.presentation.screen.walkthrough.onboarding.WalkthroughGameOnBoardingViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.walkthrough.summary.WalkthroughSummaryViewModel.class)
  @HiltViewModelMap
  ViewModel bindWalkthroughSummaryViewModel(jp.veldalix.gamewith.presentation.screen.walkthrough.summary.WalkthroughSummaryViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.walkthrough.top.WalkthroughTopViewModel.class)
  @HiltViewModelMap
  ViewModel bindWalkthroughTopViewModel(jp.veldalix.gamewith.presentation.screen.walkthrough.top.WalkthroughTopViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.widget.news.NewsWidgetConfigurationViewModel.class)
  @HiltViewModelMap
  ViewModel bindNewsWidgetConfigurationViewModel(jp.veldalix.gamewith.presentation.widget.news.NewsWidgetConfigurationViewModel vm);

  /**
   * The news widget's configuration and view-more view models share this map with the app screens;
   * nothing here separates them.
   */
  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.widget.news.NewsWidgetViewMoreViewModel.class)
  @HiltViewModelMap
  ViewModel bindNewsWidgetViewMoreViewModel(jp.veldalix.gamewith.presentation.widget.news.NewsWidgetViewMoreViewModel vm);

  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.scheme.SchemeViewModel.class)
  @HiltViewModelMap
  ViewModel bindSchemeViewModel(jp.veldalix.gamewith.presentation.screen.scheme.SchemeViewModel vm);

  /**
   * The last two entries break the package order of the list; order has no effect on the map, so
   * new entries may go anywhere, but the key module must be kept in step.
   */
  @Binds
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.adreward.AdRewardViewModel.class)
  @HiltViewModelMap
  ViewModel bindAdRewardViewModel(jp.veldalix.gamewith.presentation.screen.adreward.AdRewardViewModel vm);
}
