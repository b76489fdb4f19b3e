/*
 * Sends each event to the backend on the SDK scope without waiting; that scope's handler logs a
 * failed post.
 */
package io.fenteno.managers

import io.fenteno.common.fentenoScope
import io.fenteno.ext.PLYEvent
import io.fenteno.network.PLYBackend
import kotlinx.coroutines.launch

internal object PLYEventManager {
    fun newEvent(event: PLYEvent) {
        fentenoScope.launch { PLYBackend.postEvent(event) }
    }
}
