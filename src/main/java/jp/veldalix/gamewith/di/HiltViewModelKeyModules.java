/*
 * Adds one map entry per view model class into the key set that Hilt's view model factory consults
 * before creating anything; each entry is keyed by the class and valued true. A class present here
 * is built through the view model map of the companion binds module, while a class absent here
 * goes to the default factory that the Hilt one wraps. The two modules list the same classes in
 * the same order.
 */
package jp.veldalix.gamewith.di;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;


/**
 * The keys of the @HiltViewModel classes, read by the default view model factories of activities
 * and fragments. Pairs with HiltViewModelBindsModules.
 */
@Module
public final class HiltViewModelKeyModules {
  /**
   * Every method is static, so Dagger calls them without an instance, and the private constructor
   * stops anyone from creating one.
   */
  private HiltViewModelKeyModules() {
  }

  /**
   * The value true carries no choice; what counts is that the class is present as a key.
   */
  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.CmnWebViewViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideCmnWebViewViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.articleStock.page.ArticleStockPageViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideArticleStockPageViewModel() {
    return true;
  }

  /**
   * Like every key here, the class must be named exactly; a key for one class does not cover its
   * subclasses.
   */
  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.base.BaseWebViewViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideBaseWebViewViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.earnpoint.offerwall.OfferWallViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideOfferWallViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.firstview.FirstViewActivityViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideFirstViewActivityViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.firstview.FirstViewFragmentViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideFirstViewFragmentViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.gamereview.GameReviewViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideGameReviewViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.gamereview.playlist.PlayListViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean providePlayListViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.gamereview.web.GameReviewWebPageViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideGameReviewWebPageViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.notifications.NotificationsViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideNotificationsViewModel() {
    return true;
  }

  /**
   * The key map lives outside the view model component, so the factory can decide which path to
   * take before it builds a view model component for the request.
   */
  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.notifications.announcement.AnnouncementNotificationsViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideAnnouncementNotificationsViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.notifications.sns.SnsNotificationsViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideSnsNotificationsViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.notifications.walkthrough.WalkthroughAnnouncementViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideWalkthroughAnnouncementViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideOnboardingViewModel() {
    return true;
  }

  /**
   * Dropping ProfileViewModel from here while it stays in the binds module sends its requests to
   * the default factory, which does not use Hilt's injection for it.
   */
  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.profile.ProfileViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideProfileViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.search.AllGameSearchListViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideAllGameSearchListViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.search.GameReviewSearchListViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideGameReviewSearchListViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.search.NormalSearchListViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideNormalSearchListViewModel() {
    return true;
  }

  /**
   * SearchViewModel and the search list view models are keyed one by one; a key never stands for a
   * package or a group of classes.
   */
  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.search.SearchViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideSearchViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.search.SelectedGameSearchListViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideSelectedGameSearchListViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.settings.notifications.SettingsNotificationsViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideSettingsNotificationsViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.sidemenu.right.RightSideMenuViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideRightSideMenuViewModel() {
    return true;
  }

  /**
   * Activity and fragment variants, like SelectWalkthroughGameActivityViewModel and
   * SelectWalkthroughGameViewModel, each need their own key even though their names overlap.
   */
  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.SelectWalkthroughGameActivityViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideSelectWalkthroughGameActivityViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.SelectWalkthroughGameViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideSelectWalkthroughGameViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.editfavorite.EditFavoriteGameViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideEditFavoriteGameViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.search.SearchGameViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideSearchGameViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.sns.SnsNotLoginViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideSnsNotLoginViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.sns.SnsViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideSnsViewModel() {
    return true;
  }

  /**
   * SplashViewModel gets a key like any other; nothing in this map orders or ranks entries, so
   * where a method sits has no effect.
   */
  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.splash.SplashViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideSplashViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.user.BanUserViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideBanUserViewModel() {
    return true;
  }

  /**
   * Each key stands alone, so PenaltyUserViewModel and BanUserViewModel can be added or removed
   * without affecting each other.
   */
  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.user.PenaltyUserViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean providePenaltyUserViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection.PrinoVelViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean providePrinoVelViewModel() {
    return true;
  }

  /**
   * Classes in the monst packages are keyed by their full class, so MonstMultiListViewModel here
   * and a same-named class in another package would be separate keys.
   */
  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiListViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideMonstMultiListViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiParticipateViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideMonstMultiParticipateViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiRecruitForLineViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideMonstMultiRecruitForLineViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiRecruitViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideMonstMultiRecruitViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule.MonstScheduleViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideMonstScheduleViewModel() {
    return true;
  }

  /**
   * The key must name the class a screen passes to its ViewModelProvider;
   * WalkthroughGameOnBoardingViewModel is matched by Class identity, never by a string name.
   */
  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.walkthrough.onboarding.WalkthroughGameOnBoardingViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideWalkthroughGameOnBoardingViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.walkthrough.summary.WalkthroughSummaryViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideWalkthroughSummaryViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.walkthrough.top.WalkthroughTopViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideWalkthroughTopViewModel() {
    return true;
  }

  /**
   * The widget's configuration view model takes the same path as the app screens whenever its
   * class is requested from a Hilt factory.
   */
  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.widget.news.NewsWidgetConfigurationViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideNewsWidgetConfigurationViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.widget.news.NewsWidgetViewMoreViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideNewsWidgetViewMoreViewModel() {
    return true;
  }

  /**
   * SchemeViewModel sits outside the package order of the list; order is irrelevant to the map, so
   * this placement changes nothing.
   */
  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.scheme.SchemeViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideSchemeViewModel() {
    return true;
  }

  @Provides
  @IntoMap
  @ClassKey(jp.veldalix.gamewith.presentation.screen.adreward.AdRewardViewModel.class)
  @HiltViewModelMap.KeySet
  static boolean provideAdRewardViewModel() {
    return true;
  }
}
