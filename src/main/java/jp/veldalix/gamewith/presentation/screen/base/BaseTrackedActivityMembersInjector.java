/*
 * Static setter used in member injection that writes a Tracking instance into a
 * BaseDrawerActivity's tracking field, with no null check.
 */
package jp.veldalix.gamewith.presentation.screen.base;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;

public abstract class BaseTrackedActivityMembersInjector implements MembersInjector {
	public static void injectTracking(BaseDrawerActivity instance, Tracking tracking) {
		instance.tracking = tracking;
	}
}
