// Stand-in for the ad SDK (an ad service, not rebuilt here): only what this app calls, with no
// server and no network.
package com.greedygame.core.network.model.responses

class Partner(val name: String, val placementId: String?)

class Ad(val sessionId: String?, val campaignId: String?, val partner: Partner?)
