/*
 * Hands React Native one AudioCueModule for each createNativeModules call, built on the given
 * context. MainApplicationTest relies on it being exactly one module, named AudioCue.
 */
package com.jalretix.audio

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers the audio cue module only and adds no view managers.
 */
class AudioCuePackage : ReactPackage {
  override fun createNativeModules(context: ReactApplicationContext): List<NativeModule> =
    listOf(AudioCueModule(context))

  override fun createViewManagers(context: ReactApplicationContext): List<ViewManager<*, *>> =
    emptyList()
}
