package app.db.favorite

/**
 * id must hold a decimal integer, because toGame converts it with toInt().
 */
class FavoriteGameEntity(
    val id: String,
    val url: String,
    val name: String,
    val shortName: String,
    val handledName: String,
    val iconUrl: String,
    val active: Boolean,
    val communityUrl: String,
    val announcement: Boolean,
    val searchWords: String,
    val coverImageUrl: String
) {
    companion object
}
