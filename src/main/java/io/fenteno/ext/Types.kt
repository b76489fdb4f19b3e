package io.fenteno.ext

import kotlinx.serialization.Serializable

enum class DistributionType { RENEWING_SUBSCRIPTION, NON_RENEWING_SUBSCRIPTION, NON_CONSUMABLE, CONSUMABLE }

enum class PLYEnvironment { PRODUCTION, SANDBOX }

/**
 * Only one mode, DEFAULT, for now.
 */
enum class PLYPresentationDisplayMode { DEFAULT }

/**
 * A product as the store sells it, with the price the store shows.
 */
class StoreProduct(private val productId: String, private val basePlanId: String?, val price: String) {
    fun productId() = productId

    fun basePlanId() = basePlanId
}

/**
 * A purchase the store holds for the user; an unacknowledged one is still pending.
 */
@Serializable
data class StorePurchase(val productId: String, val purchaseToken: String, val isAcknowledged: Boolean = false)

/**
 * The store (a billing service) that the SDK is started with.
 */
interface PLYStore {
    /**
     * Reported by PLYStoreManager.storeType.
     */
    val name: String

    fun isAvailable(): Boolean

    /**
     * Asked for subscription plans; non-consumable and consumable plans both go to inAppProducts.
     */
    suspend fun subscriptions(productIds: List<String>): List<StoreProduct>

    suspend fun inAppProducts(productIds: List<String>): List<StoreProduct>

    suspend fun purchases(): List<StorePurchase>

    /**
     * Called once for each pending purchase, and only after the backend has received it.
     */
    suspend fun acknowledge(purchase: StorePurchase)
}

/**
 * A sealed class is encoded with a type discriminator that names the subclass, so a posted body
 * contains "PresentationViewed".
 */
@Serializable
sealed class PLYEvent {
    @Serializable
    data class PresentationViewed(val duration: Long) : PLYEvent()
}
