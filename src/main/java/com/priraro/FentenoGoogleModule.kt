/*
 * Exposes a React Native module registered under NAME whose one bridge method resolves the promise
 * with the product of two integers.
 */
package com.priraro

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class FentenoGoogleModule internal constructor(context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context) {

  override fun getName(): String {
    return NAME
  }

  @ReactMethod
  fun multiply(a: Int, b: Int, promise: Promise) {
    promise.resolve(a * b)
  }

  companion object {
    const val NAME = "FentenoGoogle"
  }
}
