/*
 * Static setters that copy a BranchWrapper and a ForceUpdateChecker into package-visible fields of
 * a SplashActivity, with no null check, so a null argument is stored unchanged.
 */
package jp.veldalix.gamewith.presentation.screen.splash;

import dagger.MembersInjector;

import jp.veldalix.gamewith.ForceUpdateChecker;
import jp.veldalix.gamewith.internal.sdk.branch.BranchWrapper;

public abstract class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {

  public static void injectBranchWrapper(SplashActivity instance, BranchWrapper branch) {
    instance.branch = branch;
  }

  public static void injectForceUpdateChecker(SplashActivity instance,
      ForceUpdateChecker forceUpdateChecker) {
    instance.forceUpdateChecker = forceUpdateChecker;
  }
}
