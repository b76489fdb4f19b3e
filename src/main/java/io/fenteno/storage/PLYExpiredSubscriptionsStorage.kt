/*
 * Keeps an in-memory list of expired subscription data and mirrors it to a JSON file in a
 * "fenteno" folder under the app cache directory. When the object is first used, its init block
 * creates that folder and an empty file in the background. load reads the file on the IO
 * dispatcher and replaces the list. set replaces the list, passes it to the session manager,
 * schedules a save and updates the last-call timestamp. Each save cancels the previous save job
 * before launching a new one, and close cancels this object's supervisor job.
 */
package io.fenteno.storage

import io.fenteno.common.PLYCoroutineScope
import io.fenteno.common.fentenoScope
import io.fenteno.ext.LogLevel
import io.fenteno.ext.PLYEnvironment
import io.fenteno.ext.PLYLogger
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYSessionManager
import io.fenteno.models.PLYSubscriptionData
import io.fenteno.network.PLYJsonProvider
import io.fenteno.views.currentDate

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.encodeToStream

internal object PLYExpiredSubscriptionsStorage: PLYCoroutineScope {

    private val folder: File by lazy {
        // If no context is available, the parent is null and File treats "fenteno" as a path
        // relative to the working directory.
        File(PLYManager.safeContext?.cacheDir, "fenteno")
    }
    /**
     * Set only after load has tried to read an existing file, whether or not the read succeeded.
     */
    private var fileRead = false

    private var saveJob: Job? = null

    override val job: CompletableJob = SupervisorJob()

    private const val FILE_NAME = "user_expired_subscriptions.json"
    private var expiredSubscriptions: MutableList<PLYSubscriptionData> = mutableListOf()

    /**
     * Returns a copy, so callers never hold the mutable list.
     */
    internal fun expiredSubscriptions(): List<PLYSubscriptionData> = expiredSubscriptions.toList()


    fun set(new: List<PLYSubscriptionData>) {
        expiredSubscriptions.clear()
        expiredSubscriptions = mutableListOf()
        expiredSubscriptions.addAll(new)
        PLYSessionManager.updateExpiredSubscriptionsStorage(new)
        save()

        // A single sandbox entry clears the last-call timestamp; otherwise, including for an empty
        // list, the timestamp is set to now.
        if (new.any { it.data.environment == PLYEnvironment.SANDBOX }) {
            PLYManager.storage.lastCallSubscription = null
        } else {
            PLYManager.storage.lastCallSubscription = currentDate
        }
    }

    internal suspend fun load() {
        withContext(Dispatchers.IO) {
            if(!hasFile()) return@withContext

            try {
                FileInputStream(File(folder, FILE_NAME)).use { inputStream ->
                    readFromFile(inputStream)
                }
            } catch (e: Throwable) {
                PLYLogger.internalLog(e.message ?: "Read user expired subscriptions failed", e, LogLevel.INFO)
            } finally {
                fileRead = true
            }
        }
    }

    private suspend fun readFromFile(stream: FileInputStream?) {
        if (stream == null) return

        try {
            val json = stream.readBytes().toString(Charsets.UTF_8)
            // An empty or blank file returns early, so the current list stays as it is.
            if (json.isBlank()) {
                return
            }
            PLYJsonProvider.json.decodeFromString(ListSerializer(PLYSubscriptionData.serializer()), json)
        } catch(t: Throwable) {
            PLYLogger.e("Error retrieving user expired subscriptions from cache", t)
            // Yielding null skips the assignment below, so a file that fails to decode also leaves
            // the list unchanged.
            null
        }?.let {
            expiredSubscriptions = ArrayList(it)
        }
    }

    internal fun save() {
        // Cancelling before relaunching means a burst of set calls leaves only the newest save
        // pending.
        saveJob?.cancel()
        saveJob = launch(Dispatchers.IO) {
            if (!isActive) return@launch
            try {
                FileOutputStream(File(folder, FILE_NAME)).use { outStream ->
                    saveInFile(outStream)
                }
            } catch (e: Throwable) {
                PLYLogger.internalLog(e.message ?: "Creating $FILE_NAME in $folder failed", e, LogLevel.ERROR)
            }
        }
    }

    /**
     * Synchronized on the object, so two overlapping save jobs cannot encode the list at the same
     * time.
     */
    @Synchronized
    private fun saveInFile(stream: FileOutputStream) {
        try {
            PLYJsonProvider.json.encodeToStream(expiredSubscriptions, stream)
        } catch (e: Throwable) {
            PLYLogger.internalLog(e.message ?: "Saving user expired subscriptions failed", e, LogLevel.ERROR)
        }
    }

    private fun hasFile(): Boolean {
        // list returns null when the folder is missing or unreadable, and that case counts as no
        // file.
        val files = folder.list() ?: return false
        return files.filterNotNull().contains(FILE_NAME)
    }

    init {
        fentenoScope.launch(Dispatchers.IO) {
            // If the manager is not initialized yet, the folder and file are not created here.
            if (!PLYManager.isInitialized()) return@launch

            try {
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                if(!hasFile()) {
                    File(folder, FILE_NAME).createNewFile()
                }
            } catch (e: Throwable) {
                PLYLogger.log(e.message ?: "Creating $FILE_NAME in $folder failed", e, LogLevel.INFO)
            }
        }
    }

    internal fun close() {
        job.cancel()
    }
}
