/*
 * Converts raw GameData into the domain Game by wrapping each string in its value type and turning
 * the URL strings into Uri objects with Uri.parse.
 */
package game

import android.net.Uri
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.game.GameId

fun GameData.toGame(): Game {
    // Favorite and announcement status always start OFF, since GameData carries neither; active
    // true becomes Active and false becomes Retirement.
    return Game(
        id = GameId(gameId),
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
}
