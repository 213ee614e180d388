package com.vellatro.rpcs1agentanalyzer.model

import com.google.gson.annotations.SerializedName

/**
 * Value Breakdown
 */
data class ValueBreakdown(
    @SerializedName("time_savings") val timeSavings: String = "",
    @SerializedName("cost_efficiency") val costEfficiency: String = "",
    @SerializedName("frustration_reduction") val frustrationReduction: String = ""
)
