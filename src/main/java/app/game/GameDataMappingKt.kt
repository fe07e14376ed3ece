/*
 * Converts GameData into the domain Game, wrapping each field, parsing the URLs as Uri and leaving
 * favorite and announcement status off.
 */
package app.game

import android.net.Uri

import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.game.GameId

fun GameData.toGame() = Game(
        id = GameId(gameId.toInt()),
        url = Game.Url(url),
        name = Game.Name(name),
        shortName = Game.ShortName(shortName),
        handledName = Game.HandledName(handledName),
        iconUrl = Uri.parse(iconUrl),
        playLifeNow = if (active) Game.PlayLifeNow.Active else Game.PlayLifeNow.Retirement,
        favoriteStatus = Game.FavoriteStatus.OFF,
        communityUrl = Uri.parse(communityUrl),
        announcementStatus = Game.AnnouncementStatus.OFF,
        searchWords = Game.SearchWords.fromCommaSeparated(searchWords),
        coverImageUrl = Uri.parse(coverImageUrl)
)
