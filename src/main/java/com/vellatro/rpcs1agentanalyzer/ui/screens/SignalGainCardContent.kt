/*
 * Renders a card section where the user sets a signal gain from 0 to 100 with a slider, with the
 * current value shown as a whole number beside it. The gain lives in a MutableFloatState supplied
 * by the caller. The slider writes back to the same state it reads, so any other composable
 * reading that state recomposes with the new gain.
 */
package com.vellatro.rpcs1agentanalyzer.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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

/**
 * Implements the composable function type that takes a ColumnScope, so a card's content lambda
 * calls invoke(this) with its own scope.
 */
class SignalGainCardContent (private val signalGainState: MutableFloatState) : @Composable (ColumnScope) -> Unit {
    /**
     * The annotation must match the composable function type being implemented, otherwise Column,
     * Text and Slider could not be called from here.
     */
    @Composable
    override fun invoke(scope: ColumnScope) {
        scope.apply {
            Column(
                modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.signal_gain),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = stringResource(R.string.signal_gain_desc),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The slider is fully controlled: its thumb moves only because onValueChange
                    // stores each new value in the shared state. Weight 1f gives it all row width
                    // left after the number label.
                    Slider(
                        value = signalGainState.floatValue,
                        onValueChange = {
                            signalGainState.floatValue = it
                        },
                        modifier = Modifier.weight(1f),
                        valueRange = 0f..100f
                    )
                    // toInt truncates toward zero, so a gain of 42.7 shows as "42" and anything
                    // below 1 shows as "0".
                    Text(
                        text = "${signalGainState.floatValue.toInt()}",
                        modifier = Modifier.padding(start = 8.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
        }
    }
}
