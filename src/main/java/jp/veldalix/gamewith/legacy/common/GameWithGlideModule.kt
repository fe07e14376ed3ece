/*
 * Configures Glide image loading. applyOptions prefers ARGB_8888 decoding, passes DISK_CACHE_NAME
 * and DISK_CACHE_SIZE to the builder's disk cache setting, and sizes the memory cache and bitmap
 * pool at 1.5 times the device defaults from MemorySizeCalculator. registerComponents makes
 * GlideUrl requests load as InputStreams through OkHttp.
 */
package jp.veldalix.gamewith.legacy.common

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.GlideModule
import okhttp3.OkHttpClient
import java.io.InputStream

class GameWithGlideModule : GlideModule {

    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes (100 MiB), which still fits in an Int.
     */
    private val DISK_CACHE_SIZE = 1024 * 1024 * 100
    private val DISK_CACHE_NAME = "glide_disk_cache"

    /**
     * アプリ独自の設定を行う
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {

        /**
         * 32bitで出力するように設定する。
         */
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888)

        /**
         * MemorySizeCalculatorを利用して、端末のデフォルトのキャッシュサイズを取得する。
         */
        val memoryCalculator = MemorySizeCalculator(context)
        // Both defaults are scaled by 1.5 and truncated by toInt below: a default of 8,000,001
        // bytes gives 12,000,001.5, stored as 12,000,001.
        val defaultMemoryCacheSize = memoryCalculator.getMemoryCacheSize()
        val defaultBitmapPoolSize = memoryCalculator.getBitmapPoolSize()

        /**
         * MemoryCacheにはデフォルトの1.5倍のサイズを持たせる。
         */
        builder.setDiskCache(com.bumptech.glide.load.engine.cache.d(context, DISK_CACHE_NAME, DISK_CACHE_SIZE))
                .setMemoryCache(LruResourceCache((defaultMemoryCacheSize * 1.5).toInt()))

        //BitmapPoolもデフォルトの1.5倍のサイズを取る。
        builder.setBitmapPool(LruBitmapPool((defaultBitmapPoolSize * 1.5).toInt()))

    }


    override fun registerComponents(context: Context, glide: Glide) {
        val client = OkHttpClient()
        // A new OkHttpClient with default settings is made on each call, and GlideUrl to
        // InputStream loads are fetched through it.
        glide.register(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
    }
}
