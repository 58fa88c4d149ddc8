/*
 * Keeps a local SQLite copy of a goods catalog for each local scope, filled page by page from a
 * server feed and searched by barcode. Snapshot pages fill a staging generation named by a random
 * UUID, and a page flagged snapshot_complete promotes it to live; delta pages edit the live
 * generation in place. catalog_meta holds, per scope, the server scope, the resume cursor, the
 * live and staging generations and their row counts. Rows of replaced generations or cleared
 * scopes stay in catalog_goods until pruneObsolete deletes them in batches.
 */
package com.jalretix.catalog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CatalogStore extends SQLiteOpenHelper {
  /**
   * Each incoming item must carry every one of these keys, and their values, limited to null,
   * text, number or boolean, make up the stored payload JSON.
   */
  private static final String[] FIELDS = {"id", "goods_bar_code", "goods_name", "goods_article_number", "type_specification", "unit", "goods_admin_id", "is_auxiliary", "conversion", "cate_node_id", "sku_status"};

  public CatalogStore(Context context, String name) {
    // The schema exists only at version 1, and onUpgrade rejects any other version.
    super(context, name, null, 1);
    // Write-ahead logging lets reads from lookup and getState run while applyPage holds a write
    // transaction.
    setWriteAheadLoggingEnabled(true);
  }

  @Override
  public void onConfigure(SQLiteDatabase db) {
    // A negative cache_size is read by SQLite as KiB, so this asks for about 4 MiB of page cache.
    db.execSQL("PRAGMA cache_size=-4096");
    db.execSQL("PRAGMA synchronous=NORMAL");
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // One row per local scope; the generation columns are null while no live or staging copy
    // exists.
    db.execSQL("CREATE TABLE catalog_meta(scope TEXT PRIMARY KEY, server_scope TEXT NOT NULL, cursor TEXT,live_generation TEXT, live_server_scope TEXT, live_count INTEGER NOT NULL DEFAULT 0,stage_generation TEXT, stage_count INTEGER NOT NULL DEFAULT 0)");
    // Because generation is in the key, the same id can be stored once in the staging copy and
    // once in the live copy.
    db.execSQL("CREATE TABLE catalog_goods(scope TEXT NOT NULL,generation TEXT NOT NULL,id TEXT NOT NULL,goods_bar_code TEXT NOT NULL,payload TEXT NOT NULL,PRIMARY KEY(scope,generation,id))");
    // Serves lookup, which filters on scope and barcode and joins on generation.
    db.execSQL("CREATE INDEX catalog_barcode ON catalog_goods(scope,goods_bar_code,generation)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    throw new IllegalStateException("Unsupported catalog database version");
  }

  private static void require(boolean ok, String message) {
    if (!ok) throw new IllegalArgumentException(message);
  }

  private static void scope(String value) {
    require(value != null && !value.trim().isEmpty() && value.length() <= 1024, "Invalid local catalog scope");
  }

  /**
   * Accepts a positive whole number or a decimal string of 1 to 19 digits without a leading zero,
   * and returns it as text: 42.0 gives "42", while 42.5, 0, "007" and "-3" are rejected.
   */
  private static String identity(Object value) {
    if (value instanceof Number) {
      Number number = (Number) value;
      require(number.longValue() > 0 && number.doubleValue() == number.longValue(), "Invalid goods id");
      return Long.toString(number.longValue());
    }
    require(value instanceof String && ((String) value).matches("[1-9][0-9]{0,18}"), "Invalid goods id");
    return (String) value;
  }

  /**
   * Returns null when the scope has no meta row.
   */
  private Meta meta(SQLiteDatabase database, String scope) {
    try (Cursor cursor = database.rawQuery("SELECT server_scope,cursor,live_generation,live_server_scope,live_count,stage_generation,stage_count FROM catalog_meta WHERE scope=?", new String[]{scope})) {
      if (!cursor.moveToFirst()) return null;
      Meta value = new Meta();
      value.server = cursor.getString(0);
      value.cursor = cursor.getString(1);
      value.live = cursor.getString(2);
      value.liveServer = cursor.getString(3);
      value.count = cursor.getLong(4);
      value.stage = cursor.getString(5);
      value.stageCount = cursor.getLong(6);
      return value;
    }
  }

  /**
   * An unknown scope reports a null cursor, a count of 0 and not ready.
   */
  public JSONObject getState(String scope) throws JSONException {
    scope(scope);
    Meta value = meta(getReadableDatabase(), scope);
    return value == null
        ? new JSONObject().put("cursor", JSONObject.NULL).put("count", 0).put("ready", false)
        : value.state();
  }

  /**
   * At most two rows are read, enough to tell a single match from a barcode shared by several
   * goods. The join keeps only live rows, and the scope comparison returns nothing while a reset
   * to a new server scope is still unfinished.
   */
  public JSONArray lookup(String scope, String code) throws JSONException {
    scope(scope);
    require(code != null && !code.isEmpty() && code.length() <= 512, "Invalid barcode");
    JSONArray result = new JSONArray();
    try (Cursor cursor = getReadableDatabase().rawQuery(
        "SELECT g.payload FROM catalog_goods g JOIN catalog_meta m ON m.scope=g.scope AND m.live_generation=g.generation WHERE g.scope=? AND g.goods_bar_code=? AND m.server_scope=m.live_server_scope LIMIT 2",
        new String[]{scope, code})) {
      while (cursor.moveToNext()) result.put(new JSONObject(cursor.getString(0)));
    }
    return result;
  }

  public JSONObject applyPage(String scope, JSONObject page) throws JSONException {
    scope(scope);
    String serverScope = page.getString("scope");
    String phase = page.getString("phase");
    require(!serverScope.isEmpty() && serverScope.length() <= 1024, "Invalid server catalog scope");
    require(phase.equals("snapshot") || phase.equals("delta"), "Invalid catalog phase");
    // Checking the raw value type rejects flags sent as text such as "true", which getBoolean
    // would otherwise accept.
    require(page.get("reset") instanceof Boolean && page.get("snapshot_complete") instanceof Boolean && page.get("has_more") instanceof Boolean, "Invalid page flags");
    boolean reset = page.getBoolean("reset");
    boolean complete = page.getBoolean("snapshot_complete");
    boolean snapshot = phase.equals("snapshot");
    require(snapshot || (!reset && !complete), "Delta cannot reset or complete a snapshot");
    String next = page.getString("next_cursor");
    require(!next.isEmpty() && next.length() <= 65536, "Invalid next cursor");
    JSONArray items = page.getJSONArray("items");
    JSONArray removed = page.getJSONArray("removed_ids");
    require(items.length() <= 2000 && removed.length() <= 2000, "Catalog page too large");
    require(!snapshot || removed.length() == 0, "Snapshot cannot contain removals");
    SQLiteDatabase database = getWritableDatabase();
    database.beginTransactionNonExclusive();
    try {
      Meta current = meta(database, scope);
      // A reset opens a fresh staging generation but keeps the live one, so lookups still answer
      // from old data until the snapshot completes; rows of any earlier staging generation become
      // prunable.
      if (reset) {
        if (current == null) current = new Meta();
        current.server = serverScope;
        current.stage = UUID.randomUUID().toString();
        current.stageCount = 0;
      } else {
        // Without a reset, the page must continue the server scope already recorded.
        require(current != null && serverScope.equals(current.server), "Catalog scope mismatch; restart snapshot");
      }
      // Snapshot pages need a staging run in progress; delta pages need no staging run and a ready
      // live generation.
      require(snapshot ? current.stage != null : current.stage == null && current.ready(), "Catalog page does not match current phase");
      // Snapshot pages fill the staging generation, delta pages edit the live one.
      String generation = snapshot ? current.stage : current.live;
      // The count is kept incrementally: removals subtract only rows actually deleted, so an
      // unknown id changes nothing.
      long storedCount = snapshot ? current.stageCount : current.count;
      for (int index = 0; index < removed.length(); index += 1) {
        storedCount -= database.delete("catalog_goods", "scope=? AND generation=? AND id=?", new String[]{scope, generation, identity(removed.get(index))});
      }
      for (int index = 0; index < items.length(); index += 1) {
        JSONObject source = items.getJSONObject(index);
        JSONObject payload = new JSONObject();
        String id = identity(source.get("id"));
        require(source.has("goods_bar_code"), "Missing goods_bar_code");
        Object rawCode = source.get("goods_bar_code");
        require(rawCode == JSONObject.NULL || rawCode instanceof String, "Barcode must be text");
        // A null barcode is stored as empty text to satisfy the NOT NULL column; lookup rejects
        // empty codes, so such rows are never found by barcode.
        String code = rawCode == JSONObject.NULL ? "" : (String) rawCode;
        require(code.length() <= 512, "Barcode too long");
        for (String field : FIELDS) {
          require(source.has(field), "Missing catalog field: " + field);
          Object attribute = source.get(field);
          require(attribute == JSONObject.NULL || attribute instanceof String || attribute instanceof Number || attribute instanceof Boolean, "Invalid catalog field: " + field);
          payload.put(field, attribute);
        }
        ContentValues row = new ContentValues();
        row.put("scope", scope);
        row.put("generation", generation);
        row.put("id", id);
        row.put("goods_bar_code", code);
        row.put("payload", payload.toString());
        // New rows raise the count; existing rows are updated in place.
        if (database.insertWithOnConflict("catalog_goods", null, row, SQLiteDatabase.CONFLICT_IGNORE) != -1) storedCount += 1;
        else require(database.update("catalog_goods", row, "scope=? AND generation=? AND id=?", new String[]{scope, generation, id}) == 1, "Cannot update catalog row");
      }
      if (snapshot) current.stageCount = storedCount;
      else current.count = storedCount;
      // Completing promotes staging to live; the rows of the previous live generation are left for
      // pruneObsolete.
      if (complete) {
        current.live = current.stage;
        current.liveServer = serverScope;
        current.count = current.stageCount;
        current.stage = null;
        current.stageCount = 0;
      }
      // The cursor is saved in the same transaction as the rows, so a resumed sync starts exactly
      // after the last applied page.
      current.cursor = next;
      // REPLACE writes the whole meta row whether or not one existed.
      database.insertWithOnConflict("catalog_meta", null, current.values(scope), SQLiteDatabase.CONFLICT_REPLACE);
      JSONObject result = current.state();
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns true while rows were deleted, so a caller can repeat it until it returns false.
   */
  public boolean pruneObsolete() {
    SQLiteDatabase database = getWritableDatabase();
    database.beginTransactionNonExclusive();
    try {
      // Deletes at most 500 rows that belong to no live or staging generation.
      database.execSQL("DELETE FROM catalog_goods WHERE rowid IN (SELECT g.rowid FROM catalog_goods g LEFT JOIN catalog_meta m ON m.scope=g.scope WHERE m.scope IS NULL OR (g.generation IS NOT m.live_generation AND g.generation IS NOT m.stage_generation) LIMIT 500)");
      long deleted;
      // changes() gives the number of rows touched by the last statement on this connection, which
      // is the DELETE above.
      try (Cursor cursor = database.rawQuery("SELECT changes()", null)) {
        cursor.moveToFirst();
        deleted = cursor.getLong(0);
      }
      database.setTransactionSuccessful();
      return deleted > 0;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Only the meta row is deleted; the scope's goods rows then match no meta row and are removed by
   * pruneObsolete.
   */
  public void clear(String scope) {
    scope(scope);
    SQLiteDatabase database = getWritableDatabase();
    database.beginTransactionNonExclusive();
    try {
      database.delete("catalog_meta", "scope=?", new String[]{scope});
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  private static final class Meta {
    String server;
    String cursor;
    String live;
    String liveServer;
    String stage;
    long count;
    long stageCount;
    /**
     * Ready means a live generation exists and was built for the current server scope, so a reset
     * to another server scope clears readiness until its snapshot completes.
     */
    boolean ready() { return live != null && server.equals(liveServer); }
    JSONObject state() throws JSONException {
      // While not ready the count is reported as 0, even if older live rows are still stored.
      return new JSONObject().put("cursor", cursor == null ? JSONObject.NULL : cursor).put("count", ready() ? count : 0).put("ready", ready());
    }
    ContentValues values(String scope) {
      ContentValues row = new ContentValues();
      row.put("scope", scope);
      row.put("server_scope", server);
      row.put("cursor", cursor);
      row.put("live_generation", live);
      row.put("live_server_scope", liveServer);
      row.put("live_count", count);
      row.put("stage_generation", stage);
      row.put("stage_count", stageCount);
      return row;
    }
  }
}
