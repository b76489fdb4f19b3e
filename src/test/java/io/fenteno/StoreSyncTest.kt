package io.fenteno

import io.fenteno.ext.Fenteno
import io.fenteno.ext.PLYEnvironment
import io.fenteno.ext.PLYStore
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYProductsManager
import io.fenteno.managers.PLYSessionManager
import io.fenteno.managers.fetchProductsBlock
import io.fenteno.models.PLYSubscription
import io.fenteno.models.PLYSubscriptionData
import io.fenteno.storage.PLYActiveSubscriptionsStorage
import io.fenteno.storage.PLYExpiredSubscriptionsStorage
import java.io.File
import java.io.IOException
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.BackendStandIn
import stubs.StoreStandIn

@RunWith(RobolectricTestRunner::class)
class StoreSyncTest {
    /**
     * A new server on a free port for each test, answering GETs from files under this folder and
     * recording each POST.
     */
    private val backend = BackendStandIn(File("src/test/resources/backend"))
    /**
     * Keyed by store product id, while the catalog's plans use their own vendor_id, so
     * "premium.monthly" here shows up as "monthly" in prices().
     */
    private val prices = mapOf("premium.monthly" to "4.99 €", "premium.lifetime" to "49.99 €", "coins.100" to "0.99 €")

    @After
    fun stop() = backend.close()

    /**
     * Fenteno.start returns a Job, and that job is also returned here so a test can check whether
     * it was cancelled.
     */
    private fun start(store: PLYStore) = Fenteno.start(RuntimeEnvironment.getApplication(), store, backend.url).also {
        runBlocking { it.join() }
    }

    /**
     * Maps each plan's vendor_id to its store price, or null when the store returned no product
     * for that plan.
     */
    private fun prices() = PLYManager.storage.products.flatMap { it.plans }.associate { it.vendor_id to it.storeProduct?.price }

    /**
     * Snapshots the storage job's current children with toList before joining them, so every save
     * launched so far is written to disk.
     */
    private fun waitForSaves() = runBlocking { PLYExpiredSubscriptionsStorage.job.children.toList().joinAll() }

    private fun subscription(environment: PLYEnvironment) = PLYSubscriptionData(PLYSubscription("monthly", environment, 1L))

    @Test
    fun `start syncs the catalog with the store and caches the subscriptions`() {
        val store = StoreStandIn(prices).apply { addPurchase("premium.lifetime") }
        start(store)

        assertEquals(mapOf("monthly" to "4.99 €", "lifetime" to "49.99 €", "coins100" to "0.99 €", "coins_web" to null), prices())
        assertEquals(1, PLYExpiredSubscriptionsStorage.expiredSubscriptions().size)
        assertEquals(1, PLYActiveSubscriptionsStorage.activeSubscriptions().size)
        assertTrue(Fenteno.isPastSubscriber())
        assertTrue(PLYSessionManager.hasExpiredSubscription)
        assertTrue(PLYSessionManager.hasNonConsumable)
        // The pending purchase is posted, then acknowledged; the history is imported once.
        assertEquals(2, backend.posted["/purchases"]?.size)
        assertTrue(runBlocking { store.purchases() }.single().isAcknowledged)
        // A second sync on the same store must not post the imported history again, so the count
        // stays at 2.
        start(store)
        assertEquals(2, backend.posted["/purchases"]?.size)
    }

    @Test
    fun `an unavailable store stops the sync`() {
        start(StoreStandIn(prices, available = false))
        assertTrue(prices().values.all { it == null })
        assertTrue(backend.posted.isEmpty())
    }

    @Test
    fun `an empty catalog is loaded again`() {
        start(StoreStandIn(prices))
        // Emptying the cached catalog makes fetchProductsBlock load it again and re-attach store
        // prices.
        PLYManager.storage.products = emptyList()
        runBlocking { fetchProductsBlock() }
        assertEquals("4.99 €", prices()["monthly"])
    }

    @Test
    fun `a store failure skips the steps after it`() {
        val standIn = StoreStandIn(prices).apply { addPurchase("premium.lifetime") }
        // Delegates everything to standIn except subscriptions, which throws, so the job ends
        // cancelled before any purchase is posted or acknowledged.
        val job = start(object : PLYStore by standIn {
            override suspend fun subscriptions(productIds: List<String>) = throw IOException("store down")
        })
        assertTrue(job.isCancelled)
        assertTrue(backend.posted.isEmpty())
        assertFalse(runBlocking { standIn.purchases() }.single().isAcknowledged)
    }

    @Test
    fun `the expired subscriptions cache is saved and read back, keeping the list on a blank or broken file`() {
        start(StoreStandIn(prices))
        // The folder is the cache of the context that first used the storage, an earlier test's.
        val folder = PLYExpiredSubscriptionsStorage.javaClass.getDeclaredField("folder\$delegate")
            .apply { isAccessible = true }.get(PLYExpiredSubscriptionsStorage) as Lazy<*>
        // Its name is fixed in this test, not taken from the storage.
        val file = File(folder.value as File, "user_expired_subscriptions.json")
        val saved = listOf(subscription(PLYEnvironment.PRODUCTION))
        PLYExpiredSubscriptionsStorage.set(saved)
        waitForSaves()
        val json = file.readText()
        // Overwrites the file, so writing back the saved JSON at 107 proves that load reads it
        // from disk.
        PLYExpiredSubscriptionsStorage.set(emptyList())
        waitForSaves()
        file.writeText(json)
        runBlocking { PLYExpiredSubscriptionsStorage.load() }
        assertEquals(saved, PLYExpiredSubscriptionsStorage.expiredSubscriptions())
        // A blank file and malformed JSON each leave the list already in memory.
        for (content in listOf(" ", "{broken")) {
            file.writeText(content)
            runBlocking { PLYExpiredSubscriptionsStorage.load() }
            assertEquals(saved, PLYExpiredSubscriptionsStorage.expiredSubscriptions())
        }
    }

    @Test
    fun `a sandbox subscription clears the stamp of the last call, production ones set it`() {
        start(StoreStandIn(prices))
        val production = listOf(subscription(PLYEnvironment.PRODUCTION))
        PLYExpiredSubscriptionsStorage.set(production)
        assertNotNull(PLYManager.storage.lastCallSubscription)
        // Stamped less than a day ago: the backend is not asked again.
        runBlocking { PLYProductsManager.fetchUserSubscriptionsIfNeeded() }
        assertEquals(production, PLYExpiredSubscriptionsStorage.expiredSubscriptions())
        // A single SANDBOX entry among production ones is enough to clear the stamp.
        PLYExpiredSubscriptionsStorage.set(listOf(subscription(PLYEnvironment.PRODUCTION), subscription(PLYEnvironment.SANDBOX)))
        assertNull(PLYManager.storage.lastCallSubscription)
        // Lets the pending write finish before the next test reuses the file.
        waitForSaves()
    }
}
