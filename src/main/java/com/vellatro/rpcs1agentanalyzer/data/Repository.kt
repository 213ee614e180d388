package com.vellatro.rpcs1agentanalyzer.data

import com.vellatro.rpcs1agentanalyzer.model.AgentConfiguration
import com.vellatro.rpcs1agentanalyzer.model.CreateConfigRequest
import com.vellatro.rpcs1agentanalyzer.model.CreateUserRequest
import com.vellatro.rpcs1agentanalyzer.model.UpdateConfigRequest
import com.vellatro.rpcs1agentanalyzer.model.User
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The analysis server's API: it stores users and configurations and analyses each configuration.
 */
interface AnalyzerApi {
    @POST("users")
    suspend fun createUser(@Body request: CreateUserRequest): Response<User>

    @POST("configurations")
    suspend fun createConfiguration(@Body request: CreateConfigRequest): Response<AgentConfiguration>

    @PUT("configurations/{id}")
    suspend fun updateConfiguration(@Path("id") id: String, @Body request: UpdateConfigRequest): Response<AgentConfiguration>

    @GET("configurations")
    suspend fun getConfigurations(@Query("user_id") userId: String): Response<List<AgentConfiguration>>
}

/**
 * Talks to the analysis server, whose address is the system property api.base.url, read when the
 * client is built. Every call returns an ApiResult and never throws.
 */
class Repository {
    private val api: AnalyzerApi = Retrofit.Builder()
        .baseUrl(System.getProperty("api.base.url", "http://localhost:8080/"))
        .client(OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(AnalyzerApi::class.java)

    suspend fun createAnonymousUser(): ApiResult<User> = call { api.createUser(CreateUserRequest()) }

    suspend fun createConfiguration(
        userId: String, agentName: String, agentType: String, temporalIntegration: Int, signalGain: Int,
        filteringThreshold: Int, updateElasticity: Int, ambiguityResolution: Int, failureModes: List<String>
    ): ApiResult<AgentConfiguration> = call {
        api.createConfiguration(
            CreateConfigRequest(
                userId, agentName, agentType, temporalIntegration, signalGain,
                filteringThreshold, updateElasticity, ambiguityResolution, failureModes
            )
        )
    }

    suspend fun updateConfiguration(
        configurationId: String, userId: String, agentName: String, agentType: String,
        temporalIntegration: Int, signalGain: Int, filteringThreshold: Int, updateElasticity: Int,
        ambiguityResolution: Int, failureModes: List<String>
    ): ApiResult<AgentConfiguration> = call {
        api.updateConfiguration(
            configurationId,
            UpdateConfigRequest(
                configurationId, userId, agentName, agentType, temporalIntegration, signalGain,
                filteringThreshold, updateElasticity, ambiguityResolution, failureModes
            )
        )
    }

    suspend fun getConfigurationsByUserId(userId: String): ApiResult<List<AgentConfiguration>> =
        call { api.getConfigurations(userId) }

    private suspend fun <T> call(request: suspend () -> Response<T>): ApiResult<T> = try {
        val response = request()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            ApiResult.Success(body)
        } else {
            ApiResult.Error("Server error ${response.code()}: ${response.message()}")
        }
    } catch (e: Exception) {
        ApiResult.Error(e.message ?: "Network error")
    }
}
