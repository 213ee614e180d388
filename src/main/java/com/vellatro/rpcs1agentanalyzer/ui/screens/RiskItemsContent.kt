/*
 * Shows a risk assessment section: a bold heading, then one block for each map entry with the
 * category name, its risk level colored by severity, and the mitigation text below. Entries appear
 * in the map's iteration order, and an empty map leaves only the heading. As a ColumnScope
 * extension it must be called inside a Column, and it adds its own padded inner Column.
 */
package com.vellatro.rpcs1agentanalyzer.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.vellatro.rpcs1agentanalyzer.R
import com.vellatro.rpcs1agentanalyzer.model.RiskInfo

@Composable
internal fun ColumnScope.RiskItemsContent(risks: Map<String, RiskInfo>) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = stringResource(R.string.risk_assessment),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(12.dp))

        risks.forEach { (category, riskInfo) ->
            Column(
                modifier = Modifier
                    .padding(vertical = 8.dp)
            ) {
                // SpaceBetween puts the category label at the left edge and the risk level at the
                // right edge of the full width.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Only the first character is uppercased, so "privacy" shows as "Privacy" and
                    // an empty key shows nothing.
                    Text(
                        text = category.replaceFirstChar { it.uppercase() },
                        style = MaterialTheme.typography.bodyLarge,
                        fontWeight = FontWeight.SemiBold
                    )
                    // Colors are matched on the lowercased level, so "Very Low" and "Low" get
                    // tertiary and "Medium" gets secondary. Any other text, including "High" or an
                    // unknown value, falls to the error color.
                    Text(
                        text = riskInfo.riskLevel,
                        style = MaterialTheme.typography.bodyMedium,
                        color = when (riskInfo.riskLevel.lowercase()) {
                            "very low" -> MaterialTheme.colorScheme.tertiary
                            "low" -> MaterialTheme.colorScheme.tertiary
                            "medium" -> MaterialTheme.colorScheme.secondary
                            else -> MaterialTheme.colorScheme.error
                        }
                    )
                }
                // The mitigation sits under the row in smaller, muted text.
                Text(
                    text = riskInfo.mitigation,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}
