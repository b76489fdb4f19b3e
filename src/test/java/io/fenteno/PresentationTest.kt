package io.fenteno

import android.graphics.drawable.ColorDrawable
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import io.fenteno.ext.Fenteno
import io.fenteno.ext.PLYPresentationDisplayMode.DEFAULT
import io.fenteno.ext.PLYPresentationViewProperties
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYPresentationManager
import io.fenteno.managers.PLYSessionManager
import io.fenteno.models.PLYPlan
import io.fenteno.views.presentation.PLYPresentationFragment
import io.fenteno.views.presentation.PLYPresentationView
import io.fenteno.views.presentation.PLYPresentationViewController
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BackendStandIn
import stubs.StoreStandIn

@RunWith(RobolectricTestRunner::class)
class PresentationTest {
    private val backend = BackendStandIn(File("src/test/resources/backend"))
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private var loaded: Boolean? = null
    /**
     * Placement "onboarding" and presentation "main"; onLoaded records the result so tests can
     * wait for it.
     */
    private val properties = PLYPresentationViewProperties("onboarding", "main", onLoaded = { loaded = it })

    @Before
    fun start() = runBlocking {
        val prices = mapOf("premium.monthly" to "4.99 €", "premium.lifetime" to "49.99 €", "coins.100" to "0.99 €")
        // Joining makes sure the catalog and the store prices are in place before any fragment is
        // shown.
        Fenteno.start(activity, StoreStandIn(prices), backend.url).join()
    }

    @After
    fun stop() = backend.close()

    private fun show(fragment: PLYPresentationFragment) = fragment.also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).addToBackStack(null).commit()
        // idle runs the commit and the fragment's lifecycle on the main looper, which does not run
        // by itself.
        shadowOf(getMainLooper()).idle()
    }

    private fun idleUntil(condition: () -> Boolean) {
        // Polls up to 1000 times, 10 ms apart (about ten seconds of sleeping), then fails the
        // test.
        repeat(1000) {
            shadowOf(getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private val PLYPresentationFragment.content get() = requireView().findViewById<FrameLayout>(R.id.content)

    /**
     * Relies on the paywall being the first child of the fragment's content frame.
     */
    private val PLYPresentationFragment.paywall get() = content.getChildAt(0) as PLYPresentationView

    private fun texts(layout: LinearLayout) = (0 until layout.childCount).map { (layout.getChildAt(it) as TextView).text.toString() }

    private fun PLYPresentationFragment.headerButtons() = paywall.findViewById<LinearLayout>(R.id.button_container)

    @Test
    fun `a shown presentation lists its plans with their store prices`() {
        // Read before showing, because the counter is shared with the other tests.
        val displayed = PLYSessionManager.numberOfPresentationsDisplayed
        val fragment = show(PLYPresentationFragment.newInstance(properties, DEFAULT))
        idleUntil { loaded != null }

        assertEquals(true, loaded)
        assertTrue(fragment.isLoaded)
        assertEquals(View.GONE, fragment.paywall.contentLoadingProgress.visibility)
        assertEquals(View.VISIBLE, fragment.paywall.contentLayout.visibility)
        assertEquals(listOf("monthly: 4.99 €", "lifetime: 49.99 €", "coins100: 0.99 €"), texts(fragment.paywall.contentLayout))
        assertEquals(displayed + 1, PLYSessionManager.numberOfPresentationsDisplayed)
        assertEquals("main", PLYSessionManager.lastPresentationDisplayed)
        assertEquals("onboarding", PLYSessionManager.lastPlacementDisplayed)
        // The event post runs on an IO thread, so it gets its own wait.
        idleUntil { backend.posted["/events"] != null }
        assertTrue(backend.posted["/events"]!!.single().contains("PresentationViewed"))
    }

    @Test
    fun `a header button shows after its delay and its click runs its first action, closing`() {
        var closed = false
        val results = mutableListOf<PLYPlan?>()
        // As a fragment made again finds what presentationView last loaded.
        PLYPresentationManager.propertiesLoaded = PLYPresentationManager.PropertiesLoaded(properties, results::add)
        val fragment = show(PLYPresentationFragment.newInstance(properties.copy(onClose = { closed = true }), DEFAULT))
        // "More" shows first; the next assertion expects "Close" only after two more seconds of
        // looper time.
        idleUntil { fragment.headerButtons().childCount == 1 }
        assertEquals(listOf("More"), texts(fragment.headerButtons()))
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf("More", "Close"), texts(fragment.headerButtons()))

        (fragment.headerButtons().getChildAt(1) as Button).performClick()
        // onClose from the copied properties flips closed once the Close action runs.
        idleUntil { closed }
        // The test expects the content frame to be emptied when the caller supplied onClose.
        assertEquals(0, fragment.content.childCount)
        // close passed null to the handler taken from propertiesLoaded: nothing was bought.
        assertEquals(listOf(null), results)
        // current still points at the closed presentation's model.
        assertEquals("main", PLYPresentationViewController.current?.presentation?.id)

        // Without a caller's onClose, the fragment leaves the back stack.
        val other = show(PLYPresentationFragment.newInstance("main", "onboarding", null, null, DEFAULT))
        idleUntil { other.headerButtons().childCount == 1 }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        (other.headerButtons().getChildAt(1) as Button).performClick()
        // Without onClose, the test expects the fragment to be removed from the activity.
        idleUntil { !other.isAdded }
        // Only the second fragment left; the first is still added.
        assertTrue(fragment.isAdded)
    }

    @Test
    fun `opening another presentation resets the selection and shows it`() {
        val fragment = show(PLYPresentationFragment.newInstance(properties, DEFAULT))
        idleUntil { fragment.headerButtons().childCount == 1 }
        // Sets a selection so the test can see it reset.
        PLYPresentationViewController.applySelectedForPresentation("monthly", "main")

        (fragment.headerButtons().getChildAt(0) as Button).performClick()
        // The first button, "More", is expected to load presentation "other" into the same view.
        idleUntil { fragment.paywall.model.presentation?.id == "other" }
        assertEquals(listOf("lifetime: 49.99 €"), texts(fragment.paywall.contentLayout))
        // load removed the first presentation's buttons, and none show yet for "other".
        assertEquals(0, fragment.headerButtons().childCount)
        assertNull(PLYPresentationViewController.selectedPlanVendorId)
        // Plan selection is cleared, and the presentation selection now names "other".
        assertEquals("other", PLYPresentationViewController.selectedPresentationVendorId)
    }

    @Test
    fun `the fragment without properties, without the SDK, or with a background color`() {
        // A fragment with no arguments is expected to add no view.
        assertEquals(0, show(PLYPresentationFragment()).content.childCount)

        val colored = PLYPresentationFragment.newInstance("main", null, null, null, DEFAULT)
        // Set on the arguments after newInstance and before show, so the fragment finds the value
        // when it builds its view.
        colored.requireArguments().putString("backgroundColor", "#112233")
        // "#112233" has no alpha, so it parses as fully opaque: 0xFF112233.
        assertEquals(0xFF112233.toInt(), (show(colored).content.background as ColorDrawable).color)

        // With no context, isInitialized is false; the next test's @Before sets the context again
        // through Fenteno.start.
        PLYManager.safeContext = null
        val fragment = show(PLYPresentationFragment.newInstance(properties, DEFAULT))
        // The test expects onLoaded(false) as soon as the fragment is shown, with nothing loaded.
        assertEquals(false, loaded)
        assertFalse(fragment.isLoaded)
    }
}
