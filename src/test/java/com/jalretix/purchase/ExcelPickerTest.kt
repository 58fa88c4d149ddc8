/*
 * Checks ExcelPickerPackage.Picker, which opens the system GET_CONTENT picker for spreadsheets and
 * settles the JavaScript promise from the activity result. PickedFiles is registered under the
 * files.test authority and answers the metadata queries made about the picked uri. Only one pick
 * may be pending at a time. A cancel counts only when it comes from the id that owns the pick, and
 * a result for an earlier request code is ignored.
 */
package com.jalretix.purchase

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import com.facebook.react.bridge.JavaOnlyMap
import com.jalretix.Answer
import com.jalretix.ReactHost
import com.jalretix.TestReactContext
import com.jalretix.idle
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The system picker's content provider: every file is 2048 bytes, typed by its ending. */
class PickedFiles : ContentProvider() {
  override fun onCreate() = true
  override fun getType(uri: Uri) =
      if (uri.path!!.endsWith(".xlsx")) "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" else "image/png"
  /**
   * Every uri yields one row, whatever projection is asked for: its last path segment as the
   * display name and 2048 as the size.
   */
  override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
      MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any?>(uri.lastPathSegment, 2048L)) }
  override fun insert(uri: Uri, values: ContentValues?) = null
  override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
  override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class ExcelPickerTest {
  private val context = TestReactContext()
  private val picker = ReactHost.module<ExcelPickerPackage.Picker>(context)
  private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

  init {
    Robolectric.setupContentProvider(PickedFiles::class.java, "files.test")
    // Resuming gives the module a current activity to start the picker from. Without one, pick
    // rejects with NO_ACTIVITY.
    context.onHostResume(activity)
  }

  private fun pick(id: Int): Pair<Answer, Int> {
    val answer = Answer()
    picker.pick(id, answer.promise)
    idle()
    // Also returns the request code the picker was started with, or -1 when no activity was
    // started.
    return answer to (shadowOf(activity).nextStartedActivityForResult?.requestCode ?: -1)
  }

  private fun pickResult(code: Int, file: String?, result: Int = Activity.RESULT_OK) {
    context.onActivityResult(activity, code, result, file?.let { Intent().setData(Uri.parse("content://files.test/$it")) })
    idle()
  }

  @Test
  fun pickResolvesTheChosenExcelFile() {
    val answer = Answer()
    picker.pick(1, answer.promise)
    idle()
    val started = shadowOf(activity).nextStartedActivityForResult
    assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
    assertArrayEquals(
        arrayOf("application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/octet-stream"),
        started.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
    // The result arrives under the request code the picker was started with, as the module
    // expects.
    pickResult(started.requestCode, "order.xlsx")
    assertEquals(
        mapOf("path" to "content://files.test/order.xlsx", "name" to "order.xlsx",
            "mimeType" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "size" to 2048.0),
        (answer.await().value as JavaOnlyMap).toHashMap())
  }

  @Test
  fun pickRejectsOtherFilesABackedOutPickerAndASecondPick() {
    val (png, pngCode) = pick(1)
    pickResult(pngCode, "photo.png")
    assertEquals("INVALID_FILE", png.await().code)
    val (back, backCode) = pick(2)
    // While pick 2 is still waiting, pick 3 rejects with BUSY at once and leaves pick 2 pending.
    assertEquals("BUSY", pick(3).first.await().code)
    pickResult(backCode, null, Activity.RESULT_CANCELED)
    assertEquals("CANCELLED", back.await().code)
    val (foreign, foreignCode) = pick(4)
    // A file uri with an .xls ending is still rejected, even with RESULT_OK.
    context.onActivityResult(activity, foreignCode, Activity.RESULT_OK, Intent().setData(Uri.parse("file:///sdcard/a.xls")))
    assertEquals("INVALID_FILE", foreign.await().code)
  }

  @Test
  fun onlyTheOwnerCancelsAndTheLateResultIsSwallowed() {
    val (first, firstCode) = pick(1)
    // Id 2 does not own the pending pick, so cancel(2) leaves it open.
    picker.cancel(2)
    idle()
    assertFalse(first.settled)
    picker.cancel(1)
    idle()
    assertEquals("CANCELLED", first.await().code)

    val (second, secondCode) = pick(5)
    // The cancelled first pick's result arrives late and settles nothing; the new pick stays
    // pending until its own result comes.
    pickResult(firstCode, "late.xlsx")
    assertFalse(second.settled)
    pickResult(secondCode, "order.xlsx")
    assertEquals("order.xlsx", (second.await().value as JavaOnlyMap).getString("name"))
  }

  @Test
  fun pickWithoutAnActivityRejects() {
    val answer = Answer()
    // A fresh context that was never resumed has no current activity.
    ReactHost.module<ExcelPickerPackage.Picker>(TestReactContext()).pick(1, answer.promise)
    idle()
    assertEquals("NO_ACTIVITY", answer.await().code)
  }
}
