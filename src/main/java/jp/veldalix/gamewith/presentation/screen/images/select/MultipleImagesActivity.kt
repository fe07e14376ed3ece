/*
 * Shows device images in a three-column grid filtered by a spinner choice, lets the user pick
 * several, and returns their paths as the activity result. The presenter is attached first, and
 * every load is started through it. Its bus handlers then call back addEntity for each image and
 * onImagesLoaded with the total count. The adapter owns the selection, and each toggle refreshes
 * the select button and the frames and numbers of the visible cells. detach in onDestroy stops the
 * callbacks.
 */
package jp.veldalix.gamewith.presentation.screen.images.select

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ListScreenBindingBase
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.common.Const.GalleryDisplayType
import javax.inject.Inject
import storage.StorageImageEntity
import app.util.getScreenSize
import ui.ViewUtils

@AndroidEntryPoint
class MultipleImagesActivity : HiltMultipleImagesActivity() {
    @Inject
    lateinit var presenter: MultipleImagesPresenter

    private lateinit var binding: ListScreenBindingBase
    private var layoutManager: GridLayoutManager? = null
    private var adapter: ImageGalleryAdapter? = null
    private var itemSize = 0
    private var maxSelectCount = 4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.multiple_images)
        // Runs before setupRecyclerView so that maxSelectCount from the intent is in place when
        // the adapter is built.
        init()
        setupToolbar()
        setupRecyclerView()
    }

    private fun loadImages(selectedImageType: GalleryDisplayType) {
        if (isFinishing) return

        showProgress(true)
        // The spinner stays disabled until onImagesLoaded re-enables it, so another type can't be
        // chosen while a load is running.
        binding.spinner.isEnabled = false
        ViewUtils.setVisible(binding.noImageLayout, false)
        // Clears the selection before reloading, since selected positions would otherwise point
        // into the new list.
        adapter?.clearSelection()
        presenter.loadImages(selectedImageType)
    }

    private fun setupRecyclerView() {
        binding.selectButton.isActivated = false
        val recyclerViewMargin = applicationContext.resources.getDimensionPixelSize(R.dimen.my_gallery_list_margin)
        val screen = getScreenSize()

        // The cell size is the first screen dimension less both margins, split three ways: 1080
        // and a margin of 30 give (1080 − 60) / 3 = 340.
        itemSize = (screen[0] - recyclerViewMargin * 2).div(3)
        // The 3 columns must match the span passed to the decoration and the divisor used for
        // itemSize.
        layoutManager = GridLayoutManager(null, 3)
        layoutManager?.let {
            binding.recyclerView.layoutManager = it
        }
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(3, recyclerViewMargin, false))
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.onFlingListener = FlingListener(9200, this)
        adapter = ImageGalleryAdapter(itemSize, maxSelectCount).apply {
            // Starts empty; onImagesLoaded sets the real count.
            setItemCount(0)
        }
        adapter?.setSelectionListener(View.OnClickListener {
            if (isFinishing) {
                return@OnClickListener
            }

            val list = adapter?.getSelectedPositions()
            // This parses as (size ?: 0) > 0, so a missing adapter leaves the button inactive.
            binding.selectButton.isActivated = list?.size ?: 0 > 0
            updateCheckboxes()
            updateTitles()
        })
        binding.recyclerView.adapter = adapter
    }

    private fun init() {
        presenter.attach(this)
        if (intent != null) {
            // An intent without this extra yields 0, which replaces the default of 4.
            maxSelectCount = intent.getIntExtra("IMAGE_SELECT_MAX_NUM", 0)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ico_back_arrow)
        val adapter = ArrayAdapter.createFromResource(this, R.array.gallery_spinner_text, R.layout.spinner_ab_default)
        adapter.setDropDownViewResource(R.layout.spinner_ab_dropdown)
        binding.spinner.adapter = adapter
        binding.spinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // loadImages is called only from here, so the first load comes from the spinner
                // reporting its initial selection.
                override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
                    val spinner = adapterView as AppCompatSpinner
                    val item = spinner.selectedItem as String
                    Logger2.verbose("### 選択されたアイテム:[$item] ###")
                    // Items are matched by their display text against each type's string; text
                    // that matches no type loads nothing.
                    when (item) {
                        GalleryDisplayType.ALL.type -> loadImages(GalleryDisplayType.ALL)
                        GalleryDisplayType.PICTURES.type -> loadImages(GalleryDisplayType.PICTURES)
                        GalleryDisplayType.DOWNLOAD.type -> loadImages(GalleryDisplayType.DOWNLOAD)
                        GalleryDisplayType.SCREEN_SHOTS.type -> loadImages(GalleryDisplayType.SCREEN_SHOTS)
                        GalleryDisplayType.CAMERA.type -> loadImages(GalleryDisplayType.CAMERA)
                    }
                }

                override fun onNothingSelected(arg0: AdapterView<*>) {}
            }

        binding.selectButton.setOnClickListener {
            if (isFinishing) return@setOnClickListener

            val list = this@MultipleImagesActivity.adapter?.getSelectedPositions()
            // The button is only deactivated, not disabled, so an empty selection is ignored here
            // instead of finishing.
            if (list?.size ?: 0 > 0) {
                val intent = Intent()
                intent.putStringArrayListExtra("SELECT_IMAGES_PATH_KEY", this@MultipleImagesActivity.adapter?.getSelectedUrls())
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return true
    }

    /**
     * Only cells between the first and last visible positions are refreshed; positions without a
     * bound view holder are skipped.
     */
    private fun updateCheckboxes() {
        if (isFinishing || adapter == null) {
            return
        }

        val firstVisible = (layoutManager?.findFirstVisibleItemPosition()) ?: 0
        val lastVisible = (layoutManager?.findLastVisibleItemPosition()) ?: 0

        for (i in firstVisible..lastVisible) {
            val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(i)
            val checkBox = viewHolder?.itemView?.findViewById<View>(R.id.gallery_item_frame)

            if (checkBox != null) {
                adapter?.updateDisableFrame(checkBox, i)
            }
        }
    }

    private fun updateTitles() {
        if (isFinishing || adapter == null) {
            return
        }

        val firstVisible = (layoutManager?.findFirstVisibleItemPosition()) ?: 0
        val lastVisible = (layoutManager?.findLastVisibleItemPosition()) ?: 0

        for (i in firstVisible..lastVisible) {
            val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(i)
            val titleView = viewHolder?.itemView?.findViewById<TextView>(R.id.gallery_item_title)
            if (titleView != null) {
                adapter?.updateSelectNumber(titleView, i)
            }
        }
    }

    private fun showProgress(show: Boolean) {
        ViewUtils.setVisible(binding.progress, show)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Leads to finish without setting a result, so the caller receives a cancelled result.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Ends the presenter's subscriptions so bus events no longer reach this destroyed
        // activity.
        presenter.detach()
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Called once per image the presenter receives while a load is running.
     */
    fun addEntity(entity: StorageImageEntity) {
        if (isFinishing) return

        adapter?.addImage(entity)
    }

    fun startActivityFromIntent(intent: Intent) {
        if (isFinishing) return

        startActivity(intent)
    }

    /**
     * Ends a load: hides progress, re-enables the spinner, redraws the whole grid with the new
     * count and shows the empty layout when the count is 0.
     */
    fun onImagesLoaded(imagesCount: Int) {
        if (isFinishing) {
            return
        }

        showProgress(false)
        binding.spinner.isEnabled = true
        adapter?.setItemCount(imagesCount)
        adapter?.notifyDataSetChanged()

        ViewUtils.setVisible(binding.noImageLayout, imagesCount == 0)
    }

    companion object {
        /**
         * Exposes the private binding so FlingListener can re-fling the RecyclerView.
         */
        @JvmStatic
        fun getBinding(activity: MultipleImagesActivity) = activity.binding
    }
}
