/*
 * Robolectric tests of AdProcessor. Each processor is built with default configs and an ad for a
 * given partner, placement and session. Its success and failure callbacks append to results, so
 * each test compares the exact sequence. The tests check mediation success and registration by
 * session id, rejection of an empty placement id, and which partner types fail the template check.
 */
package ads.processing

import ads.core.CoreConfig
import ads.core.models.config.UnitConfig
import com.greedygame.core.AppConfig
import com.greedygame.core.models.core.NativeMediatedAsset
import com.greedygame.core.network.model.responses.Ad
import com.greedygame.core.network.model.responses.Partner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdProcessorTest {
    private val results = mutableListOf<String>()

    /**
     * The session id defaults to "session", which is the text the partner-type test expects in its
     * success entries.
     */
    private fun processor(partner: String, placementId: String, sessionId: String = "session") =
        AdProcessor.Builder(RuntimeEnvironment.getApplication()).apply {
            appConfig = AppConfig.Builder(context).withAppId("app").build()
            config = CoreConfig()
            assetManager = AssetManager()
            listener = object : AdListener {}
            unitConfig = UnitConfig()
        }.build().apply {
            adContainer = AdContainer(Ad(sessionId, "campaign", Partner(partner, placementId)))
            campaignBasePath = AppConfig.basePath
            success = { results += "success ${it.ad.sessionId}" }
            failure = { results += "failure $it" }
        }

    @Test
    fun mediationLoadsAndIsRegisteredUnderTheSessionId() {
        processor("admob", "unit", "session-1").processMediationData()
        assertEquals(listOf("success session-1"), results)
        assertNotNull(AdRegistry.instance.mediationBases["session-1"])
    }

    @Test
    fun emptyPlacementIdFailsBeforeMediation() {
        processor("admob", "", "session-2").processMediationData()
        assertEquals(listOf("failure Placment id is either empty or null"), results)
        assertNull(AdRegistry.instance.mediationBases["session-2"])
    }

    @Test
    fun onlyPartnerTypesOneTwoAndNineGoThroughTheTemplate() {
        // results is cleared for each type so that each processor's single callback is compared
        // alone. Ordinals 1, 2 and 9 are expected to fail on the missing title, and every other
        // type to succeed.
        for (type in PartnerType.values()) {
            results.clear()
            processor(type.name, "unit").onAdLoaded(NativeMediatedAsset("", listOf("file:///icon.png")))
            val expected = if (type.ordinal in listOf(1, 2, 9)) "failure Template needs a title" else "success session"
            assertEquals(type.name, listOf(expected), results)
        }
    }
}
