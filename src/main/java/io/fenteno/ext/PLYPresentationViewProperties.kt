/*
 * Names what a presentation view should load and carries its callbacks. As a Parcelable it fits in
 * a Bundle, but only the four ids are written, so a restored copy has no onClose and no onLoaded.
 */
package io.fenteno.ext

import android.os.Parcel
import android.os.Parcelable

/**
 * What to show and whom to tell. The callbacks do not travel through a Parcel.
 */
data class PLYPresentationViewProperties(
    val placementId: String? = null,
    val presentationId: String? = null,
    val productId: String? = null,
    val planId: String? = null,
    val onClose: (() -> Unit)? = null,
    val onLoaded: ((Boolean) -> Unit)? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(placementId, presentationId, productId, planId).forEach(parcel::writeString)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PLYPresentationViewProperties> {
        /**
         * Reads the strings in the order writeToParcel wrote them; changing one order without the
         * other swaps the ids.
         */
        override fun createFromParcel(parcel: Parcel) =
            PLYPresentationViewProperties(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<PLYPresentationViewProperties>(size)
    }
}
