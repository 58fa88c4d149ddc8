/*
 * Plays cues through the AudioCueModule that the host registers, while Sounds records each
 * MediaPlayer in creation order. Time is looper time advanced by idle, and every sound lasts 100
 * ms, so cue timing is checked in exact milliseconds.
 */
package com.jalretix.audio

import android.speech.tts.TextToSpeech
import com.facebook.react.bridge.JavaOnlyArray
import com.jalretix.R
import com.jalretix.ReactHost
import com.jalretix.Sounds
import com.jalretix.idle
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class AudioCueTest {
  private val sounds = Sounds()
  private val audio = ReactHost.module<AudioCueModule>()

  @Test
  fun playUsesTheCueSoundOrTheScanErrorFallback() {
    audio.play("pick_done")
    idle()
    audio.play("wrong_shelf")
    idle()
    audio.play("scan_location")
    idle()
    audio.play("no_such_cue")
    idle()
    // Four plays create only three players. wrong_shelf falls back to loc_scan_error, and
    // no_such_cue adds no player.
    assertEquals(sounds.of(R.raw.loc_pick_done, R.raw.loc_scan_error, R.raw.loc_scan_location), sounds.played())
  }

  @Test
  fun playSequencePlaysInOrderSkippingCuesWithoutSound() {
    audio.playSequence(JavaOnlyArray.of("area_qu", "missing", " ", "pick_done", "num_7"))
    idle(100)
    assertEquals(sounds.of(R.raw.loc_area_qu), sounds.played())
    // area_* is followed by a pause of 80 ms before the next cue.
    idle(50)
    // At 150 ms, area_qu has ended (at 100 ms), and the pause holds pick_done back until 180 ms.
    assertEquals(1, sounds.played().size)
    idle()
    assertEquals(sounds.of(R.raw.loc_area_qu, R.raw.loc_pick_done, R.raw.loc_num_7), sounds.played())
  }

  @Test
  fun newRequestCancelsRunningSequence() {
    audio.playSequence(JavaOnlyArray.of("num_1", "num_2", "num_3"))
    idle(150)
    audio.play("scan_ok")
    idle()
    // By 150 ms, num_1 and num_2 have started. scan_ok cancels the rest of the sequence, so num_3
    // never plays.
    assertEquals(sounds.of(R.raw.loc_num_1, R.raw.loc_num_2, R.raw.loc_scan_ok), sounds.played())
  }

  @Test
  fun speakUsesChineseSpeechWhenTheEngineHasIt() {
    ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA)
    val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
    tts.onInitListener.onInit(TextToSpeech.SUCCESS)
    audio.speak(" 三号货架 ", JavaOnlyArray.of("scan_ok"))
    idle()
    // The engine speaks the trimmed text, and the given cues are not played.
    assertEquals("三号货架", tts.lastSpokenText)
    assertEquals(emptyList<Any>(), sounds.played())
  }

  @Test
  fun speakFallsBackToCuesWithoutChinese() {
    val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
    tts.onInitListener.onInit(TextToSpeech.SUCCESS)
    audio.speak("三号货架", JavaOnlyArray.of("next_rack", "num_3"))
    idle()
    assertNull(tts.lastSpokenText)
    assertEquals(sounds.of(R.raw.loc_next_rack, R.raw.loc_num_3), sounds.played())
  }
}
