/*
 * Shows a web page in a bottom sheet dialog that fills the screen height and stays expanded.
 * show() passes the URL through the arguments Bundle and dismisses any sheet already found under
 * the shared tag before showing the new one. onCreateDialog inflates the binding, configures the
 * WebView and close button, installs the show listener that sizes and expands the sheet, and then
 * loads the URL. The lifecycle overrides forward pause and resume to the WebView and tear it down
 * with the view. Link navigations other than the launch_app path are handed to ScreenRouter
 * instead of loading inside the sheet.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.top

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.socdm.d.adgeneration.adapter.pangleadapter.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.internal.extensions.android.webkit.configureWebView
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import app.databinding.WebErrorBinding
import app.webview2.TimingWebViewClient

@AndroidEntryPoint
class WebPageBottomSheetDialogFragment : ArticleListBottomSheetDialogFragmentBase() {
    @Inject
    lateinit var tracking: Tracking

    @Inject
    lateinit var screenRouter: ScreenRouter

    private lateinit var binding: WebErrorBinding

    companion object {
        private const val ARG_URL = "arg_key_url"

        /**
         * With one fixed tag, each call finds and dismisses at most one earlier sheet, and that
         * tagged fragment is cast to this type.
         */
        fun show(fragmentManager: FragmentManager, url: String) {
            val args = Bundle().apply {
                putString(ARG_URL, url)
            }

            val childFragment = WebPageBottomSheetDialogFragment().apply {
                arguments = args
            }

            // 先に開かれてるやつがある場合は消す
            fragmentManager.findFragmentByTag(FRAGMENT_ARTICLE_BOTTOM_SHEET_DIALOG)?.run {
                (this as WebPageBottomSheetDialogFragment).dismiss()
            }

            childFragment.show(fragmentManager, FRAGMENT_ARTICLE_BOTTOM_SHEET_DIALOG)
        }

        /**
         * Called from the show listener; if the design_bottom_sheet container is not found,
         * nothing is resized or expanded, and otherwise its height becomes the display height in
         * pixels, for example 2400 on a 2400-pixel-tall screen.
         */
        private val expandBottomSheet: (WebPageBottomSheetDialogFragment, DialogInterface) -> Unit = { fragment, di ->
            val dialog: BottomSheetDialog = di as BottomSheetDialog
            val bottomSheet: FrameLayout? = dialog.findViewById(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val layoutParams: ViewGroup.LayoutParams = bottomSheet.layoutParams
                layoutParams.height = fragment.requireContext().resources.displayMetrics.heightPixels
                bottomSheet.layoutParams = layoutParams

                val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // プルダウンで閉じるのと、解放できない場所にドラッグしたときに挙動がおかしくなるのを抑制
                behavior.addBottomSheetCallback(ExpandOnDragCallback(behavior))
            }
        }

        /**
         * cancel() rather than dismiss(), so the dialog's cancel handling runs as well as its
         * dismissal.
         */
        private val dismissDialog: (WebPageBottomSheetDialogFragment, View) -> Unit = { fragment, _ ->
            fragment.dialog?.cancel()
        }
    }

    private fun setupBottomSheetBehavior(dialog: BottomSheetDialog) {
        dialog.setOnShowListener { di -> expandBottomSheet(this, di) }
    }

    private fun setupCloseButton() {
        // The error image view serves as the close button.
        binding.errorImage.setOnClickListener { view -> dismissDialog(this, view) }
    }

    private fun setupWebView() {
        val webViewClient = object : TimingWebViewClient(tracking) {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                // Any URL without the launch_app path is opened through ScreenRouter, and
                // returning true keeps this WebView from navigating; launch_app URLs fall through
                // to TimingWebViewClient.
                if (!url.contains("game/launch/launch_app")) {
                    screenRouter.openUrlOrWebView(requireContext(), url)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        binding.webView.configureWebView()
        binding.webView.webViewClient = webViewClient
    }

    /**
     * The binding is created here, so each setup step below depends on it;
     * setupBottomSheetBehavior has to run before the dialog is shown for its show listener to take
     * effect.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // layout holding the web view and the close button
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), 2131558436, null, false)
        // bottom sheet dialog theme
        val dialog = BottomSheetDialog(requireContext(), 2132017506)
        dialog.setContentView(binding.root)
        setupWebView()
        setupCloseButton()
        setupBottomSheetBehavior(dialog = dialog)

        // A missing URL argument leaves the WebView empty.
        arguments?.getString(ARG_URL)?.let {
            binding.webView.loadUrl(it)
        }

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After destroy() the WebView held by the binding must not be used again.
        binding.webView.run {
            stopLoading()
            webChromeClient = null
            destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        // Keeps the WebView's pause and resume in step with the fragment lifecycle.
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    /**
     * Any drag puts the state back to expanded, so the sheet cannot be pulled down to close or
     * left partway dragged.
     */
    class ExpandOnDragCallback constructor(private val behavior: BottomSheetBehavior<*>) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }
}

/**
 * Shared tag that show() uses both to find a previous sheet and to register the new one.
 */
const val FRAGMENT_ARTICLE_BOTTOM_SHEET_DIALOG = "ArticleListBottomSheetDialogFragment"
