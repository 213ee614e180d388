/*
 * Draws a padded block with a title, a description and a slider bound to the shared
 * temporalIntegration state, followed by a numeric readout. The slider keeps no value of its own:
 * each drag writes straight into the state, and both the slider and the readout read it back on
 * recomposition, so they always show the same value.
 */
package com.vellatro.rpcs1agentanalyzer.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vellatro.rpcs1agentanalyzer.R

internal class TemporalIntegrationContent(
    private val temporalIntegration: MutableFloatState
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Text(
                text = stringResource(R.string.temporal_integration),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = stringResource(R.string.temporal_integration_desc),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            Row(modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically) {
                // Because no steps are given, the value moves continuously across 0 to 100, and
                // the thumb follows only because onValueChange writes the state back.
                Slider(value = temporalIntegration.floatValue,
                    onValueChange = { temporalIntegration.floatValue = it },
                    modifier = Modifier.weight(1f),
                    valueRange = 0f..100f)
                Text(
                    text = temporalIntegration.floatValue.toInt().toString(),
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
    }
}
