/*
 * Queries the store for each plan group that is not empty and gathers the results into one list.
 * It logs their ids and passes the list to PLYProductsManager.updateProducts.
 */
package io.fenteno.managers

import io.fenteno.ext.PLYLogger
import io.fenteno.ext.StoreProduct
import io.fenteno.models.PLYPlan
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal suspend fun CoroutineScope.getProductsFromStoreBlock(
    subscriptions: List<PLYPlan>,
    nonConsumables: List<PLYPlan>,
    consumables: List<PLYPlan>
) {
    try {
        val products = mutableListOf<StoreProduct>()

        if (subscriptions.isNotEmpty())
            products.addAll(PLYStoreManager.getSubscriptions(subscriptions))
        if (nonConsumables.isNotEmpty())
            products.addAll(PLYStoreManager.getNonConsumables(nonConsumables))
        if (consumables.isNotEmpty())
            products.addAll(PLYStoreManager.getConsumables(consumables))

        // Each entry is a newline, the product id and, when present, the base plan id in
        // parentheses, for example "\nsub1(monthly)".
        val productDebug = products.map { "\n${it.productId()}${(if(it.basePlanId() != null) "(${it.basePlanId()})" else "" )}" }
        PLYLogger.d("Found in store : $productDebug")

        PLYProductsManager.updateProducts(products)
    } catch (e: Throwable) {
        PLYLogger.e("Unable to retrieve products from store : ${e.message}", e)
        // Instead of rethrowing, cancels the receiving scope and keeps the original error as the
        // cause.
        cancel(CancellationException("Unable to connect to store", e))
    }
}
