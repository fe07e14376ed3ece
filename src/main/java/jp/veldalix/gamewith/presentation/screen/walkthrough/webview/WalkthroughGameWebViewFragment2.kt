/*
 * Shows a progress bar inside a pull-to-refresh layout and turns each pull into a fragment result
 * for the parent fragment manager. onViewCreated registers this fragment as the refresh listener
 * and shows the bar, and a later showProgress(false) hides it again.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.SwipeRefreshBinding
import ui.ViewUtils
import jp.veldalix.gamewith.presentation.screen.base.BaseFragment

class WalkthroughGameWebViewFragment2 : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    companion object {}

    private lateinit var binding: SwipeRefreshBinding

    /**
     * Returns without effect before onCreateView has set the binding or once the fragment is
     * detached.
     */
    fun showProgress(show: Boolean) {
        if (!::binding.isInitialized) return
        if (isDetached) return

        ViewUtils.setVisible(binding.progressBar, show)

        // Hiding the bar also ends the refresh spinner, so a pull started in onRefresh stops
        // spinning only when showProgress(false) is called.
        if (!show) {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, 2131558451, container, false
        )

        return binding.root
    }

    /**
     * Posts the "walkthrough_game_progress_reload" key with an empty bundle; the listener for that
     * key does the reload.
     */
    override fun onRefresh() {
        // WebViewのリロード
        parentFragmentManager.setFragmentResult("walkthrough_game_progress_reload", Bundle.EMPTY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swipeRefresh.setOnRefreshListener(this)

        showProgress(true)
    }
}
