/*
 * Plain holder of one game's fields, all strings except the active flag, which toGame turns into
 * the domain Game.
 */
package app.game

class GameData(
        val gameId: String,
        val url: String,
        val name: String,
        val shortName: String,
        val handledName: String,
        val iconUrl: String,
        val active: Boolean,
        val communityUrl: String,
        val searchWords: String,
        val coverImageUrl: String
) {
    companion object
}
