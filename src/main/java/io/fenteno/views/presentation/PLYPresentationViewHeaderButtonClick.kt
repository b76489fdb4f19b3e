/*
 * Click handler that starts a header button's first action, with a null argument, in a coroutine
 * launched on the presentation view.
 */
package io.fenteno.views.presentation

import android.view.View
import io.fenteno.common.start
import io.fenteno.models.HeaderButton
import kotlinx.coroutines.launch

internal class PLYPresentationViewHeaderButtonClick(
    private val headerButton: HeaderButton,
    private val presentationView: PLYPresentationView
) : (View) -> Unit {
    override fun invoke(view: View) {
        // A button with no actions does nothing, and any actions after the first are ignored.
        headerButton.actions().firstOrNull()?.let { action ->
            presentationView.launch { action.start(null) }
        }
    }
}
