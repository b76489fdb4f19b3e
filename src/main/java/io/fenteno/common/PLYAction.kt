/*
 * Runs a header button's action on a presentation view. CLOSE closes the view, and the two OPEN
 * types run a helper object and then reload the same view, by presentation id or by placement id,
 * passing null for the other id. With no view given and no current presentation, the call returns
 * without doing anything.
 */
package io.fenteno.common

import io.fenteno.models.PLYAction
import io.fenteno.views.presentation.PLYPresentationView
import io.fenteno.views.presentation.PLYPresentationViewController
import io.fenteno.views.presentation.PLYPresentationViewOpenPlacement
import io.fenteno.views.presentation.PLYPresentationViewOpenPresentation

/**
 * Runs the action in [presentationView]; null means the view of the presentation shown now.
 */
internal suspend fun PLYAction.start(presentationView: PLYPresentationView?) {
    val view = presentationView ?: PLYPresentationViewController.current?.view ?: return
    when (type) {
        PLYAction.Type.CLOSE -> view.close()
        PLYAction.Type.OPEN_PRESENTATION -> {
            PLYPresentationViewOpenPresentation()()
            view.load(presentationId, null)
        }
        PLYAction.Type.OPEN_PLACEMENT -> {
            PLYPresentationViewOpenPlacement()()
            view.load(null, placementId)
        }
    }
}
