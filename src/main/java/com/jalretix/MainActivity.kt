/*
 * Hosts the React Native root component "JalreTix" and, on Android 14 and later, passes each
 * system screen-capture notice to JavaScript as the device event "duyuScreenCaptured". onStart
 * registers the callback and keeps a closure that unregisters it. onStop runs that closure and
 * clears it, so the callback is live only while the activity is started.
 */
package com.jalretix

import android.app.Activity
import android.os.Build

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate

class MainActivity : ReactActivity() {

  private var unregisterScreenshotCallback: (() -> Unit)? = null

  override fun onStart() {
    super.onStart()
    // Screen-capture callbacks need API 34, so older devices register nothing and onStop finds a
    // null closure.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      return
    }
    val callback =
        Activity.ScreenCaptureCallback {
      val host = (application as MainApplication).reactHost
      // If no React context is running yet, the safe call drops the event.
      host.currentReactContext?.emitDeviceEvent("duyuScreenCaptured")
    }
    registerScreenCaptureCallback(mainExecutor, callback)
    unregisterScreenshotCallback = {
      unregisterScreenCaptureCallback(callback)
    }
  }

  override fun onStop() {
    unregisterScreenshotCallback?.invoke()
    unregisterScreenshotCallback = null
    super.onStop()
  }

  override fun getMainComponentName(): String = "JalreTix"

  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)
}
