package com.vellatro.rpcs1agentanalyzer.model

import com.google.gson.annotations.SerializedName

/**
 * A stored configuration with its analysis, as the server returns it. Every parameter has a
 * default, so Gson leaves absent keys at these values.
 */
data class AgentConfiguration(
    @SerializedName("id") val id: String = "",
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("agent_name") val agentName: String = "",
    @SerializedName("agent_type") val agentType: String = "",
    @SerializedName("temporal_integration") val temporalIntegration: Int = 0,
    @SerializedName("signal_gain") val signalGain: Int = 0,
    @SerializedName("filtering_threshold") val filteringThreshold: Int = 0,
    @SerializedName("update_elasticity") val updateElasticity: Int = 0,
    @SerializedName("ambiguity_resolution") val ambiguityResolution: Int = 0,
    @SerializedName("failure_modes") val failureModes: List<String> = emptyList(),
    @SerializedName("optimization_score") val optimizationScore: Double = 0.0,
    @SerializedName("risk_assessment") val riskAssessment: Map<String, RiskInfo> = emptyMap(),
    @SerializedName("value_breakdown") val valueBreakdown: ValueBreakdown = ValueBreakdown(),
    @SerializedName("analysis_report") val analysisReport: String = "",
    @SerializedName("recommendations") val recommendations: List<String> = emptyList(),
    @SerializedName("competitive_benchmark") val competitiveBenchmark: Map<String, Any> = emptyMap(),
    @SerializedName("created_at") val createdAt: String? = null
)
