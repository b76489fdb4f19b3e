/*
 * Holds the store the SDK was started with and asks it for products by the plans' store product
 * ids. The three get calls throw IllegalArgumentException when no store is set.
 */
package io.fenteno.managers

import io.fenteno.ext.PLYStore
import io.fenteno.models.PLYPlan

internal object PLYStoreManager {
    var store: PLYStore? = null

    val storeType: String?
        get() = store?.name

    fun isStoreAvailable() = store?.isAvailable() == true

    suspend fun getSubscriptions(plans: List<PLYPlan>) = requireNotNull(store).subscriptions(plans.storeProductIds())

    suspend fun getNonConsumables(plans: List<PLYPlan>) = requireNotNull(store).inAppProducts(plans.storeProductIds())

    suspend fun getConsumables(plans: List<PLYPlan>) = requireNotNull(store).inAppProducts(plans.storeProductIds())

    /**
     * Plans without a store product id are skipped and repeats are dropped, so two plans on one id
     * send that id once.
     */
    private fun List<PLYPlan>.storeProductIds() = mapNotNull { it.store_product_id }.distinct()
}
