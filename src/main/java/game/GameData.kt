/*
 * Holds one game's raw fields as strings, an id and an active flag, with index defaulting to 0.
 */
package game

class GameData(
    val index: Int = 0,
    val gameId: Int,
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
