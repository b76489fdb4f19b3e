package io.fenteno.storage

import android.content.Context
import io.fenteno.managers.PLYManager
import io.fenteno.models.PLYProduct
import java.util.Date

/**
 * The catalog in memory; the stamp of the last subscriptions call and the import mark kept in
 * the app's preferences across starts.
 */
internal class PLYStorage {
    /**
     * In memory only, so it is empty again at each start until the catalog loads.
     */
    var products: List<PLYProduct> = emptyList()

    /**
     * Null without a context: the getters then return their defaults, and the setters do nothing.
     */
    private val preferences
        get() = PLYManager.safeContext?.getSharedPreferences("fenteno", Context.MODE_PRIVATE)

    /**
     * A stored 0 means no call yet, and setting null writes 0.
     */
    var lastCallSubscription: Date?
        get() = preferences?.getLong("lastCallSubscription", 0L)?.takeIf { it > 0L }?.let(::Date)
        set(value) {
            // apply() writes to disk in the background.
            preferences?.edit()?.putLong("lastCallSubscription", value?.time ?: 0L)?.apply()
        }

    var purchasesImported: Boolean
        get() = preferences?.getBoolean("purchasesImported", false) ?: false
        set(value) {
            preferences?.edit()?.putBoolean("purchasesImported", value)?.apply()
        }
}
