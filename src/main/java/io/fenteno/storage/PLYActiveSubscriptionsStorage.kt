/*
 * Keeps the active subscriptions in memory and mirrors them to a JSON file under the app's cache
 * directory. set replaces the list at once and writes the file on an IO coroutine of the object's
 * own job; load reads the file back. The path is taken from PLYManager.safeContext each time it is
 * used.
 */
package io.fenteno.storage

import io.fenteno.common.PLYCoroutineScope
import io.fenteno.ext.LogLevel
import io.fenteno.ext.PLYLogger
import io.fenteno.managers.PLYManager
import io.fenteno.models.PLYSubscriptionData
import io.fenteno.network.PLYJsonProvider
import java.io.File
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

/**
 * The user's active subscriptions, cached beside the expired ones.
 */
internal object PLYActiveSubscriptionsStorage : PLYCoroutineScope {
    override val job: CompletableJob = SupervisorJob()

    private val file: File
        get() = File(PLYManager.safeContext?.cacheDir, "fenteno/user_active_subscriptions.json")
    private val serializer = ListSerializer(PLYSubscriptionData.serializer())

    private var activeSubscriptions: List<PLYSubscriptionData> = emptyList()

    internal fun activeSubscriptions() = activeSubscriptions

    fun set(new: List<PLYSubscriptionData>) {
        // toList takes a copy, so later changes to the caller's list do not reach the cache.
        activeSubscriptions = new.toList()
        // A write error is logged and not rethrown, and the list in memory keeps the new value.
        launch(Dispatchers.IO) {
            try {
                file.parentFile?.mkdirs()
                file.writeText(PLYJsonProvider.json.encodeToString(serializer, activeSubscriptions))
            } catch (e: Throwable) {
                PLYLogger.internalLog(e.message ?: "Saving user active subscriptions failed", e, LogLevel.ERROR)
            }
        }
    }

    /**
     * A missing, blank or broken file keeps the list in memory.
     */
    internal suspend fun load() = withContext(Dispatchers.IO) {
        try {
            // A missing file or a blank text gives null here and leaves the list as it is; bad
            // JSON throws and is logged below.
            file.takeIf { it.exists() }?.readText()?.takeIf { it.isNotBlank() }?.let {
                activeSubscriptions = PLYJsonProvider.json.decodeFromString(serializer, it)
            }
        } catch (e: Throwable) {
            PLYLogger.e("Error retrieving user active subscriptions from cache", e)
        }
    }

    /**
     * After cancel, the job stays cancelled, so a later set still updates memory but its launched
     * write never runs.
     */
    internal fun close() = job.cancel()
}
