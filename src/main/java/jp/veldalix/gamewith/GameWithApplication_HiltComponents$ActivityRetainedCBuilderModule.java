package jp.veldalix.gamewith;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module
@DisableInstallInCheck
abstract interface GameWithApplication_HiltComponents$ActivityRetainedCBuilderModule {
}
