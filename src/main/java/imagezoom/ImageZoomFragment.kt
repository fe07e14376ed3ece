package imagezoom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.PhotoPageBinding
import app.image.loadImageDefault
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.MultipleCmnEntity
import jp.veldalix.gamewith.presentation.screen.base.BaseFragment
import jp.veldalix.gamewith.internal.extensions.android.view.setVisible

/**
 * 画像単体 Fragment
 */
class ImageZoomFragment : BaseFragment() {
    private lateinit var binding: PhotoPageBinding

    /**
     * The arguments bundle carries both values, so the page can be rebuilt from them after the
     * fragment is recreated. These keys must match the ones read in loadImage.
     */
    companion object {
        fun newInstance(
            transitionId: Int,
            image: MultipleCmnEntity
        ): ImageZoomFragment {
            val fragment = ImageZoomFragment()
            val bundle = Bundle().apply {
                putInt("TransitionId", transitionId)
                putSerializable("ImageZoomUrl", image)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun loadImage() {
        arguments?.run {
            // The cast throws if the "ImageZoomUrl" entry is missing or has another type. When
            // there are no arguments at all, the outer run block is skipped.
            val multipleCmnEntity = requireArguments().getSerializable("ImageZoomUrl") as MultipleCmnEntity
            // With an empty url, the progress layout stays visible and the zoom view is left
            // untouched.
            if (multipleCmnEntity.url.isNotEmpty()) {
                // プログレス非表示
                binding.progressLayout.setVisible(false)
                // photoViewを表示
                binding.imageZoomView.setVisible(true)
                // 画像読み込み
                binding.imageZoomView.loadImageDefault(multipleCmnEntity.url)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.photo_page, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress layout is shown first, and loadImage hides it only when it has a url to
        // load.
        binding.progressLayout.setVisible(true)
        loadImage()
    }
}
