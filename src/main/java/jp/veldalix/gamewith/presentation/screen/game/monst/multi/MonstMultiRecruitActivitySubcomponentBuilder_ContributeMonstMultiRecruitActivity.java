/*
 * Declares the ActivityScope Dagger subcomponent that injects a MonstMultiRecruitActivity; its
 * builder takes the activity instance, and scoped bindings are held once per subcomponent built.
 */
package jp.veldalix.gamewith.presentation.screen.game.monst.multi;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@Module
public abstract class MonstMultiRecruitActivitySubcomponentBuilder_ContributeMonstMultiRecruitActivity {

    @ActivityScope
    @Subcomponent
    public interface MonstMultiRecruitActivitySubcomponent extends AndroidInjector<MonstMultiRecruitActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MonstMultiRecruitActivity> {
        }
    }
}
