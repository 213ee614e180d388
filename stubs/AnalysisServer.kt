/*
 * Stand-in for the app's analysis server, used by the tests and the start command in place of
 * the real service. It keeps users and configurations in memory and analyses each configuration
 * from its five parameters and chosen failure modes.
 */
package analysisserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Instant
import java.util.Collections
import java.util.UUID
import kotlin.math.abs
import kotlin.math.roundToInt

private val PARAMETERS = listOf(
    "temporal_integration", "signal_gain", "filtering_threshold", "update_elasticity", "ambiguity_resolution"
)
private const val BALANCED = 60

// Each failure mode grows with one parameter (true) or with its lack (false), and how to mitigate it.
private val FAILURE_DRIVERS = mapOf(
    "freeze" to Triple("ambiguity_resolution", false, "Raise ambiguity resolution so the agent commits to a reading"),
    "oscillation" to Triple("signal_gain", true, "Lower signal gain to damp reactions to each new input"),
    "overload" to Triple("filtering_threshold", false, "Raise the filtering threshold to drop more noise")
)

class AnalysisServer {
    private val gson = Gson()
    private var server: HttpServer? = null
    val users: MutableMap<String, JsonObject> = Collections.synchronizedMap(LinkedHashMap())
    val configurations: MutableMap<String, JsonObject> = Collections.synchronizedMap(LinkedHashMap())

    /** Listens on 127.0.0.1 at the port (0: a free one) and returns the port. */
    fun start(port: Int = 0): Int {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { respond(it) }
        http.start()
        server = http
        return http.address.port
    }

    /** Stops listening; what is stored stays for the next start. */
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun respond(exchange: HttpExchange) {
        val (status, body) = try {
            val uri = exchange.requestURI
            route(exchange.requestMethod, uri.path, uri.query, exchange.requestBody.readBytes().decodeToString())
        } catch (e: RuntimeException) {
            400 to error("Bad request: ${e.message}")
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: String, query: String?, body: String): Pair<Int, Any> {
        val configId = path.removePrefix("/configurations/")
        return when {
            method == "POST" && path == "/users" -> {
                val user = JsonObject()
                user.addProperty("id", UUID.randomUUID().toString())
                user.add("provider", JsonParser.parseString(body).asJsonObject.get("provider"))
                user.addProperty("created_at", Instant.now().toString())
                users[user.get("id").asString] = user
                201 to user
            }
            method == "POST" && path == "/configurations" -> store(UUID.randomUUID().toString(), body, null)
            method == "PUT" && configId != path -> {
                val existing = configurations[configId] ?: return 404 to error("Configuration not found")
                store(configId, body, existing.get("created_at").asString)
            }
            method == "GET" && path == "/configurations" -> {
                val userId = query?.split("&")?.firstOrNull { it.startsWith("user_id=") }?.substringAfter("=")
                if (userId !in users) return 404 to error("User not found")
                200 to synchronized(configurations) { configurations.values.filter { it.get("user_id").asString == userId } }
            }
            else -> 404 to error("Not found")
        }
    }

    // Keeps the request's own fields under the given id and adds a fresh analysis of them.
    private fun store(id: String, body: String, createdAt: String?): Pair<Int, Any> {
        val request = JsonParser.parseString(body).asJsonObject
        if (request.get("user_id").asString !in users) return 404 to error("User not found")
        val config = JsonObject()
        config.addProperty("id", id)
        for (key in listOf("user_id", "agent_name", "agent_type") + PARAMETERS + "failure_modes") {
            config.add(key, request.get(key) ?: throw IllegalArgumentException("missing $key"))
        }
        analyse(config)
        config.addProperty("created_at", createdAt ?: Instant.now().toString())
        configurations[id] = config
        return (if (createdAt == null) 201 else 200) to config
    }

    private fun analyse(config: JsonObject) {
        val values = PARAMETERS.associateWith { config.get(it).asInt }
        val imbalance = values.mapValues { abs(it.value - BALANCED) }
        val score = ((100 - imbalance.values.average() * 1.5).coerceIn(0.0, 100.0) * 10).roundToInt() / 10.0

        val risks = JsonObject()
        for (mode in config.getAsJsonArray("failure_modes").map { it.asString }) {
            val (parameter, grows, mitigation) = FAILURE_DRIVERS[mode] ?: continue
            val pressure = if (grows) values.getValue(parameter) else 100 - values.getValue(parameter)
            val risk = JsonObject()
            risk.addProperty("risk_level", listOf("Very Low", "Low", "Medium", "High")[(pressure / 25).coerceAtMost(3)])
            risk.addProperty("mitigation", "$mitigation (${label(parameter)} is now ${values[parameter]}).")
            risks.add(mode, risk)
        }

        val breakdown = JsonObject()
        breakdown.addProperty("time_savings", "${(score * 0.4).roundToInt()} h/month")
        breakdown.addProperty("cost_efficiency", "${(score * 0.6).roundToInt()}%")
        breakdown.addProperty("frustration_reduction", "${(score * 0.8 - 10 * risks.size()).coerceAtLeast(0.0).roundToInt()}%")

        val recommendations = JsonArray()
        imbalance.filterValues { it > 25 }.keys.forEach {
            val direction = if (values.getValue(it) > BALANCED) "Lower" else "Raise"
            recommendations.add("$direction ${label(it)} from ${values[it]} toward $BALANCED.")
        }

        val benchmark = JsonObject()
        benchmark.addProperty("industry_average", "62.0")
        benchmark.addProperty("percentile", "${score.roundToInt().coerceIn(1, 99)}th")

        config.addProperty("optimization_score", score)
        config.add("risk_assessment", risks)
        config.add("value_breakdown", breakdown)
        config.addProperty(
            "analysis_report",
            "${config.get("agent_name").asString} scores $score of 100. Most balanced: " +
                "${label(imbalance.minBy { it.value }.key)}; least: ${label(imbalance.maxBy { it.value }.key)}."
        )
        config.add("recommendations", recommendations)
        config.add("competitive_benchmark", benchmark)
    }

    private fun error(message: String) = mapOf("error" to message)

    private fun label(parameter: String) = parameter.replace('_', ' ')
}
