package io.fenteno.managers

import io.fenteno.ext.PLYPresentationViewProperties
import io.fenteno.models.PLYPlan
import io.fenteno.models.PLYPresentation
import io.fenteno.network.PLYBackend

internal object PLYPresentationManager {
    /**
     * What presentationView last loaded, so that a fragment made again gets the handler back.
     */
    class PropertiesLoaded(val properties: PLYPresentationViewProperties, val resultHandler: ((PLYPlan?) -> Unit)?)

    /**
     * Each call to presentationView replaces it.
     */
    var propertiesLoaded: PropertiesLoaded? = null

    /**
     * How long the last presentation took to come from the backend, in ms.
     */
    var networkRequestDuration = 0L

    /**
     * Times the backend call.
     */
    suspend fun getPresentation(presentationId: String?, placementId: String?, productId: String?, planId: String?): PLYPresentation {
        val startedAt = System.currentTimeMillis()
        return PLYBackend.getPresentation(presentationId, placementId, productId, planId).also {
            // Set only on success: a failed request leaves the previous value. For example,
            // started at 1000 and returned at 1250 gives 250.
            networkRequestDuration = System.currentTimeMillis() - startedAt
        }
    }
}
