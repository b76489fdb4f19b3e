/*
 * Applies the selection with no first argument and the current controller presentation's default
 * vendor id, which is null when there is no current presentation, then logs the time elapsed since
 * the view was launched.
 */
package io.fenteno.views.presentation

import io.fenteno.ext.PLYLogger

internal class PLYPresentationViewOnLoadedApply(private val presentationView: PLYPresentationView) {
    suspend operator fun invoke() {
        PLYPresentationViewController.applySelectedForPresentation(
            null,
            PLYPresentationViewController.current?.presentation?.defaultPresentationVendorId
        )
        PLYLogger.internalLog("Finished apply selected for Presentation after ${System.currentTimeMillis() - presentationView.launchedTimeMs}")
    }
}
