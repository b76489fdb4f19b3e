/*
 * Prepares the store side of the SDK. It returns early when the store is unavailable and tries a
 * restart when no products are cached. It then sorts every product's plans by distribution type
 * and hands them to PLYProductsManager for the store query. After that it loads purchase history,
 * pending purchases and cached subscriptions, then sets session flags. The steps run in a fixed
 * order, and the session flags are set only after both subscription caches are loaded.
 */
package io.fenteno.managers

import io.fenteno.ext.DistributionType
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.Fenteno
import io.fenteno.storage.PLYActiveSubscriptionsStorage
import io.fenteno.storage.PLYExpiredSubscriptionsStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.fetchProductsBlock() {
    if (!PLYStoreManager.isStoreAvailable()) {
        // Store not available, nothing more to do
        return
    }

    // A failed restart is only logged, so the fetch goes on with whatever products storage then
    // holds.
    if(PLYManager.storage.products.isEmpty()) {
        PLYLogger.i("No products found, restarting sdk")
        try {
            PLYManager.init(null)
        } catch (e: Throwable) {
            PLYLogger.e("Unable to restart sdk", e)
        }
    }

    PLYLogger.d("Fetching products from Store ${PLYStoreManager.storeType}")

    // Subscriptions combine renewing and non-renewing plans, and all three lists drop plans
    // without a store_product_id, so such plans are never queried.
    val subscriptions = PLYManager.storage.products.flatMap { it.plans }.filter { it.getType() == DistributionType.RENEWING_SUBSCRIPTION || it.getType() == DistributionType.NON_RENEWING_SUBSCRIPTION }.filter { it.store_product_id != null }
    val nonConsumables = PLYManager.storage.products.flatMap { it.plans }.filter { it.getType() == DistributionType.NON_CONSUMABLE }.filter { it.store_product_id != null}
    val consumables = PLYManager.storage.products.flatMap { it.plans }.filter { it.getType() == DistributionType.CONSUMABLE }.filter { it.store_product_id != null}

    // Returns before any store call if the coroutine was cancelled during the steps above.
    if(!isActive) return

    PLYLogger.d("Fetching products from store")
    PLYProductsManager.getProductsFromStore(
        subscriptions = subscriptions,
        nonConsumables = nonConsumables,
        consumables = consumables
    )

    PLYLogger.d("Fetching user purchase history")
    PLYProductsManager.fetchHistory()

    PLYLogger.d("Handling pending purchases")
    PLYProductsManager.handlePendingPurchases()

    PLYLogger.d("Loading active subscriptions from cache")
    PLYActiveSubscriptionsStorage.load()

    PLYLogger.d("Loading expired subscriptions from cache")
    PLYExpiredSubscriptionsStorage.load()

    PLYSessionManager.hasExpiredSubscription = Fenteno.isPastSubscriber()

    // True when any purchase history entry is of type NON_CONSUMABLE.
    PLYSessionManager.hasNonConsumable = Fenteno.purchaseHistory().any { it.getType() == DistributionType.NON_CONSUMABLE }

    PLYProductsManager.fetchUserSubscriptionsIfNeeded()

    PLYLogger.d("Initialization done")

    PLYProductsManager.autoImportIfNeeded()
}
