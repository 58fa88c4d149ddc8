/*
 * Plays pick-announcement audio on request from JavaScript. speak tries Chinese text-to-speech
 * first and falls back to raw-resource clips, while play and playSequence use clips directly.
 * Every request runs on the UI queue thread and first calls stopPlaybackOnUi, which bumps
 * activeSequenceId. Listeners from an older sequence then see a mismatched id and stop.
 * playQueueAt plays one clip at a time and chains to the next one from the completion or error
 * listener, skipping cues that have no matching resource.
 */
package com.jalretix.audio

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray

import java.util.Locale

/** 拣货播报：中文 TTS，或 res/raw/loc_* 提示音 */
class AudioCueModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

  /**
   * Posts the gaps between clips. stopPlaybackOnUi clears all of its pending posts so that a
   * stopped sequence cannot resume.
   */
  private val mainHandler = Handler(Looper.getMainLooper())
  private var player: MediaPlayer? = null
  /**
   * Token captured by each sequence and compared at every step. Only stopPlaybackOnUi changes it.
   */
  private var activeSequenceId = 0

  private var tts: TextToSpeech? = null
  /**
   * Written from the engine's init listener and read from the UI queue thread, so the write must
   * be visible across threads.
   */
  @Volatile private var ttsChineseReady = false
  /**
   * Guards against a second engine being created. A failed init is never retried, so speak keeps
   * using the fallback clips.
   */
  private var ttsInitStarted = false

  init {
    ensureTts()
  }

  override fun getName(): String = "AudioCue"

  private fun ensureTts() {
    if (ttsInitStarted) return
    ttsInitStarted = true
    try {
      tts = TextToSpeech(reactContext.applicationContext) { status ->
        if (status == TextToSpeech.SUCCESS) {
          try {
            // If the listener runs before tts is assigned, the null becomes LANG_NOT_SUPPORTED and
            // Chinese speech stays off.
            val res = tts?.setLanguage(Locale.CHINA) ?: TextToSpeech.LANG_NOT_SUPPORTED
            if (res == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE ||
                res == TextToSpeech.LANG_AVAILABLE ||
                res == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
              tts?.setSpeechRate(1.15f)
              ttsChineseReady = true
            } else {
              ttsChineseReady = false
            }
          } catch (_: Exception) {
            ttsChineseReady = false
          }
        } else {
          ttsChineseReady = false
        }
      }
    } catch (_: Exception) {
      ttsChineseReady = false
    }
  }

  private fun resolveResId(cue: String): Int {
    // The cue is lowercased, then only letters, digits and underscores are kept. For example,
    // "Area-3" becomes "area3" and is looked up as loc_area3.
    val base = cue.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9_]"), "")
    // A cue with no usable characters, such as "--", resolves to 0 and is skipped.
    if (base.isEmpty()) return 0

    fun idFor(name: String): Int =
        reactContext.resources.getIdentifier("loc_$name", "raw", reactContext.packageName)

    idFor(base).takeIf { it != 0 }?.let { return it }

    // For example, "wrong_shelf" with no loc_wrong_shelf resource plays loc_scan_error instead.
    if (base.startsWith("wrong_") || base == "scan_location") {
      idFor("scan_error").takeIf { it != 0 }?.let { return it }
    }
    return 0
  }

  private fun stopPlaybackOnUi() {
    // The bump comes first, so any listener that still fires carries an outdated id and returns.
    activeSequenceId++
    mainHandler.removeCallbacksAndMessages(null)
    try {
      tts?.stop()
    } catch (_: Exception) {}
    player?.let { p ->
      try {
        if (p.isPlaying) p.stop()
      } catch (_: Exception) {}
      try {
        p.release()
      } catch (_: Exception) {}
    }
    player = null
  }

  /** WAV 之间略停顿 */
  private fun pauseAfterCueMs(cue: String): Long =
      when {
        cue == "pick_done" -> 90L
        cue.startsWith("area_") -> 80L
        else -> 0L
      }

  /**
   * Scans forward from startIndex to the first cue that resolves to a resource. If none resolves,
   * the sequence ends quietly.
   */
  private fun playQueueAt(cues: List<String>, startIndex: Int, seqId: Int) {
    if (seqId != activeSequenceId) return
    var i = startIndex
    var resId = 0
    var cue = ""
    while (i < cues.size) {
      cue = cues[i]
      resId = resolveResId(cue)
      if (resId != 0) break
      i++
    }
    if (resId == 0 || i >= cues.size) {
      return
    }

    val indexAfterThis = i + 1
    val pauseMs = pauseAfterCueMs(cue)

    try {
      // Releases any previous player before a new one is created.
      player?.let { old ->
        try {
          if (old.isPlaying) old.stop()
        } catch (_: Exception) {}
        try {
          old.release()
        } catch (_: Exception) {}
      }
      val mp = MediaPlayer.create(reactContext, resId)
          ?: run {
            if (indexAfterThis < cues.size) playQueueAt(cues, indexAfterThis, seqId)
            return
          }
      mp.setOnCompletionListener { finished ->
        try {
          finished.release()
        } catch (_: Exception) {}
        // The identity check stops this release from clearing a newer player.
        if (player === finished) player = null
        if (seqId != activeSequenceId) return@setOnCompletionListener
        if (indexAfterThis < cues.size) {
          if (pauseMs > 0L) {
            // For ["area_3", "pick_done"], the next clip starts 80 ms after area_3 ends.
            mainHandler.postDelayed({ playQueueAt(cues, indexAfterThis, seqId) }, pauseMs)
          } else {
            playQueueAt(cues, indexAfterThis, seqId)
          }
        }
      }
      mp.setOnErrorListener { err, _, _ ->
        try {
          err.release()
        } catch (_: Exception) {}
        if (player === err) player = null
        if (seqId != activeSequenceId) return@setOnErrorListener true
        if (indexAfterThis < cues.size) {
          playQueueAt(cues, indexAfterThis, seqId)
        }
        // Returning true marks the error as handled, so the completion listener does not also
        // fire.
        true
      }
      mp.start()
      player = mp
    } catch (_: Exception) {
      player = null
      if (seqId == activeSequenceId && indexAfterThis < cues.size) {
        playQueueAt(cues, indexAfterThis, seqId)
      }
    }
  }

  private fun toCueList(array: ReadableArray?): List<String> {
    if (array == null) return emptyList()
    val out = ArrayList<String>(array.size())
    for (x in 0 until array.size()) {
      // Null and blank entries are dropped. " a1 " becomes "a1".
      val s = array.getString(x)?.trim()
      if (!s.isNullOrEmpty()) out.add(s)
    }
    return out
  }

  @ReactMethod
  fun play(cue: String) {
    reactContext.runOnUiQueueThread {
      stopPlaybackOnUi()
      // activeSequenceId is read after the stop, so the new sequence carries the fresh id.
      playQueueAt(listOf(cue), 0, activeSequenceId)
    }
  }

  @ReactMethod
  fun playSequence(cues: ReadableArray?) {
    val list = toCueList(cues)
    // An empty or null list returns here without stopping audio that is already playing.
    if (list.isEmpty()) return
    reactContext.runOnUiQueueThread {
      stopPlaybackOnUi()
      playQueueAt(list, 0, activeSequenceId)
    }
  }

  @ReactMethod
  fun speak(text: String, fallbackCues: ReadableArray?) {
    val trimmedText = text.trim()
    val fallback = toCueList(fallbackCues)
    reactContext.runOnUiQueueThread {
      stopPlaybackOnUi()
      val id = activeSequenceId
      if (ttsChineseReady && trimmedText.isNotEmpty()) {
        try {
          val uid = "pick_$id"
          // QUEUE_FLUSH drops pending speech. Only a SUCCESS result skips the fallback clips; an
          // error or an exception falls through to them.
          val r = tts?.speak(trimmedText, TextToSpeech.QUEUE_FLUSH, null, uid)
          if (r == TextToSpeech.SUCCESS) {
            return@runOnUiQueueThread
          }
        } catch (_: Exception) {}
      }
      if (fallback.isNotEmpty()) {
        playQueueAt(fallback, 0, id)
      }
    }
  }

  override fun invalidate() {
    // Shutdown is posted to the UI queue, and super.invalidate() runs without waiting for it.
    reactContext.runOnUiQueueThread {
      stopPlaybackOnUi()
      try {
        tts?.shutdown()
      } catch (_: Exception) {}
      tts = null
      ttsChineseReady = false
    }
    super.invalidate()
  }
}
