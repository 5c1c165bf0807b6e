// Stand-in for the app's backend (HRApiService's three endpoints): it answers from the data it keeps,
// agreement URLs by protocol type, config entries by key, and the feedback it has received.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class BackendServer : StubHttp() {
    private val gson = Gson()

    /** protocolType -> page URL, as getConfig.json lists them. */
    val agreements = ConcurrentHashMap<Int, String>()

    /** configKey -> configValue, as configInfo/list.json answers them. */
    val configs = ConcurrentHashMap<String, String>()

    /** Every feedback body received, newest last. */
    val feedbacks = CopyOnWriteArrayList<JsonObject>()

    init {
        handle("/ntyyap/agmbrv/protocol/config/getConfig.json") { ex ->
            ok(ex, agreements.entries.sortedBy { it.key }.map { mapOf("protocolType" to it.key, "protocolUrl" to it.value) })
        }
        handle("/ntyyap/agmbrv/configInfo/list.json") { ex ->
            val key = body(ex).get("configKey")?.asString
            val value = key?.let { configs[it] }
            if (value == null) fail(ex, 404, "no config for $key")
            else ok(ex, mapOf("configValue" to value, "status" to 1))
        }
        handle("/ntyyap/agmbrv/feedback/add.json") { ex ->
            val feedback = body(ex)
            if (feedback.get("content")?.asString.isNullOrBlank()) fail(ex, 400, "empty feedback")
            else {
                feedbacks.add(feedback)
                ok(ex, "ok")
            }
        }
        handle("/agreement/") { ex ->
            val name = ex.requestURI.path.substringAfterLast('/')
            respond(ex, 200, "text/html; charset=utf-8", "<html><body><h3>$name</h3></body></html>".toByteArray())
        }
    }

    /** Agreement pages served by this server itself, under the four types the app keeps. */
    fun seedAgreements(): BackendServer {
        mapOf(1 to "privacy", 2 to "user", 7 to "sdk_list", 8 to "detailed_list").forEach { (type, name) ->
            agreements[type] = "${url}agreement/$name.html"
        }
        return this
    }

    private fun body(ex: HttpExchange): JsonObject {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        return if (text.isBlank()) JsonObject() else gson.fromJson(text, JsonObject::class.java)
    }

    private fun ok(ex: HttpExchange, data: Any) = send(ex, mapOf("code" to 200, "message" to "success", "data" to data))

    private fun fail(ex: HttpExchange, code: Int, message: String) = send(ex, mapOf("code" to code, "message" to message))

    private fun send(ex: HttpExchange, envelope: Map<String, Any>) =
        respond(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).toByteArray())
}
