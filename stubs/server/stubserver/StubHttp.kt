// Shared plumbing of the stand-in servers: a JDK HttpServer on this machine's loopback, on a free port.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Serves on loopback at a free port; handle turns any handler exception into a 500 text reply and
 * always closes the exchange.
 */
abstract class StubHttp {
    val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Base URL, ending in "/". */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): StubHttp {
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    protected fun handle(path: String, handler: (HttpExchange) -> Unit) {
        server.createContext(path) { exchange ->
            try {
                handler(exchange)
            } catch (e: Exception) {
                respond(exchange, 500, "text/plain", e.toString().toByteArray())
            } finally {
                exchange.close()
            }
        }
    }

    protected fun respond(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.write(body)
    }
}
