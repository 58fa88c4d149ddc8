/*
 * Drives GoodsCatalogModule's per-scope sync through promises. Snapshot pages, the first one with
 * reset, fill a scope until a page is marked complete; after that, delta pages upsert items and
 * remove ids. getState reports cursor, count and ready, and lookup finds live goods by bar code.
 * Every invalid page must reject with E_CATALOG and change nothing. Pruning of replaced rows is
 * checked in the database file itself.
 */
package com.jalretix.catalog

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.jalretix.Answer
import com.jalretix.ReactHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GoodsCatalogTest {
  private val catalog = ReactHost.module<GoodsCatalogModule>()

  /**
   * Each helper starts the call with a fresh Answer and returns only once the promise has settled.
   */
  private fun call(method: (Promise) -> Unit): Answer = Answer().also { method(it.promise) }.await()

  private fun state(): Map<String, Any?> =
      (call { catalog.getState("shop", it) }.value as JavaOnlyMap).toHashMap()

  private fun names(code: String): List<Any?> =
      (call { catalog.lookup("shop", code, it) }.value as JavaOnlyArray).toArrayList().map { (it as JavaOnlyMap).getString("goods_name") }

  /** A goods row as the server sends it; JavaScript numbers arrive as doubles. */
  private fun item(id: Any, code: String?, name: String = "goods $id") = mapOf(
      "id" to id, "goods_bar_code" to code, "goods_name" to name, "goods_article_number" to "A$id",
      "type_specification" to null, "unit" to "件", "goods_admin_id" to 7.0, "is_auxiliary" to false,
      "conversion" to 1.0, "cate_node_id" to 3.0, "sku_status" to 1.0)

  private fun apply(
      phase: String, reset: Boolean, complete: Boolean, cursor: String, items: List<Any>,
      removed: List<Any> = emptyList(), server: String = "srv-1", scope: String = "shop"): Answer =
      call {
        // The page's own server scope (srv-1 by default) travels separately from the local scope
        // argument. has_more is always the opposite of snapshot_complete here.
        catalog.applyPage(scope, JavaOnlyMap.of(
            "scope", server, "phase", phase, "reset", reset, "snapshot_complete", complete,
            "has_more", !complete, "next_cursor", cursor, "items", items, "removed_ids", removed), it)
      }

  private fun snapshot(cursor: String, vararg items: Any, scope: String = "shop") =
      apply("snapshot", true, true, cursor, items.toList(), scope = scope)

  /** Pruning runs on the writer after a write's promise settles, so the rows are awaited. */
  private fun assertRowsBecome(expected: Long) {
    // A separate read-only connection counts every stored row across all scopes and generations,
    // not just the rows lookup shows.
    val path = RuntimeEnvironment.getApplication().getDatabasePath("goods-catalog.db").path
    val deadline = System.currentTimeMillis() + 5000
    while (true) {
      val rows = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use {
        DatabaseUtils.queryNumEntries(it, "catalog_goods")
      }
      // After 5 s it asserts the last count read, so a count that never arrives fails while
      // showing the real number.
      if (rows == expected || System.currentTimeMillis() > deadline) return assertEquals(expected, rows)
      Thread.sleep(20)
    }
  }

  private fun ready(count: Int, cursor: String) = mapOf("cursor" to cursor, "count" to count.toDouble(), "ready" to true)

  @Test
  fun snapshotPagesThenDeltaSyncTheCatalog() {
    assertEquals(mapOf("cursor" to null, "count" to 0.0, "ready" to false), state())
    val first = apply("snapshot", true, false, "c1", listOf(item(1.0, "111"), item(2.0, "222")))
    // A reset page that does not complete the snapshot reports its cursor, but with count 0 and
    // not ready, and lookup cannot find its rows yet.
    assertEquals(mapOf("cursor" to "c1", "count" to 0.0, "ready" to false), (first.value as JavaOnlyMap).toHashMap())
    assertEquals(emptyList<Any>(), names("111"))
    // This id arrives as the string "3". Completion makes all three rows live.
    apply("snapshot", false, true, "c2", listOf(item("3", "333")))
    assertEquals(ready(3, "c2"), state())

    // The delta renames id 2 and removes id 3. Removing the unknown id 99 is no error, so 3 − 1 =
    // 2 rows remain.
    apply("delta", false, false, "c3", listOf(item(2.0, "222", "renamed")), removed = listOf(3.0, 99.0))
    assertEquals(ready(2, "c3"), state())
    assertEquals(listOf("renamed"), names("222"))
    assertEquals(emptyList<Any>(), names("333"))
  }

  @Test
  fun badPagesRejectAndLeaveTheStateAsItWas() {
    assertEquals("E_CATALOG", apply("delta", false, false, "d0", listOf(item(1.0, "111"))).code)
    snapshot("c1", item(1.0, "111"))
    // Each page breaks exactly one rule, in order. The first is a delta with reset. The second has
    // a row without a bar-code key next to a valid row. The third comes from another server scope.
    // The fourth is a snapshot page without reset while no snapshot is in progress. The fifth is a
    // snapshot carrying removed_ids. The last has an empty cursor.
    val pages = listOf(
        apply("delta", true, false, "d1", emptyList()),
        apply("delta", false, false, "d2", listOf(item(2.0, "222"), item(3.0, "333") - "goods_bar_code")),
        apply("delta", false, false, "d3", listOf(item(2.0, "222")), server = "srv-2"),
        apply("snapshot", false, false, "d4", listOf(item(2.0, "222"))),
        apply("snapshot", true, true, "d5", emptyList(), removed = listOf(1.0)),
        apply("delta", false, false, "", listOf(item(2.0, "222"))))
    assertEquals(List(pages.size) { "E_CATALOG" }, pages.map { it.code })
    assertEquals(ready(1, "c1"), state())
    // Item 2 from the mixed d2 page was not kept, so a page applies wholly or not at all.
    assertEquals(emptyList<Any>(), names("222"))
  }

  @Test
  fun lookupGivesAtMostTwoLiveGoods() {
    // Four rows share 555, but lookup returns only two. Names read "goods 1.0" because item builds
    // them from the double id.
    snapshot("c1", item(1.0, "111"), item(2.0, "555"), item(3.0, "555"), item(4.0, "555"), item(5.0, null))
    assertEquals(listOf("goods 1.0"), names("111"))
    assertEquals(2, names("555").size)
    assertEquals(emptyList<Any>(), names("999"))
    assertEquals("E_CATALOG", call { catalog.lookup("shop", "", it) }.code)
  }

  @Test
  fun clearDropsTheScopeAndInvalidateClosesTheModule() {
    snapshot("c1", item(1.0, "111"), item(2.0, "222"))
    snapshot("c1", item(1.0, "111"), scope = "other")
    call { catalog.clear("shop", it) }
    assertEquals(mapOf("cursor" to null, "count" to 0.0, "ready" to false), state())
    // The shop scope's two rows are gone, while the other scope's single row remains in the file.
    assertRowsBecome(1)

    catalog.invalidate()
    assertEquals("E_CATALOG_CLOSED", call { catalog.getState("other", it) }.code)
    assertEquals("E_CATALOG_CLOSED", apply("delta", false, false, "c2", emptyList(), scope = "other").code)
  }

  @Test
  fun goodsIdsArePositiveWholeNumbersOrUpToNineteenDigits() {
    // Ids are accepted up to Long.MAX_VALUE, the largest nineteen-digit value.
    for (id in listOf(1.0, 42.0, "7", "9223372036854775807")) {
      assertEquals(id.toString(), null, snapshot("c", item(id, "111")).code)
    }
    for (id in listOf(0.0, -3.0, 12.5, "0", "007", "12a", "12345678901234567890", "", true)) {
      assertEquals(id.toString(), "E_CATALOG", snapshot("c", item(id, "111")).code)
    }
  }

  @Test
  fun resetToAnotherServerScopeHidesOldRowsUntilTheSnapshotCompletes() {
    snapshot("a1", item(1.0, "111"))
    apply("snapshot", true, false, "b1", listOf(item(2.0, "222")), server = "srv-2")
    // Resetting to srv-2 hides srv-1's row at once, before the new snapshot completes.
    assertEquals(mapOf("cursor" to "b1", "count" to 0.0, "ready" to false), state())
    assertEquals(emptyList<Any>(), names("111"))
    apply("snapshot", false, true, "b2", listOf(item(3.0, "333")), server = "srv-2")
    assertEquals(ready(2, "b2"), state())
    assertEquals(listOf("goods 2.0"), names("222"))
    assertEquals(emptyList<Any>(), names("111"))
  }

  @Test
  fun writesPruneRowsOfReplacedGenerations() {
    snapshot("c1", item(1.0, "111"), item(2.0, "222"), item(3.0, "333"))
    apply("snapshot", true, false, "c2", listOf(item(4.0, "444")))
    apply("snapshot", true, true, "c3", listOf(item(5.0, "555")))
    // Three generations were written: the c1 rows, the abandoned c2 row and the c3 row. Only the
    // single row of the last complete generation is left.
    assertRowsBecome(1)
  }
}
