// Stand-in for the ad SDK (an ad service, not rebuilt here): only what this app calls, with no
// server and no network.
package com.greedygame.core

import android.content.Context
import java.io.File

class AppConfig private constructor(val appId: String) {
    class Builder(private val context: Context) {
        private var appId = ""

        fun withAppId(appId: String) = apply { this.appId = appId }

        fun build(): AppConfig {
            basePath = File(context.filesDir, "ads").path
            return AppConfig(appId)
        }
    }

    companion object {
        /** Where ad assets and templates are kept. */
        var basePath = ""
    }
}

class GreedyGameAds {
    var appConfig: AppConfig? = null

    fun initWith(appConfig: AppConfig, listener: Runnable?) {
        this.appConfig = appConfig
        listener?.run()
    }

    companion object {
        @JvmField
        val h = GreedyGameAds()
    }
}
