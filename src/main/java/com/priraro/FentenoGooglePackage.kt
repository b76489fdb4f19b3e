/*
 * React Native calls createNativeModules to get the library's native code, and this package
 * returns a single FentenoGoogleModule. It registers no JavaScript modules and no view managers,
 * so it adds no UI components of its own.
 */
package com.priraro

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * The package that React Native loads: it hands on this library's one module.
 */
class FentenoGooglePackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(FentenoGoogleModule(reactContext))

  override fun createJSModules(): List<Class<out JavaScriptModule>> = emptyList()

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
