/*
 * Turns a downloaded collection payload into Realm entities and replaces the stored collection
 * tables with them in one transaction. saveCollection first builds lookup maps for the ability
 * groups and for the ability-to-group relations, because abilities, categories and monster
 * abilities all find their group through them. Simple id-and-name types are filled by reflection.
 * Monsters are sorted by their value id, and writeAllToRealm then clears and refills every table
 * before stamping the sync time.
 */
package app.collection.sync

import app.prinovel.repository.MonsterQueryRepository
import io.realm.Realm
import io.realm.RealmList
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import jp.veldalix.gamewith.prinovel.infra.datasource.database.AbilityCategoryEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.AbilityEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.AbilityGroupEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.AbilityTypeEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.AbilityTypeRelationEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.AttributeTypeEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.EvolutionTypeEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.HitTypeEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.MonsterEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.RarityTypeEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.SyncTimeEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.TakeTypeEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.ValueTypeEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.network.entity.CollectionEntity

object CollectionRealmSaver {
    private fun convertAll(
        collection: Collection<CollectionEntity.Result.SimpleEntity>,
        clazz: Class<*>
    ): List<Any?> {
        val list = ArrayList<Any?>()
        for (simpleEntity in collection) {
            // Failed conversions stay in the list as null entries, unlike the mapNotNull paths in
            // saveCollection.
            list.add(convertEntity(simpleEntity, clazz))
        }
        return list
    }

    // id と name をリフレクションで設定する。失敗時は null を返す
    private fun convertEntity(simpleEntity: CollectionEntity.Result.SimpleEntity, clazz: Class<*>): Any? {
        var target: Any? = null
        try {
            // Both fields are looked up before instantiation, so a class missing either one yields
            // null without an object being created.
            val idField = clazz.getDeclaredField("id")
            val nameField = clazz.getDeclaredField("name")
            target = clazz.newInstance()
            idField.isAccessible = true
            idField.setInt(target, simpleEntity.id)
            nameField.isAccessible = true
            nameField.set(target, simpleEntity.name)
        } catch (e: Exception) {
            target = null
        }
        return target
    }

    private fun compareMonsters(monster1: MonsterEntity?, monster2: MonsterEntity?): Int {
        // Ordering: a null monster comes first, a monster with a null value comes after any
        // monster with a value, and the rest go by value id in descending order.
        if (monster1 === monster2) return 0
        if (monster1 == null) return -1
        if (monster2 == null) return 1
        val monster1Value = monster1.value
        val monster2Value = monster2.value
        if (monster1Value === monster2Value) return 0
        if (monster1Value == null) return 1
        // For value ids 3 and 5 this returns 5 - 3 = 2, so the monster with id 3 sorts after the
        // one with id 5.
        return if (monster2Value == null) -1 else monster2Value.id - monster1Value.id
    }

    private fun writeAllToRealm(
        abilityList: List<*>,
        abilityGroupList: List<*>,
        abilityCategoryList: List<*>,
        abilityTypeList: List<*>,
        attributeTypeList: List<*>,
        hitTypeList: List<*>,
        rarityTypeList: List<*>,
        takeTypeList: List<*>,
        valueTypeList: List<*>,
        monsterList: List<*>,
        realm: Realm
    ) {
        // Each table is emptied before its copy, so rows missing from the payload are removed
        // rather than kept. The casts are unchecked, and the lists are built by saveCollection.
        realm.delete(AbilityEntity::class.java)
        realm.copyToRealmOrUpdate(abilityList as Iterable<AbilityEntity>)
        realm.delete(AbilityGroupEntity::class.java)
        realm.copyToRealmOrUpdate(abilityGroupList as Iterable<AbilityGroupEntity>)
        realm.delete(AbilityCategoryEntity::class.java)
        realm.copyToRealmOrUpdate(abilityCategoryList as Iterable<AbilityCategoryEntity>)
        realm.delete(AbilityTypeEntity::class.java)
        realm.copyToRealmOrUpdate(abilityTypeList as Iterable<AbilityTypeEntity>)
        realm.delete(AttributeTypeEntity::class.java)
        realm.copyToRealmOrUpdate(attributeTypeList as Iterable<AttributeTypeEntity>)
        realm.delete(HitTypeEntity::class.java)
        realm.copyToRealmOrUpdate(hitTypeList as Iterable<HitTypeEntity>)
        realm.delete(RarityTypeEntity::class.java)
        realm.copyToRealmOrUpdate(rarityTypeList as Iterable<RarityTypeEntity>)
        realm.delete(TakeTypeEntity::class.java)
        realm.copyToRealmOrUpdate(takeTypeList as Iterable<TakeTypeEntity>)
        realm.delete(ValueTypeEntity::class.java)
        realm.copyToRealmOrUpdate(valueTypeList as Iterable<ValueTypeEntity>)
        realm.delete(MonsterEntity::class.java)
        realm.copyToRealmOrUpdate(monsterList as Iterable<MonsterEntity>)
        // The seconds value is narrowed to Int before it is stored in the time fields.
        val now = MonsterQueryRepository.currentTimeSeconds().toInt()

        (realm.where(SyncTimeEntity::class.java).findFirst() as SyncTimeEntity?)?.apply {
            // An existing sync row only has lastSyncTime updated; lastCheckTime is set here only
            // when the row is first created.
            this.lastSyncTime = now
        } ?: kotlin.run {
            (realm.createObject(SyncTimeEntity::class.java) as SyncTimeEntity).apply {
                this.lastCheckTime = now
                this.lastSyncTime = now
            }
        }
    }

    /**
     * Builds every entity list in memory before opening Realm, so the transaction only performs
     * deletes and copies.
     */
    fun saveCollection(entity: CollectionEntity) {
        val result = entity.result
        val abilityGroups = ArrayList<AbilityGroupEntity?>()
        val abilityGroupMap = HashMap<Int, AbilityGroupEntity?>()

        // mapNotNull drops groups whose reflection conversion failed. When ids repeat, the map
        // keeps the last group for each id.
        result.abilityGroups?.mapNotNull {
            convertEntity(it, AbilityGroupEntity::class.java) as AbilityGroupEntity?
        }?.apply {
            abilityGroups.addAll(this)
            associateByTo(abilityGroupMap) { it.id }
        }
        val simpleAbilityGroupRelations = HashMap<Int, Int>()
        // Maps ability id to group id; if an ability appears in several relations, the last one
        // wins.
        for (abilityGroupRelationEntity in result.abilityGroupRelations) {
            simpleAbilityGroupRelations[abilityGroupRelationEntity.abilityId] =
                abilityGroupRelationEntity.abilityGroupId
        }
        val abilities = ArrayList<AbilityEntity?>()

        result.abilities
            ?.mapNotNull {
            // The builder never returns null, so every ability in the payload yields an entity.
            AbilityEntity().apply {
                this.id = it.id
                this.name = it.name
                this.shortName = it.shortName
                // Uses two lookups, first ability id to group id and then group id to the
                // converted group; a miss in either one leaves the group null.
                this.group = simpleAbilityGroupRelations[this.id]?.let { abilityGroupMap[it] }
            }
        }?.apply {
            abilities.addAll(this)
        }

        val abilityCategories = ArrayList<AbilityCategoryEntity?>()

        result.abilityCategories?.mapNotNull {
            val target = RealmList<AbilityGroupEntity>()
            val entity = this.let{t -> t.convertEntity(it, AbilityCategoryEntity::class.java)} as AbilityCategoryEntity?
            entity?.apply {
                // Scans every category-group relation for each category and adds the converted
                // group for each relation that names this category id.
                for (abilityCategoryGroupRelation in result.abilityCategoryGroupRelations) {
                    if (this.id == abilityCategoryGroupRelation.abilityCategoryId) {
                        // The group comes from abilityGroupMap, so it is the same instance that
                        // goes into the ability group table.
                        target.add(abilityGroupMap[abilityCategoryGroupRelation.abilityGroupId])
                    }
                }
                this.groups = target
            }
        }?.apply {
            abilityCategories.addAll(this)
        }

        // The six simple type tables are built by reflection alone, with no links set between
        // their entries.
        val abilityTypeList = convertAll(result.abilityTypes, AbilityTypeEntity::class.java)
        val attributeTypeList = convertAll(result.attributeTypes, AttributeTypeEntity::class.java)
        val rarityTypeList = convertAll(result.rarityTypes, RarityTypeEntity::class.java)
        val valueTypeList = convertAll(result.valueTypes, ValueTypeEntity::class.java)
        val takeTypeList = convertAll(result.takeTypes, TakeTypeEntity::class.java)
        val hitTypeList = convertAll(result.hitTypes, HitTypeEntity::class.java)
        val monsterList = ArrayList<MonsterEntity?>()
        result.monsters?.mapNotNull {
            MonsterEntity().apply {
                this.id = it.id
                this.name = it.name
                this.shortName = it.shortName

                // Each monster gets freshly converted copies of its attribute, rarity, value, take
                // and hit types, not the instances held in the top-level type lists.
                this.attribute = convertEntity(it.attribute, AttributeTypeEntity::class.java) as AttributeTypeEntity?
                this.rarity = convertEntity(it.rarity, RarityTypeEntity::class.java) as RarityTypeEntity?
                this.value = convertEntity(it.value, ValueTypeEntity::class.java) as ValueTypeEntity?
                this.articleId = it.articleId
                this.take = convertEntity(it.take, TakeTypeEntity::class.java) as TakeTypeEntity?
                this.hit = convertEntity(it.hit, HitTypeEntity::class.java) as HitTypeEntity?

                val abilities1 = RealmList<AbilityTypeRelationEntity>()
                it.ability?.run {
                    // The keys of the ability map are the abilities and the values are their
                    // types; a null type leaves abilityType unset on the relation.
                    for (ability1 in this.keys) {
                        val abilityType = this[ability1]
                        val ability2 = AbilityEntity().apply {
                            this.id = ability1.id
                            this.name = ability1.name
                            this.shortName = ability1.shortName
                            // Uses the same two-step group lookup as the top-level abilities, but
                            // builds a new AbilityEntity for each monster relation.
                            this.group = simpleAbilityGroupRelations[this.id]?.let { abilityGroupMap[it] }
                        }

                        val abilityTypeEntity = when {
                            abilityType != null -> convertEntity(abilityType, AbilityTypeEntity::class.java) as AbilityTypeEntity?
                            else -> null
                        }
                        val relation = AbilityTypeRelationEntity().apply {
                            this.ability = ability2
                            this.abilityType = abilityTypeEntity
                        }
                        abilities1.add(relation)
                    }
                }
                this.abilities = abilities1
                this.evolution = convertEntity(it.evolution, EvolutionTypeEntity::class.java) as EvolutionTypeEntity?
                this.iconUrl = it.iconUrl
            }
        }?.apply {
            monsterList.addAll(this)
        }

        // value の id の降順に並べ替える
        Collections.sort(monsterList) { monster1, monster2 -> compareMonsters(monster1, monster2) }
        // use closes the default instance when the transaction returns or throws.
        // executeTransaction cancels the writes if writeAllToRealm throws, so a failure leaves the
        // old tables in place.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transactionRealm ->
                writeAllToRealm(
                    abilities,
                    abilityGroups,
                    abilityCategories,
                    abilityTypeList,
                    attributeTypeList,
                    hitTypeList,
                    rarityTypeList,
                    takeTypeList,
                    valueTypeList,
                    monsterList,
                    transactionRealm
                )
            }
        }
    }
}
