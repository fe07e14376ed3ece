package app.game

import android.net.Uri

import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.game.GameId

/**
 * gameId must be numeric text, or toInt throws NumberFormatException. The favorite and
 * announcement states are always OFF here.
 */
fun GameData.toGame() = Game.newInstance(
        id = GameId(gameId.toInt()),
        url = Game.Url(url),
        name = Game.Name(name),
        shortName = Game.ShortName(shortName),
        handledName = Game.HandledName(handledName),
        iconImageUrl = Uri.parse(iconUrl),
        playLifeNow = if (active) Game.PlayLifeNow.Active else Game.PlayLifeNow.Retirement,
        favoriteStatus = Game.FavoriteStatus.OFF,
        communityUrl = Uri.parse(communityUrl),
        announcementStatus = Game.AnnouncementStatus.OFF,
        searchWordsStringValue = Game.SearchWords.from(searchWords),
        coverImageUrl = Uri.parse(coverImageUrl)
)
