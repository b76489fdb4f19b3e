package io.fenteno.ext

import android.content.Context
import io.fenteno.common.fentenoScope
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYPresentationManager
import io.fenteno.managers.PLYProductsManager
import io.fenteno.managers.PLYStoreManager
import io.fenteno.managers.fetchProductsBlock
import io.fenteno.models.PLYPlan
import io.fenteno.network.PLYBackend
import io.fenteno.storage.PLYActiveSubscriptionsStorage
import io.fenteno.storage.PLYExpiredSubscriptionsStorage
import io.fenteno.views.presentation.PLYPresentationView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object Fenteno {
    /**
     * Starts the SDK with the [store] it sells through and its backend's address: loads the
     * catalog, then syncs it with the store. The returned job ends with that sync.
     */
    fun start(context: Context, store: PLYStore, backendUrl: String): Job {
        // Set before the launch, because the init and the sync read the store and the address.
        PLYStoreManager.store = store
        PLYBackend.baseUrl = backendUrl
        // join() returns even when the init or the sync fails: fentenoScope's handler only logs
        // the failure.
        return fentenoScope.launch {
            // Keeps the context first, so isInitialized() is already true while the catalog is
            // still loading.
            PLYManager.init(context)
            fetchProductsBlock()
        }
    }

    /**
     * After this, set() on either storage still updates the list in memory but no longer writes
     * the file.
     */
    fun close() {
        PLYExpiredSubscriptionsStorage.close()
        PLYActiveSubscriptionsStorage.close()
    }

    fun isPastSubscriber() = PLYExpiredSubscriptionsStorage.expiredSubscriptions().isNotEmpty()

    /**
     * The catalog's plans that the store's purchases bought.
     */
    fun purchaseHistory(): List<PLYPlan> {
        // A plan with no store product id never matches, and several plans sharing one product id
        // all count.
        val bought = PLYProductsManager.purchases.map { it.productId }.toSet()
        return PLYManager.storage.products.flatMap { it.plans }.filter { it.store_product_id in bought }
    }

    /**
     * A view that loads and shows the presentation; null while the SDK isn't started.
     * [resultHandler] is told the plan bought, null when closed with nothing bought.
     */
    fun presentationView(
        context: Context,
        properties: PLYPresentationViewProperties,
        resultHandler: ((PLYPlan?) -> Unit)?,
    ) = presentationView(context, properties, PLYPresentationDisplayMode.DEFAULT, resultHandler)

    fun presentationView(
        context: Context,
        properties: PLYPresentationViewProperties,
        displayMode: PLYPresentationDisplayMode,
        resultHandler: ((PLYPlan?) -> Unit)?,
    ): PLYPresentationView? {
        // Only checks that a context was kept, not that the catalog has arrived.
        if (!PLYManager.isInitialized()) return null
        // Overwrites what the previous call recorded.
        PLYPresentationManager.propertiesLoaded = PLYPresentationManager.PropertiesLoaded(properties, resultHandler)
        return PLYPresentationView(context, properties, resultHandler)
    }
}
