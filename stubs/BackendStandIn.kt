// Stand-in for the SDK's backend, which can't be had here: a small HTTP server on 127.0.0.1 (a free
// port) that answers each GET from the JSON file of the same path in the folder it is given
// (GET /presentations/main: presentations/main.json) and keeps each POSTed body by its path.
package stubs

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

class BackendStandIn(private val folder: File) : AutoCloseable {
    /** What was posted, by path ("/events", "/purchases"), in order. */
    val posted: MutableMap<String, MutableList<String>> = Collections.synchronizedMap(mutableMapOf())

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val answer = if (exchange.requestMethod == "POST") {
                posted.getOrPut(path) { mutableListOf() }.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                "{}".toByteArray()
            } else {
                File(folder, "$path.json").takeIf { it.isFile }?.readBytes()
            }
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, answer?.size?.toLong() ?: -1)
            exchange.responseBody.use { if (answer != null) it.write(answer) }
        }
        start()
    }

    val url = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)
}
