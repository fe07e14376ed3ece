/*
 * Converts a stored favorite entity into the domain Game by wrapping each string in its value
 * type, parsing the URLs with Uri.parse and mapping the two flags to status enums.
 */
package app.db.favorite

import android.net.Uri
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.game.GameId

/**
 * id must parse as an Int or toInt throws NumberFormatException; FavoriteStatus is set to ON for
 * every entity.
 */
fun FavoriteGameEntity.toGame() = Game(
        GameId(this.id.toInt()),
        Game.Url(this.url),
        Game.Name(this.name),
        Game.ShortName(this.shortName),
        Game.HandledName(this.handledName),
        Uri.parse(this.iconUrl),
        when (this.isActive) {
            true -> Game.PlayLifeNow.Active
            else -> Game.PlayLifeNow.Retirement
        },
        Game.FavoriteStatus.ON,
        Uri.parse(this.communityUrl),
        when (this.isAnnouncement) {
            true -> Game.AnnouncementStatus.ON
            else -> Game.AnnouncementStatus.OFF
        },
        Game.SearchWords.fromCommaSeparated(searchWords),
        Uri.parse(coverImageUrl)
)
