/*
 * Shows a screen that links to the user's point page and, when the offer wall flag is on, to the
 * offer wall activity. Hilt injects the tracking and routing objects. onCreateView must run before
 * onViewCreated, because it creates the binding that bindClickListeners uses to attach its
 * handlers. Every resume records a screen view.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.EarnPointBinding
import dagger.hilt.android.AndroidEntryPoint
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show
import adcache.AdFeatureFlags
import javax.inject.Inject
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import jp.veldalix.gamewith.presentation.screen.earnpoint.offerwall.OfferWallActivity

@AndroidEntryPoint
class EarnPointFragment : InjectableFragment() {

    @Inject
    lateinit var tracking: Tracking

    @Inject
    lateinit var screenRouter: ScreenRouter

    private lateinit var binding: EarnPointBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, 2131558493, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs in onResume rather than at view creation, so coming back to this screen is
        // tracked again.
        tracking.screenTracking.trackPointGetEventListScreen(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // point page
        binding.pointPage.setOnClickListener {
            // The URL is rebuilt from the configured server value on every tap, so a changed
            // server setting takes effect at once; "/user/point" is appended as is.
            val url = AppConfig.AppApiServerUrlConfig.serverUrl.value + "/user/point"
            screenRouter.openUrlOrWebView(requireContext(), url)
            tracking.event().trackPointGetEventListPointButtonTap()
        }

        // offerwall
        if (AdFeatureFlags.isOfferWallEnabled()) {
            binding.offerWall.show()
            binding.offerWall.setOnClickListener {
                requireContext().startActivity(OfferWallActivity.createIntent(requireContext()))
            }
        } else {
            binding.offerWall.hide()
        }
    }

    companion object {
        fun newInstance() = EarnPointFragment()
    }
}
