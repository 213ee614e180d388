/*
 * Tests MainViewModel's configuration calls against the test server. Results arrive
 * asynchronously, so each test waits on the view model's flows. The update helper varies only the
 * id and the signal gain, which lets the stored gain and the new analysis be traced to those two.
 */
package com.vellatro.rpcs1agentanalyzer

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.vellatro.rpcs1agentanalyzer.ui.viewmodel.MainViewModel
import com.vellatro.rpcs1agentanalyzer.ui.viewmodel.UiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainViewModelTest : AppTest() {
    /**
     * Every call sends the name Alpha 2, the same other four parameters and the failure modes
     * oscillation and overload. The empty trailing lambda does nothing when it is invoked.
     */
    private fun MainViewModel.update(id: String, signalGain: Int) = updateConfiguration(
        id, "Alpha 2", "Creative", 60, signalGain, 55, 65, 50, listOf("oscillation", "overload")
    ) { }

    @Test
    fun updateReplacesTheStoredConfigurationAndItsAnalysis() {
        val original = storedConfiguration(loggedInUser(), "Alpha", 90, listOf("oscillation"))
        val viewModel = MainViewModel()
        viewModel.initializeUser(prefs)
        // Loading the list is asynchronous, so the test waits until the stored configuration is in
        // it before updating.
        waitFor { viewModel.configurations.value.size == 1 }

        viewModel.update(original.id, signalGain = 45)
        // The new name appears only once the server's reply has been applied to the list.
        waitFor { viewModel.configurations.value.single().agentName == "Alpha 2" }

        assertEquals(45, server.configurations.getValue(original.id).get("signal_gain").asInt)
        val updated = viewModel.currentConfig.value!!
        // The id stays the same, so the update replaced the stored entry instead of adding one.
        assertEquals(original.id to 45, updated.id to updated.signalGain)
        assertEquals("Low", updated.riskAssessment.getValue("oscillation").riskLevel)
        // The analysis is redone from the new failure modes, so overload now appears beside
        // oscillation.
        assertEquals(setOf("oscillation", "overload"), updated.riskAssessment.keys)
        assertNotEquals(original.optimizationScore, updated.optimizationScore)
        // The selected configuration and the single list entry must hold equal updated values.
        assertEquals(updated, viewModel.configurations.value.single())
    }

    @Test
    fun updateOfAnUnknownConfigurationGivesTheServersError() {
        loggedInUser()
        val viewModel = MainViewModel()
        viewModel.initializeUser(prefs)
        // Waiting for the first load to succeed means the Error checked below can only come from
        // the update.
        waitFor { viewModel.uiState.value is UiState.Success }

        viewModel.update("unknown", signalGain = 30)
        waitFor { viewModel.uiState.value is UiState.Error }
        assertTrue((viewModel.uiState.value as UiState.Error).message.contains("404"))
    }

    @Test
    fun configurationCallsBeforeTheUserExistsFailAndSendNothing() {
        val viewModel = MainViewModel()
        // No initializeUser was called here, so no user exists yet.
        viewModel.createConfiguration("Alpha", "Creative", 1, 2, 3, 4, 5, emptyList()) { }
        assertEquals(UiState.Error("User not initialized"), viewModel.uiState.value)
        // Clearing the first error shows that update sets the error again on its own.
        viewModel.resetState()
        viewModel.update("any", signalGain = 30)
        assertEquals(UiState.Error("User not initialized"), viewModel.uiState.value)
        assertTrue(server.users.isEmpty() && server.configurations.isEmpty())
    }
}
