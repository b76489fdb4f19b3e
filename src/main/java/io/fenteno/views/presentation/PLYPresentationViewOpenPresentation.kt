/*
 * Suspending call that resets the controller to its default selection state.
 */
package io.fenteno.views.presentation

internal class PLYPresentationViewOpenPresentation() {

    suspend operator fun invoke() {
        PLYPresentationViewController.restoreDefaultSelectionState()
    }
}
