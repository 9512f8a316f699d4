/*
 * Runs one ad from mediation to a final result. processMediationData checks the partner placement
 * id, builds a MediationBase, registers it under the ad's session id and loads it. When the load
 * reports back, some partner types first have their native asset URLs cached and a template
 * prepared through TemplateManagerBridge, while other types succeed at once. Success sends an
 * AdAvailableSignal and then calls success. Failure sends an AdInvalidSignal and then calls
 * failure. adContainer, campaignBasePath, success and failure must all be set before
 * processMediationData, because each is read on that path.
 */
package ads.processing

import ads.common.TemplateListener
import ads.common.cache.CacheReqModel
import ads.common.cache.CacheResModel
import ads.common.cache.CacheStatus
import ads.common.utils.Logger
import ads.core.CoreConfig
import ads.core.models.config.UnitConfig
import ads.network.Priority
import android.content.Context
import com.greedygame.core.AppConfig
import com.greedygame.core.models.core.NativeMediatedAsset
import com.greedygame.core.network.model.responses.Ad
import com.greedygame.core.signals.AdAvailableSignal
import com.greedygame.core.signals.AdInvalidSignal

class AdProcessor private constructor(builder: Builder) : TemplateListener, MediationListener {
    private val context: Context
    private val appConfig: AppConfig
    private var assetManager: AssetManager
    private var listener: AdListener
    private val unitConfig: UnitConfig
    /**
     * These lateinit properties are assigned by the caller after build(). Reading any of them
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var adContainer: AdContainer
    lateinit var campaignBasePath: String

    lateinit var success: (AdContainer) -> Unit
    lateinit var failure: (String) -> Unit

    private val bridgeRegistry = AdRegistry.instance

    /**
     * Every builder property except context is required. A null one throws NullPointerException
     * here through !!, so build() fails instead of returning a processor.
     */
    init {
        context = builder.context
        this.appConfig = builder.appConfig!!
        // The core config must be present even though it is not kept here
        builder.config!!
        this.assetManager = builder.assetManager!!
        this.listener = builder.listener!!
        this.unitConfig = builder.unitConfig!!
    }

    /**
     * This is read through adContainer on every access, so it always reflects the container's
     * current ad.
     */
    private val ad: Ad get() = adContainer.ad

    /**
     * The bridge gets this as its callback, so onTemplateReady or onTemplateError finishes the
     * flow. Template output is written under campaignBasePath.
     */
    private fun processAsset(nativeMediatedAsset: NativeMediatedAsset) {
        Logger.d("AdProcessor", "Processing Native Ads hashcode: ${nativeMediatedAsset.hashCode()} ${ad.sessionId}")

        TemplateManagerBridge.Builder(context)
            .setAssetManager(assetManager)
            .setAd(ad)
            .setAsset(nativeMediatedAsset)
            .setCallback(this)
            .setOutDirPath(campaignBasePath)
            .build().prepareTemplate()
    }

    override fun onAdLoaded(nativeMediatedAsset: NativeMediatedAsset) {
        // Partner types at these enum positions get their native assets cached first
        when (PartnerType.fromPartner(ad.partner).ordinal) {
            1, 9, 2 -> downloadAssets(nativeMediatedAsset)
            else -> notifySuccess(ad)
        }
    }

    private fun notifySuccess(ad: Ad) {
        Logger.d("AdProcessor", "Ad processed: ${ad.sessionId}")
        AdAvailableSignalSender(
            AdAvailableSignal(
                campaignId = ad.campaignId ?: "null_campaign_id",
                sessionId = ad.sessionId ?: "null_session_id"
            ),
            null
        ).send()
        success(adContainer)
    }

    private fun downloadAssets(nativeMediatedAsset: NativeMediatedAsset) {
        Logger.d("AdProcessor", "Downloading native assets for ${ad.sessionId}")
        assetManager.cacheAssets(
            CacheReqModel(
                nativeMediatedAsset.getAssetUrls(),
                AppConfig.basePath,
                Priority.IMMEDIATE
            ),
            object : AssetManager.CacheListener {
                override fun onResult(cacheResModel: CacheResModel) {
                    if (cacheResModel.status == CacheStatus.SUCCESS) {
                        Logger.d("AdProcessor", "Asset cache success ${ad.sessionId}")
                    } else {
                        Logger.d("AdProcessor", "Asset cache failed: ${cacheResModel.error} ${ad.sessionId}")
                    }
                    // This runs on both cache outcomes. A caching failure is only logged, and
                    // template preparation still proceeds.
                    processAsset(nativeMediatedAsset)
                }
            }
        )
    }

    private fun notifyFailure(message: String) {
        // Only the signal gets the fallback text. The log and the failure callback receive the
        // message unchanged, even when it is empty.
        val errorMessage = message.ifEmpty { "Campaign Unavailable" }

        Logger.d("AdProcessor", "[ERROR] ${ad.sessionId} Ad processing error: $message")

        AdInvalidSignalSender(
            AdInvalidSignal(
                campaignId = ad.campaignId ?: "null",
                sessionId = ad.sessionId ?: "null",
                reason = errorMessage
            ),
            null
        ).send()

        failure(message)
    }

    /****MEDIATION********************************************************************* */

    fun processMediationData() {
        // The safe call makes a null partner count as a missing placement id, so that case also
        // takes the failure path.
        if (ad.partner?.placementId.isNullOrEmpty()) {
            notifyFailure("Placment id is either empty or null")
            return
        }
        initMediation()
    }

    private fun initMediation() {
        val builder = MediationBase.Builder(context)
            .setAdContainer(adContainer)
            .setAppConfig(appConfig)
            .setBasePath(AppConfig.basePath)
            .setAssetManager(assetManager)
            .setMediationListener(this)
            .setListener(listener)
            .setUnitConfig(unitConfig)

        val mb = builder.build()

        val ap = ad

        // When the builder returns null, the failure path runs.
        mb?.let { mediationBase ->
            bridgeRegistry.mediationBases.putIfAbsent(ap.sessionId ?: "", mediationBase)
            mediationBase.load()
        } ?: notifyFailure("Partner not supported for mediation")
    }

    /**
     * The mediation and template callbacks all end in notifySuccess or notifyFailure, which report
     * to the caller through success or failure.
     */
    override fun onAdFailed(errorCodes: String) = notifyFailure(errorCodes)
    override fun onTemplateReady() = notifySuccess(ad)
    override fun onTemplateError(error: String) = notifyFailure(error)

    class Builder(val context: Context) {
        var appConfig: AppConfig? = null
        var config: CoreConfig? = null
        var assetManager: AssetManager? = null
        var listener: AdListener? = null
        var unitConfig: UnitConfig? = null

        // The constructor is private, so this is the only way to create an AdProcessor.
        fun build() = AdProcessor(this)
    }
}
