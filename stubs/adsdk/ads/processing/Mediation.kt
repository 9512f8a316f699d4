// Stand-in for the ad SDK (an ad service, not rebuilt here): only what this app calls, with no
// server and no network.
package ads.processing

import ads.common.TemplateListener
import ads.common.cache.CacheReqModel
import ads.common.cache.CacheResModel
import ads.common.cache.CacheStatus
import ads.common.utils.Logger
import ads.core.models.config.UnitConfig
import android.content.Context
import com.greedygame.core.AppConfig
import com.greedygame.core.models.core.NativeMediatedAsset
import com.greedygame.core.network.model.responses.Ad
import com.greedygame.core.network.model.responses.Partner
import com.greedygame.core.signals.AdAvailableSignal
import com.greedygame.core.signals.AdInvalidSignal
import java.util.concurrent.ConcurrentHashMap

interface AdListener

interface MediationListener {
    fun onAdLoaded(nativeMediatedAsset: NativeMediatedAsset)
    fun onAdFailed(errorCodes: String)
}

class AdContainer(val ad: Ad)

class AdRegistry {
    val mediationBases = ConcurrentHashMap<String, MediationBase>()

    companion object {
        val instance = AdRegistry()
    }
}

enum class PartnerType {
    HOUSE, ADMOB, FACEBOOK, MOPUB, UNITY, APPLOVIN, IRONSOURCE, VUNGLE, CHARTBOOST, INMOBI;

    companion object {
        fun fromPartner(partner: Partner?) = values().firstOrNull { it.name.equals(partner?.name, true) } ?: HOUSE
    }
}

/** Keeps no files: a request is cached when none of its addresses is blank. */
class AssetManager {
    interface CacheListener {
        fun onResult(cacheResModel: CacheResModel)
    }

    fun cacheAssets(request: CacheReqModel, listener: CacheListener) {
        val blank = request.urls.any { it.isBlank() }
        listener.onResult(CacheResModel(if (blank) CacheStatus.FAILED else CacheStatus.SUCCESS, if (blank) "Blank asset address" else null))
    }
}

/** A native ad's template needs a title to show. */
class TemplateManagerBridge private constructor(private val asset: NativeMediatedAsset, private val callback: TemplateListener) {
    fun prepareTemplate() = if (asset.title.isBlank()) callback.onTemplateError("Template needs a title") else callback.onTemplateReady()

    class Builder(context: Context) {
        private var asset: NativeMediatedAsset? = null
        private var callback: TemplateListener? = null

        fun setAssetManager(assetManager: AssetManager) = this
        fun setAd(ad: Ad) = this
        fun setAsset(asset: NativeMediatedAsset) = apply { this.asset = asset }
        fun setCallback(callback: TemplateListener) = apply { this.callback = callback }
        fun setOutDirPath(path: String) = this
        fun build() = TemplateManagerBridge(asset!!, callback!!)
    }
}

/** Logs the signal in place of sending it, then tells the listener. */
open class SignalSender(private val signal: Any, private val listener: Runnable?) {
    fun send() {
        Logger.d("Signals", signal.toString())
        listener?.run()
    }
}

class AdAvailableSignalSender(signal: AdAvailableSignal, listener: Runnable?) : SignalSender(signal, listener)

class AdInvalidSignalSender(signal: AdInvalidSignal, listener: Runnable?) : SignalSender(signal, listener)

/** Stands in for the partner's SDK: its native ad is titled with the placement id. */
class MediationBase private constructor(private val ad: Ad, private val listener: MediationListener) {
    fun load() {
        val placementId = ad.partner?.placementId
        if (placementId == null) listener.onAdFailed("No partner") else listener.onAdLoaded(NativeMediatedAsset(placementId, emptyList()))
    }

    class Builder(context: Context) {
        private var adContainer: AdContainer? = null
        private var mediationListener: MediationListener? = null

        fun setAdContainer(adContainer: AdContainer) = apply { this.adContainer = adContainer }
        fun setAppConfig(appConfig: AppConfig) = this
        fun setBasePath(path: String) = this
        fun setAssetManager(assetManager: AssetManager) = this
        fun setMediationListener(listener: MediationListener) = apply { mediationListener = listener }
        fun setListener(listener: AdListener) = this
        fun setUnitConfig(unitConfig: UnitConfig) = this

        /** Null when no ad was set. */
        fun build() = adContainer?.let { MediationBase(it.ad, mediationListener!!) }
    }
}
