// Stand-in for the ad SDK (an ad service, not rebuilt here): only what this app calls, with no
// server and no network.
package ads.network

enum class Priority { IMMEDIATE }
