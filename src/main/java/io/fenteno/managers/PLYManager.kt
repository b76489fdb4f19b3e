package io.fenteno.managers

import android.content.Context
import io.fenteno.network.PLYBackend
import io.fenteno.storage.PLYStorage

internal object PLYManager {
    /**
     * One instance for the whole process.
     */
    val storage = PLYStorage()

    var safeContext: Context? = null

    fun isInitialized() = safeContext != null

    /**
     * Keeps the application context, when one is given, and loads the catalog.
     */
    suspend fun init(context: Context?) {
        // A null context keeps the one already held. The application context is kept rather than
        // an activity, so no activity is held.
        context?.let { safeContext = it.applicationContext }
        // If the request fails, it throws before this assignment, and the previous catalog stays.
        storage.products = PLYBackend.getProducts()
    }
}
