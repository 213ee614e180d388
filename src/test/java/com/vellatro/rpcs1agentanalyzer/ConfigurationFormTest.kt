package com.vellatro.rpcs1agentanalyzer

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ConfigurationFormTest : AppTest() {
    @Before
    fun openForm() {
        prefs.setOnboardingCompleted(true)
        launch()
        waitFor { prefs.isLoggedIn() }
        compose.onNodeWithText(text(R.string.analyze)).performScrollTo().assertIsEnabled()
    }

    @Test
    fun emptyNameShowsTheErrorAndSendsNothing() {
        compose.onNodeWithText(text(R.string.analyze)).performScrollTo().performClick()
        compose.onNodeWithText(text(R.string.agent_name_required)).performScrollTo().assertIsDisplayed()
        assertTrue(server.configurations.isEmpty())
    }

    @Test
    fun filledFormReachesTheReportAndTheServerHoldsItsValues() {
        compose.onNodeWithText(text(R.string.agent_name)).performTextInput("Scout")
        compose.onNodeWithText(text(R.string.agent_type)).performClick()
        compose.onNodeWithText(text(R.string.research)).performClick()
        // The research preset, then the first slider (temporal integration) moved to 90.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[0]
            .performSemanticsAction(SemanticsActions.SetProgress) { it(90f) }
        compose.onNodeWithText(text(R.string.oscillation)).performScrollTo().performClick()
        compose.onNodeWithText(text(R.string.analyze)).performScrollTo().performClick()

        waitForText(text(R.string.analysis_report))
        waitForText("Scout")
        val stored = server.configurations.values.single()
        assertEquals("Scout", stored.get("agent_name").asString)
        assertEquals(text(R.string.research), stored.get("agent_type").asString)
        assertEquals(
            listOf(90, 45, 70, 40, 65),
            listOf("temporal_integration", "signal_gain", "filtering_threshold", "update_elasticity", "ambiguity_resolution")
                .map { stored.get(it).asInt }
        )
        assertEquals("[\"oscillation\"]", stored.get("failure_modes").toString())
    }
}
