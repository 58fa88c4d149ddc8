/*
 * Drives a scanner controlled entirely through broadcasts. start writes a persistent flag,
 * registers an exported receiver for the decode action, then asks the scanner service to start,
 * enable itself and send codes as broadcast extras. stop unregisters and switches the send mode
 * back to FOCUS. The flag in the shared preferences file lets restoreLeftover run stop in a fresh
 * process when an earlier process never reached stop.
 */
package com.jalretix.pda

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * 东大集成 adapter. Decoded codes are broadcast to
 * `com.android.server.scannerservice.broadcast` under the extra
 * `scannerdata`. [start] enables the scanner and registers that receiver.
 */
class SeuicAdapter : PdaAdapter {

  override val brand: String = "东大集成"

  /**
   * Non-null exactly while started; start returns early on it, and stop clears it.
   */
  private var receiver: BroadcastReceiver? = null

  override fun start(context: Context, onScan: (String) -> Unit) {
    // Idempotent: re-pairing without a prior stop() must not leak a
    // registered-but-untracked receiver that keeps firing onScan.
    if (receiver != null) return
    // Flag broadcast mode so a killed process can undo it in restoreLeftover.
    prefs(context).edit().putBoolean(KEY_ACTIVE, true).commit()
    // EXPORTED: the decoded-data broadcasts come from the vendor scanner
    // service, which is another app.
    val intentReceiver = object : BroadcastReceiver() {
      override fun onReceive(c: Context, intent: Intent) {
        // Trimming drops whitespace-only payloads: for example, "  " becomes empty and never
        // reaches onScan.
        val data = intent.getStringExtra(DATA_KEY)?.trim()
        if (!data.isNullOrEmpty()) onScan(data)
      }
    }
    ContextCompat.registerReceiver(
      context, intentReceiver, IntentFilter(ACTION_DECODE),
      ContextCompat.RECEIVER_EXPORTED
    )
    // Stored before the configuration broadcasts go out, so the receiver is already registered
    // when the scanner begins sending codes.
    receiver = intentReceiver
    // Ensure the scanner service is alive, enable the trigger, and route
    // output to the broadcast extra.
    context.sendBroadcast(Intent(ACTION_START_SERVICE).setPackage(SCANNER_PKG))
    context.sendBroadcast(Intent(ACTION_ENABLED).putExtra("enabled", true))
    // The action and extra named here are the same constants the receiver filters and reads, so
    // the two must stay in step.
    context.sendBroadcast(
      Intent(ACTION_SETTINGS)
        .putExtra("barcode_send_mode", "BROADCAST")
        .putExtra("action_barcode_broadcast", ACTION_DECODE)
        .putExtra("key_barcode_broadcast", DATA_KEY)
    )
  }

  override fun stop(context: Context) {
    // In a fresh process called from restoreLeftover, nothing is registered, so unregistering is
    // skipped but the FOCUS reset and flag removal still run.
    receiver?.let { context.unregisterReceiver(it) }
    receiver = null
    context.sendBroadcast(
      Intent(ACTION_SETTINGS).putExtra("barcode_send_mode", "FOCUS")
    )
    // commit() writes synchronously, so the flag is gone from disk before stop returns.
    prefs(context).edit().remove(KEY_ACTIVE).commit()
  }

  override fun restoreLeftover(context: Context) {
    // Only the key's presence matters; start writes it and stop removes it.
    if (prefs(context).contains(KEY_ACTIVE)) stop(context)
  }

  private fun prefs(context: Context) =
    context.getSharedPreferences("pda_scanner", Context.MODE_PRIVATE)

  companion object {
    /** SEUIC scanner package that receives the start-service broadcast. */
    private const val SCANNER_PKG = "com.seuic.scanner.activity"
    private const val ACTION_DECODE = "com.android.server.scannerservice.broadcast"
    private const val ACTION_SETTINGS = "com.android.scanner.service_settings"
    private const val ACTION_ENABLED = "com.android.scanner.ENABLED"
    private const val ACTION_START_SERVICE = "com.seuic.action.START_SCANSERVICE"
    private const val DATA_KEY = "scannerdata"
    private const val KEY_ACTIVE = "seuic_broadcast_active"
  }
}
