/*
 * Exposes the chosen adapter to React Native as the PdaScanner module. JS calls start/stop to say
 * it wants scanning, and host lifecycle callbacks report whether the app is in the foreground.
 * update() turns those two flags into at most one adapter start or stop per change and forwards
 * each code as a PdaScan device event. Error feedback plays a tone and then a voice clip 350 ms
 * later, all on the main looper, so it stays ordered against pause and invalidate.
 */
package com.jalretix.pda

import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ToneGenerator
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.common.LifecycleState
import com.jalretix.R

class PdaScannerModule(private val rc: ReactApplicationContext) :
  ReactContextBaseJavaModule(rc), LifecycleEventListener {
  /**
   * Fixed at construction; when null, isSupported and deviceInfo report unsupported and update()
   * never touches an adapter.
   */
  private val adapter = PdaAdapter.pick()
  private var wanted = false
  /**
   * Seeded from the current state so a module created while the host is already resumed can start
   * without waiting for another resume.
   */
  private var foreground = rc.lifecycleState == LifecycleState.RESUMED
  /**
   * Mirrors what the adapter was last told to do; only update() changes it, and only under the
   * lock.
   */
  private var running = false
  private var tone: ToneGenerator? = null
  private var speech: MediaPlayer? = null
  // Scan-error feedback runs off the React bridge thread, and the delayed voice
  // callback must never run after JS invalidates the module.
  private val feedbackHandler = Handler(Looper.getMainLooper())
  /**
   * Read and written only on the main handler; once invalidate sets it, no tone or voice starts
   * again.
   */
  private var feedbackClosed = false
  // Plays the error voice once the tone has had time to sound.
  private val speakAfterTone = Runnable {
    tone?.release()
    tone = null
    if (foreground && !feedbackClosed) {
      speech = MediaPlayer.create(rc, R.raw.scan_error_voice)?.apply {
        setOnCompletionListener { player ->
          // Only clear the field if it still refers to this player, so a
          // newer player is not dropped.
          player.release()
          if (speech === player) {
            speech = null
          }
        }
        start()
      }
    }
  }

  init {
    rc.addLifecycleEventListener(this)
    // Undo a previous process's leftover scanner config when the module boots.
    adapter?.restoreLeftover(rc)
  }

  @ReactMethod
  fun playScanError() {
    // Runs on the main handler so it is serialized with invalidate().
    feedbackHandler.post {
      if (!foreground || feedbackClosed) return@post
      // Clearing first means a repeated error cancels the pending voice and releases the previous
      // tone and player instead of stacking them.
      stopFeedback()
      tone = ToneGenerator(AudioManager.STREAM_MUSIC, 90).apply {
        startTone(ToneGenerator.TONE_PROP_NACK, 300)
      }
      // The delay is 50 ms longer than the 300 ms tone, so the tone has finished before
      // speakAfterTone releases it.
      feedbackHandler.postDelayed(speakAfterTone, 350)
    }
  }

  private fun stopFeedback() {
    feedbackHandler.removeCallbacks(speakAfterTone)
    speech?.release()
    speech = null
    tone?.release()
    tone = null
  }

  override fun getName() = "PdaScanner"

  @ReactMethod
  fun isSupported(promise: Promise) { promise.resolve(adapter != null) }

  @ReactMethod
  fun deviceInfo(promise: Promise) {
    promise.resolve(WritableNativeMap().apply {
      putBoolean("supported", adapter != null)
      putString("brand", adapter?.brand ?: "")
      putString("model", Build.MODEL)
    })
  }

  @ReactMethod
  fun start() = update { wanted = true }

  @ReactMethod
  fun stop() = update { wanted = false }

  @ReactMethod
  fun addListener(eventName: String) {
    // required by NativeEventEmitter on the JS side.
  }

  @ReactMethod
  fun removeListeners(count: Double) {
    // required by NativeEventEmitter on the JS side.
  }

  override fun onHostResume() = update {
    foreground = true
  }

  /**
   * The adapter stop runs at once under the lock, while the feedback cleanup is queued behind any
   * playScanError already posted.
   */
  override fun onHostPause() {
    update {
      foreground = false
    }
    // Silence any pending feedback when the app goes to the background.
    feedbackHandler.post { stopFeedback() }
  }

  override fun onHostDestroy() = update {
    foreground = false
  }

  override fun invalidate() {
    feedbackHandler.post {
      feedbackClosed = true
      stopFeedback()
    }
    // Feedback cleanup is posted to the main looper, but the adapter is stopped synchronously on
    // the calling thread before the listener is removed.
    update { wanted = false }
    rc.removeLifecycleEventListener(this)
  }

  // Reconciles desired (screen open + app foregrounded) against applied state.
  // Synchronized and applied from flags read inside the lock, so near
  // simultaneous transitions cannot interleave into an unbalanced
  // start/stop sequence.
  private fun update(change: () -> Unit) = synchronized(this) {
    change()
    val adapter = this.adapter ?: return@synchronized
    val want = wanted && foreground
    // Example: wanted=true and foreground=false gives want=false; if running is already false,
    // nothing is called. A later resume makes want=true and starts the adapter exactly once.
    if (want == running) return@synchronized
    if (want) adapter.start(rc) { code -> rc.emitDeviceEvent("PdaScan", code) }
    else adapter.stop(rc)
    // Set only after the adapter call returns, so if start throws, running stays false and the
    // next update retries.
    running = want
  }
}
