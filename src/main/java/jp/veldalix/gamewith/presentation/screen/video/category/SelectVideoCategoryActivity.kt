/*
 * Full-screen picker that lists video categories and returns the one the user taps. A caller
 * builds the launch intent with createIntent. onCreate reads the category list, the current
 * selection and the game title back from those extras and hands the first two to the adapter. On a
 * tap, the adapter's callback puts the chosen category into a RESULT_OK intent under the same
 * selected_video_category key and finishes. The game title is used only to tag screen tracking in
 * onResume.
 */
package jp.veldalix.gamewith.presentation.screen.video.category

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.databinding.ActivitySelectVideoCategoryBinding
import jp.veldalix.gamewith.domain.model.video.Video
import jp.veldalix.gamewith.internal.tracking.Tracking
import javax.inject.Inject

@AndroidEntryPoint
class SelectVideoCategoryActivity : HiltSelectVideoCategoryActivity() {

    companion object {
        /**
         * The extra keys written here must match the ones onCreate reads. The list goes in as a
         * parcelable ArrayList, so Video.CategoryType has to be Parcelable.
         */
        fun createIntent(context: Context, categories: ArrayList<Video.CategoryType>, selectedCategory: Video.CategoryType, gameTitle: Video.GameTitle): Intent {
            val intent = Intent(context, SelectVideoCategoryActivity::class.java)
            intent.putParcelableArrayListExtra("video_categories", categories)
            intent.putExtra("selected_video_category", selectedCategory)
            intent.putExtra("game_title", gameTitle)
            return intent
        }
    }

    @field:Inject
    lateinit var tracking: Tracking

    private lateinit var binding: ActivitySelectVideoCategoryBinding
    private lateinit var gameTitle: Video.GameTitle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_video_category)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_cross_gray)
            setDisplayShowHomeEnabled(true)
            setTitle(R.string.title_select_category)
        }

        // The cross icon acts like back, so leaving this way finishes without setting a result,
        // and the caller gets RESULT_CANCELED.
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        val categories = intent.getParcelableArrayListExtra<Video.CategoryType>("video_categories")
        val selectedCategory: Video.CategoryType = intent.getParcelableExtra("selected_video_category")

        binding.categoryRecycler.layoutManager = LinearLayoutManager(this)
        // A tapped row returns its category to the caller under the same key used for the incoming
        // selection, then closes the screen.
        binding.categoryRecycler.adapter = SelectVideoCategoryAdapter(categories, selectedCategory, object : SelectVideoCategoryAdapter.OnItemClickListener {
            override fun onItemClick(category: Video.CategoryType) {
                val intent = Intent()
                intent.putExtra("selected_video_category", category)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

        // Set in onCreate so this lateinit field holds a value before onResume reads it, since
        // onCreate always runs first.
        gameTitle = intent.getParcelableExtra("game_title")
    }

    override fun onResume() {
        super.onResume()
        tracking.screenTracking.trackScreen(this, gameTitle.value)
    }
}
