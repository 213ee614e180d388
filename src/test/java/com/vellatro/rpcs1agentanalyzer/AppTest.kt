package com.vellatro.rpcs1agentanalyzer

import analysisserver.AnalysisServer
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.vellatro.rpcs1agentanalyzer.data.ApiResult
import com.vellatro.rpcs1agentanalyzer.data.Repository
import com.vellatro.rpcs1agentanalyzer.util.PreferencesManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.shadows.ShadowLooper

/**
 * Runs each test against a fresh stand-in server, which the app finds through api.base.url.
 */
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    val server = AnalysisServer()
    var port = 0
    val context: Context get() = ApplicationProvider.getApplicationContext()
    val prefs get() = PreferencesManager(context)

    @Before
    fun startServer() {
        port = server.start()
        System.setProperty("api.base.url", "http://127.0.0.1:$port/")
    }

    @After
    fun stopServer() = server.stop()

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

    fun text(id: Int): String = context.getString(id)

    // Runs what the view model posts to the main thread from its IO work while it waits.
    fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) {
        ShadowLooper.idleMainLooper()
        condition()
    }

    fun waitForText(text: String) = waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** A user the server knows, saved in preferences as after an earlier launch. */
    fun loggedInUser(): String = runBlocking {
        val id = (Repository().createAnonymousUser() as ApiResult.Success).data.id
        prefs.setOnboardingCompleted(true)
        prefs.saveUserId(id)
        prefs.setLoggedIn(true)
        id
    }

    fun storedConfiguration(userId: String, name: String, signalGain: Int, failureModes: List<String>) = runBlocking {
        (Repository().createConfiguration(userId, name, "Research", 60, signalGain, 55, 65, 50, failureModes)
            as ApiResult.Success).data
    }
}
