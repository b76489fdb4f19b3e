/*
 * Hosts a presentation view inside a fragment. newInstance packs the properties and the display
 * mode's name into the arguments. onViewCreated reads them back and builds the view through
 * Fenteno, passing a copy of the properties whose close callback is replaced by onClose, then adds
 * the view to the content frame. onClose removes the view, then either calls the caller's own
 * close callback or pops the nearest back stack, falling back to the activity's back press.
 */
package io.fenteno.views.presentation

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import io.fenteno.R
import io.fenteno.ext.PLYPresentationDisplayMode
import io.fenteno.ext.PLYPresentationViewProperties
import io.fenteno.ext.Fenteno
import io.fenteno.managers.PLYPresentationManager
import io.fenteno.views.parseColor

class PLYPresentationFragment : Fragment() {
    companion object {
        /**
         * The display mode is stored by enum name, and onViewCreated turns it back with valueOf.
         */
        fun newInstance(presentationId: String?, placementId: String?, productId: String?, planId: String?, displayMode: PLYPresentationDisplayMode) = PLYPresentationFragment().apply {
            arguments = bundleOf(
                "properties" to PLYPresentationViewProperties(
                    placementId,
                    presentationId,
                    productId,
                    planId,
                ),
                "displayMode" to displayMode.name
            )
        }

        fun newInstance(properties: PLYPresentationViewProperties, displayMode: PLYPresentationDisplayMode) = PLYPresentationFragment().apply {
            arguments = bundleOf(
                "properties" to properties,
                "displayMode" to displayMode.name
            )
        }
    }

    private lateinit var content: FrameLayout
    private lateinit var properties: PLYPresentationViewProperties
    /**
     * Null until onViewCreated builds it, and it stays null when Fenteno returns no view, so
     * isLoaded reads false.
     */
    private var paywallView: PLYPresentationView? = null
    val isLoaded: Boolean
        get() = paywallView?.isLoaded() ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ply_fragment_template, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needed to avoid touches being propagated to view beneath this fragment
        view.setOnClickListener {}

        content = view.findViewById(R.id.content)

        // The frame is recoloured only when the arguments carry a backgroundColor string.
        arguments?.getString("backgroundColor")?.let {
            content.setBackgroundColor(it.parseColor(Color.WHITE))
        }

        // Pads the bottom by the system window inset so content stays above the bars, and turns
        // off clipping so it can still draw into that padding. The insets are returned unconsumed.
        content.setOnApplyWindowInsetsListener { _, insets ->
            val bottomPadding = insets.systemWindowInsetBottom
            content.setPaddingRelative(0, 0, 0, bottomPadding)
            content.clipToPadding = false
            insets
        }

        // Without properties the method returns before any view is built.
        when (val props = arguments?.getParcelable<PLYPresentationViewProperties>("properties")) {
            null -> return
            else -> properties = props
        }

        // A missing mode means DEFAULT. A name that is not in the enum makes valueOf throw
        // IllegalArgumentException.
        val displayModeString = arguments?.getString("displayMode") ?: PLYPresentationDisplayMode.DEFAULT.name
        val displayMode = PLYPresentationDisplayMode.valueOf(displayModeString)

        // DEFAULT uses the overload that takes no display mode argument.
        paywallView = if (displayMode == PLYPresentationDisplayMode.DEFAULT) {
            Fenteno.presentationView(
                requireContext(),
                properties.copy(
                    onClose = onClose
                ),
                PLYPresentationManager.propertiesLoaded?.resultHandler
            )
        } else {
            Fenteno.presentationView(
                requireContext(),
                properties.copy(
                    onClose = onClose
                ),
                displayMode,
                PLYPresentationManager.propertiesLoaded?.resultHandler
            )
        }

        // A failed build is reported through the caller's onLoaded callback with false.
        if (paywallView == null) properties.onLoaded?.invoke(false)

        paywallView?.let { content.addView(it) }
    }

    /**
     * The view's copy of the properties calls this, while the properties field keeps the caller's
     * own onClose, which takes priority when it is set.
     */
    private val onClose: () -> Unit = {
        content.removeAllViews()
        properties.onClose?.invoke() ?: run {
            // Treated as empty when the fragment is detached, when there is no parent, or when the
            // parent's child back stack has no entries.
            val parentBackStackEmpty =
                !isAdded || (parentFragment?.childFragmentManager?.backStackEntryCount ?: 0) <= 0
            if (parentBackStackEmpty) {

                // Tries this fragment's own manager first. If nothing is popped, or the fragment
                // is detached, the activity handles back instead.
                if (isAdded && parentFragmentManager.backStackEntryCount > 0) {
                    if (!parentFragmentManager.popBackStackImmediate()) {
                        activity?.onBackPressed()
                    }
                } else {
                    activity?.onBackPressed()
                }
            } else {
                parentFragment?.childFragmentManager?.popBackStackImmediate()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                // Unlike the immediate pop in onClose, this pop is queued. Returning true marks
                // the item as handled.
                parentFragmentManager.popBackStack()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
