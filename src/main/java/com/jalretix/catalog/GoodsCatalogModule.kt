/*
 * Exposes a catalog store to JavaScript as promise-based methods. Reads run on one single-thread
 * executor and writes run on another. Each call goes through run, which rejects once the module is
 * invalidated, converts the action's result from org.json into bridge maps and arrays, and
 * schedules pruning on the writer thread after every write. The closed flag, the pruning flag and
 * both executors are shared by all methods. invalidate chains a task through the reader and then
 * the writer, so the store closes only after queued work.
 */
package com.jalretix.catalog

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject

class GoodsCatalogModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
  private val store = CatalogStore(context, "goods-catalog.db")
  private val writer: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
    Thread(runnable, "goods-catalog-writer")
  }
  private val reader: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
    Thread(runnable, "goods-catalog-reader")
  }
  /**
   * Set while a prune task is queued or running, so a burst of writes schedules at most one prune
   * at a time.
   */
  private val pruning = AtomicBoolean(false)

  @Volatile private var closed = false

  override fun getName(): String = "GoodsCatalog"

  /**
   * Recursively turns JSONObject and JSONArray into bridge maps and arrays. Every number becomes a
   * double, so 3 arrives as 3.0, and nested values of any other type are skipped.
   */
  private fun convert(value: Any?): Any? = when (value) {
    null, JSONObject.NULL -> null
    is JSONObject -> Arguments.createMap().also { map ->
      value.keys().forEach { key ->
        when (val nested = convert(value.get(key))) {
          null -> map.putNull(key)
          is Boolean -> map.putBoolean(key, nested)
          is Number -> map.putDouble(key, nested.toDouble())
          is String -> map.putString(key, nested)
          is WritableMap -> map.putMap(key, nested)
          is WritableArray -> map.putArray(key, nested)
        }
      }
    }
    is JSONArray -> Arguments.createArray().also { array ->
      for (index in 0 until value.length()) {
        when (val nested = convert(value.get(index))) {
          null -> array.pushNull()
          is Boolean -> array.pushBoolean(nested)
          is Number -> array.pushDouble(nested.toDouble())
          is String -> array.pushString(nested)
          is WritableMap -> array.pushMap(nested)
          is WritableArray -> array.pushArray(nested)
        }
      }
    }
    else -> value
  }

  /**
   * The write flag picks the writer executor, so writes run in order with each other and with
   * pruning, while reads use their own thread.
   */
  private fun run(promise: Promise, write: Boolean = false, action: () -> Any?) {
    if (closed) {
      promise.reject("E_CATALOG_CLOSED", "Catalog module has been invalidated")
      return
    }

    val executor = if (write) writer else reader
    executor.execute {
      try {
        promise.resolve(convert(action()))
      } catch (error: Exception) {
        promise.reject("E_CATALOG", error.message, error)
      }
      // Pruning is scheduled after the promise settles, whether the write succeeded or failed.
      if (write) {
        prune()
      }
    }
  }

  // Keeps pruning on the writer thread for as long as the store reports removed entries.
  private fun prune() {
    if (closed || !pruning.compareAndSet(false, true)) {
      return
    }

    writer.execute {
      // A failed prune counts as no change, so it ends the loop instead of retrying.
      val changed = try {
        store.pruneObsolete()
      } catch (_: Exception) {
        false
      } finally {
        // Cleared before the changed check so the recursive prune call below can claim the flag
        // again.
        pruning.set(false)
      }
      if (changed) {
        prune()
      }
    }
  }

  @ReactMethod
  fun getState(scope: String, promise: Promise) {
    run(promise) { store.getState(scope) }
  }

  @ReactMethod
  fun lookup(scope: String, code: String, promise: Promise) {
    run(promise) { store.lookup(scope, code) }
  }

  @ReactMethod
  fun applyPage(scope: String, page: ReadableMap, promise: Promise) {
    // Copied on the calling thread before queuing, so the task never reads page later.
    val payload = page.toHashMap()
    run(promise, write = true) { store.applyPage(scope, JSONObject(payload)) }
  }

  @ReactMethod
  fun clear(scope: String, promise: Promise) {
    run(promise, write = true) {
      store.clear(scope)
      null
    }
  }

  override fun invalidate() {
    closed = true
    // Close the store only after pending reads and writes have drained.
    reader.execute {
      // Queued from the reader thread, this lands behind writes already submitted, so store.close
      // runs after both queues drain.
      writer.execute {
        store.close()
        writer.shutdown()
      }
    }
    reader.shutdown()
    super.invalidate()
  }
}
