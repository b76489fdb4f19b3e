/*
 * A FrameLayout that fetches a presentation and draws it. Building the view inflates the template
 * and starts load, which shows the spinner, fetches through PLYPresentationManager on the view's
 * main-thread scope, lists each plan with its store price and schedules the header buttons. Every
 * coroutine hangs off the view's SupervisorJob, so detaching the view stops all of its work. The
 * CLOSE action calls close, which reports that nothing was bought.
 */
package io.fenteno.views.presentation

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import io.fenteno.R
import io.fenteno.common.PLYCoroutineScope
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.PLYPresentationViewProperties
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYPresentationManager
import io.fenteno.models.HeaderButton
import io.fenteno.models.PLYPlan
import io.fenteno.models.PLYPresentation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * What a presentation view shows.
 */
internal class PLYPresentationModel(val view: PLYPresentationView) {
    /**
     * Set only after a successful load, just before this model becomes
     * PLYPresentationViewController.current.
     */
    var presentation: PLYPresentation? = null
}

/**
 * Loads the presentation its properties name and shows it: a line for each plan with its store
 * price, and the header buttons once their delay has passed.
 */
class PLYPresentationView internal constructor(
    context: Context,
    private val properties: PLYPresentationViewProperties,
    private val resultHandler: ((PLYPlan?) -> Unit)?,
) : FrameLayout(context), PLYCoroutineScope {
    override val job: CompletableJob = SupervisorJob()

    internal var isLoaded = false
    internal val launchedTimeMs = System.currentTimeMillis()
    internal val model = PLYPresentationModel(this)
    /**
     * A failed load invokes this with false and then clears it, so failure is reported at most
     * once.
     */
    internal var callbackPaywallLoaded: ((Boolean) -> Unit)? = properties.onLoaded
    internal val contentLoadingProgress: View
    internal val contentLayout: LinearLayout
    private val headerButtons: LinearLayout
    private var loading: Job? = null

    init {
        inflate(context, R.layout.ply_template_view, this)
        contentLoadingProgress = findViewById(R.id.contentLoadingProgress)
        contentLayout = findViewById(R.id.layoutContent)
        headerButtons = findViewById(R.id.button_container)
        load(properties.presentationId, properties.placementId)
    }

    fun isLoaded() = isLoaded

    /**
     * By presentation id, else by placement id; replaces what was shown.
     */
    internal fun load(presentationId: String?, placementId: String?) {
        // Cancels the earlier load, so a slower earlier fetch cannot overwrite this one.
        loading?.cancel()
        contentLoadingProgress.visibility = View.VISIBLE
        contentLayout.visibility = View.GONE
        // Drops the previous presentation's buttons at once, before the new one arrives.
        headerButtons.removeAllViews()
        loading = launch {
            val presentation = try {
                PLYPresentationManager.getPresentation(presentationId, placementId, properties.productId, properties.planId)
            } catch (e: Exception) {
                // A load replaced by another one is no failure.
                if (e is CancellationException) throw e
                PLYLogger.e("Unable to load the presentation", e)
                callbackPaywallLoaded?.invoke(false)
                // Cleared so that a later failed load does not report again.
                callbackPaywallLoaded = null
                return@launch
            }
            model.presentation = presentation
            // Made current before drawing, so an action started without a view works on this one.
            PLYPresentationViewController.current = model
            val plans = PLYManager.storage.products.flatMap { it.plans }
            contentLayout.removeAllViews()
            presentation.planVendorIds.forEach { vendorId ->
                val price = plans.find { it.vendor_id == vendorId }?.storeProduct?.price ?: "-"
                contentLayout.addView(TextView(context).apply { text = "$vendorId: $price" })
            }
            PLYPresentationViewOnLoadedShow(this@PLYPresentationView)()
            // These child coroutines belong to this load, so the next load or a detach also
            // cancels pending header-button delays.
            launch { PLYPresentationViewOnLoadedApply(this@PLYPresentationView)() }
            presentation.headerButtons.forEach { launch { PLYPresentationViewHeaderButtonDelay(it, this@PLYPresentationView)() } }
        }
    }

    internal fun displayHeaderButton(headerButton: HeaderButton) {
        headerButtons.addView(Button(context).apply {
            text = headerButton.title
            setOnClickListener(PLYPresentationViewHeaderButtonClick(headerButton, this@PLYPresentationView))
        })
    }

    /**
     * Closed with nothing bought: the caller's handler is told, then the properties' onClose runs.
     */
    internal fun close() {
        // The handler gets null, meaning no plan was bought, and then onClose runs.
        resultHandler?.invoke(null)
        properties.onClose?.invoke()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops loads and button delays once the view leaves the window; a later load call starts
        // nothing.
        job.cancel()
    }
}
