// Stand-in for the server the speed test measures against: a short answer for the latency, and a
// download that streams bytes until the app hangs up, so the rate measured is the link's own.
package stubserver

import java.io.IOException
import java.util.concurrent.Executors

class SpeedServer : StubHttp() {
    init {
        server.executor = Executors.newCachedThreadPool()
        handle("/ping") { ex -> respond(ex, 200, "text/plain", "pong".toByteArray()) }
        handle("/download") { ex ->
            ex.responseHeaders.add("Content-Type", "application/octet-stream")
            ex.sendResponseHeaders(200, 0)
            val chunk = ByteArray(64 * 1024)
            try {
                while (true) ex.responseBody.write(chunk)
            } catch (e: IOException) {
                // the app has read enough and closed the connection
            }
        }
    }
}
