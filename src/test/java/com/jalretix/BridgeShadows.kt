/*
 * Robolectric shadows that swap React Native's native-backed bridge classes for pure-Java
 * behaviour, so the app and its modules can start on a desktop JVM. Maps and arrays built through
 * Arguments are React Native's Java-only ones. A WritableNativeMap keeps its puts in a HashMap,
 * which a test reads through Shadow.extract, as PdaScannerTest does with deviceInfo.
 */
package com.jalretix

import android.content.Context
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactBridge
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.soloader.ExternalSoMapping
import com.facebook.soloader.SoLoader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

// React Native's bridge maps live in its JNI library, which a desktop JVM cannot load. These
// shadows hand out React Native's own Java maps instead, on every thread.

@Implements(Arguments::class)
class ShadowArguments {
  companion object {
    @JvmStatic @Implementation fun createMap(): WritableMap = JavaOnlyMap()
    @JvmStatic @Implementation fun createArray(): WritableArray = JavaOnlyArray()
  }
}

@Implements(ReactBridge::class)
class ShadowReactBridge {
  companion object {
    /**
     * The empty body means the bridge's static initialisation runs no native code here.
     */
    @JvmStatic @Implementation fun staticInit() {}
  }
}

/** Keeps what is put into a WritableNativeMap; [values] is what JavaScript would receive. */
@Implements(WritableNativeMap::class)
class ShadowWritableNativeMap {
  /**
   * Only boolean and string puts are kept, because no other put method is shadowed. A second put
   * of the same key overwrites the first.
   */
  val values = HashMap<String, Any?>()
  @Implementation fun putBoolean(key: String, value: Boolean) { values[key] = value }
  @Implementation fun putString(key: String, value: String?) { values[key] = value }
}

/**
 * MainApplication.onCreate's native loading: a desktop JVM has no app library directory and no
 * React Native .so files, so every library counts as loaded. (React Native's feature-flag JNI is
 * instrumented, so its native calls do nothing.)
 */
@Implements(SoLoader::class)
class ShadowSoLoader {
  companion object {
    @JvmStatic @Implementation fun init(context: Context, mapping: ExternalSoMapping?) {}
    @JvmStatic @Implementation fun loadLibrary(name: String): Boolean = true
  }
}
