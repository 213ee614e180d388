/*
 * Builds the app's navigation graph and picks the first screen from stored preferences before any
 * screen is shown. A LaunchedEffect reads the onboarding and login flags, and nothing is composed
 * until it sets the start route. Every screen shares the one MainViewModel created here. Finishing
 * onboarding saves that fact, initializes the user and replaces onboarding with configuration
 * input.
 */
package com.vellatro.rpcs1agentanalyzer.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.vellatro.rpcs1agentanalyzer.ui.screens.AnalysisReportScreen
import com.vellatro.rpcs1agentanalyzer.ui.screens.ConfigurationInputScreen
import com.vellatro.rpcs1agentanalyzer.ui.screens.ConfigurationListScreen
import com.vellatro.rpcs1agentanalyzer.ui.screens.OnboardingScreen
import com.vellatro.rpcs1agentanalyzer.ui.viewmodel.MainViewModel
import com.vellatro.rpcs1agentanalyzer.util.PreferencesManager

@Composable
fun AppNavigation() {
    val navController = rememberNavController()
    val context = LocalContext.current
    // remember keeps a single PreferencesManager across recompositions rather than building a new
    // one each time.
    val prefsManager = remember { PreferencesManager(context) }
    val viewModel: MainViewModel = viewModel()

    // Determine start destination based on onboarding and login status
    var startDestination by remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, this runs once when first composed. For example, with onboarding done but not
    // logged in, it initializes the user and starts at configuration_input.
    LaunchedEffect(Unit) {
        val isOnboardingCompleted = prefsManager.isOnboardingCompleted()
        val isLoggedIn = prefsManager.isLoggedIn()
        startDestination = when {
            !isOnboardingCompleted -> "onboarding"
            !isLoggedIn -> {
                // The onboarding callback makes the same call, so both routes into
                // configuration_input set up here call initializeUser first.
                viewModel.initializeUser(prefsManager)
                "configuration_input"
            }
            else -> "configuration_list"
        }
    }

    // Show navigation once start destination is determined
    startDestination?.let { start ->
        NavHost(navController, startDestination = start) {
            composable("onboarding") {
                OnboardingScreen {
                    // Saving the flag before navigating makes the next launch skip onboarding.
                    prefsManager.setOnboardingCompleted(true)
                    // Initialize user info
                    viewModel.initializeUser(prefsManager)
                    navController.navigate("configuration_input") {
                        // inclusive removes onboarding itself from the back stack, so Back cannot
                        // return to it.
                        popUpTo("onboarding") { inclusive = true }
                    }
                }
            }
            composable("configuration_input") {
                ConfigurationInputScreen(navController, viewModel)
            }
            composable(
                "analysis_report/{configId}",
                arguments = listOf(navArgument("configId") { type = NavType.StringType })
            ) { backStackEntry ->
                val configId = backStackEntry.arguments?.getString("configId") ?: ""
                // configId is the path segment of a route such as analysis_report/{configId}, read
                // as a string argument.
                AnalysisReportScreen(navController, configId, viewModel)
            }
            composable("configuration_list") {
                ConfigurationListScreen(navController, viewModel)
            }
        }
    }
}
