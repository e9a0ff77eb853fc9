// Stand-in for the lyrics SDK's server (com.valvotia.android.sdk: the service.example host that its
// ApiEndpoint names), which can't be had: a small HTTP server on this machine that answers the SDK's
// lyrics search (POST /api/GetValvoTiaData.php, form-encoded) in the server's XML shape, a status
// element that the SDK's ResultHandler reads. The SDK sends the licence it read from the manifest's
// meta-data as clientAppId; the first commit's manifest holds none, and no licence is made here, so
// every search is refused for want of a valid licence (status 00000003, which the SDK turns into
// ApiStatusException "invalid license code"). Start it with LyricsServerStub().start(); start() sets
// the setting LOCAL_SERVER_PROPERTY so that the SDK's requests come here.
package lyricsserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class LyricsServerStub {
    private lateinit var server: HttpServer
    lateinit var baseUrl: String
        private set

    /** The form parameters of each search answered so far. */
    val searches = mutableListOf<Map<String, String>>()

    fun start(): LyricsServerStub {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange -> answer(exchange) }
        server.start()
        baseUrl = "http://127.0.0.1:${server.address.port}"
        System.setProperty(LOCAL_SERVER_PROPERTY, baseUrl)
        return this
    }

    fun stop() {
        System.clearProperty(LOCAL_SERVER_PROPERTY)
        server.stop(0)
    }

    private fun answer(exchange: HttpExchange) {
        exchange.use {
            if (exchange.requestMethod != "POST" || exchange.requestURI.path != "/api/GetValvoTiaData.php") {
                exchange.sendResponseHeaders(404, -1)
                return
            }
            val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8).split('&').filter { it.isNotEmpty() }
                .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
            synchronized(searches) { searches += form }
            // No licence is valid here, whatever clientAppId the request carries.
            val body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><status>$STATUS_LICENSE</status></response>"
                .toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "text/xml; charset=UTF-8")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
        }
    }

    companion object {
        /** The SDK's setting (ApiEndpoint.LOCAL_SERVER_PROPERTY) for the lyrics API's server. */
        const val LOCAL_SERVER_PROPERTY = "zenraren.lyrics.server"

        /** The server's status for an invalid licence code. */
        const val STATUS_LICENSE = "00000003"
    }
}
