/*
 * Shows per-category push notification switches and sends changes to
 * SettingsNotificationsViewModel. The activity registers the view model as a lifecycle observer
 * and observes three LiveData streams. When a device id arrives, an empty id clears the list and a
 * non-empty id triggers a fetch. The fetch result then hides the progress bar and either offers a
 * retry or rebuilds the section titles and switches inside bottomLayout. A toggled switch forwards
 * its type and new state to the view model, and any emission on updateResultLiveData shows a short
 * error snackbar.
 */
package jp.veldalix.gamewith.presentation.screen.settings.notifications

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ScrollLoadingBinding
import app.databinding.SwitchItemBinding
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushNotificationSettingsListEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushSettingsEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushSettingsListEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushSettingsResultEntity
import app.push2.PushDeviceId
import result.Result
import ui.ViewUtils

@AndroidEntryPoint
class SettingsNotificationsActivity : SettingsNotificationsActivityHiltBase() {

    @Inject
    lateinit var tracking: Tracking

    private lateinit var binding: ScrollLoadingBinding
    /**
     * viewModels() creates the view model on first access and scopes it to this activity, so it
     * survives configuration changes.
     */
    private val viewModelLazy: Lazy<SettingsNotificationsViewModel> = viewModels()

    private val viewModel: SettingsNotificationsViewModel get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.settings_notifications)

        // This is the first access of viewModel, so the view model is created here and then
        // receives this activity's lifecycle events.
        lifecycle.addObserver(viewModel)

        setupCloseButton()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        tracking.screenTracking.trackNotificationSettingScreen(this)
    }

    private fun setupCloseButton() {
        binding.messageText.setText(R.string.title_notification_settings)
        binding.iconImage.setOnClickListener { handleCloseClick(this, it) }
    }

    private fun observeViewModel() {
        // With the activity as owner, callbacks arrive only while the activity is at least
        // started, and the observers are removed on destroy.
        viewModel.categorizedSettingsLiveData.observe(this,
            FunctionObserver(::handleCategorizedSettingsChange))
        viewModel.fetchResultLiveData.observe(this,
            FunctionObserver(::handleFetchResultChange))
        viewModel.updateResultLiveData.observe(this,
            FunctionObserver(::handleUpdateResultChange))
    }

    private fun handleCategorizedSettingsChange(uuid: PushDeviceId?) {
        // A null id is ignored and leaves the current views as they are.
        uuid ?: return
        if (uuid.isEmpty) {
            removeSettingsViews()
        } else {
            // The outcome comes back through fetchResultLiveData into handleFetchResultChange.
            viewModel.fetchPushSettings()
        }
    }

    private fun handleFetchResultChange(state: Result<*>?) {
        state ?: return

        // Failure and a Success that carries an error both hide the progress bar and offer a
        // retry. A clean Success rebuilds the list. CompleteState only hides the progress bar, and
        // any other state leaves the screen untouched.
        when (state) {
            is Result.Failure -> {
                ViewUtils.hide(binding.progressBar)
                showRetrySnackbar(this)
            }
            is Result.Success<*> -> {
                ViewUtils.hide(binding.progressBar)

                // The cast is unchecked because of type erasure. If the view model posts data of
                // another type, this assignment throws ClassCastException.
                val entity: PushSettingsResultEntity = (state as Result.Success<PushSettingsResultEntity>).data
                if (entity.error != null) {
                    Logger2.verbose("### error:[${entity.error}] ###")
                    showRetrySnackbar(this)
                } else {
                    Logger2.verbose("### Push Settings List:[${entity.result}] ###")

                    // clean View
                    removeSettingsViews()

                    // 設定可能なプッシュ通知の一覧をレンダリング
                    val pushNotificationSettingList = entity.result
                    // The views were cleared just above, so repeated successful fetches, such as
                    // retries, replace the rows instead of appending duplicates.
                    buildSettingsList(pushNotificationSettingList)
                }
            }
            is Result.CompleteState -> {
                ViewUtils.hide(binding.progressBar)
            }
            else -> {}
        }
    }

    private fun handleUpdateResultChange(value: Unit?) {
        // Any non-null Unit emission is treated as a failed update.
        value ?: return
        showErrorSnackbar()
    }

    companion object {

        private fun handleCloseClick(self: SettingsNotificationsActivity, v: View) {
            self.onBackPressed()
        }

        private fun handleSettingToggle(self: SettingsNotificationsActivity, settings: PushSettingsEntity, buttonView: CompoundButton, isChecked: Boolean) {
            // The switch already shows the new state, and nothing here reverts it if the update
            // later fails.
            self.viewModel.updateCategorizedPushSetting(settings.push_notification_type, isChecked)
            Logger2.verbose("Push Setting Changed At : ${settings.push_notification_type}")
        }

        private fun retrySettingsLoad(self: SettingsNotificationsActivity, v: View) {
            self.viewModel.fetchPushSettings()
        }

    }

    private fun removeSettingsViews() {
        binding.bottomLayout.removeAllViews()
    }

    private fun buildSettingsList(pushNotificationSettingsListEntity: PushNotificationSettingsListEntity) {
        val settingsListEntity: List<PushSettingsListEntity> = pushNotificationSettingsListEntity.push_notification_settings

        // Each section adds one title view and then one switch row per setting. For example, two
        // sections with 3 and 1 settings add 2 + 4 = 6 child views.
        for (settingsItemEntity in settingsListEntity) {

            // item 作成

            // セクションのタイトルを作成
            layoutInflater.inflate(R.layout.settings_section_title_item_view, binding.bottomLayout, false).also {
                it.findViewById<TextView>(R.id.title).text = settingsItemEntity.title
                binding.bottomLayout.addView(it)
            }

            // セクション内の設定項目を作成
            val itemListEntity = settingsItemEntity.settings
            for (entity in itemListEntity) {
                // Inflating against bottomLayout with attachToRoot false supplies the layout
                // params, and the row is attached explicitly below.
                val itemViewBinding: SwitchItemBinding = DataBindingUtil.inflate(
                    layoutInflater,
                    R.layout.inflate_settings_notification_item,
                    binding.bottomLayout,
                    false
                )
                itemViewBinding.also {
                    it.subtitleView.text = entity.push_notification_label
                    it.titleView.text = entity.push_notification_description
                    // The initial state is set before the listener is attached, so filling the row
                    // does not call updateCategorizedPushSetting.
                    it.toggleSwitch.isChecked = entity.is_enabled
                    it.toggleSwitch.setOnCheckedChangeListener { buttonView, isChecked -> handleSettingToggle(this, entity, buttonView, isChecked) }
                    binding.bottomLayout.addView(it.root)
                }
            }

        }
    }

    private fun showRetrySnackbar(self: SettingsNotificationsActivity) {
        // An indefinite snackbar stays until it is dismissed or its action is used. The action
        // calls fetchPushSettings again, and the result comes back through
        // handleFetchResultChange.
        Snackbar.make(self.binding.root, R.string.loading_failed, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.try_again) { view -> retrySettingsLoad(self, view) }
            .show()
    }

    private fun showErrorSnackbar() {
        // No snackbar is shown while the activity is finishing, because its view is being torn
        // down.
        if (isFinishing) {
            return
        }

        // The value -1 is Snackbar.LENGTH_SHORT.
        Snackbar.make(binding.root, R.string.error_msg_settings_update_failed, -1)
            .show()
    }

}
