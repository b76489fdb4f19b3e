package io.fenteno.views

import android.graphics.Color
import java.util.Date

/**
 * A new Date on every read.
 */
internal val currentDate: Date
    get() = Date()

/**
 * The color this string names, or [default] when it names none.
 */
internal fun String.parseColor(default: Int): Int = try {
    // For example, "#112233" gives 0xFF112233. A string naming no color throws
    // IllegalArgumentException.
    Color.parseColor(this)
} catch (e: IllegalArgumentException) {
    default
}
