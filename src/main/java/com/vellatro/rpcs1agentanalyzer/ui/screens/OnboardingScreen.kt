package com.vellatro.rpcs1agentanalyzer.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vellatro.rpcs1agentanalyzer.R

private val onboardingPages = listOf(
    R.string.onboarding_title_1 to R.string.onboarding_desc_1,
    R.string.onboarding_title_2 to R.string.onboarding_desc_2,
    R.string.onboarding_title_3 to R.string.onboarding_desc_3
)

// Three pages under the app's greeting. Skip and Get started both finish onboarding.
@Composable
fun OnboardingScreen(onFinished: () -> Unit) {
    var page by rememberSaveable { mutableIntStateOf(0) }
    val isLastPage = page == onboardingPages.lastIndex

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.welcome_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.welcome_subtitle), style = MaterialTheme.typography.bodyMedium)
        Spacer(modifier = Modifier.weight(1f))
        Text(stringResource(onboardingPages[page].first), style = MaterialTheme.typography.titleLarge)
        Text(stringResource(onboardingPages[page].second), style = MaterialTheme.typography.bodyLarge)
        Spacer(modifier = Modifier.weight(1f))
        Row(modifier = Modifier.fillMaxWidth()) {
            if (!isLastPage) {
                TextButton(onClick = onFinished) { Text(stringResource(R.string.skip)) }
            }
            Spacer(modifier = Modifier.weight(1f))
            Button(onClick = { if (isLastPage) onFinished() else page++ }) {
                Text(stringResource(if (isLastPage) R.string.get_started else R.string.next))
            }
        }
    }
}
