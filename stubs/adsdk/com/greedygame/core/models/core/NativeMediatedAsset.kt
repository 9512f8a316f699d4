// Stand-in for the ad SDK (an ad service, not rebuilt here): only what this app calls, with no
// server and no network.
package com.greedygame.core.models.core

/** What an ad partner hands back for a native ad. */
class NativeMediatedAsset(val title: String, private val assetUrls: List<String>) {
    fun getAssetUrls() = assetUrls
}
