/*
 * Configures the app-wide Glide instance so that requests default to 16-bit RGB_565 decoding, the
 * disk cache lives in internal cache storage, and GlideUrl image loads go through OkHttp.
 */
package jp.veldalix.gamewith.internal.sdk.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import java.io.InputStream

@GlideModule
class GameWithGlideModule : AppGlideModule() {
    private val diskCacheName = "glide_disk_cache"

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder
            .setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
            .setDiskCache(InternalCacheDiskCacheFactory(context, diskCacheName, 250L * 1024 * 1024) /* bytes */)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        // Routes GlideUrl models to InputStream through OkHttpUrlLoader.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory())
    }

    /**
     * Returning false stops Glide from scanning the manifest for legacy module declarations, so
     * modules are not picked up from manifest entries.
     */
    override fun isManifestParsingEnabled(): Boolean = false
}
