package jp.veldalix.gamewith;

import javax.inject.Singleton;

import dagger.Component;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;

import app.push.PushUseCaseModule;
import jp.veldalix.gamewith.presentation.di.FeedPresenterModule;
import jp.veldalix.gamewith.presentation.di.MainPresenterModule;
import jp.veldalix.gamewith.presentation.di.WalkthroughPresenterModule;
import modules.ApplicationModule;

/**
 * The singleton component that GameWithApplicationBase builds (DaggerGameWithComponent). It is the
 * root of the Hilt components: the retained-activity and service components hang off it through
 * their builder modules, and its entry points let Hilt's managers reach it. Its entry points,
 * with the application's and the news widget's injectors, stand in GameWithApplicationEntryPoints.
 */
@Singleton
@Component(modules = {
    ApplicationModule.class,
    GameWithApplication_HiltComponents$ActivityRetainedCBuilderModule.class,
    GameWithApplication_HiltComponents$ServiceCBuilderModule.class,
    HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
    MainPresenterModule.class,
    FeedPresenterModule.class,
    WalkthroughPresenterModule.class,
    PushUseCaseModule.class,
})
public abstract class GameWithComponent extends GameWithApplicationEntryPoints {
}
