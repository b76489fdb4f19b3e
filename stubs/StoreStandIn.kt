// Stand-in for the store, a billing service that can't be had here: it sells the products and
// prices its caller gives it and holds no purchase, so the user is unpaid until a test's own call
// to addPurchase.
package stubs

import io.fenteno.ext.PLYStore
import io.fenteno.ext.StoreProduct
import io.fenteno.ext.StorePurchase
import java.util.UUID

class StoreStandIn(private val prices: Map<String, String>, private val available: Boolean = true) : PLYStore {
    private val purchases = mutableListOf<StorePurchase>()

    override val name = "Store stand-in"

    override fun isAvailable() = available

    override suspend fun subscriptions(productIds: List<String>) = products(productIds)

    override suspend fun inAppProducts(productIds: List<String>) = products(productIds)

    private fun products(productIds: List<String>) =
        productIds.mapNotNull { id -> prices[id]?.let { StoreProduct(id, null, it) } }

    override suspend fun purchases(): List<StorePurchase> = synchronized(purchases) { purchases.toList() }

    override suspend fun acknowledge(purchase: StorePurchase) = synchronized(purchases) {
        purchases.replaceAll { if (it.purchaseToken == purchase.purchaseToken) it.copy(isAcknowledged = true) else it }
    }

    fun addPurchase(productId: String) = synchronized(purchases) {
        purchases.add(StorePurchase(productId, UUID.randomUUID().toString()))
    }
}
