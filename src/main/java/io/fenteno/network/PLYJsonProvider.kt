/*
 * One Json configuration for all backend traffic: unknown keys are ignored and default values are
 * written.
 */
package io.fenteno.network

import kotlinx.serialization.json.Json

internal object PLYJsonProvider {
    val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
}
