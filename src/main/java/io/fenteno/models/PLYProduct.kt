package io.fenteno.models

import io.fenteno.ext.DistributionType
import io.fenteno.ext.StoreProduct
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A product of the catalog, sold through its plans.
 */
@Serializable
data class PLYProduct(val vendor_id: String, val plans: List<PLYPlan> = emptyList())

/**
 * Field names match the backend's JSON keys. distribution_type has no default and is required.
 */
@Serializable
data class PLYPlan(
    val vendor_id: String,
    val store_product_id: String? = null,
    val distribution_type: DistributionType,
) {
    /**
     * What the store gave for store_product_id, once the store sync has run.
     */
    @Transient
    var storeProduct: StoreProduct? = null

    fun getType() = distribution_type
}
