import android.os.Looper.getMainLooper
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.priraro.FentenoGoogleModule
import com.priraro.FentenoGooglePackage
import io.fenteno.R
import io.fenteno.ext.Fenteno
import io.fenteno.ext.PLYPresentationDisplayMode
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYSessionManager
import io.fenteno.views.presentation.PLYPresentationFragment
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.BackendStandIn
import stubs.StoreStandIn

/**
 * The example (README): does the host app's part under Robolectric, since neither React Native
 * nor a device can run here, and prints what this library answers. The backend and the store are
 * the stand-ins of stubs/, on the JSON of src/test/resources/backend.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        // single throws unless exactly one returned module has this name.
        val module = FentenoGooglePackage().createNativeModules(context).single { it.name == "FentenoGoogle" }
        (module as FentenoGoogleModule).multiply(6, 7, PromiseImpl({ println("FentenoGoogle.multiply(6, 7) resolved ${it.single()}") }, null))

        val backend = BackendStandIn(File("src/test/resources/backend"))
        val store = StoreStandIn(mapOf("premium.monthly" to "4.99 €", "premium.lifetime" to "49.99 €", "coins.100" to "0.99 €"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Joining waits for the catalog load and the store sync, so the plans read below already
        // carry their store products.
        runBlocking { Fenteno.start(activity, store, backend.url).join() }
        println("\nAfter the store sync:")
        PLYManager.storage.products.flatMap { it.plans }.forEach {
            // updateProducts only sets storeProduct when the store returned that store_product_id,
            // so an id missing from the price map prints the fallback.
            println("  plan ${it.vendor_id} (${it.getType()}): ${it.storeProduct?.price ?: "not sold in the store"}")
        }
        println("  isPastSubscriber: ${Fenteno.isPastSubscriber()}, hasExpiredSubscription: ${PLYSessionManager.hasExpiredSubscription}, hasNonConsumable: ${PLYSessionManager.hasNonConsumable}")

        val fragment = PLYPresentationFragment.newInstance("main", "onboarding", null, null, PLYPresentationDisplayMode.DEFAULT)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit()
        val looper = shadowOf(getMainLooper())
        // idle runs the queued main-thread work, and the sleep gives the backend request, which
        // runs on an IO thread, time to answer before the next idle.
        while (!fragment.isLoaded) {
            looper.idle()
            Thread.sleep(10)
        }
        fun texts(id: Int) = fragment.requireView().findViewById<LinearLayout>(id).let { layout -> (0 until layout.childCount).map { (layout.getChildAt(it) as TextView).text } }
        println("\nThe paywall shows presentation ${PLYSessionManager.lastPresentationDisplayed}: ${texts(R.id.layoutContent)}, header buttons ${texts(R.id.button_container)}")
        // Advances the looper clock by two seconds so that header buttons with a delay get added.
        looper.idleFor(Duration.ofSeconds(2))
        val buttons = fragment.requireView().findViewById<LinearLayout>(R.id.button_container)
        println("2 s later, header buttons ${texts(R.id.button_container)}; clicking Close")
        (0 until buttons.childCount).map { buttons.getChildAt(it) as Button }.single { it.text == "Close" }.performClick()
        // Loops until the close action has removed the fragment from the activity.
        while (fragment.isAdded) {
            looper.idle()
            Thread.sleep(10)
        }
        println("The fragment closed: back stack entries ${activity.supportFragmentManager.backStackEntryCount}")
        // Posts launched on the SDK's IO scope are not awaited, so this pause gives them time to
        // reach the backend before it is read.
        Thread.sleep(200)
        println("\nThe backend received:")
        // posted maps each request path to the list of bodies sent to it.
        backend.posted.forEach { (path, bodies) -> bodies.forEach { println("  POST $path $it") } }
        backend.close()
    }
}
