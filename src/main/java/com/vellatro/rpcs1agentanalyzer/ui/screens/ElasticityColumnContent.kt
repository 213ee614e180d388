/*
 * Renders an elasticity editor bound to a caller-owned MutableFloatState. The slider shows its
 * floatValue and writes every drag back into it, so the caller reads the current value straight
 * from that state. Both the slider and the label read floatValue, so Compose recomposes them
 * whenever the value changes.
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

// Card content: title, description and a 0..100 slider with its current value.
@Composable
internal fun ColumnScope.ElasticityColumnContent(
    elasticity: MutableFloatState
) {
    // The 16 dp padding insets the title, the description and the slider row from the card edges.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.update_elasticity),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleMedium,
        )

        Text(
            text = stringResource(R.string.update_elasticity_desc),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The slider has no steps, so values are continuous; valueRange keeps written values
            // within 0 to 100, and weight(1f) gives it the row width the label leaves over.
            Slider(
                value = elasticity.floatValue,
                onValueChange = {
                    elasticity.floatValue = it
                },
                modifier = Modifier
                    .weight(1f),
                valueRange = 0f..100f,
            )

            // toInt truncates, so 42.9 shows as 42 and only exactly 100 shows as 100.
            Text(
                text = elasticity.floatValue.toInt().toString(),
                modifier = Modifier
                    .padding(
                        start = 8.dp
                    ),
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
