/*
 * A Dagger singleton component that builds the app's object graph from the Application passed to
 * its builder. It injects the application through AndroidInjector and web view, view, post detail,
 * community detail and home targets through separate methods.
 */
package jp.veldalix.gamewith.di

import android.app.Application
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import javax.inject.Singleton
import jp.veldalix.gamewith.GameWithApplication
import jp.veldalix.gamewith.presentation.screen.community.detail.CommunityDetailInjectTarget
import jp.veldalix.gamewith.presentation.screen.home.HomeInjectTarget
import jp.veldalix.gamewith.presentation.screen.post.detail.PostDetailInjectTarget
import jp.veldalix.gamewith.presentation.view.ViewInjectTarget
import jp.veldalix.gamewith.presentation.view.webview.WebViewController
import jp.veldalix.gamewith.presentation.view.webview.WebViewInjectTarget

@Singleton
@Component
interface ApplicationComponent : AndroidInjector<GameWithApplication> {

    @Component.Builder
    interface Builder {
        /**
         * Puts the given Application into the graph so other bindings can receive it, and it must
         * be set before build.
         */
        @BindsInstance
        fun application(application: Application): Builder
        fun build(): ApplicationComponent
    }

    fun injectWebView(target: WebViewController)
    fun injectView(target: ViewInjectTarget)
    fun injectPostDetail(target: PostDetailInjectTarget)
    fun injectWebViewController(target: WebViewInjectTarget)
    fun injectCommunityDetail(target: CommunityDetailInjectTarget)
    fun injectHome(target: HomeInjectTarget)
}
