/*
 * Shows a full-screen bottom dialog where the user picks filter conditions for a collection list
 * and hands them back through Callback. Lookup lists for attributes, take types, hit types, three
 * ability categories and rarities are read from Realm once, when the dialog is built. Each
 * showWithCallback copies the process-wide savedCriteria into currentCriteria, rebuilds the layout
 * from those lists and binds every control so it writes straight into currentCriteria. Applying
 * copies currentCriteria back into savedCriteria and passes it to the callback, while closing
 * drops the edits. Reset swaps in an empty QueryCriteria and rebuilds the controls from it.
 */
package jp.veldalix.gamewith.presentation.screen.game.monst.collection

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import io.realm.Realm
import io.realm.Sort
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.databinding.CategoryItemBinding
import jp.veldalix.gamewith.databinding.CollectionDialogBinding
import jp.veldalix.gamewith.infra.datasource.database.monst.collection.AbilityCategoryEntity
import jp.veldalix.gamewith.infra.datasource.database.monst.collection.AbilityGroupEntity
import jp.veldalix.gamewith.infra.datasource.database.monst.collection.AttributeTypeEntity
import jp.veldalix.gamewith.infra.datasource.database.monst.collection.EvolutionType
import jp.veldalix.gamewith.infra.datasource.database.monst.collection.HitTypeEntity
import jp.veldalix.gamewith.infra.datasource.database.monst.collection.RarityTypeEntity
import jp.veldalix.gamewith.infra.datasource.database.monst.collection.TakeTypeEntity
import jp.veldalix.gamewith.internal.extensions.android.context.dp
import jp.veldalix.gamewith.internal.extensions.android.view.collapse
import jp.veldalix.gamewith.internal.extensions.android.view.expand
import jp.veldalix.gamewith.internal.extensions.android.view.isExpanded
import jp.veldalix.gamewith.internal.extensions.collection.any2

/**
 * モンストに関するコレクションダイアログ.
 */
class CollectionDialog(context: Context) : Dialog(context, R.style.BottomDialogTheme) {
    /**
     * コレクションダイアログのコールバック.
     */
    interface Callback {
        /**
         * クエリー条件が選択されたときにコールされるメソッド.
         *
         * @param queryCriteria 選択されたクエリー条件
         */
        fun onCriteriaSelected(queryCriteria: QueryCriteria?)
    }

    /**
     * コレクションダイアログでフィルタリングするクエリ条件.
     */
    class QueryCriteria {
        /**
         * Null means no evolution button is set from the criteria on open; once a button is
         * checked a value is stored, and the all button is stored as EvolutionType.All rather than
         * null.
         */
        var evolutionType: EvolutionType? = null
        /**
         * -1 means no hit type restriction; otherwise it holds a HitTypeEntity id, which is also
         * the view id of that type's radio button.
         */
        var hitTypeId: Int = -1
        /**
         * -1 means no rarity restriction; otherwise it holds a RarityTypeEntity id, which is also
         * the view id of that rarity's radio button.
         */
        var rarityId: Int = -1
        /**
         * Ids of the selected attributes; an empty set leaves every attribute button unselected.
         */
        val attributeIds: MutableSet<Int> = HashSet()
        /**
         * Ids of the checked ability groups; -1 stands for the all entry inserted into category 1.
         */
        val abilityGroupIds: MutableSet<Int> = HashSet()
        val takeTypeIds: MutableSet<Int> = HashSet()

        /**
         * Builds a new instance with fresh sets holding the same ids, so edits to the copy's sets
         * leave this instance untouched; this keeps savedCriteria and currentCriteria apart.
         */
        fun copy(): QueryCriteria {
            return QueryCriteria().also {
                it.hitTypeId = hitTypeId
                it.rarityId = rarityId
                it.evolutionType = evolutionType
                it.attributeIds.addAll(attributeIds)
                it.abilityGroupIds.addAll(abilityGroupIds)
                it.takeTypeIds.addAll(takeTypeIds)
            }
        }
    }

    /**
     * Held in the companion, so savedCriteria is shared by every dialog instance and outlives
     * dismissal; only the apply button replaces it.
     */
    companion object {
        // 適用した条件を保存
        private var savedCriteria: QueryCriteria? = null
    }

    private lateinit var binding: CollectionDialogBinding

    private lateinit var attributeTypes: List<AttributeTypeEntity>
    private lateinit var takeTypes: List<TakeTypeEntity>
    private lateinit var hitTypes: List<HitTypeEntity>
    private lateinit var abilityCategories: List<AbilityCategoryEntity>
    private lateinit var rarityTypes: List<RarityTypeEntity>
    /**
     * Working copy edited by every listener. It is replaced on each show and on reset, and the
     * listeners read this property each time, so they always write into the current instance.
     */
    private lateinit var currentCriteria: QueryCriteria

    init {
        // Runs once per dialog instance; copyFromRealm turns the results into detached objects, so
        // they stay readable after use closes the Realm.
        Realm.getDefaultInstance().use { realm ->
            attributeTypes = realm.copyFromRealm(realm.where(AttributeTypeEntity::class.java).findAll())
            takeTypes = realm.copyFromRealm(realm.where(TakeTypeEntity::class.java).findAll())
            hitTypes = realm.copyFromRealm(realm.where(HitTypeEntity::class.java).findAll())
            // Only categories whose name equals one of the three listed strings are loaded.
            abilityCategories = realm.copyFromRealm(realm.where(AbilityCategoryEntity::class.java)
                .`in`(AbilityCategoryEntity::name.name, arrayOf("アンチアビリティ", "種族キラー", "属性キラー"))
                .findAll())
            // Rarities are sorted by name as strings in descending order, which sets the order of
            // the rarity buttons.
            rarityTypes = realm.copyFromRealm(realm.where(RarityTypeEntity::class.java)
                .sort(RarityTypeEntity::name.name, Sort.DESCENDING)
                .findAll())
        }
    }

    override fun show() {
        // A plain show runs the same setup with no callback, so applying still saves the criteria
        // but reports them to nobody.
        showWithCallback(null)
    }

    fun showWithCallback(callback: Callback?) {
        // The first show in the process starts from empty criteria.
        if (savedCriteria == null) {
            savedCriteria = QueryCriteria()
        }
        // Works on a copy, so closing without applying leaves savedCriteria unchanged.
        currentCriteria = savedCriteria!!.copy()

        window?.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.AppTheme_BottomDialogAnimation)
            decorView.setPadding(0, 0, 0, 0)
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // layout
        val inflater = LayoutInflater.from(context)
        // A new layout is inflated on every show, so the buttons added below do not pile up across
        // repeated shows.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.collection_dialog, null, false) as CollectionDialogBinding
        setContentView(binding.root)

        // 初期化
        val rarityRadio = binding.rarityRadio
        // Each rarity gets a radio button whose view id is the entity id, so check(rarityId) can
        // select it directly; a weight of 1 spreads the buttons evenly across the row.
        rarityTypes.forEach {
            RadioButton(rarityRadio.context).apply {
                id = it.id
                text = "\u2605${it.name}"
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { weight = 1f }
            }
            .let { rarityRadio.addView(it) }
        }
        // Restored before the listener is attached, so this check does not write back into
        // currentCriteria.
        if (currentCriteria.rarityId != -1) {
            binding.rarityRadio.check(currentCriteria.rarityId)
        }
        // The all button maps back to -1, and any other checked id is a rarity id; for example,
        // checking the button made for rarity id 3 stores 3.
        binding.rarityRadio.setOnCheckedChangeListener { _, checkId ->
            currentCriteria.rarityId = if (checkId == R.id.rarity_radio_button_all) -1 else checkId
        }

        // Attached before the saved value is restored below, so the restoring check call runs this
        // listener and writes the same type back.
        binding.evolutionRadio.setOnCheckedChangeListener { _, checkId ->
            currentCriteria.evolutionType = when (checkId) {
                R.id.evolution_radio_button_apotheosis -> EvolutionType.APOTHEOSIS
                R.id.evolution_radio_button_evolution -> EvolutionType.EVOLUTION
                R.id.evolution_radio_button_jyuusinnka -> EvolutionType.JYUUSINNKA
                else -> EvolutionType.All
            }
        }
        val evolutionType = currentCriteria.evolutionType
        if (evolutionType != null) {
            // Maps the stored type to its button; null skips this and leaves whatever the layout
            // checks by default.
            val checkId = when (evolutionType) {
                EvolutionType.EVOLUTION -> R.id.evolution_radio_button_evolution
                EvolutionType.APOTHEOSIS -> R.id.evolution_radio_button_apotheosis
                EvolutionType.JYUUSINNKA -> R.id.evolution_radio_button_jyuusinnka
                EvolutionType.All -> R.id.evolution_radio_button_all
            }
            binding.evolutionRadio.check(checkId)
        }

        val hitRadio = binding.hitRadio
        hitTypes.forEach {
            RadioButton(hitRadio.context).apply {
                id = it.id
                text = it.name.toString()
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { weight = 1f }
            }
            .also { hitRadio.addView(it) }
        }
        // Same restore-then-listen order as for rarity, so restoring does not touch
        // currentCriteria.
        if (currentCriteria.hitTypeId != -1) {
            binding.hitRadio.check(currentCriteria.hitTypeId)
        }
        binding.hitRadio.setOnCheckedChangeListener { _, checkId ->
            currentCriteria.hitTypeId = if (checkId == R.id.hit_radio_button_all) -1 else checkId
        }

        binding.closeButton.setOnClickListener { dismiss() }

        binding.resetButton.setOnClickListener { resetFilters() }

        // Saves a copy as savedCriteria, passes currentCriteria itself to the callback, then
        // dismisses.
        binding.filterApplyButton.setOnClickListener {
            savedCriteria = currentCriteria.copy()
            callback?.onCriteriaSelected(currentCriteria)
            dismiss()
        }

        // These three build their views from currentCriteria, so they must run after it is
        // assigned above.
        refreshAttributeSelection()
        refreshAbilityCategories()
        refreshTakeTypes()

        super.show()
    }

    /**
     * Binds the five attribute buttons by entity name, and names with no matching button are
     * skipped. Selection is shown through isSelected, and each click flips it and adds or removes
     * the entity id read from the view's tag.
     */
    private fun refreshAttributeSelection() {
        attributeTypes.forEach { type ->
            when (type.name) {
                "闇" -> binding.attributeDark
                "火" -> binding.attributeFire
                "光" -> binding.attributeLight
                "木" -> binding.attributeWood
                "水" -> binding.attributeWater
                else -> null
            }?.apply {
                tag = type

                isSelected = type.id in currentCriteria.attributeIds
                setOnClickListener {
                    val id = (tag as AttributeTypeEntity).id
                    isSelected = isSelected.not()
                    if (isSelected) {
                        currentCriteria.attributeIds.add(id)
                    } else {
                        currentCriteria.attributeIds.remove(id)
                    }
                }
            }
        }
    }

    private fun refreshAbilityCategories() {
        // Clears the old rows first, so reset can call this again without duplicating categories.
        binding.abilityCategoryList.removeAllViews()
        abilityCategories.forEach { binding.abilityCategoryList.addView(createAbilityCategoryView(it)) }
    }

    private fun createAbilityCategoryView(category: AbilityCategoryEntity): View {
        val inflater = LayoutInflater.from(context)
        val itemBinding =
            DataBindingUtil.inflate(inflater, R.layout.category_item, null, false) as CategoryItemBinding
        itemBinding.title.text = category.name

        // アビリティ条件が選択済みの場合は初期表示時に開く
        if (category.groups.any2 { currentCriteria.abilityGroupIds.contains(it.id) }
            || category.id == 1 && currentCriteria.abilityGroupIds.contains(-1)
        ) {
            itemBinding.categoryChevron.setImageDrawable(context.getDrawable(R.drawable.ic_chevron_up))
            itemBinding.gridLayout.expand()
        }

        // Toggles the grid between expanded and collapsed and swaps the chevron to match.
        itemBinding.titleLayout.setOnClickListener {
            if (itemBinding.gridLayout.isExpanded) {
                itemBinding.categoryChevron.setImageDrawable(context.getDrawable(R.drawable.ic_chevron_down_update))
                itemBinding.gridLayout.collapse()
            } else {
                itemBinding.categoryChevron.setImageDrawable(context.getDrawable(R.drawable.ic_chevron_up))
                itemBinding.gridLayout.expand()
            }
        }

        // Works on a mutable copy, so inserting the all entry leaves the loaded entity's groups
        // unchanged.
        val abilityGroups = category.groups?.toMutableList() ?: mutableListOf()
        if (category.id == 1) {
            // HACK: すべてオプションのために-1の特別な能力グループを挿入
            val allItemIndex = abilityGroups.indexOfFirst { it.id == 4 }
            val allItemGroup = AbilityGroupEntity().apply {
                id = -1
                name = context.resources.getString(R.string.ability_all)
            }
            if (allItemIndex == -1) {
                abilityGroups.add(allItemGroup)
            } else {
                abilityGroups.add(allItemIndex, allItemGroup)
            }
        }
        addAbilityGroupCheckBoxes(abilityGroups, itemBinding.gridLayout)

        return itemBinding.root
    }

    private fun addAbilityGroupCheckBoxes(abilityGroups: List<AbilityGroupEntity>, grid: GridLayout) {
        // An empty list adds nothing to the grid.
        if (abilityGroups.isEmpty()) {
            return
        }

        abilityGroups.forEach { group ->
            val checkBox = CheckBox(context)
            // The checked state is restored before the listener is set, so restoring does not
            // change the set.
            checkBox.isChecked = currentCriteria.abilityGroupIds.contains(group.id)
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    currentCriteria.abilityGroupIds.add(group.id)
                } else {
                    currentCriteria.abilityGroupIds.remove(group.id)
                }
            }

            val title = TextView(context).apply {
                text = group.name
                textSize = 14f
                setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
            }

            // Each row is 48 dp high and takes one weighted column, so rows share the grid width
            // evenly; tapping anywhere on the row toggles the box, which fires the listener above.
            val checkBoxLayout = LinearLayout(context).apply {
                layoutParams = GridLayout.LayoutParams().apply {
                    height = context.dp(48).toInt()
                    columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                }
                gravity = Gravity.CENTER_VERTICAL
                orientation = LinearLayout.HORIZONTAL
                setOnClickListener { checkBox.isChecked = checkBox.isChecked.not() }
                addView(checkBox)
                addView(title)
            }

            grid.addView(checkBoxLayout)
        }
    }

    /**
     * Builds a single collapsible section with one checkbox per take type, replacing any section
     * built before.
     */
    private fun refreshTakeTypes() {
        binding.takeTypeList.removeAllViews()

        val inflater = LayoutInflater.from(binding.takeTypeList.context)
        val itemBinding =
            DataBindingUtil.inflate(inflater, R.layout.category_item, null, false) as CategoryItemBinding
        itemBinding.title.text = binding.takeTypeList.resources.getString(R.string.take_types)

        // 選択済みの条件がある場合は初期表示時に開く
        if (currentCriteria.takeTypeIds.isNotEmpty()) {
            itemBinding.categoryChevron.setImageDrawable(binding.takeTypeList.context.getDrawable(R.drawable.ic_chevron_up))
            itemBinding.gridLayout.expand()
        }

        itemBinding.titleLayout.setOnClickListener {
            if (itemBinding.gridLayout.isExpanded) {
                itemBinding.categoryChevron.setImageDrawable(binding.takeTypeList.context.getDrawable(R.drawable.ic_chevron_down_update))
                itemBinding.gridLayout.collapse()
            } else {
                itemBinding.categoryChevron.setImageDrawable(binding.takeTypeList.context.getDrawable(R.drawable.ic_chevron_up))
                itemBinding.gridLayout.expand()
            }
        }

        // Each checkbox adds or removes its take type id in currentCriteria; its checked state is
        // set before the listener is attached, so restoring does not alter the set.
        takeTypes.forEach {
            val abilityGroupContainer = itemBinding.gridLayout
            abilityGroupContainer.addView(
                CheckBox(binding.takeTypeList.context).apply {
                    height = context.dp(48).toInt()
                    layoutParams = GridLayout.LayoutParams().apply {
                        columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                    }
                    text = it.name
                    isChecked = currentCriteria.takeTypeIds.contains(it.id)
                    setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            currentCriteria.takeTypeIds.add(it.id)
                        } else {
                            currentCriteria.takeTypeIds.remove(it.id)
                        }
                    }
                }
            )
        }
        binding.takeTypeList.addView(itemBinding.root)
    }

    /**
     * Reset Filters.
     */
    private fun resetFilters() {
        // Replaced first, so the check calls below, which fire the radio listeners when the
        // checked button changes, write into the fresh criteria.
        currentCriteria = QueryCriteria()
        binding.evolutionRadio.check(R.id.evolution_radio_button_all)
        binding.rarityRadio.check(R.id.rarity_radio_button_all)
        binding.hitRadio.check(R.id.hit_radio_button_all)
        // Rebuilds the other controls from the empty criteria, so every attribute is deselected
        // and both sections open collapsed.
        refreshAttributeSelection()
        refreshAbilityCategories()
        refreshTakeTypes()
    }
}
