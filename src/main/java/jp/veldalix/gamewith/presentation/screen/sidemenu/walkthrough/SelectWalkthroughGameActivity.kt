/*
 * Hosts the walkthrough game picker, which is a toolbar layout with a picker fragment in its
 * content area. The fragment reports a chosen game through onGamePicked. The pick is stored as the
 * activity result and passed to the view model. The activity closes once the view model's
 * updateCompleted emits a non-null value.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.databinding.ToolbarBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.internal.tracking.Tracking

@AndroidEntryPoint
class SelectWalkthroughGameActivity : HiltSelectWalkthroughGameActivity(), SelectWalkthroughGameFragment.PickUpGameListener {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, SelectWalkthroughGameActivity::class.java)
        }
    }

    @Inject
    lateinit var tracking: Tracking

    private val viewModel: SelectWalkthroughGameActivityViewModel by viewModels()

    private lateinit var binding: ToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.select_walkthrough_game_activity)

        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick)

        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.content, SelectWalkthroughGameFragment())
                    .commitAllowingStateLoss()
        }

        viewModel.updateCompleted.observe(this, {
            if (it != null) {
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // This fires on every return to the foreground, not just once per launch.
        tracking.screenTracking.trackWalkthroughGameSelectScreen(this)
    }

    private fun onNavigationClick(view: View) {
        // Closing here without a pick leaves the result at its default, cancelled.
        finish()
    }

    override fun onGamePicked(game: Game) {
        val data = Intent()
        data.putExtra("key_selected_game", game)
        // The result is set before the view model's work starts, so it is already in place when
        // updateCompleted triggers finish().
        setResult(Activity.RESULT_OK, data)
        viewModel.selectGame(game)
    }
}
