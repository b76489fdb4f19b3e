package io.fenteno.models

import io.fenteno.ext.PLYEnvironment
import kotlinx.serialization.Serializable

/**
 * A subscription of the user, as the backend knows it.
 */
@Serializable
data class PLYSubscriptionData(val data: PLYSubscription)

@Serializable
data class PLYSubscription(
    val plan_vendor_id: String,
    val environment: PLYEnvironment,
    val expires_at: Long,
) {
    /**
     * Compared with currentTimeMillis, so expires_at is in ms since the epoch.
     */
    fun isExpired() = expires_at <= System.currentTimeMillis()
}
