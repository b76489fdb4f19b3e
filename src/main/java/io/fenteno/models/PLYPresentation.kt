/*
 * Backend models of a presentation: the plan vendor ids it lists, its header buttons with a delay,
 * and the actions each button runs. kotlinx.serialization decodes them and fills in defaults for
 * missing fields.
 */
package io.fenteno.models

import kotlinx.serialization.Serializable

@Serializable
data class PLYPresentation(
    val id: String? = null,
    val placementId: String? = null,
    val defaultPresentationVendorId: String? = null,
    val planVendorIds: List<String> = emptyList(),
    val headerButtons: List<HeaderButton> = emptyList(),
)

@Serializable
data class HeaderButton(val title: String, val delay: Long = 0, private val actions: List<PLYAction> = emptyList()) {
    fun actions() = actions
}

@Serializable
data class PLYAction(val type: Type, val presentationId: String? = null, val placementId: String? = null) {
    enum class Type { CLOSE, OPEN_PRESENTATION, OPEN_PLACEMENT }
}
