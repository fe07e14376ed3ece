/*
 * Static setters write each dependency straight into one field of a GameWithApplication. Each
 * method covers one field and does not check the value it is given, so a null argument sets that
 * field to null. The class is abstract and has no instance members, so callers use only the static
 * methods. The setters touch separate fields and need no particular order. Several method or
 * parameter names differ from the field they fill, as noted below.
 */
package jp.veldalix.gamewith;

import dagger.MembersInjector;

import app.analytics2.FirebaseAnalyticsWrapper;
import app.analytics.AppsFlyerTracker;
import jp.veldalix.gamewith.domain.repository.UserRepository;
import jp.veldalix.gamewith.domain.usecase.push.RegisterPushDeviceTokenUseCase;
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences;
import jp.veldalix.gamewith.internal.sdk.branch.BranchWrapper;
import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.legacy.domain.repository.PushRepository;
import app.logout.LogoutUseCase;
import app.preferences.migration.PreferenceMigrator;

public abstract class GameWithApplicationMembersInjector implements MembersInjector<GameWithApplication> {
  /**
   * Fills activityCounter, although the method and parameter are named appState.
   */
  public static void injectAppState(GameWithApplication instance, ActivityCounter appState) {
    instance.activityCounter = appState;
  }

  /**
   * Fills appSessionManager, not a field named after appStateObserver.
   */
  public static void injectAppStateObserver(GameWithApplication instance,
      AppSessionManager appStateObserver) {
    instance.appSessionManager = appStateObserver;
  }

  /**
   * The field is appsFlyerSdk, capitalised differently from the method and parameter.
   */
  public static void injectAppsflyerSdk(GameWithApplication instance, AppsFlyerTracker appsflyerSdk) {
    instance.appsFlyerSdk = appsflyerSdk;
  }

  /**
   * Fills branchWrapper, although the method and parameter speak of branchSdk.
   */
  public static void injectBranchSdk(GameWithApplication instance, BranchWrapper branchSdk) {
    instance.branchWrapper = branchSdk;
  }

  public static void injectFirebaseAnalyticsSdk(GameWithApplication instance,
      FirebaseAnalyticsWrapper firebaseAnalyticsSdk) {
    instance.firebaseAnalyticsSdk = firebaseAnalyticsSdk;
  }

  public static void injectForceUpdateChecker(GameWithApplication instance,
      ForceUpdateChecker forceUpdateChecker) {
    instance.forceUpdateChecker = forceUpdateChecker;
  }

  public static void injectLogoutUseCase(GameWithApplication instance,
      LogoutUseCase logoutUseCase) {
    instance.logoutUseCase = logoutUseCase;
  }

  public static void injectPreferencesMigrator(GameWithApplication instance,
      PreferenceMigrator preferencesMigrator) {
    instance.preferencesMigrator = preferencesMigrator;
  }

  public static void injectPushPreferences(GameWithApplication instance,
      PushPreferences pushPreferences) {
    instance.pushPreferences = pushPreferences;
  }

  public static void injectPushRepository(GameWithApplication instance,
      PushRepository pushRepository) {
    instance.pushRepository = pushRepository;
  }

  public static void injectRegisterPushDeviceTokenUseCase(GameWithApplication instance,
      RegisterPushDeviceTokenUseCase registerPushDeviceTokenUseCase) {
    instance.registerPushDeviceTokenUseCase = registerPushDeviceTokenUseCase;
  }

  public static void injectTracking(GameWithApplication instance, Tracking tracking) {
    instance.tracking = tracking;
  }

  public static void injectUserRepository(GameWithApplication instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
