/*
 * Declares an empty suspend extension on CoroutineScope that does nothing when called.
 */
package io.fenteno.managers

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.fetchPurchasesBlock() {
}
