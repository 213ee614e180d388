package com.vellatro.rpcs1agentanalyzer.model

import com.google.gson.annotations.SerializedName

/**
 * Update AgentConfig Request
 */
data class UpdateConfigRequest(
    @SerializedName("id") val id: String,
    @SerializedName("user_id") val userId: String,

    @SerializedName("agent_name") val agentName: String,
    @SerializedName("agent_type") val agentType: String,

    @SerializedName("temporal_integration") val temporalIntegration: Int,
    @SerializedName("signal_gain") val signalGain: Int,
    @SerializedName("filtering_threshold") val filteringThreshold: Int,
    @SerializedName("update_elasticity") val updateElasticity: Int,
    @SerializedName("ambiguity_resolution") val ambiguityResolution: Int,

    @SerializedName("failure_modes") val failureModes: List<String>,

    // Optional analysis fields (leave empty/0 if not available)
    @SerializedName("optimization_score") val optimizationScore: Double = 0.0,
    @SerializedName("risk_assessment") val riskAssessment: Map<String, Any> = emptyMap(),
    @SerializedName("value_breakdown") val valueBreakdown: Map<String, Any> = emptyMap(),
    @SerializedName("analysis_report") val analysisReport: String = "",
    @SerializedName("recommendations") val recommendations: List<String> = emptyList(),
    @SerializedName("competitive_benchmark") val competitiveBenchmark: Map<String, Any> = emptyMap()
)
