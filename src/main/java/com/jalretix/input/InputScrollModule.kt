/*
 * Installs a touch listener on an EditText found by React tag so that a mostly vertical drag hands
 * the gesture back to the parent scroll container. Lookup and setup run on the UI thread, and a
 * missing tag or a view that is not an EditText ends silently. The listener tracks the drag start
 * and a scrolling flag, then forwards each event to the view's own handler.
 */
package com.jalretix.input

import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.EditText
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.uimanager.IllegalViewOperationException
import com.facebook.react.uimanager.UIManagerHelper
import kotlin.math.abs

class InputScrollModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
  override fun getName(): String = "InputScroll"

  @ReactMethod
  fun install(tag: Int) {
    UiThreadUtil.runOnUiThread {
      val input = try {
        UIManagerHelper.getUIManagerForReactTag(reactApplicationContext, tag)
          ?.resolveView(tag) as? EditText
      } catch (_: IllegalViewOperationException) {
        null
      } ?: return@runOnUiThread

      val slop = ViewConfiguration.get(input.context).scaledTouchSlop
      var startX = 0f
      var startY = 0f
      var scrolling = false

      input.setOnTouchListener { view, event ->
        when (event.actionMasked) {
          MotionEvent.ACTION_DOWN -> {
            startX = event.x
            startY = event.y
            scrolling = false
          }
          MotionEvent.ACTION_MOVE -> {
            // A move counts only past the touch slop and when steeper than horizontal; for
            // example, dy 20 and dx 5 with slop 8 sets scrolling. It stays set until the next
            // ACTION_DOWN.
            if (
              abs(event.y - startY) > slop &&
              abs(event.y - startY) > abs(event.x - startX)
            ) {
              scrolling = true
            }
          }
        }

        // The view handles the event first, so any interception request it makes is overridden by
        // the call below for the same event.
        val handled = view.onTouchEvent(event)
        // Once the drag is mostly vertical, let the parent scroll container take over.
        if (scrolling) view.parent?.requestDisallowInterceptTouchEvent(false)
        handled
      }
    }
  }
}
