/*
 * Process-wide session flags and presentation counters. updateExpiredSubscriptionsStorage sets
 * hasExpiredSubscription true exactly when the list it is given is non-empty.
 */
package io.fenteno.managers

import io.fenteno.models.PLYSubscriptionData
import java.util.Date

internal object PLYSessionManager {
    var hasExpiredSubscription = false
    var hasNonConsumable = false
    var numberOfPresentationsDisplayed = 0
    var lastPresentationDisplayedAt: Date? = null
    var lastPresentationDisplayed: String? = null
    var lastPlacementDisplayed: String? = null

    fun updateExpiredSubscriptionsStorage(expiredSubscriptions: List<PLYSubscriptionData>) {
        hasExpiredSubscription = expiredSubscriptions.isNotEmpty()
    }
}
