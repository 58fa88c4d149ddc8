/*
 * Checks PdaScannerModule on two kinds of scanner, chosen by the Build manufacturer. One kind is
 * switched by settings broadcasts and a persisted flag; the other is driven through ScanManager. A
 * scan broadcast must become a trimmed PdaScan event only while scanning is started and the host
 * is resumed. Every switch into scanning must be undone on pause, on stop, or at the next
 * start-up.
 */
package com.jalretix.pda

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.device.ScanManager
import android.media.ToneGenerator
import com.facebook.react.bridge.WritableNativeMap
import com.jalretix.Answer
import com.jalretix.R
import com.jalretix.ReactHost
import com.jalretix.ShadowWritableNativeMap
import com.jalretix.Sounds
import com.jalretix.TestReactContext
import com.jalretix.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToneGenerator

@RunWith(RobolectricTestRunner::class)
class PdaScannerTest {
  private val app = RuntimeEnvironment.getApplication()
  private val context = TestReactContext()
  private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

  private fun scanner(maker: String): PdaScannerModule {
    // The manufacturer is set before the module is built, because building it already acts on the
    // maker, as the leftover test shows.
    ShadowBuild.setManufacturer(maker)
    return ReactHost.module(context)
  }

  private fun scan(action: String, extra: String, code: String) {
    app.sendBroadcast(Intent(action).putExtra(extra, code))
    idle()
  }

  /**
   * Returns the send modes of all settings broadcasts sent so far, oldest first.
   */
  private fun sendModes(): List<String?> =
      shadowOf(app).broadcastIntents.filter { it.action == "com.android.scanner.service_settings" }
          .map { it.getStringExtra("barcode_send_mode") }

  @Test
  fun supportFollowsTheManufacturer() {
    ShadowBuild.setModel("PDA-1")
    // Case is ignored in the maker string, and two makers share one brand. An unknown maker is
    // unsupported and has an empty brand.
    for ((maker, brand) in listOf("SEUIC" to "东大集成", "urovo" to "优博讯", "ubx" to "优博讯", "Google" to "")) {
      val pda = scanner(maker)
      assertEquals(brand.isNotEmpty(), Answer().also { pda.isSupported(it.promise) }.await().value)
      val info = Answer().also { pda.deviceInfo(it.promise) }.await().value as WritableNativeMap
      assertEquals(
          mapOf("supported" to brand.isNotEmpty(), "brand" to brand, "model" to "PDA-1"),
          Shadow.extract<ShadowWritableNativeMap>(info).values)
    }
  }

  @Test
  fun seuicScansReachJavaScriptOnlyWhileWantedInTheForeground() {
    val pda = scanner("seuic")
    pda.start()
    // Once started but still in the background, nothing is switched; resuming then sends
    // BROADCAST.
    assertEquals(emptyList<String?>(), sendModes())
    context.onHostResume(activity)
    assertEquals(listOf("BROADCAST"), sendModes())
    scan("com.android.server.scannerservice.broadcast", "scannerdata", " 6901234567892 \n")
    assertEquals(listOf("PdaScan" to "6901234567892"), context.events)

    context.onHostPause()
    assertEquals(listOf("BROADCAST", "FOCUS"), sendModes())
    scan("com.android.server.scannerservice.broadcast", "scannerdata", "123")
    assertEquals(1, context.events.size)

    context.onHostResume(activity)
    pda.stop()
    // stop restores FOCUS and leaves no preference behind.
    assertEquals(listOf("BROADCAST", "FOCUS", "BROADCAST", "FOCUS"), sendModes())
    assertTrue(app.getSharedPreferences("pda_scanner", Context.MODE_PRIVATE).all.isEmpty())
  }

  @Test
  fun seuicLeftoverOfAKilledProcessIsUndoneAtBoot() {
    // A flag left true by a killed process makes the next module restore FOCUS and clear the flag
    // at once.
    app.getSharedPreferences("pda_scanner", Context.MODE_PRIVATE).edit().putBoolean("seuic_broadcast_active", true).commit()
    scanner("seuic")
    assertEquals(listOf("FOCUS"), sendModes())
    assertTrue(app.getSharedPreferences("pda_scanner", Context.MODE_PRIVATE).all.isEmpty())
  }

  @Test
  fun urovoSwitchesToIntentOutputWhileScanning() {
    val pda = scanner("urovo")
    context.onHostResume(activity)
    pda.start()
    // While scanning, outputMode is 0 instead of the stub's 1, the scanner is open, and int
    // parameter 6 is 2. stop restores outputMode to 1.
    assertEquals(0, ScanManager.outputMode)
    assertTrue(ScanManager.open)
    assertEquals(2, ScanManager.intParameters[6])
    scan("android.intent.ACTION_DECODE_DATA", "barcode_string", "A-17 ")
    assertEquals(listOf("PdaScan" to "A-17"), context.events)
    pda.stop()
    assertEquals(1, ScanManager.outputMode)
    scan("android.intent.ACTION_DECODE_DATA", "barcode_string", "A-18")
    assertEquals(1, context.events.size)
  }

  @Test
  fun scanErrorSoundsToneThenVoiceOnlyInTheForeground() {
    val sounds = Sounds()
    val pda = scanner("seuic")
    // In the background, nothing sounds.
    pda.playScanError()
    idle()
    assertEquals(0, ShadowToneGenerator.getPlayedTones().size)
    assertEquals(0, sounds.played().size)

    context.onHostResume(activity)
    pda.playScanError()
    // At 340 ms the tone has sounded, but the voice has not started yet.
    idle(340)
    assertEquals(listOf(ToneGenerator.TONE_PROP_NACK), ShadowToneGenerator.getPlayedTones().map { it.type() })
    assertEquals(0, sounds.played().size)
    idle()
    assertEquals("scan_error_voice", app.resources.getResourceEntryName(2131886286))
    assertEquals(sounds.of(R.raw.scan_error_voice), sounds.played())
  }
}
