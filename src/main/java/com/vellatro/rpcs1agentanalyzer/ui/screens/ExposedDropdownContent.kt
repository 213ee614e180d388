/*
 * Builds the content of an exposed dropdown for choosing an agent type. A read-only text field
 * shows the current agentType and anchors the menu. The menu opens and closes with the shared
 * expanded state. Inside the menu, AgentTypeMenuItems receives the agent types, both string states
 * and all five float states unchanged, so this class only passes that shared state on.
 */
package com.vellatro.rpcs1agentanalyzer.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class ExposedDropdownContent(
    private val agentType: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val agentTypes: List<String>,
    private val temporalIntegration: MutableFloatState,
    private val signalGain: MutableFloatState,
    private val filteringThreshold: MutableFloatState,
    private val updateElasticity: MutableFloatState,
    private val ambiguityResolution: MutableFloatState
) {
    @Composable
    operator fun ExposedDropdownMenuBoxScope.invoke() {
        OutlinedTextField(
            value = agentType.value,
            onValueChange = { },
            modifier = Modifier
                .fillMaxWidth()
                .menuAnchor(),
            readOnly = true,
            label = { AgentTypeLabel() },
            placeholder = { AgentTypePlaceholder() },
            trailingIcon = { ExpandedTrailingIcon(expanded = expanded) },
        )
        ExposedDropdownMenu(
            expanded = expanded.value,
            onDismissRequest = {
                expanded.value = false
            },
        ) {
            AgentTypeMenuItems(
                agentTypes,
                agentType,
                expanded,
                temporalIntegration,
                signalGain,
                filteringThreshold,
                updateElasticity,
                ambiguityResolution
            )
        }
    }
}
