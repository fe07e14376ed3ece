package jp.veldalix.gamewith;

import javax.inject.Singleton;

import dagger.Component;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import modules.ApplicationModule;

/**
 * The singleton component that GameWithApplicationBase builds (DaggerGameWithComponent). It is the
 * root of the Hilt components: the retained-activity and service components hang off it through
 * their builder modules, and its entry points let Hilt's managers reach it. It is to extend
 * GameWithApplicationEntryPoints (which adds the application's injector) in place of the
 * interfaces below once GameWithApplication comes in.
 */
@Singleton
@Component(modules = {
    ApplicationModule.class,
    GameWithApplication_HiltComponents$ActivityRetainedCBuilderModule.class,
    GameWithApplication_HiltComponents$ServiceCBuilderModule.class,
    HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
})
public abstract class GameWithComponent implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
}
