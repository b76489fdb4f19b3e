/*
 * Shows loaded presentation content: on the first call it sends a viewed event, updates session
 * counters, and fires the loaded callback; on every call it hides the progress indicator, shows
 * the content and logs the elapsed time.
 */
package io.fenteno.views.presentation

import android.view.View
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.PLYLogger
import io.fenteno.managers.PLYEventManager
import io.fenteno.managers.PLYPresentationManager
import io.fenteno.managers.PLYSessionManager
import java.util.Date

internal class PLYPresentationViewOnLoadedShow(private val presentationView: PLYPresentationView) {
    operator fun invoke() {
        // The isLoaded flag makes this block run once per view, so later calls only switch
        // visibility.
        if (!presentationView.isLoaded) {
            // The PresentationViewed event, which carries the network request duration, is skipped
            // while the controller reports an orientation change.
            if (!PLYPresentationViewController.isChangingOrientation) {
                PLYEventManager.newEvent(PLYEvent.PresentationViewed(PLYPresentationManager.networkRequestDuration))
                PLYPresentationViewController.isChangingOrientation = false
            }

            PLYSessionManager.numberOfPresentationsDisplayed += 1
            PLYSessionManager.lastPresentationDisplayedAt = Date()
            presentationView.model.presentation?.let {
                it.id?.let { id ->
                    PLYSessionManager.lastPresentationDisplayed = id
                }
            }
            presentationView.model.presentation?.let {
                it.placementId?.let { id ->
                    PLYSessionManager.lastPlacementDisplayed = id
                }
            }

            // The callback receives true once and is then cleared, so it cannot fire again.
            presentationView.callbackPaywallLoaded?.invoke(true)
            presentationView.callbackPaywallLoaded = null
            presentationView.isLoaded = true
        }
        presentationView.contentLoadingProgress.visibility =
            View.GONE
        presentationView.contentLayout.visibility =
            View.VISIBLE
        PLYLogger.internalLog("View visible in ${System.currentTimeMillis() - presentationView.launchedTimeMs}")

    }
}
