package com.vellatro.rpcs1agentanalyzer.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.vellatro.rpcs1agentanalyzer.R
import com.vellatro.rpcs1agentanalyzer.ui.viewmodel.MainViewModel
import com.vellatro.rpcs1agentanalyzer.ui.viewmodel.UiState
import com.vellatro.rpcs1agentanalyzer.util.PreferencesManager

@Composable
fun ConfigurationListScreen(navController: NavController, viewModel: MainViewModel) {
    val context = LocalContext.current
    val configurations by viewModel.configurations.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    // A logged-in launch starts here, where nothing else has set the user id: this loads the list.
    LaunchedEffect(Unit) { viewModel.initializeUser(PreferencesManager(context)) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(stringResource(R.string.my_configurations), style = MaterialTheme.typography.headlineSmall)
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            val state = uiState
            when {
                state is UiState.Error -> {
                    Text(stringResource(R.string.error_occurred), style = MaterialTheme.typography.titleMedium)
                    Text(state.message, color = MaterialTheme.colorScheme.error)
                    Button(onClick = { viewModel.loadConfigurations() }) { Text(stringResource(R.string.retry)) }
                }
                state is UiState.Loading && configurations.isEmpty() -> Text(stringResource(R.string.loading))
                configurations.isEmpty() -> {
                    Text(stringResource(R.string.no_configurations), style = MaterialTheme.typography.titleMedium)
                    TextButton(onClick = { navController.navigate("configuration_input") }) {
                        Text(stringResource(R.string.create_first))
                    }
                }
                else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(configurations, key = { it.id }) { config ->
                        Card(onClick = { navController.navigate("analysis_report/${config.id}") }) {
                            Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(config.agentName, style = MaterialTheme.typography.titleMedium)
                                    Text(config.agentType, style = MaterialTheme.typography.bodySmall)
                                }
                                Text(
                                    text = "%.1f".format(config.optimizationScore),
                                    style = MaterialTheme.typography.titleLarge,
                                    color = MaterialTheme.colorScheme.primary
                                )
                            }
                        }
                    }
                }
            }
        }
        Button(onClick = { navController.navigate("configuration_input") }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.new_analysis))
        }
    }
}
