/*
 * A full-screen dialog anchored to the bottom edge where the user builds monster search criteria
 * in a CollectionItem: rarity, evolution type, hit type, attributes, ability groups and take
 * types. The lookup lists are loaded from MonsterQueryRepository once per dialog instance. Every
 * show inflates the views again, and each control writes straight into tempQueryCriteria, which is
 * a deep copy of the criteria cached in the companion object. Only the apply button copies the
 * working criteria back into that cache and hands them to the callback, so closing the dialog
 * throws the edits away. Reset swaps in an empty CollectionItem and rebuilds the sections that
 * read it.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection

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

import app.collections2.anyMatch
import app.databinding.FilterScreenBase
import app.databinding.GridLayoutBinding
import query.CollectionItem
import app.prinovel.repository.MonsterQueryRepository
import app.util.dpToPx
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import androidx.core.view.isVisible
import jp.veldalix.gamewith.internal.extensions.android.view.show

import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.prinovel.infra.datasource.database.AbilityCategoryEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.AbilityGroupEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.AttributeTypeEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.EvolutionType
import jp.veldalix.gamewith.prinovel.infra.datasource.database.HitTypeEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.database.TakeTypeEntity

class CollectionDialog(context: Context) : Dialog(context, R.style.DialogTheme) {
    /**
     * These lists are fetched in the property initializers, so every show and reset of the same
     * instance reuses the data loaded at construction.
     */
    private val attributeTypes = MonsterQueryRepository.findAllOf(AttributeTypeEntity::class.java)
    private val takeTypes = MonsterQueryRepository.findAllOf(TakeTypeEntity::class.java)
    private val hitTypes = MonsterQueryRepository.findAllOf(HitTypeEntity::class.java)
    private val finderCategories = MonsterQueryRepository.findAbilityCategories()
    private val rarityTypes = MonsterQueryRepository.findRarityTypes()
    /**
     * Both lateinit properties are set only in showWithCallback, so the populate methods and
     * resetCriteria must not run before it.
     */
    private lateinit var binding: FilterScreenBase
    private lateinit var tempQueryCriteria: CollectionItem

    interface Callback {
        fun onConfirm(queryCriteria: CollectionItem)
    }

    /**
     * Without a callback the user can still edit criteria, and apply still updates the cache, but
     * no one is notified.
     */
    override fun show() {
        showWithCallback(null)
    }

    fun showWithCallback(callback: Callback?) {
        // The first show stores a new empty CollectionItem as the cache. Edits go to a deep copy,
        // so the cache changes only on apply. The cache lives in the companion object, so it
        // outlasts this dialog instance.
        tempQueryCriteria = (cachedQueryCriteria ?: CollectionItem().also { cachedQueryCriteria = it }).deepCopy()
        // The window loses its decor padding and matches its parent in both directions, so the
        // layout fills the screen from the bottom anchor.
        with(window) {
            this?.setGravity(Gravity.BOTTOM)
            this?.setWindowAnimations(R.style.DialogAnimation)
            this?.decorView?.setPadding(0, 0, 0, 0)
            this?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            this?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.collection_search_dialog, null, false)

        setContentView(binding.root)

        // Each rarity button uses the rarity's id as its view id, so the checked id is the rarity
        // value itself.
        binding.rarityRadioGroup.apply {
            rarityTypes.forEach { rarityType ->
                val radioButton = RadioButton(context)
                radioButton.apply {
                    id = rarityType.id
                    text = "★" + rarityType.name
                    layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { weight = 1F }
                }
                addView(radioButton)
            }
            // A stored rarity of -1 means all rarities and keeps the layout's default selection. A
            // stored 5 checks the button whose id is 5. The listener is attached only after this
            // check, so the initial selection is not written back.
            tempQueryCriteria.rarity.takeIf { it.toInt() != -1 }?.let {
                check(it.toInt())
            }
        }.setOnCheckedChangeListener { _, index ->
            if (index == R.id.allRarity) {
                tempQueryCriteria.rarity = -1
            } else {
                tempQueryCriteria.rarity = index
            }
        }

        binding.evolutionRadioGroup.apply {
            // This listener is registered before the initial check, so restoring the stored type
            // writes the same value back. Any id not listed maps to All.
            setOnCheckedChangeListener { _, index ->
                val type = when (index) {
                    R.id.evolution -> EvolutionType.EVOLUTION
                    R.id.jyuusinnka -> EvolutionType.JYUUSINNKA
                    R.id.apotheosis -> EvolutionType.APOTHEOSIS
                    else -> EvolutionType.All
                }
                tempQueryCriteria.evolutionType = type
            }
            // A null evolutionType leaves the radio group's selection to the layout.
            tempQueryCriteria.evolutionType?.let { type ->
                val id = when (type) {
                    EvolutionType.EVOLUTION -> R.id.evolution
                    EvolutionType.JYUUSINNKA -> R.id.jyuusinnka
                    EvolutionType.APOTHEOSIS -> R.id.apotheosis
                    EvolutionType.All -> R.id.allEvolutions
                }
                check(id)
            }
        }

        binding.hitTypeRadioGroup.apply {
            // These buttons follow the same scheme as rarity: the view id is the hit type id, and
            // -1 stands for all hit types.
            hitTypes.forEach { hitType ->
                val radioButton = RadioButton(context)
                radioButton.apply {
                    id = hitType.id
                    text = hitType.name.toString()
                    layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { this.weight = 1F }
                }
                addView(radioButton)

            }
            tempQueryCriteria.hitType.takeIf { it.toInt() != -1 }?.let {
                check(it.toInt())
            }
        }.setOnCheckedChangeListener { _, index ->
            if (index == R.id.allHitTypes) {
                tempQueryCriteria.hitType = -1
            } else {
                tempQueryCriteria.hitType = index
            }
        }

        binding.closeButton.setOnClickListener { dismiss() }
        binding.resetButton.setOnClickListener { resetCriteria() }
        binding.applyButton.setOnClickListener { _ ->
            cachedQueryCriteria = tempQueryCriteria.deepCopy()
            callback?.onConfirm(tempQueryCriteria)
            dismiss()
        }

        populateAttributeTypes()
        populateAbilityCategories()
        populateTakeTypes()

        super.show()
    }

    /**
     * Each attribute is matched by its name to one of five fixed views, and names outside those
     * five are skipped. The tag carries the entity so the click handler can read its id. A view's
     * selected state mirrors whether its id is in attributeIds. Calling this again after a reset
     * reassigns the tag, selection and listener on the same views.
     */
    private fun populateAttributeTypes() {
        attributeTypes.forEach { type ->
            (when (type.name) {
                "光" -> binding.lightAttribute
                "闇" -> binding.darkAttribute
                "火" -> binding.fireAttribute
                "水" -> binding.waterAttribute
                "木" -> binding.woodAttribute
                else -> null
            })?.run {
                this.tag = type
                this.isSelected = tempQueryCriteria.attributeIds.contains(type.id)
                this.setOnClickListener {
                    val id = (it.tag as AttributeTypeEntity).id
                    it.isSelected = !it.isSelected
                    if (it.isSelected) {
                        tempQueryCriteria.attributeIds.add(id)
                    } else {
                        tempQueryCriteria.attributeIds.remove(id)
                    }
                }
            }
        }
    }

    private fun populateAbilityCategories() {
        // The container is cleared first so that a rebuild after reset does not add duplicate
        // sections.
        binding.abilityCategoryContainer.removeAllViews()
        finderCategories.forEach {
            binding.abilityCategoryContainer.addView(createAbilityCategoryView(it))
        }
    }

    /**
     * Builds one collapsible section per ability category, with a header that toggles a grid of
     * group checkboxes.
     */
    private fun createAbilityCategoryView(category: AbilityCategoryEntity): View {
        val inflater = LayoutInflater.from(context)
        val binding: GridLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.monst_collection_expand_item, null, false)
        binding.labelText.text = category.name
        // The section opens expanded when any of its groups is selected. For category 1 it also
        // opens when the pseudo group -1 is selected. Otherwise it keeps the layout's initial
        // state.
        if (category.groups.anyMatch { tempQueryCriteria.abilityGroupIds.contains(it.id) }
                || (category.id == 1 && tempQueryCriteria.abilityGroupIds.contains(-1))
        ) {
            binding.iconView.setImageDrawable(context.getDrawable(R.drawable.caret_bottom))
            binding.gridView.show()
        }
        binding.rootLayout.setOnClickListener {
            if (binding.gridView.isVisible) {
                binding.iconView.setImageDrawable(context.getDrawable(R.drawable.caret))
                binding.gridView.hide()
            } else {
                binding.iconView.setImageDrawable(context.getDrawable(R.drawable.caret_bottom))
                binding.gridView.show()
            }
        }
        // The groups are copied into a new mutable list, so inserting the pseudo group never
        // changes the entity's own list. Null groups give an empty list.
        val finders = category.groups?.toMutableList() ?: mutableListOf()
        // Category 1 gets a pseudo group with id -1, placed before group 4 when that one exists
        if (category.id == 1) {
            // For example, groups with ids [2, 4, 7] give index 1 and become [2, -1, 4, 7].
            // Without a group 4 the result is [2, 7, -1].
            val index = finders.indexOfFirst { it.id == 4 }
            AbilityGroupEntity().apply {
                this.id = -1
                this.name = context.resources.getString(R.string.ability_nothing)
            }.let {
                if (index == -1) finders.add(it) else finders.add(index, it)
            }
        }
        populateAbilityGroups(finders, binding.gridView)

        return binding.root
    }

    /**
     * Each group becomes a 48dp row containing a checkbox and a label. The row fills an
     * equal-weight grid column, and a null or empty list adds nothing.
     */
    private fun populateAbilityGroups(finders: List<AbilityGroupEntity>?, flex: GridLayout) {
        if (finders.isNullOrEmpty()) return
        finders.forEach { finder ->
            val check = CheckBox(context).apply {
                // The checked state is set before the listener is attached, so restoring it does
                // not change abilityGroupIds.
                isChecked = tempQueryCriteria.abilityGroupIds.contains(finder.id)
                setOnCheckedChangeListener { _, b ->
                    if (b) {
                        tempQueryCriteria.abilityGroupIds.add(finder.id)
                    } else {
                        tempQueryCriteria.abilityGroupIds.remove(finder.id)
                    }
                }
            }
            val text = TextView(context).apply {
                text = finder.name
                textSize = 14F
                setTextColor(ContextCompat.getColor(context, R.color.main_text))
            }
            LinearLayout(context).apply {
                layoutParams = GridLayout.LayoutParams().apply {
                    height = context.dpToPx(48).toInt()
                    columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f)
                }
                gravity = Gravity.CENTER_VERTICAL
                orientation = LinearLayout.HORIZONTAL
                // A click anywhere on the row flips the checkbox, which fires its listener and
                // updates abilityGroupIds.
                setOnClickListener {
                    check.isChecked = !check.isChecked
                }
                addView(check)
                addView(text)
            }.let {
                flex.addView(it)
            }
        }
    }

    /**
     * All take types share one collapsible section, built the same way as an ability category. It
     * starts expanded when any take type is already selected.
     */
    private fun populateTakeTypes() {
        binding.takeTypeContainer.apply {
            this.removeAllViews()
            val ablilyCategoryBinding =
                    DataBindingUtil.inflate<GridLayoutBinding>(LayoutInflater.from(context), R.layout.monst_collection_expand_item, null, false)
            ablilyCategoryBinding.labelText.text = resources.getString(R.string.take_type_name)
            // This section opens expanded whenever takeTypeIds is not empty.
            if (tempQueryCriteria.takeTypeIds.isNotEmpty()) {
                ablilyCategoryBinding.run {
                    iconView.setImageDrawable(context.getDrawable(R.drawable.caret_bottom))
                    gridView.show()
                }
            }
            ablilyCategoryBinding.rootLayout.setOnClickListener {
                if (ablilyCategoryBinding.gridView.isVisible) {
                    ablilyCategoryBinding.iconView.setImageDrawable(context.getDrawable(R.drawable.caret))
                    ablilyCategoryBinding.gridView.hide()
                } else {
                    ablilyCategoryBinding.iconView.setImageDrawable(context.getDrawable(R.drawable.caret_bottom))
                    ablilyCategoryBinding.gridView.show()
                }
            }
            takeTypes.forEach { takeType ->
                val check = CheckBox(context).apply {
                    height = context.dpToPx(48).toInt()
                    layoutParams = GridLayout.LayoutParams().apply {
                        columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f)
                    }
                    text = takeType.name
                    // As with ability groups, the initial checked state is set before the
                    // listener, so it is not written back.
                    isChecked = tempQueryCriteria.takeTypeIds.contains(takeType.id)
                    setOnCheckedChangeListener { _, b ->
                        if (b) {
                            tempQueryCriteria.takeTypeIds.add(takeType.id)
                        } else {
                            tempQueryCriteria.takeTypeIds.remove(takeType.id)
                        }
                    }
                }
                ablilyCategoryBinding.gridView.addView(check)
            }
            addView(ablilyCategoryBinding.root)
        }
    }

    /**
     * Resets only the working copy; the cache keeps its value until apply. Checking the "all"
     * buttons fires their listeners, which write -1 or All into the new object. The three populate
     * calls then rebuild the attribute, ability and take-type views from the empty criteria.
     */
    private fun resetCriteria() {
        tempQueryCriteria = CollectionItem()
        binding.evolutionRadioGroup.check(R.id.allEvolutions)
        binding.rarityRadioGroup.check(R.id.allRarity)
        binding.hitTypeRadioGroup.check(R.id.allHitTypes)
        populateAttributeTypes()
        populateAbilityCategories()
        populateTakeTypes()
    }

    companion object {
        /**
         * Shared by every instance of the dialog and null until the first show.
         */
        private var cachedQueryCriteria: CollectionItem? = null
    }
}
