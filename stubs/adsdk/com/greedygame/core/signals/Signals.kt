// Stand-in for the ad SDK (an ad service, not rebuilt here): only what this app calls, with no
// server and no network.
package com.greedygame.core.signals

data class AdAvailableSignal(val campaignId: String, val sessionId: String)

data class AdInvalidSignal(val campaignId: String, val sessionId: String, val reason: String)
