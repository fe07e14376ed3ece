/*
 * Fetches walkthrough summaries for one game from WalkthroughApi and turns each response content
 * block into a domain WalkthroughSummary. fetchWalkthroughs subscribes the API call on the io
 * scheduler and maps the response's content blocks, in order, through mapContentBlock.
 * mapContentBlock resolves the block's layout pattern and wraps each entry's raw fields in domain
 * value types.
 */
package jp.veldalix.gamewith.infra.repository.walkthrough

import android.net.Uri
import app.scheduling.Schedulers
import jp.veldalix.gamewith.domain.model.Thumbnail
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughSummary
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughSummary.Content.SourceName
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughSummary.Content.Title
import jp.veldalix.gamewith.domain.repository.WalkthroughRepository
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.WalkthroughApi
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity.WalkthroughSummaryEntity
import io.reactivex.Single
import javax.inject.Inject

class WalkthroughRepositoryImpl @Inject constructor(
        private val walkthroughApi: WalkthroughApi
) : WalkthroughRepository {
    override fun fetchWalkthroughs(gameId: GameId): Single<List<WalkthroughSummary>> {
        // The request is subscribed on the io scheduler, and the returned list keeps the
        // response's block order, one summary per block.
        return walkthroughApi.getSummary(gameId.value)
                .subscribeOn(Schedulers.io())
                .map {
                    it.result.contentBlocks.map {
                        it.mapContentBlock()
                    }
                }
    }

    private fun WalkthroughSummaryEntity.ContentBlockEntity.mapContentBlock(): WalkthroughSummary {
        // The pattern is resolved once per block and shared by all of that block's contents.
        val pattern = WalkthroughSummary.Pattern.fromValue(layoutPattern)
        val contents = contents.map {
            WalkthroughSummary.Content(
                    title = Title(it.title),
                    sourceName = SourceName(it.sourceName),
                    sourceIconImageUrl = Uri.parse(it.sourceIconImageUrl),
                    url = Uri.parse(it.url),
                    thumbnailImageUrl = Thumbnail.fromString(it.thumbnailImageUrl),
                    publishedAt = Timestamp(it.publishedAt)
            )
        }
        return WalkthroughSummary(pattern, contents)
    }
}
