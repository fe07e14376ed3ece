/*
 * A static setter that assigns an injected Tracking straight into a
 * MonstMultiRecruitForLineActivity's tracking field.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class RecruitForLineActivityInjector implements MembersInjector<MonstMultiRecruitForLineActivity> {
  public static void injectTracking(MonstMultiRecruitForLineActivity instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
