package jp.veldalix.gamewith.infra.repository.walkthrough

import android.net.Uri
import app.scheduling.Schedulers
import jp.veldalix.gamewith.domain.model.Thumbnail
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughSummary
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughSummary.Content.ContentSourceName
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughSummary.Content.ContentTitle
import jp.veldalix.gamewith.domain.repository.WalkthroughRepository
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.WalkthroughApi
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity.WalkthroughSummaryEntity
import io.reactivex.Single

class WalkthroughRepositoryImpl(
        private val walkthroughApi: WalkthroughApi
) : WalkthroughRepository {
    override fun fetchWalkthroughSummary(gameId: GameId): Single<List<WalkthroughSummary>> {
        return walkthroughApi.getSummary(gameId.value)
                .subscribeOn(Schedulers.io())
                .map {
                    // Each content block becomes one summary in the same order, and no blocks
                    // gives an empty list.
                    it.result.contentBlocks.map {
                        it.mapContentBlock()
                    }
                }
    }

    private fun WalkthroughSummaryEntity.ContentBlockEntity.mapContentBlock(): WalkthroughSummary {
        val pattern = WalkthroughSummary.Pattern.of(layoutPattern)
        val contents = contents.map {
            WalkthroughSummary.Content(
                    title = ContentTitle(it.title),
                    sourceName = ContentSourceName(it.sourceName),
                    sourceIconUri = Uri.parse(it.sourceIconImageUrl),
                    uri = Uri.parse(it.url),
                    thumbnail = Thumbnail.fromUrl(it.thumbnailImageUrl),
                    timestamp = Timestamp(it.publishedAt)
            )
        }
        return WalkthroughSummary(pattern, contents)
    }
}
