/*
 * Stores the application context in a companion object when the process starts and sets up the
 * shared image loader. It also builds one shared preferences helper on first use. The context is
 * assigned in onCreate, so myPreferenceHelper must not be read before then.
 */
package com.syberex.xy_jc

import android.app.Application
import android.content.Context

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.QueueProcessingType
import com.nostra13.universalimageloader.utils.StorageUtils
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.utils.PreferenceHelper

import kotlin.properties.Delegates

class AppApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this.applicationContext
        initImageLoader(context)
    }

    companion object {
        /**
         * The notNull delegate throws IllegalStateException if this is read before onCreate
         * assigns it.
         */
        var context: Context by Delegates.notNull()
            private set

        var preferenceHelper: PreferenceHelper? = null

        /**
         * Checks and creates the helper inside a lock on the class, so concurrent callers get one
         * instance; later calls return the cached one.
         */
        val myPreferenceHelper: PreferenceHelper? get() {
            synchronized(AppApplication::class.java) {
                if (preferenceHelper == null) {
                    // The static name is set before the constructor runs, so the helper opens the
                    // app's preference file.
                    PreferenceHelper.PREFERENCE_NAME = Constant.SHARED_PREFERENCE_NAME
                    preferenceHelper = PreferenceHelper(context)
                }
            }
            return preferenceHelper
        }

    }

    private fun initImageLoader(context: Context) {
        StorageUtils.getCacheDirectory(context)
        // Sets 5 loader threads, a 10 MB LRU memory cache and a 50 MB disk cache; LIFO loads the
        // newest requests first.
        val config = ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(5)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(LruMemoryCache(10 * 1024 * 1024))
                .memoryCacheSize(10 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build()

        ImageLoader.getInstance().init(config)
    }

    var preferenceHelper: PreferenceHelper? = null
}
