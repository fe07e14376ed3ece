/*
 * Reads monsters and lookup tables from the default Realm and builds filtered monster searches.
 * searchMonsters matches either by name, also trying the katakana form of hiragana input, or by
 * the filters in a CollectionItem, then optionally sorts by id. isSyncNeeded and isCheckDue share
 * the first SyncTimeEntity row: isSyncNeeded stamps its lastCheckTime with the current epoch
 * seconds, which isCheckDue later compares against a 600-second window.
 */
package app.prinovel.repository

import query.CollectionItem
import io.realm.Realm
import io.realm.Realm.getDefaultInstance
import io.realm.RealmModel
import io.realm.Sort
import io.realm.kotlin.where
import java.time.Clock
import java.time.ZoneId
import jp.veldalix.gamewith.prinovel.domain.model.OrderBy
import jp.veldalix.gamewith.prinovel.infra.datasource.database.AbilityCategoryEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.EvolutionType
import jp.veldalix.gamewith.prinovel.infra.datasource.database.MonsterEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.RarityTypeEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.SyncTimeEntity

object MonsterQueryRepository {
    /**
     * Only millis() is read from this clock, so the zone does not change the value.
     */
    private val clock = Clock.system(ZoneId.systemDefault())

    fun countMonsters(): Int = Realm.getDefaultInstance().use { it.where<MonsterEntity>().findAll().size }

    fun <E : RealmModel> findAllOf(clazz: Class<E>): List<E> =
        getDefaultInstance().where(clazz).findAll().toList()

    /**
     * Keeps only categories whose name equals one of three fixed names; names absent from the
     * table simply yield fewer results.
     */
    fun findAbilityCategories(): List<AbilityCategoryEntity> =
        getDefaultInstance()
            .where<AbilityCategoryEntity>()
            .`in`(
                "name",
                arrayOf(
                    "\u30a2\u30f3\u30c1\u30a2\u30d3\u30ea\u30c6\u30a3",
                    "\u7a2e\u65cf\u30ad\u30e9\u30fc",
                    "\u5c5e\u6027\u30ad\u30e9\u30fc"
                )
            )
            .findAll().toList()

    fun findRarityTypes(): List<RarityTypeEntity> =
        getDefaultInstance().where<RarityTypeEntity>()
            .sort("name", Sort.DESCENDING)
            .findAll().toList()

    private fun isHiragana(c: Char): Boolean {
        // Inclusive bounds of the Unicode Hiragana block.
        return c.code in 0x3040..0x309F
    }

    // The katakana block lies 0x60 above the hiragana block
    private fun toKatakanaChar(c: Char): Char {
        if (isHiragana(c)) {
            // Example: 'あ' (0x3042) + 0x60 = 0x30A2, which is 'ア'.
            return (c.code + 0x60).toChar()
        }
        return c
    }

    private fun toKatakana(s: String): String {
        // Each char maps to exactly one char, so the length is kept and non-hiragana chars pass
        // through unchanged.
        val cs = CharArray(s.length)

        for (i in cs.indices) {
            val c = s[i]

            cs[i] = toKatakanaChar(c)
        }

        return String(cs)
    }

    /**
     * A non-blank name takes precedence and the code filters are then ignored; a blank or null
     * name with a null code returns all monsters.
     */
    fun searchMonsters(name: String?, code: CollectionItem?, orderBy: OrderBy): List<MonsterEntity> {
        val realm = getDefaultInstance()
        // Brings this thread's Realm up to the latest committed data before querying.
        realm.refresh()

        val query = realm.where<MonsterEntity>()

        if (name != null && !name.isBlank()) {
            query.beginGroup()

            query.contains("name", name)

            // Also match the katakana spelling of a hiragana query
            val katakana = toKatakana(name)
            if (name != katakana) {
                query.or().contains("name", katakana)
            }

            query.endGroup()
        } else if (code != null) {
            // Attribute ids are ORed inside one group, so [1, 3] becomes (attribute.id == 1 OR
            // attribute.id == 3); an empty list adds no condition.
            if (code.attributeIds.size > 0) {
                query.beginGroup()
                code.attributeIds.forEachIndexed { index, attributeId ->
                    if (index != 0) {
                        query.or()
                    }

                    query.equalTo("attribute.id", attributeId)
                }

                query.endGroup()
            }

            val abilityGroupIds = code.abilityGroupIds.toMutableList()
            if (abilityGroupIds.contains(-1)) {
                // -1 asks for any ability in group 4 or 5.
                query.`in`("abilities.ability.group.id", arrayOf(4, 5))
                // -1 is removed so the loop below does not match it as a group id. This works on
                // a copy of code.abilityGroupIds.
                abilityGroupIds.remove(-1)
            }
            // Each remaining id is ANDed, so a monster must match every listed group.
            abilityGroupIds.forEach {
                query.equalTo("abilities.ability.group.id", it)
            }

            // -1 means no filter here and for rarity below.
            if (code.hitType != -1) {
                query.equalTo("hit.id", code.hitType)
            }

            if (code.rarity != -1) {
                query.equalTo("rarity.id", code.rarity)
            }

            // Every take type id is ANDed with the other conditions.
            code.takeTypeIds.forEach {
                query.equalTo("take.id", it)
            }

            // Each evolution type maps to fixed evolution ids; All and null add no condition.
            when (code.evolutionType) {
                EvolutionType.EVOLUTION -> {
                    query.equalTo("evolution.id", 2)
                }

                EvolutionType.APOTHEOSIS -> {
                    query.`in`("evolution.id", arrayOf(3, 4))
                }

                EvolutionType.JYUUSINNKA -> {
                    query.equalTo("evolution.id", 7)
                }

                EvolutionType.All -> Unit

                null -> Unit
            }
        }

        // BY_VALUE keeps Realm's default order; any other value returns the highest id first.
        val sorted = if (orderBy == OrderBy.BY_VALUE) {
            query
        } else {
            query.sort("id", Sort.DESCENDING)
        }

        return sorted.findAll()
    }

    /**
     * Returns false when no SyncTimeEntity row exists; otherwise records the check time and
     * reports whether the stored sync time is older, e.g. stored 100 and argument 150 give true.
     */
    fun isSyncNeeded(lastSyncTime: Long): Boolean {
        getDefaultInstance().use { realm ->
            val syncTime =
                realm.where<SyncTimeEntity>().findFirst() ?: return false

            realm.executeTransaction {
                syncTime.lastCheckTime = currentTimeSeconds().toInt()
            }

            val dbSyncTime = realm.copyFromRealm(syncTime)
            return dbSyncTime.lastSyncTime < lastSyncTime.toInt()
        }
    }

    /**
     * Integer division drops the milliseconds, so 12_345 ms becomes 12 seconds.
     */
    fun currentTimeSeconds(): Long {
        return clock.millis() / 1000
    }

    // True when the last check lies more than 600 seconds back
    fun isCheckDue(): Boolean {
        // Returns false when no row exists; with lastCheckTime 1000, a time of 1601 gives true and
        // 1600 gives false.
        return getDefaultInstance().use { realm ->
            val syncTime =
                realm.where<SyncTimeEntity>().findFirst() ?: return false

            currentTimeSeconds() - syncTime.lastCheckTime > 600L
        }
    }
}
