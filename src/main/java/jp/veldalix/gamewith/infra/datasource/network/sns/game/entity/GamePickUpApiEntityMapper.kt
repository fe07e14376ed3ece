/*
 * Converts a picked-up game from the API entity into two shapes: the domain Game the app works
 * with, and GameData for local storage. Both copy the same fields. The domain mapping also wraps
 * values in typed holders, parses URLs into Uri and turns the boolean into a PlayLifeNow state.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.game.entity

import android.net.Uri
import app.game.GameData
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.game.GameId

/**
 * The string id goes through toInt(), which throws NumberFormatException for a non-numeric id.
 * Favorite and announcement status always start as OFF, because the entity carries neither.
 */
fun GamePickUpApiEntity.PickUpGame.toGame(): Game =
        Game(
                id = GameId(this.id.toInt()),
                url = Game.Url(this.url),
                name = Game.Name(this.name),
                shortName = Game.ShortName(this.shortName),
                handledName = Game.HandledName(this.handledName),
                iconUrl = Uri.parse(this.iconUrl),
                playLifeNow = if (this.playLifeNow) Game.PlayLifeNow.Active else Game.PlayLifeNow.Retirement,
                favoriteStatus = Game.FavoriteStatus.OFF,
                communityUrl = Uri.parse(this.communityUrl),
                announcementStatus = Game.AnnouncementStatus.OFF,
                searchWords = Game.SearchWords.fromCommaSeparated(this.searchWords),
                coverImageUrl = Uri.parse(this.coverImageUrl ?: "")
        )


/**
 * A null cover image URL becomes an empty string here, which matches toGame, where it is parsed as
 * Uri.parse("").
 */
fun GamePickUpApiEntity.PickUpGame.toLocalGame() =
        GameData(
                gameId = this.id,
                url = this.url,
                name = this.name,
                shortName = this.shortName,
                handledName = this.handledName,
                iconUrl = this.iconUrl,
                active = this.playLifeNow,
                communityUrl = this.communityUrl,
                searchWords = this.searchWords,
                coverImageUrl = this.coverImageUrl ?: ""
        )
