package com.vellatro.rpcs1agentanalyzer.data

/**
 * Outcome of a server call: the parsed body, or a message a person can read.
 */
sealed class ApiResult<out T> {
    data class Success<T>(val data: T) : ApiResult<T>()
    data class Error(val message: String) : ApiResult<Nothing>()
    data object Loading : ApiResult<Nothing>()
}
