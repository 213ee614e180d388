package com.vellatro.rpcs1agentanalyzer.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.vellatro.rpcs1agentanalyzer.R
import com.vellatro.rpcs1agentanalyzer.ui.viewmodel.MainViewModel
import com.vellatro.rpcs1agentanalyzer.ui.viewmodel.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private val agentTypeNames = listOf(
    R.string.conversational, R.string.task_oriented, R.string.creative,
    R.string.research, R.string.decision_making
)

// Slider presets in the order of agentTypeNames: temporal integration, signal gain, filtering
// threshold, update elasticity, ambiguity resolution.
private val agentTypePresets = listOf(
    listOf(60f, 55f, 45f, 65f, 70f),
    listOf(40f, 70f, 65f, 45f, 60f),
    listOf(50f, 75f, 30f, 80f, 35f),
    listOf(80f, 45f, 70f, 40f, 65f),
    listOf(70f, 50f, 60f, 50f, 80f)
)

// Wire values of the failure modes, with their title and description.
private val failureModeOptions = listOf(
    Triple("freeze", R.string.freeze, R.string.freeze_desc),
    Triple("oscillation", R.string.oscillation, R.string.oscillation_desc),
    Triple("overload", R.string.overload, R.string.overload_desc)
)

@Composable
fun ConfigurationInputScreen(navController: NavController, viewModel: MainViewModel) {
    val uiState by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    val agentTypes = agentTypeNames.map { stringResource(it) }

    var agentName by remember { mutableStateOf("") }
    var nameMissing by remember { mutableStateOf(false) }
    val agentType = remember { mutableStateOf("") }
    val expanded = remember { mutableStateOf(false) }
    val temporalIntegration = remember { mutableFloatStateOf(50f) }
    val signalGain = remember { mutableFloatStateOf(50f) }
    val filteringThreshold = remember { mutableFloatStateOf(50f) }
    val updateElasticity = remember { mutableFloatStateOf(50f) }
    val ambiguityResolution = remember { mutableFloatStateOf(50f) }
    val failureModes = remember { mutableStateListOf<String>() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(stringResource(R.string.agent_configuration), style = MaterialTheme.typography.headlineSmall)
        OutlinedTextField(
            value = agentName,
            onValueChange = {
                agentName = it
                nameMissing = false
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.agent_name)) },
            placeholder = { Text(stringResource(R.string.agent_name_hint)) },
            isError = nameMissing,
            supportingText = if (nameMissing) {
                { Text(stringResource(R.string.agent_name_required)) }
            } else null,
            singleLine = true
        )
        Card {
            ExposedDropdownMenuBox(
                expanded = expanded.value,
                onExpandedChange = { expanded.value = it },
                modifier = Modifier.padding(16.dp)
            ) {
                with(
                    ExposedDropdownContent(
                        agentType, expanded, agentTypes, temporalIntegration, signalGain,
                        filteringThreshold, updateElasticity, ambiguityResolution
                    )
                ) { invoke() }
            }
        }
        Card { with(TemporalIntegrationContent(temporalIntegration)) { invoke() } }
        Card { SignalGainCardContent(signalGain).invoke(this) }
        Card { ParameterSliderContent(R.string.filtering_threshold, R.string.filtering_threshold_desc, filteringThreshold) }
        Card { ElasticityColumnContent(updateElasticity) }
        Card { ParameterSliderContent(R.string.ambiguity_resolution, R.string.ambiguity_resolution_desc, ambiguityResolution) }
        Card {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(stringResource(R.string.failure_modes), style = MaterialTheme.typography.titleMedium)
                Text(stringResource(R.string.select_failure_mode), style = MaterialTheme.typography.bodySmall)
                failureModeOptions.forEach { (mode, title, description) ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .toggleable(
                                value = mode in failureModes,
                                role = Role.Checkbox,
                                onValueChange = { if (it) failureModes.add(mode) else failureModes.remove(mode) }
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Checkbox(checked = mode in failureModes, onCheckedChange = null)
                        Column(modifier = Modifier.padding(start = 8.dp)) {
                            Text(stringResource(title), style = MaterialTheme.typography.bodyLarge)
                            Text(stringResource(description), style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
        }
        (uiState as? UiState.Error)?.let { Text(it.message, color = MaterialTheme.colorScheme.error) }
        Button(
            onClick = {
                if (agentName.isBlank()) {
                    nameMissing = true
                    return@Button
                }
                viewModel.createConfiguration(
                    agentName, agentType.value, temporalIntegration.floatValue.toInt(),
                    signalGain.floatValue.toInt(), filteringThreshold.floatValue.toInt(),
                    updateElasticity.floatValue.toInt(), ambiguityResolution.floatValue.toInt(),
                    failureModes.toList()
                ) { id ->
                    // onSuccess runs on the IO dispatcher; navigation belongs on the main thread.
                    scope.launch(Dispatchers.Main) { navController.navigate("analysis_report/$id") }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = uiState !is UiState.Loading
        ) {
            Text(stringResource(if (uiState is UiState.Loading) R.string.analyzing else R.string.analyze))
        }
        TextButton(onClick = { navController.navigate("configuration_list") }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.my_configurations))
        }
    }
}

// Card content for the two sliders that have no piece of their own, laid out like the others.
@Composable
private fun ParameterSliderContent(title: Int, description: Int, state: MutableFloatState) {
    Column(modifier = Modifier.padding(16.dp)) {
        val color = MaterialTheme.colorScheme.onSurfaceVariant
        Text(stringResource(title), color = color, style = MaterialTheme.typography.titleMedium)
        Text(stringResource(description), color = color, style = MaterialTheme.typography.bodySmall)
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Slider(
                value = state.floatValue,
                onValueChange = { state.floatValue = it },
                modifier = Modifier.weight(1f),
                valueRange = 0f..100f
            )
            Text(state.floatValue.toInt().toString(), Modifier.padding(start = 8.dp), style = MaterialTheme.typography.titleMedium)
        }
    }
}

@Composable
internal fun AgentTypeLabel() = Text(stringResource(R.string.agent_type))

@Composable
internal fun AgentTypePlaceholder() = Text(stringResource(R.string.select_agent_type))

@Composable
internal fun ExpandedTrailingIcon(expanded: MutableState<Boolean>) =
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)

// Choosing a type sets it, closes the menu and presets the five sliders for that type.
@Composable
internal fun AgentTypeMenuItems(
    agentTypes: List<String>,
    agentType: MutableState<String>,
    expanded: MutableState<Boolean>,
    temporalIntegration: MutableFloatState,
    signalGain: MutableFloatState,
    filteringThreshold: MutableFloatState,
    updateElasticity: MutableFloatState,
    ambiguityResolution: MutableFloatState
) {
    agentTypes.forEachIndexed { index, type ->
        DropdownMenuItem(
            text = { Text(type) },
            onClick = {
                agentType.value = type
                expanded.value = false
                listOf(temporalIntegration, signalGain, filteringThreshold, updateElasticity, ambiguityResolution)
                    .forEachIndexed { slider, state -> state.floatValue = agentTypePresets[index][slider] }
            }
        )
    }
}
