/*
 * Drives the app's first-run flow through the Compose UI, clicking screens found by their string
 * resources. Each test launches the activity from preferences prepared by the shared test base. It
 * then checks the preferences and the server's stored users, waiting wherever a user is created
 * asynchronously.
 */
package com.vellatro.rpcs1agentanalyzer

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class OnboardingTest : AppTest() {
    @Test
    fun firstLaunchGoesThroughThePagesToTheFormAndCreatesTheUser() {
        val scenario = launch()
        compose.onNodeWithText(text(R.string.welcome_title)).assertIsDisplayed()
        // There are three onboarding pages: the first two advance with the next button and the
        // last with get_started.
        for ((title, button) in listOf(R.string.onboarding_title_1 to R.string.next,
                R.string.onboarding_title_2 to R.string.next, R.string.onboarding_title_3 to R.string.get_started)) {
            compose.onNodeWithText(text(title)).assertIsDisplayed()
            compose.onNodeWithText(text(button)).performClick()
        }

        compose.onNodeWithText(text(R.string.agent_configuration)).assertIsDisplayed()
        // User creation is asynchronous, so the test waits for the stored id before it checks the
        // server.
        waitFor { prefs.getUserId() != null }
        // Exactly one user was created, and it is the one whose id the preferences keep.
        assertEquals(setOf(prefs.getUserId()), server.users.keys)
        assertTrue(prefs.isLoggedIn() && prefs.isOnboardingCompleted())

        // Onboarding left the back stack, so Back leaves the app.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun skipFinishesOnboarding() {
        launch()
        // Skip is pressed on the first screen shown, without passing through any onboarding page.
        compose.onNodeWithText(text(R.string.skip)).performClick()
        compose.onNodeWithText(text(R.string.agent_configuration)).assertIsDisplayed()
        assertTrue(prefs.isOnboardingCompleted())
    }

    @Test
    fun launchAfterOnboardingWithoutUserCreatesOneAndOpensTheForm() {
        // Onboarding is marked done but no user is stored, so the launch itself must create the
        // user.
        prefs.setOnboardingCompleted(true)
        launch()
        compose.onNodeWithText(text(R.string.agent_configuration)).assertIsDisplayed()
        waitFor { prefs.isLoggedIn() }
        assertEquals(setOf(prefs.getUserId()), server.users.keys)
    }
}
