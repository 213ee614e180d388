/*
 * Checks the configuration list and report screens for a logged-in user's stored configurations.
 * The list must show each name and score, and a tap opens that configuration's report. An empty
 * list links to the form, and a failed load offers a retry that succeeds once the server is back.
 */
package com.vellatro.rpcs1agentanalyzer

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ReportAndListTest : AppTest() {
    @Test
    fun loggedInLaunchListsTheUsersConfigurationsAndOpensOnesReport() {
        val userId = loggedInUser()
        val alpha = storedConfiguration(userId, "Alpha", 90, listOf("oscillation"))
        val beta = storedConfiguration(userId, "Beta", 20, listOf("freeze"))
        launch()

        waitForText("Alpha")
        compose.onNodeWithText("Beta").assertIsDisplayed()
        // Scores are shown with one decimal, so the expected text is formatted the same way.
        compose.onNodeWithText("%.1f".format(beta.optimizationScore)).assertIsDisplayed()
        compose.onNodeWithText("Alpha").performClick()

        waitForText(text(R.string.analysis_report))
        compose.onNodeWithText("Alpha").assertIsDisplayed()
        compose.onNodeWithText("%.1f".format(alpha.optimizationScore)).assertIsDisplayed()
        val risk = alpha.riskAssessment.getValue("oscillation")
        // The failure-mode key appears capitalised, followed by its stored risk level and
        // mitigation. Each is scrolled to first, since it may lie below the visible area.
        for (shown in listOf("Oscillation", risk.riskLevel, risk.mitigation)) {
            compose.onNodeWithText(shown).performScrollTo().assertIsDisplayed()
        }
        // The report holds only the tapped configuration, so Beta's name appears nowhere.
        assertEquals(0, compose.onAllNodesWithText("Beta").fetchSemanticsNodes().size)
    }

    @Test
    fun emptyListOffersTheFirstConfiguration() {
        loggedInUser()
        launch()
        waitForText(text(R.string.no_configurations))
        compose.onNodeWithText(text(R.string.create_first)).performClick()
        compose.onNodeWithText(text(R.string.agent_configuration)).assertIsDisplayed()
    }

    @Test
    fun serverDownShowsTheErrorAndRetryLoadsOnceItIsBack() {
        storedConfiguration(loggedInUser(), "Alpha", 50, emptyList())
        // The server is stopped before launch so the first load fails. The test expects the stored
        // configuration to survive the restart.
        server.stop()
        launch()
        waitForText(text(R.string.error_occurred))

        // The server is restarted on the same port, so the app's retry reaches it at the address
        // it already uses.
        server.start(port)
        compose.onNodeWithText(text(R.string.retry)).performClick()
        waitForText("Alpha")
    }
}
