/*
 * Checks that the package returns a module named FentenoGoogle, and that its multiply(6, 7)
 * resolves 42 through a promise. The promise's resolve callback keeps the single value it
 * receives.
 */
package com.priraro

import org.robolectric.RuntimeEnvironment
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FentenoGooglePackageTest {
  @Test
  fun `the module React Native loads multiplies`() {
    val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
    val module = FentenoGooglePackage().createNativeModules(context).single { it.name == "FentenoGoogle" }
    var resolved: Any? = null
    (module as FentenoGoogleModule).multiply(6, 7, PromiseImpl({ resolved = it.single() }, null))
    assertEquals(42, resolved)
  }
}
