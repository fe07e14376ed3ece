package jp.veldalix.gamewith.presentation.screen.post.detail

import dagger.Module

@Module
interface PostDetailActivitySubcomponentBuilder {
}
