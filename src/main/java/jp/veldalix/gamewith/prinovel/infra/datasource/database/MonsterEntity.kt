/*
 * Defines a Realm-stored monster row keyed by id. It links to shared lookup rows for rarity,
 * attribute, evolution, hit, take and value, and to a list of ability-type relation rows. Several
 * monsters can point at one lookup row, so editing a linked row changes it for every monster that
 * references it.
 */
package jp.veldalix.gamewith.prinovel.infra.datasource.database

import androidx.annotation.Keep

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class MonsterEntity : RealmObject() {
    @PrimaryKey
    open var id: Int = 0
        set(value) {
            field = value
        }

    open var name: String? = null
        set(value) {
            field = value
        }

    open var shortName: String? = null
        set(value) {
            field = value
        }

    /**
     * A non-null Int, so 0 stands in for no article unless a caller sets one.
     */
    open var articleId: Int = 0
        set(value) {
            field = value
        }

    open var iconUrl: String? = null
        set(value) {
            field = value
        }

    /**
     * Each lookup link below may be null when the monster has no value for it.
     */
    open var rarity: RarityTypeEntity? = null
        set(value) {
            field = value
        }

    open var attribute: AttributeTypeEntity? = null
        set(value) {
            field = value
        }

    open var evolution: EvolutionTypeEntity? = null
        set(value) {
            field = value
        }

    open var hit: HitTypeEntity? = null
        set(value) {
            field = value
        }

    open var take: TakeTypeEntity? = null
        set(value) {
            field = value
        }

    open var value: ValueTypeEntity? = null
        set(value) {
            field = value
        }

    /**
     * Each element pairs one ability with its type, and the same ability can appear under several
     * types.
     */
    open var abilities: RealmList<AbilityTypeRelationEntity>? = null
        set(value) {
            field = value
        }
}
