package query

import jp.veldalix.gamewith.prinovel.infra.datasource.database.EvolutionType

/**
 * The monster-list filter chosen in the collection dialog. -1 in rarity or hitType means "any";
 * an empty id list means no filter on that field; -1 in abilityGroupIds stands for the anti-ability
 * groups.
 */
class CollectionItem(
    val attributeIds: MutableList<Int> = mutableListOf(),
    val abilityGroupIds: MutableList<Int> = mutableListOf(),
    val takeTypeIds: MutableList<Int> = mutableListOf(),
    var rarity: Int = -1,
    var hitType: Int = -1,
    var evolutionType: EvolutionType? = null
) {
    fun deepCopy(): CollectionItem = CollectionItem(
        attributeIds.toMutableList(),
        abilityGroupIds.toMutableList(),
        takeTypeIds.toMutableList(),
        rarity,
        hitType,
        evolutionType
    )
}
