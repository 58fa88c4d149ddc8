/*
 * Defines the start/stop/restore contract that PdaScannerModule drives and picks one adapter per
 * device. pick() lowercases the manufacturer string with Locale.ROOT so matching does not depend
 * on the device language, and returns null for any unmatched device so callers treat scanning as
 * unsupported.
 */
package com.jalretix.pda

import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * Per-vendor scanner bridge. Implementations deliver decoded barcode text
 * through the [onScan] callback passed to [start]. [restoreLeftover] runs once
 * when the RN module boots: it reverses any scanner configuration a previous
 * (killed) process left behind. Each vendor keeps its own leftover flag.
 */
interface PdaAdapter {
  /** Brand label shown in RN code (`PdaScanner.deviceInfo().brand`). */
  val brand: String
  /**
   * Both adapters pass onScan only trimmed, non-empty text, and they ignore a second start until
   * stop has cleared their receiver.
   */
  fun start(context: Context, onScan: (String) -> Unit)
  fun stop(context: Context)
  fun restoreLeftover(context: Context)

  companion object {
    /**
     * Returns the adapter matching the running device, or null when the
     * device has no known scanner API. Matches on [Build.MANUFACTURER].
     */
    fun pick(): PdaAdapter? = when (Build.MANUFACTURER.lowercase(Locale.ROOT)) {
      "ubx", "urovo" -> if (UrovoAdapter.available()) UrovoAdapter() else null
      "seuic" -> SeuicAdapter()
      else -> null
    }
  }
}
