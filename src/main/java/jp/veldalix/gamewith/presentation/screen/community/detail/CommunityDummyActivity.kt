/*
 * Hosts one community fragment for the game ID passed in the intent, together with a shared option
 * bottom sheet and several confirmation dialogs. Public show methods open dialogs, the sheet or
 * child screens. Confirmations come back through the listener interfaces and are mostly
 * rebroadcast as events on Bus. Results of launched screens arrive through two result launchers,
 * chosen by request codes 110 and 106. The presenter is attached after the layout is bound in
 * onCreate and detached in onDestroy.
 */
package jp.veldalix.gamewith.presentation.screen.community.detail

import app.presentation.showDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.BottomSheetBaseBinding
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityDummyOptionEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityExitConfirmEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityExitEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityJoinEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityJoinUserEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowConfirmEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowDoneEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityEntity
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import jp.veldalix.gamewith.presentation.screen.community.list.CommunityGameReleaseDialog
import jp.veldalix.gamewith.presentation.screen.community.list.CommunityJoinConfirmDialog
import jp.veldalix.gamewith.presentation.view.bottomsheet.CustomOptionBottomSheet
import jp.veldalix.gamewith.presentation.view.dialog.FollowConfirmDialog
import jp.veldalix.gamewith.presentation.view.dialog.OptionEventDialog
import app.profile.WebUrls

@AndroidEntryPoint
class CommunityDummyActivity :
    HiltCommunityDummyActivity(),
    CommunityFragment.OnBackClickListener,
    CustomOptionBottomSheet.ActionListener,
    OptionEventDialog.SelectOptionListener,
    CommunityJoinConfirmDialog.CommunityJoinListener,
    CommunityExitConfirmDialog.CommunityExitListener,
    CommunityGameReleaseDialog.CommunityGameReleaseListener,
    FollowConfirmDialog.FollowListener {

    @Inject
    lateinit var presenter: CommunityDummyPresenter

    @Inject
    lateinit var router: ScreenRouter

    private lateinit var binding: BottomSheetBaseBinding

    /**
     * Launchers are created as property initializers because registerForActivityResult must be
     * called before the activity reaches STARTED, or it throws.
     */
    private val joinUserLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleJoinUserResult(result)
        }

    private val messageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleMessageResult(this, result)
        }

    companion object {
        /**
         * Only result code 1005 posts CommunityJoinUserEvent(true); any other code is ignored.
         */
        private fun handleJoinUserResult(result: ActivityResult) {
            if (result.resultCode == 1005) {
                Logger2.info("### コミュニティ参加ユーザー画面からの戻り ###")
                Bus.post(CommunityJoinUserEvent(true))
            }
        }

        /**
         * Codes 1006 and 1007 show a short toast, and every other code does nothing.
         */
        private fun handleMessageResult(activity: CommunityDummyActivity, result: ActivityResult) {
            when (result.resultCode) {
                1006,
                1007 -> {
                    val height = activity.resources.getDimensionPixelOffset(R.dimen.toast_height)
                    // 1007 picks the deny-message string and 1006 the allow-message string.
                    val message =
                        if (result.resultCode != 1007) {
                            R.string.community_allow_send_message
                        } else {
                            R.string.community_deny_send_message
                        }
                    val toast = Toast.makeText(
                        activity.applicationContext,
                        message, Toast.LENGTH_SHORT
                    )
                    toast.show()
                }
            }
        }

        /**
         * The GameId is stored under searchGameId, the same key showSearchedCommunity reads back
         * with getParcelableExtra.
         */
        fun createIntent(context: Context, gameId: GameId): Intent {
            val intent = Intent(context, CommunityDummyActivity::class.java)
            intent.putExtra("searchGameId", gameId)

            return intent
        }
    }

    override fun onOptionSelected(event: OptionEvent) {
        showDialog(OptionEventDialog.newInstance(event), "OptionEventDialog")
        // Clearing the listener stops the bottom sheet from sending more actions until
        // showOptionBottomSheet sets it again.
        binding.bottomSheet.setActionListener(null)
    }

    override fun onBackClick() {
        onBackPressed()
    }

    override fun onExitConfirmed(searchGameId: String) {
        Bus.post(CommunityExitEvent(searchGameId))
    }

    override fun onOptionChosen(event: OptionEvent) {
        Bus.post(CommunityDummyOptionEvent(event))
    }

    override fun onReleaseConfirmed() {
        val url = WebUrls.toUrl("/user/gameprofile/list/")
        router.openUrlForResult(
            this,
            url,
            joinUserLauncher
        )
    }

    override fun onFollowAccepted(event: FollowConfirmEvent) {
        Logger2.info("### onFollowDoneListener isFollow:[" + event.isFollow + "] ###")
        Bus.post(FollowDoneEvent(event))
    }

    override fun onJoinConfirmed(search_game_id: String) {
        Bus.post(CommunityJoinEvent(search_game_id))
    }

    /**
     * An expanded bottom sheet is collapsed first. Otherwise the activity finishes directly,
     * without popping the community back stack entry.
     */
    override fun onBackPressed() {
        if (binding.bottomSheet.bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
            binding.bottomSheet.bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED
            return
        }

        finish()
    }

    override fun onCopyLinkRequested(url: String) {
        presenter.copyLink(url)
        binding.bottomSheet.setActionListener(null)
        Toast.makeText(
            this.applicationContext,
            this.applicationContext.getString(R.string.copy_link_completed),
            Toast.LENGTH_SHORT
        ).show()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.community_dummy)

        presenter.attachView(this)

        showSearchedCommunity()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Returns quietly when the activity is finishing, has no intent, or has no searchGameId extra.
     */
    private fun showSearchedCommunity() {
        if (isFinishing) {
            return
        }

        if (intent == null) {
            return
        }

        val gameId = intent.getParcelableExtra<GameId>("searchGameId") ?: return

        Logger2.info("### search_game_id:[$gameId] ###")

        val fm = supportFragmentManager
        // Any earlier back stack entry is popped before the new fragment is added.
        // executePendingTransactions runs both steps at once, so the fragment exists when onCreate
        // returns.
        fm.popBackStack()

        val transaction = fm.beginTransaction()
        transaction.add(
            com.google.android.material.R.id.container,
            CommunityFragment.newInstance(gameId, true),
            "community"
        )
        transaction.addToBackStack("community")
        transaction.commit()
        fm.executePendingTransactions()
    }

    /**
     * The listener is set before the sheet expands so its actions reach this activity;
     * onOptionSelected and onCopyLinkRequested clear it again after one action.
     */
    fun showOptionBottomSheet(event: OptionEvent) {
        binding.bottomSheet.setActionListener(this@CommunityDummyActivity)
        binding.bottomSheet.setEntity(event)
        binding.bottomSheet.bottomSheetState = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Each show method returns early while finishing, so no dialog is shown on an activity that is
     * closing.
     */
    fun showExitConfirmDialog(community: CommunityExitConfirmEvent) {
        if (isFinishing) {
            return
        }
        showDialog(
            CommunityExitConfirmDialog.newInstance(community.search_game_id, community.search_game_name),
            "CommunityExitConfirmDialog"
        )
    }

    /**
     * Request code 110 launches through messageLauncher and 106 through joinUserLauncher. Any
     * other code returns without starting the intent.
     */
    fun launchForResult(intent: Intent, requestCode: Int) {
        if (isFinishing) {
            return
        }

        val launcher = when (requestCode) {
            110 -> messageLauncher
            106 -> joinUserLauncher
            else -> return
        }

        launcher.launch(intent)
    }

    fun showJoinConfirmDialog(community: CommunityEntity) {
        if (isFinishing) {
            return
        }
        showDialog(CommunityJoinConfirmDialog.newInstance(community), "CommunityJoinConfirmDialog")
    }

    fun showGameReleaseDialog(icon_url: String, short_name: String) {
        if (isFinishing) {
            return
        }
        showDialog(
            CommunityGameReleaseDialog.newInstance(icon_url, short_name),
            "CommunityGameReleaseDialog"
        )
    }

    fun showFollowConfirmDialog(event: FollowConfirmEvent) {
        if (isFinishing) {
            return
        }
        showDialog(FollowConfirmDialog.newInstance(event), "FollowConfirmDialog")
    }
}
