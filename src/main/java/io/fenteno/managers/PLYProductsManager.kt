package io.fenteno.managers

import io.fenteno.ext.StoreProduct
import io.fenteno.ext.StorePurchase
import io.fenteno.models.PLYPlan
import io.fenteno.network.PLYBackend
import io.fenteno.storage.PLYActiveSubscriptionsStorage
import io.fenteno.storage.PLYExpiredSubscriptionsStorage
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.TimeUnit

internal object PLYProductsManager {
    /**
     * The store's purchases, as of the last fetchHistory().
     */
    var purchases: List<StorePurchase> = emptyList()

    /**
     * In a scope of its own: a store failure cancels it, and the caller with it.
     */
    suspend fun getProductsFromStore(subscriptions: List<PLYPlan>, nonConsumables: List<PLYPlan>, consumables: List<PLYPlan>) =
        coroutineScope { getProductsFromStoreBlock(subscriptions, nonConsumables, consumables) }

    /**
     * Matches by product id only, with the first match winning. A plan the store did not return
     * keeps the storeProduct it had before.
     */
    fun updateProducts(storeProducts: List<StoreProduct>) {
        PLYManager.storage.products.flatMap { it.plans }.forEach { plan ->
            storeProducts.find { it.productId() == plan.store_product_id }?.let { plan.storeProduct = it }
        }
    }

    suspend fun fetchHistory() {
        // Empty when no store was given.
        purchases = PLYStoreManager.store?.purchases().orEmpty()
    }

    /**
     * Posts the purchases the store has not acknowledged yet, then acknowledges them.
     */
    suspend fun handlePendingPurchases() {
        val pending = purchases.filter { !it.isAcknowledged }
        if (pending.isEmpty()) return
        // Posted first: if the post throws, nothing is acknowledged, and the purchases stay
        // pending for the next call.
        PLYBackend.postPurchases(pending)
        // Without a store, the purchases are posted but never acknowledged.
        pending.forEach { PLYStoreManager.store?.acknowledge(it) }
        // Fetched again so that purchases reflects the acknowledgments.
        fetchHistory()
    }

    /**
     * At most once a day: the expired subscriptions to their cache, the active ones to theirs.
     */
    suspend fun fetchUserSubscriptionsIfNeeded() {
        val lastCall = PLYManager.storage.lastCallSubscription
        // A null stamp always fetches. Otherwise, a call 23 h ago is skipped and one 25 h ago
        // fetches.
        if (lastCall != null && System.currentTimeMillis() - lastCall.time < TimeUnit.DAYS.toMillis(1)) return
        // Split by isExpired(): an expiry equal to now counts as expired.
        val (expired, active) = PLYBackend.getSubscriptions().partition { it.data.isExpired() }
        PLYExpiredSubscriptionsStorage.set(expired)
        PLYActiveSubscriptionsStorage.set(active)
    }

    /**
     * Posts the purchase history once; the mark is kept across starts.
     */
    suspend fun autoImportIfNeeded() {
        if (PLYManager.storage.purchasesImported) return
        // An empty history is posted too.
        PLYBackend.postPurchases(purchases)
        // Set only after the post succeeds, so a failed post is tried again at the next start.
        // Without a context the mark is never kept, and the history is posted on every call.
        PLYManager.storage.purchasesImported = true
    }
}
