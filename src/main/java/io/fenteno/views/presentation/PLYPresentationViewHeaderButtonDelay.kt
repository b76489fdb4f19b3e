/*
 * Waits for the header button's delay, then has the presentation view display that button;
 * cancelling the coroutine during the wait skips the display.
 */
package io.fenteno.views.presentation

import io.fenteno.models.HeaderButton
import kotlinx.coroutines.delay

internal class PLYPresentationViewHeaderButtonDelay(
    private val headerButton: HeaderButton,
    private val presentationView: PLYPresentationView
) {
    suspend operator fun invoke() {
        delay(headerButton.delay)
        presentationView.displayHeaderButton(headerButton)
    }
}
