// Stand-in for the ad SDK (an ad service, not rebuilt here): only what this app calls, with no
// server and no network.
package com.greedygame.core.adview.general

import ads.core.CoreConfig
import ads.core.models.config.UnitConfig
import ads.processing.AdContainer
import ads.processing.AdListener
import ads.processing.AdProcessor
import ads.processing.AssetManager
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.greedygame.core.AppConfig
import com.greedygame.core.GreedyGameAds
import com.greedygame.core.network.model.responses.Ad
import com.greedygame.core.network.model.responses.Partner
import java.util.UUID

interface AdLoadCallback {
    fun onAdLoaded()
    fun onAdLoadFailed(message: String)
}

/** Shows one ad for its unit id; the unit id is the ad partner's placement id. */
class GGAdview(context: Context) : FrameLayout(context), AdListener {
    var unitId = ""
    var adsMaxHeight = 0

    /** Loads the ad through AdProcessor and shows a placeholder for it. */
    fun r(callback: AdLoadCallback) {
        val processor = AdProcessor.Builder(context).also {
            it.appConfig = GreedyGameAds.h.appConfig
            it.config = CoreConfig()
            it.assetManager = AssetManager()
            it.listener = this
            it.unitConfig = UnitConfig()
        }.build()
        processor.adContainer = AdContainer(Ad(UUID.randomUUID().toString(), unitId, Partner("admob", unitId)))
        processor.campaignBasePath = AppConfig.basePath
        processor.success = {
            addView(TextView(context).apply {
                text = "Ad"
                gravity = Gravity.CENTER
                setBackgroundColor(Color.rgb(255, 193, 7))
                setTextColor(Color.BLACK)
                maxHeight = adsMaxHeight
            })
            callback.onAdLoaded()
        }
        processor.failure = { callback.onAdLoadFailed(it) }
        processor.processMediationData()
    }
}
