package com.vellatro.rpcs1agentanalyzer.ui.viewmodel

/**
 * Status of the last server call that MainViewModel made.
 */
sealed class UiState {
    data object Idle : UiState()
    data object Loading : UiState()
    data class Success(val message: String) : UiState()
    data class Error(val message: String) : UiState()
}
