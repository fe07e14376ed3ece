package jp.veldalix.gamewith.presentation.screen.post.submit

import dagger.Module

@Module
interface ShareOnePostActivitySubcomponentBuilder {
}
