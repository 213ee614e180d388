/*
 * Pairs a risk level with its mitigation text under snake_case JSON keys, both defaulting to empty
 * strings.
 */
package com.vellatro.rpcs1agentanalyzer.model

import com.google.gson.annotations.SerializedName

data class RiskInfo(
    @SerializedName("risk_level") val riskLevel: String = "",
    @SerializedName("mitigation") val mitigation: String = ""
)
