/*
 * Exposes a React Native module that opens the system content picker, narrowed to spreadsheet MIME
 * types, and resolves a JavaScript promise with the chosen file's content URI, display name, MIME
 * type and optional size. pick runs on the UI thread, reserves a request code from a static bitset
 * and stores its promise as the single pending request. The activity-result listener either
 * rejects that promise or hands the URI to readMetadata on the native modules queue thread, which
 * posts its outcome back to the UI thread. cancel, host destruction and invalidation all go
 * through cancelActive, which marks an open picker's code abandoned so its late result is dropped.
 */
package com.jalretix.purchase;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ViewManager;

import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ExcelPickerPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext context) {
    return Collections.singletonList(new Picker(context));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext context) {
    return Collections.emptyList();
  }

  public static final class Picker extends ReactContextBaseJavaModule implements LifecycleEventListener {
    /**
     * Request codes run from 24576 to 32767, so slot = code - FIRST_CODE gives 8192 slots; code
     * 24577 is slot 1.
     */
    private static final int FIRST_CODE = 24576;
    private static final int END_CODE = 32768;
    // Request codes in use, and codes whose late results must be swallowed after a cancel.
    private static final BitSet issued = new BitSet(), abandoned = new BitSet();
    private final ReactApplicationContext context;
    private final BaseActivityEventListener results = new BaseActivityEventListener() {
      @Override
      public void onActivityResult(Activity ignored, int requestCode, int resultCode, Intent data) {
        // Results for codes outside this range belong to other listeners and are ignored.
        if (requestCode < FIRST_CODE || requestCode >= END_CODE) return;
        int slot = requestCode - FIRST_CODE;
        // A late result for a picker closed by cancelActive lands here; clearing both bits frees
        // its slot for a later pick.
        if (abandoned.get(slot)) {
          abandoned.clear(slot);
          issued.clear(slot);
          return;
        }
        // Only a result for the current request's code, while it is still awaited, goes on.
        if (pending == null || requestCode != code || !awaitingResult) return;
        issued.clear(slot);
        awaitingResult = false;
        if (resultCode == Activity.RESULT_CANCELED) {
          reject("CANCELLED", "cancel");
          return;
        }
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
          reject("INVALID_FILE", "\u65e0\u6cd5\u8bfb\u53d6\u6240\u9009\u6587\u4ef6");
          return;
        }
        // The promise is captured so readMetadata can check by identity that it is still the
        // pending one.
        Promise result = pending;
        context.runOnNativeModulesQueueThread(() -> readMetadata(result, uri));
      }
    };
    /**
     * code is the request code of the latest pick; owner is the caller id that cancel compares
     * against.
     */
    private int code, owner;
    /**
     * awaitingResult is true from launching the picker until its result arrives; invalidated stays
     * true once the module is torn down.
     */
    private boolean awaitingResult, invalidated;
    private Promise pending;

    Picker(ReactApplicationContext context) {
      super(context);
      this.context = context;
      context.addActivityEventListener(results);
      context.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
      return "PurchaseExcelPicker";
    }

    @ReactMethod
    public void pick(int id, Promise promise) {
      UiThreadUtil.runOnUiThread(() -> {
        Activity activity = getCurrentActivity();
        if (invalidated || activity == null) {
          promise.reject("NO_ACTIVITY", "\u65e0\u6cd5\u6253\u5f00\u6587\u4ef6\u9009\u62e9\u5668");
          return;
        }
        // Only one pick may be pending at a time.
        if (pending != null) {
          promise.reject("BUSY", "\u5df2\u6709\u6587\u4ef6\u9009\u62e9\u5668\u6253\u5f00");
          return;
        }
        // Takes the lowest free slot; if all 8192 are issued or waiting on an abandoned result,
        // nextCode reaches END_CODE.
        int slot = issued.nextClearBit(0);
        int nextCode = FIRST_CODE + slot;
        if (nextCode >= END_CODE) {
          promise.reject("BUSY", "\u6587\u4ef6\u9009\u62e9\u8bf7\u6c42\u5c1a\u672a\u7ed3\u675f");
          return;
        }
        // The listener checks code, awaitingResult and pending, so they are all set before the
        // picker is launched.
        issued.set(slot);
        code = nextCode;
        awaitingResult = true;
        owner = id;
        pending = promise;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // octet-stream is let through as well, so the extension check in readMetadata decides
        // whether the file is accepted.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
          "application/vnd.ms-excel",
          "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
          "application/octet-stream"});
        try {
          activity.startActivityForResult(intent, nextCode);
        } catch (RuntimeException ignored) {
          issued.clear(slot);
          awaitingResult = false;
          reject("NO_PICKER", "\u65e0\u6cd5\u6253\u5f00\u6587\u4ef6\u9009\u62e9\u5668");
        }
      });
    }

    private void readMetadata(Promise result, Uri uri) {
      try (Cursor cursor = context.getContentResolver().query(
          uri,
          new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE},
          null,
          null,
          null)) {
        // A missing row, a missing name column or a non-spreadsheet name all throw into the catch
        // below, which rejects with INVALID_FILE.
        if (cursor == null || !cursor.moveToFirst()) throw new IllegalArgumentException();
        String fileName = cursor.getString(
          cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
        );
        // Lowercasing with Locale.ROOT lets "Report.XLSX" match ".xlsx"; a null name becomes ""
        // and fails the check.
        String normalized = fileName == null ? "" : fileName.toLowerCase(Locale.ROOT);
        if (!normalized.endsWith(".xls") && !normalized.endsWith(".xlsx"))
          throw new IllegalArgumentException();

        WritableMap file = Arguments.createMap();
        file.putString("path", uri.toString());
        file.putString("name", fileName);
        file.putString("mimeType", context.getContentResolver().getType(uri));
        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
        // Size is optional; it is stored as a double because WritableMap has no long type.
        if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
          file.putDouble("size", cursor.getLong(sizeIndex));
        }
        UiThreadUtil.runOnUiThread(() -> {
          // While the query ran, the request may have been cancelled, so only the still-pending
          // promise is resolved.
          if (pending != result) return;
          pending = null;
          result.resolve(file);
        });
      } catch (RuntimeException ignored) {
        UiThreadUtil.runOnUiThread(() -> {
          if (pending == result) reject("INVALID_FILE", "\u6587\u4ef6\u683c\u5f0f\u4e0d\u6b63\u786e\u6216\u65e0\u6cd5\u8bfb\u53d6");
        });
      }
    }

    /**
     * pending is cleared before rejecting so a promise settles once; with nothing pending this
     * does nothing.
     */
    private void reject(String errorCode, String message) {
      Promise result = pending;
      pending = null;
      if (result != null) result.reject(errorCode, message);
    }

    private void cancelActive() {
      if (pending == null) return;
      int activeCode = code;
      reject("CANCELLED", "cancel");
      Activity activity = getCurrentActivity();
      // After the result has arrived, only the promise is rejected; the query's outcome is then
      // dropped by the identity check.
      if (awaitingResult) {
        awaitingResult = false;
        abandoned.set(activeCode - FIRST_CODE);
        // finishActivity closes the open picker; its late result is swallowed by the abandoned
        // bit.
        if (activity != null) activity.finishActivity(activeCode);
      }
    }

    @ReactMethod
    public void cancel(int id) {
      UiThreadUtil.runOnUiThread(() -> {
        // Ids from other callers are ignored, so one caller cannot cancel another's pick.
        if (id == owner) cancelActive();
      });
    }

    @Override
    public void onHostResume() {}

    @Override
    public void onHostPause() {}

    @Override
    public void onHostDestroy() {
      cancelActive();
    }

    @Override
    public void invalidate() {
      context.removeActivityEventListener(results);
      context.removeLifecycleEventListener(this);
      // State changes are posted to the UI thread, where every other access to this state runs.
      UiThreadUtil.runOnUiThread(() -> {
        invalidated = true;
        cancelActive();
      });
      super.invalidate();
    }
  }
}
