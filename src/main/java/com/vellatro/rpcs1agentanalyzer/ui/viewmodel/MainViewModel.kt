/*
 * Keeps the current anonymous user's id and exposes three StateFlows: the overall UI state, the
 * user's list of agent configurations and the one configuration in focus. initializeUser must run
 * first, because every other operation needs userId and otherwise only sets an error. Each remote
 * operation sets Loading, calls the Repository on Dispatchers.IO, and turns the ApiResult into
 * Success or Error on uiState. Creating or updating a configuration stores the result as
 * currentConfig, starts a list reload and then calls the caller's callback with the new id.
 */
package com.vellatro.rpcs1agentanalyzer.ui.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vellatro.rpcs1agentanalyzer.data.ApiResult
import com.vellatro.rpcs1agentanalyzer.data.Repository
import com.vellatro.rpcs1agentanalyzer.model.AgentConfiguration
import com.vellatro.rpcs1agentanalyzer.util.PreferencesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MainViewModel : ViewModel() {
    /**
     * Each view model instance builds its own Repository, so no repository state is shared between
     * view models.
     */
    private val repository = Repository()

    companion object {
        private const val TAG = "MainViewModel"
    }

    // User management
    private var userId: String? = null

    // UI state
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    /**
     * All operations write to this one state, so the last write wins: after a create, the reload
     * it starts replaces "Configuration created" with Loading and then with its own result.
     */
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // Configuration data
    private val _configurations = MutableStateFlow<List<AgentConfiguration>>(emptyList())
    val configurations: StateFlow<List<AgentConfiguration>> = _configurations.asStateFlow()

    /**
     * Stays null until a create or update succeeds or getConfigurationById finds a match.
     */
    private val _currentConfig = MutableStateFlow<AgentConfiguration?>(null)
    val currentConfig: StateFlow<AgentConfiguration?> = _currentConfig.asStateFlow()

    /**
     * Initialize user (create anonymous user)
     */
    fun initializeUser(prefsManager: PreferencesManager) {
        // Check if user already exists
        val existingUserId = prefsManager.getUserId()

        // A stored id skips the network entirely: the user is marked logged in and the list is
        // fetched at once.
        if (existingUserId != null) {
            userId = existingUserId
            Log.d(TAG, "User already exists: $userId")
            prefsManager.setLoggedIn(true)

            // Load configurations for existing user
            loadConfigurations()
        } else {
            // Create new anonymous user
            createAnonymousUser(prefsManager)
        }
    }

    /**
     * Create anonymous user
     */
    private fun createAnonymousUser(prefsManager: PreferencesManager) {
        // Loading is published on the main dispatcher before any work moves to the IO thread.
        viewModelScope.launch {
            _uiState.value = UiState.Loading

            // MutableStateFlow values may be set from any thread, so the result branches below
            // update state directly on the IO dispatcher.
            withContext(Dispatchers.IO) {
                val result = repository.createAnonymousUser()

                // The Loading branch does nothing because Loading was already emitted before the
                // call.
                when (result) {
                    is ApiResult.Success -> {
                        // userId is set only on success; on error it stays null, and later create,
                        // update or load calls fail with "User not initialized". Unlike the
                        // stored-id path, no list load is started here.
                        userId = result.data.id
                        prefsManager.saveUserId(result.data.id)
                        prefsManager.setLoggedIn(true)

                        Log.d(TAG, "Anonymous user created: $userId")
                        _uiState.value = UiState.Success("User initialized")
                    }
                    is ApiResult.Error -> {
                        Log.e(TAG, "Failed to create user: ${result.message}")
                        _uiState.value = UiState.Error(result.message)
                    }
                    is ApiResult.Loading -> {
                        // Already handled above
                    }
                }
            }
        }
    }

    /**
     * Create configuration with all parameters
     */
    fun createConfiguration(
        agentName: String,
        agentType: String,
        temporalIntegration: Int,
        signalGain: Int,
        filteringThreshold: Int,
        updateElasticity: Int,
        ambiguityResolution: Int,
        failureModes: List<String>,
        onSuccess: (String) -> Unit
    ) {
        // Copying userId into a local val gives a non-null smart cast and fixes the id the
        // coroutine will send, even if userId changes later.
        val currentUserId = userId
        // The guard sets the error state at once and returns, so no coroutine is started and
        // onSuccess is never called.
        if (currentUserId == null) {
            _uiState.value = UiState.Error("User not initialized")
            return
        }

        viewModelScope.launch {
            _uiState.value = UiState.Loading

            withContext(Dispatchers.IO) {
                val result = repository.createConfiguration(
                    userId = currentUserId,
                    agentName = agentName,
                    agentType = agentType,
                    temporalIntegration = temporalIntegration,
                    signalGain = signalGain,
                    filteringThreshold = filteringThreshold,
                    updateElasticity = updateElasticity,
                    ambiguityResolution = ambiguityResolution,
                    failureModes = failureModes
                )

                when (result) {
                    is ApiResult.Success -> {
                        Log.d(TAG, "Configuration created: ${result.data.id}")
                        // The configuration returned by the server, not the submitted parameters,
                        // becomes the current one.
                        _currentConfig.value = result.data
                        _uiState.value = UiState.Success("Configuration created")

                        // Refresh configurations list
                        loadConfigurations()

                        // loadConfigurations only launches a coroutine and returns, so this
                        // callback runs on the IO dispatcher, usually before the refreshed list
                        // arrives.
                        onSuccess(result.data.id)
                    }
                    is ApiResult.Error -> {
                        Log.e(TAG, "Failed to create configuration: ${result.message}")
                        _uiState.value = UiState.Error(result.message)
                    }
                    is ApiResult.Loading -> {
                        // Already handled above
                    }
                }
            }
        }
    }

    /**
     * Update configuration
     */
    fun updateConfiguration(
        id: String,
        agentName: String,
        agentType: String,
        temporalIntegration: Int,
        signalGain: Int,
        filteringThreshold: Int,
        updateElasticity: Int,
        ambiguityResolution: Int,
        failureModes: List<String>,
        onSuccess: (String) -> Unit
    ) {
        val currentUserId = userId
        if (currentUserId == null) {
            _uiState.value = UiState.Error("User not initialized")
            return
        }

        viewModelScope.launch {
            _uiState.value = UiState.Loading

            withContext(Dispatchers.IO) {
                // Both the configuration id and the captured user id are sent; apart from that id,
                // the parameters match createConfiguration.
                val result = repository.updateConfiguration(
                    configurationId = id,
                    userId = currentUserId,
                    agentName = agentName,
                    agentType = agentType,
                    temporalIntegration = temporalIntegration,
                    signalGain = signalGain,
                    filteringThreshold = filteringThreshold,
                    updateElasticity = updateElasticity,
                    ambiguityResolution = ambiguityResolution,
                    failureModes = failureModes
                )

                when (result) {
                    is ApiResult.Success -> {
                        Log.d(TAG, "Configuration updated: ${result.data.id}")
                        // The current configuration is replaced only on success; on error the
                        // previous value stays.
                        _currentConfig.value = result.data
                        _uiState.value = UiState.Success("Configuration updated")

                        // Refresh configurations list
                        loadConfigurations()

                        // The callback receives the id from the server response; on error it is
                        // not called.
                        onSuccess(result.data.id)
                    }
                    is ApiResult.Error -> {
                        Log.e(TAG, "Failed to update configuration: ${result.message}")
                        _uiState.value = UiState.Error(result.message)
                    }
                    is ApiResult.Loading -> {
                        // Already handled above
                    }
                }
            }
        }
    }

    /**
     * Load user's configurations
     */
    fun loadConfigurations() {
        val currentUserId = userId
        if (currentUserId == null) {
            _uiState.value = UiState.Error("User not initialized")
            return
        }

        viewModelScope.launch {
            _uiState.value = UiState.Loading

            withContext(Dispatchers.IO) {
                // A failed fetch leaves the previous list in configurations untouched and only
                // reports the error.
                val result = repository.getConfigurationsByUserId(currentUserId)

                when (result) {
                    is ApiResult.Success -> {
                        Log.d(TAG, "Configurations loaded: ${result.data.size}")
                        // The whole list is replaced with the server's result, so entries removed
                        // on the server disappear here too.
                        _configurations.value = result.data
                        _uiState.value = UiState.Success("Configurations loaded")
                    }
                    is ApiResult.Error -> {
                        Log.e(TAG, "Failed to load configurations: ${result.message}")
                        _uiState.value = UiState.Error(result.message)
                    }
                    is ApiResult.Loading -> {
                        // Already handled above
                    }
                }
            }
        }
    }

    /**
     * Get configuration by ID
     */
    fun getConfigurationById(configId: String) {
        // Searches only the list already loaded, with no network call. find returns the first
        // matching entry or null, so an id such as "abc" that is not in the list clears
        // currentConfig to null.
        _currentConfig.value = _configurations.value.find { it.id == configId }
    }

    /**
     * Reset UI state to idle
     */
    fun resetState() {
        // Only uiState is reset; userId, the configurations list and currentConfig keep their
        // values.
        _uiState.value = UiState.Idle
    }
}
