/*
 * Holds one favorite game's stored fields as plain strings and flags, which toGame turns into a
 * domain Game.
 */
package app.db.favorite

class FavoriteGameEntity(
    val id: String,
    val url: String,
    val name: String,
    val shortName: String,
    val handledName: String,
    val iconUrl: String,
    val isActive: Boolean,
    val communityUrl: String,
    val isAnnouncement: Boolean,
    val searchWords: String,
    val coverImageUrl: String
) {
    companion object
}
