/*
 * Configures an SDK-driven scanner to emit decoded codes as broadcast intents and listens for
 * them. start opens the scanner if it is closed, writes a beep parameter, switches to intent
 * output, then asks the SDK which action and extra name to use, with defaults when either is
 * missing or empty. stop unregisters and returns output to keyboard mode. A flag in the shared
 * preferences file lets restoreLeftover undo intent mode after a process died while started.
 */
package com.jalretix.pda

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.device.ScanManager
import android.util.Log
import androidx.core.content.ContextCompat

/**
 * 优博讯 adapter. Sets [MODE_INTENT] output so decoded barcodes are sent as a
 * broadcast intent, reads the configured action + extra-name from the SDK,
 * and registers a receiver for that exact action. [stop] switches back to
 * [MODE_KEYBOARD]. The SDK only exists on Urovo hardware; see [available].
 */
class UrovoAdapter : PdaAdapter {

  override val brand: String = "优博讯"

  private var receiver: BroadcastReceiver? = null
  /**
   * Created along with the adapter; pick() constructs UrovoAdapter only after available() has
   * found the SDK class.
   */
  private val manager = ScanManager()

  companion object {
    private const val TAG = "UrovoAdapter"
    private const val KEY_ACTIVE = "urovo_broadcast_active"

    /** Good-read beep value written to the scanner on start. */
    private const val GOOD_READ_BEEP_SHARP = 2

    // Scan-output destination for switchOutputMode.
    private const val MODE_INTENT = 0    // broadcast decoded data as an intent
    private const val MODE_KEYBOARD = 1  // type the barcode at the focused field

    /** Whether the Urovo ScanManager class exists on this device. */
    fun available(): Boolean = try {
      Class.forName("android.device.ScanManager")
      true
    } catch (t: Throwable) {
      false
    }
  }

  override fun start(context: Context, onScan: (String) -> Unit) {
    // Same idempotency guard as the other adapter: a second start without stop changes nothing.
    if (receiver != null) return
    prefs(context).edit().putBoolean(KEY_ACTIVE, true).commit()
    // Open the scanner if needed and enable the beep on good reads.
    if (!manager.getScannerState()) manager.openScanner()
    val result = manager.setParameterInts(
      intArrayOf(6),
      intArrayOf(GOOD_READ_BEEP_SHARP)
    )
    // A failed beep write is only logged; start still switches to intent output and registers the
    // receiver.
    if (result != 0) {
      Log.w(TAG, "Enable scanner broadcast beep failed: $result")
    } else {
      Log.i(TAG, "Scanner broadcast beep enabled")
    }
    manager.switchOutputMode(MODE_INTENT)
    // [0] = the configured intent action,
    // [1] = the extra carrying the barcode text.
    val outputParams = manager.getParameterString(intArrayOf(200000, 200002))
    // Example: a null array or [""] falls back to both defaults, and ["", "x"] keeps the default
    // action but reads the code from extra "x".
    val action = outputParams?.getOrNull(0)?.takeIf { it.isNotEmpty() } ?: "android.intent.ACTION_DECODE_DATA"
    val extraName = outputParams?.getOrNull(1)?.takeIf { it.isNotEmpty() } ?: "barcode_string"
    val intentReceiver = object : BroadcastReceiver() {
      override fun onReceive(c: Context, intent: Intent) {
        val data = intent.getStringExtra(extraName)?.trim()
        if (!data.isNullOrEmpty()) onScan(data)
      }
    }
    // EXPORTED: the decoded-data broadcasts come from the scanner service,
    // outside this app.
    ContextCompat.registerReceiver(
      context, intentReceiver, IntentFilter(action),
      ContextCompat.RECEIVER_EXPORTED
    )
    receiver = intentReceiver
  }

  override fun stop(context: Context) {
    receiver?.let { context.unregisterReceiver(it) }
    receiver = null
    // Also runs from restoreLeftover with no receiver, so keyboard output is restored even after a
    // killed process.
    manager.switchOutputMode(MODE_KEYBOARD)
    prefs(context).edit().remove(KEY_ACTIVE).commit()
  }

  override fun restoreLeftover(context: Context) {
    if (prefs(context).contains(KEY_ACTIVE)) stop(context)
  }

  private fun prefs(context: Context) =
    context.getSharedPreferences("pda_scanner", Context.MODE_PRIVATE)

}
