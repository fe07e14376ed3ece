/*
 * Realm record for one monster, keyed by id, tying names, an article id and an icon URL to lookup
 * records for attribute, take, hit, value, rarity and evolution.
 */
package jp.veldalix.gamewith.infra.datasource.database.monst.collection

import androidx.annotation.Keep

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class MonsterEntity : RealmObject() {

    @PrimaryKey
    var id: Int = 0

    var name: String? = null

    var shortName: String? = null

    var articleId: Int = 0

    var attribute: AttributeTypeEntity? = null

    var take: TakeTypeEntity? = null

    var hit: HitTypeEntity? = null

    var value: ValueTypeEntity? = null

    var rarity: RarityTypeEntity? = null

    var evolution: EvolutionTypeEntity? = null

    /**
     * Abilities go through relation records, so each entry carries both the ability and its type.
     */
    var abilities: RealmList<AbilityTypeRelationEntity>? = null

    var iconUrl: String? = null
}
