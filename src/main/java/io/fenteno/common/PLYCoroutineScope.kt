package io.fenteno.common

import io.fenteno.ext.PLYLogger
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * A scope on the main thread whose lifetime is [job].
 */
interface PLYCoroutineScope : CoroutineScope {
    /**
     * Cancelling this job cancels every coroutine launched in the scope, and later launches never
     * run.
     */
    val job: CompletableJob

    /**
     * Work launched here runs on the main thread, so blocking calls must switch context first.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main
}

/**
 * The SDK's own work (start, sync, events), off the main thread; a failure is logged.
 */
internal val fentenoScope: CoroutineScope = CoroutineScope(
    SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e -> PLYLogger.e("Fenteno task failed", e) }
)
