/*
 * Glide extension functions for ImageView. Each one makes the view visible first, because a hidden
 * view would never show the result. It then builds a request with the caller's disk cache strategy
 * and the no-image-user placeholder, and binds it to the view. The public functions forward to
 * private builders. These builders add a size override, an error image or transformations only
 * when the matching optional arguments are supplied.
 */
package app.image

import android.widget.ImageView
import ui.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import jp.veldalix.gamewith.R
import jp.wasabeef.glide.transformations.CropCircleTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

fun ImageView.loadImage(url: String, cacheType: DiskCacheStrategy) {
    ViewUtils.setVisible(this, true)

    // The circle crop makes this variant suitable for round avatars; no size override is applied.
    Glide.with(context)
            .load(url)
            .diskCacheStrategy(cacheType)
            .placeholder(R.drawable.img_no_image_user)
            .transform(CropCircleTransformation())
            .into(this)
}

/**
 * 指定サイズで表示
 */
fun ImageView.loadImageSized(url: String, width: Int, height: Int, cacheType: DiskCacheStrategy) = loadImageSizedWithCache(url, width, height, cacheType)

/**
 * 標準でリサイズ＆クロップする
 */
private fun ImageView.loadImageSizedWithCache(
        url: String,
        width: Int?,
        height: Int?,
        cacheType: DiskCacheStrategy
) {
    ViewUtils.setVisible(this, true)

    // The builder is cloned before it is configured further, so the steps below work on a separate
    // copy.
    val builder = Glide.with(context).load(url)
            .diskCacheStrategy(cacheType)
            .placeholder(R.drawable.img_no_image_user)
            .clone()
    if (width != null && height != null) {
        builder.override(width, height)
    }

    // CenterCrop fills the requested box first, then FitCenter fits that result inside the view.
    builder.transforms(
            CenterCrop(),
            FitCenter()
    ).into(this)
}

/**
 * 標準サイズで表示
 */
fun ImageView.loadImageDefault(url: String) = applyImageRequest(url)

/**
 * 指定サイズでの表示（つぶれる可能性あり)
 */
fun ImageView.loadImageSizedDirect(url: String, width: Int, height: Int, cacheType: DiskCacheStrategy) =
        applyImageRequest(url, width, height, cacheType = cacheType)

/**
 * プレースホルダー画像つきでの表示
 */
fun ImageView.loadImageWithPlaceholder(url: String, errorResId: Int, cacheType: DiskCacheStrategy) =
        applyImageRequest(url, errorResId = errorResId, cacheType = cacheType)

/**
 * Glideのキャッシュを効かせる画像読み込み
 */
fun ImageView.loadImageCached(url: String, cacheType: DiskCacheStrategy) =
        applyImageRequest(url, cacheType = cacheType)

/**
 * 画像読み込みの共通処理
 * @param url 画像URL
 * @param width 幅（省略時はデフォルトサイズ）
 * @param height 高さ（省略時はデフォルトサイズ）
 * @param errorResId エラー時プレースホルダー画像（省略時はデフォルト）
 * @param cacheType キャッシュ戦略
 */
private fun ImageView.applyImageRequest(
        url: String,
        width: Int? = null,
        height: Int? = null,
        errorResId: Int? = null,
        cacheType: DiskCacheStrategy = DiskCacheStrategy.DATA
) {
    // When cacheType is omitted, as in loadImageDefault, DiskCacheStrategy.DATA is used.
    ViewUtils.setVisible(this, true)

    Glide.with(context)
            .load(url)
            .diskCacheStrategy(cacheType)
            .placeholder(R.drawable.img_no_image_user)
            .let { req ->
                if (width != null && height != null) {
                    // A size is set only when both dimensions are given; passing just a width
                    // leaves the default size. No transformation is added here, unlike the sized
                    // and rounded variants.
                    req.override(width, height)
                }
                if (errorResId != null) {
                    // The error image is shown only if loading fails. The placeholder above covers
                    // the time while loading.
                    req.error(errorResId)
                }
                req.into(this)
            }
}

/**
 * リソース画像読込
 */
fun ImageView.setImageResourceSafely(resId: Int) {
    ViewUtils.setVisible(this, true)
    // This sets a local resource directly and does not go through Glide or its cache.
    setImageResource(resId)
}

/**
 * 丸角表示
 */
fun ImageView.loadRoundedImage(
        url: String,
        width: Int,
        height: Int,
        radius: Int,
        margin: Int,
        cacheType: DiskCacheStrategy
) = applyRoundedImage(url, width, height, radius, margin, cacheType = cacheType)

/**
 * Same as loadRoundedImage, but cornerType chooses which corners are rounded instead of the
 * default ALL.
 */
fun ImageView.loadRoundedImageWithCorner(
        url: String,
        width: Int,
        height: Int,
        radius: Int,
        margin: Int,
        cornerType: RoundedCornersTransformation.CornerType,
        cacheType: DiskCacheStrategy
) = applyRoundedImage(
        url,
        width,
        height,
        radius,
        margin,
        cornerType = cornerType,
        cacheType = cacheType
)

/**
 * Width, height and margin are omitted, so no size override is set and the margin falls back to 0.
 */
fun ImageView.loadRoundedImageRadius(url: String, radius: Int, cacheType: DiskCacheStrategy = DiskCacheStrategy.DATA) =
        applyRoundedImage(url, radius = radius, cacheType = cacheType)

/**
 * 角丸画像処理
 */
private fun ImageView.applyRoundedImage(
        url: String,
        width: Int? = null,
        height: Int? = null,
        radius: Int,
        margin: Int? = null,
        errorResId: Int? = null,
        cornerType: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL,
        cacheType: DiskCacheStrategy = DiskCacheStrategy.DATA
) {
    ViewUtils.setVisible(this, true)

    Glide.with(context)
            .load(url)
            .diskCacheStrategy(cacheType)
            .placeholder(R.drawable.img_no_image_user)
            .let { req ->
                if (width != null && height != null) {
                    req.override(width, height)
                }
                if (errorResId != null) {
                    req.error(errorResId)
                }
                // CenterCrop runs before rounding, so the corners are cut from the already-cropped
                // image. For example, radius 8 and a null margin give
                // RoundedCornersTransformation(8, 0, cornerType).
                req.transforms(
                        CenterCrop(),
                        RoundedCornersTransformation(radius, margin ?: 0, cornerType)
                )
                req.into(this)
            }
}
