package jp.veldalix.gamewith;

import javax.inject.Singleton;

import dagger.Component;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;

import modules.ApplicationModule;

/**
 * The singleton component that GameWithApplicationBase builds (DaggerGameWithComponent). It is the
 * root of the Hilt components: the retained-activity and service components hang off it through
 * their builder modules, and the entry points it inherits let Hilt's managers and the application
 * reach it.
 */
@Singleton
@Component(modules = {
    ApplicationModule.class,
    GameWithApplication_HiltComponents$ActivityRetainedCBuilderModule.class,
    GameWithApplication_HiltComponents$ServiceCBuilderModule.class,
    HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
})
public abstract class GameWithComponent extends GameWithApplicationEntryPoints {
}
