/*
 * Holds the fields of a configuration-creation request as a Gson data class; the @SerializedName
 * annotations map each camelCase property to a snake_case JSON key, so the object serializes
 * straight to that wire format.
 */
package com.vellatro.rpcs1agentanalyzer.model

import com.google.gson.annotations.SerializedName

/**
 * The first nine properties must be supplied, while the six after them default to 0.0, an empty
 * string or empty collections, so a request can be built before any analysis results exist.
 */
data class CreateConfigRequest(
    @SerializedName("user_id") val userId: String,
    @SerializedName("agent_name") val agentName: String,
    @SerializedName("agent_type") val agentType: String,
    @SerializedName("temporal_integration") val temporalIntegration: Int,
    @SerializedName("signal_gain") val signalGain: Int,
    @SerializedName("filtering_threshold") val filteringThreshold: Int,
    @SerializedName("update_elasticity") val updateElasticity: Int,
    @SerializedName("ambiguity_resolution") val ambiguityResolution: Int,
    @SerializedName("failure_modes") val failureModes: List<String>,
    @SerializedName("optimization_score") val optimizationScore: Double = 0.0,
    @SerializedName("risk_assessment") val riskAssessment: Map<String, Any> = emptyMap(),
    @SerializedName("value_breakdown") val valueBreakdown: Map<String, Any> = emptyMap(),
    @SerializedName("analysis_report") val analysisReport: String = "",
    @SerializedName("recommendations") val recommendations: List<String> = emptyList(),
    @SerializedName("competitive_benchmark") val competitiveBenchmark: Map<String, Any> = emptyMap()
)
