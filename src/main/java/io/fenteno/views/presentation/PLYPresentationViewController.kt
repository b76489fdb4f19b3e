/*
 * Process-wide holder of the presentation model shown now and of the selected plan and
 * presentation vendor ids. Only applySelectedForPresentation changes the two ids.
 */
package io.fenteno.views.presentation

/**
 * The presentation shown now and the plan and presentation selected in it.
 */
internal object PLYPresentationViewController {
    var current: PLYPresentationModel? = null
    var isChangingOrientation = false
    var selectedPlanVendorId: String? = null
        private set
    var selectedPresentationVendorId: String? = null
        private set

    fun applySelectedForPresentation(planVendorId: String?, presentationVendorId: String?) {
        selectedPlanVendorId = planVendorId
        selectedPresentationVendorId = presentationVendorId
    }

    /**
     * Clears the plan and selects the default presentation vendor id of the current presentation,
     * or null when none is current.
     */
    fun restoreDefaultSelectionState() =
        applySelectedForPresentation(null, current?.presentation?.defaultPresentationVendorId)
}
