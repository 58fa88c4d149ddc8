/*
 * Places an EditText as view tag 12 inside a FrameLayout that records
 * requestDisallowInterceptTouchEvent. After InputScrollModule.install, a mostly vertical drag
 * beyond the touch slop must let the parent intercept.
 */
package com.jalretix.input

import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.FrameLayout
import com.jalretix.ReactHost
import com.jalretix.TestReactContext
import com.jalretix.idle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InputScrollTest {
  private val app = RuntimeEnvironment.getApplication()
  private val context = TestReactContext()
  private val module = ReactHost.module<InputScrollModule>(context)
  /** What the parent scroll view was last told: false lets it intercept the drag. */
  private var disallow: Boolean? = null
  private val input = EditText(app)
  private val slop = ViewConfiguration.get(app).scaledTouchSlop.toFloat()

  init {
    object : FrameLayout(app) {
      override fun requestDisallowInterceptTouchEvent(value: Boolean) { disallow = value }
    }.addView(input)
    context.views[12] = input
  }

  /**
   * Sends a down event and then one move by (dx, dy). A null result means the parent was told
   * nothing.
   */
  private fun drag(dx: Float, dy: Float): Boolean? {
    disallow = null
    input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    input.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10f + dx, 10f + dy, 0))
    return disallow
  }

  @Test
  fun verticalDragPastTheSlopLetsTheParentScroll() {
    module.install(12)
    idle()
    assertEquals(false, drag(1f, slop + 4))
    assertEquals(false, drag(1f, -slop - 4))
    // A drag that is wider than it is tall, or one exactly at the slop, asks nothing of the
    // parent.
    assertEquals(null, drag(slop + 8, slop + 4))
    assertEquals(null, drag(0f, slop))
  }

  @Test
  fun unknownTagChangesNothing() {
    module.install(14)
    idle()
    assertEquals(null, drag(1f, slop + 4))
  }
}
