/*
 * Talks to the backend over HttpURLConnection. Each call builds a URL from baseUrl and a path,
 * sends a GET (or a JSON POST when there is a body) and decodes the reply with the shared Json
 * instance. Every request runs on the IO dispatcher and throws IOException on a status outside 200
 * to 299, so callers get either parsed data or an exception.
 */
package io.fenteno.network

import io.fenteno.ext.PLYEvent
import io.fenteno.ext.StorePurchase
import io.fenteno.models.PLYPresentation
import io.fenteno.models.PLYProduct
import io.fenteno.models.PLYSubscriptionData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The SDK's client of its backend, whose address is given at start.
 */
internal object PLYBackend {
    /**
     * Fenteno.start sets this before any request is made.
     */
    var baseUrl = ""

    suspend fun getProducts(): List<PLYProduct> = PLYJsonProvider.json.decodeFromString(request("products"))

    suspend fun getSubscriptions(): List<PLYSubscriptionData> = PLYJsonProvider.json.decodeFromString(request("subscriptions"))

    /**
     * By presentation id, else by placement id; the product and plan ids are passed along.
     */
    suspend fun getPresentation(presentationId: String?, placementId: String?, productId: String?, planId: String?): PLYPresentation {
        // A non-null presentation id wins: ("main", "onboarding") requests presentations/main, and
        // (null, "onboarding") requests placements/onboarding.
        val path = if (presentationId != null) "presentations/$presentationId" else "placements/$placementId"
        // Only non-null ids become parameters, URL-encoded. A product id "a b" with no plan id
        // gives product_id=a+b, and with neither id the path goes out with no query.
        val query = listOf("product_id" to productId, "plan_id" to planId)
            .filter { it.second != null }
            .joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }
        return PLYJsonProvider.json.decodeFromString(request(if (query.isEmpty()) path else "$path?$query"))
    }

    suspend fun postPurchases(purchases: List<StorePurchase>) {
        request("purchases", PLYJsonProvider.json.encodeToString(purchases))
    }

    suspend fun postEvent(event: PLYEvent) {
        request("events", PLYJsonProvider.json.encodeToString(event))
    }

    private suspend fun request(path: String, body: String? = null): String = withContext(Dispatchers.IO) {
        // trimEnd keeps a single slash between base and path, even when the base already ends in
        // one.
        val connection = URL("${baseUrl.trimEnd('/')}/$path").openConnection() as HttpURLConnection
        try {
            if (body != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            // Reading responseCode sends the request. An error status is turned into an
            // IOException here, before inputStream is read.
            if (connection.responseCode !in 200..299) throw IOException("$path: HTTP ${connection.responseCode}")
            connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        } finally {
            // Runs on success and on failure, closing the connection either way.
            connection.disconnect()
        }
    }
}
