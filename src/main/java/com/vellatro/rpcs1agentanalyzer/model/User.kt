package com.vellatro.rpcs1agentanalyzer.model

import com.google.gson.annotations.SerializedName

/**
 * User Model
 */
data class User(
    @SerializedName("id") val id: String = "",
    @SerializedName("provider") val provider: String = "anonymous",
    @SerializedName("created_at") val createdAt: String? = null
)
