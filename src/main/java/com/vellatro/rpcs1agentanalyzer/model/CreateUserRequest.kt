/*
 * Wraps the provider field sent when creating a user, defaulting to "anonymous".
 */
package com.vellatro.rpcs1agentanalyzer.model

import com.google.gson.annotations.SerializedName

data class CreateUserRequest(
    @SerializedName("provider") val provider: String = "anonymous"
)
