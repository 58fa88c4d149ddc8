/*
 * Sets up React Native for the whole app. The native host adds five in-app packages to the
 * autolinked list, loads the JS entry module "index" with developer support off, and turns on the
 * new architecture and Hermes. reactHost builds the host from that configuration through the
 * default factory. onCreate prepares native library loading before anything React-related starts.
 */
package com.jalretix

import android.app.Application

import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.jalretix.audio.AudioCuePackage
import com.jalretix.catalog.GoodsCatalogPackage
import com.jalretix.input.InputScrollPackage
import com.jalretix.pda.PdaScannerPackage
import com.jalretix.purchase.ExcelPickerPackage

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost = object : DefaultReactNativeHost(this) {
    // PackageList holds the autolinked packages, and the five app packages are added after them,
    // so JavaScript can reach the modules from both sources.
    override fun getPackages(): MutableList<ReactPackage> =
        PackageList(this).packages.apply {
          add(PdaScannerPackage())
          add(GoodsCatalogPackage())
          add(InputScrollPackage())
          add(ExcelPickerPackage())
          add(AudioCuePackage())
        }
    override fun getJSMainModuleName(): String = "index"
    override fun getUseDeveloperSupport(): Boolean = false
    override val isNewArchEnabled: Boolean = true
    override val isHermesEnabled: Boolean = true
  }

  /**
   * This getter has no backing field, so each read goes back through getDefaultReactHost with the
   * same context and native host.
   */
  override val reactHost: ReactHost
    get() = DefaultReactHost.getDefaultReactHost(this.applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()
    // SoLoader must be initialised before DefaultNewArchitectureEntryPoint.load(), because load()
    // pulls in native libraries through it.
    SoLoader.init(this, OpenSourceMergedSoMapping)
    DefaultNewArchitectureEntryPoint.load()
  }
}
