/*
 * Declares the ActivityScope Dagger subcomponent that injects a MonstMultiRecruitForLineActivity;
 * its builder is seeded with the activity instance, and scoped bindings are held once for each
 * subcomponent built.
 */
package jp.veldalix.gamewith.presentation.screen.game.monst.multi;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@Module
public abstract class MonstMultiRecruitForLineActivitySubcomponentBuilder_ContributeMonstMultiRecruitForLineActivity {

    @ActivityScope
    @Subcomponent
    public interface MonstMultiRecruitForLineActivitySubcomponent extends AndroidInjector<MonstMultiRecruitForLineActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MonstMultiRecruitForLineActivity> {
        }
    }
}
