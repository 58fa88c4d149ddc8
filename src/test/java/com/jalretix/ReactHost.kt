/*
 * A test builds a module through ReactHost against a TestReactContext and calls it with an
 * Answer's promise. It then runs idle, so that whatever the module posted to the main looper
 * actually happens. Emitted events, resolved views, created media players and promise outcomes are
 * all kept for the test to assert on.
 */
package com.jalretix

import android.os.Looper
import android.view.View
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.UIManager
import com.facebook.react.bridge.queue.MessageQueueThreadSpec
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec
import com.facebook.react.uimanager.IllegalViewOperationException
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The React context as the host hands it to the packages, with the JavaScript side played by the
 * test: device events are recorded in [events], and the renderer resolves the views in [views].
 * Every queue runs on the main looper.
 */
class TestReactContext : BridgeReactContext(RuntimeEnvironment.getApplication()) {
  val events = ArrayList<Pair<String, Any?>>()
  val views = HashMap<Int, View>()

  init {
    // One main-thread spec serves both queues, so all module work runs on the main looper and only
    // when a test advances it. Any exception raised on a queue is rethrown.
    val main = MessageQueueThreadSpec.mainThreadSpec()
    initializeMessageQueueThreads(
        ReactQueueConfigurationImpl.create(ReactQueueConfigurationSpec(main, main)) { throw it })
  }

  /**
   * Every JavaScript module is a proxy. A call to emit(name, payload) is recorded into events, and
   * every call returns null.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
      Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { _, method, args ->
        if (method.name == "emit") events.add(args[0] as String to args[1])
        null
      } as T

  override fun isBridgeless(): Boolean = true

  /**
   * Only resolveView is answered, and any other call throws. An unknown tag throws
   * IllegalViewOperationException, which the module must survive in InputScrollTest's tag-14 case.
   */
  override fun getFabricUIManager(): UIManager =
      Proxy.newProxyInstance(UIManager::class.java.classLoader, arrayOf(UIManager::class.java)) { _, method, args ->
        if (method.name != "resolveView") throw UnsupportedOperationException(method.name)
        views[args[0] as Int] ?: throw IllegalViewOperationException("No view for tag ${args[0]}")
      } as UIManager
}

/** The running MainApplication's React Native host, and the modules its packages create. */
object ReactHost {
  fun packages(): List<ReactPackage> {
    // getPackages is protected on ReactNativeHost, so it is called reflectively. Invoking the
    // declared method still runs the app host's override, which puts MainReactPackage first.
    val getPackages = ReactNativeHost::class.java.getDeclaredMethod("getPackages")
    getPackages.isAccessible = true
    @Suppress("UNCHECKED_CAST")
    return getPackages.invoke((RuntimeEnvironment.getApplication() as MainApplication).reactNativeHost) as List<ReactPackage>
  }

  /**
   * Creates fresh modules from every local package on one context and returns the only one of type
   * T. single() fails when none or several match.
   */
  inline fun <reified T : NativeModule> module(context: TestReactContext = TestReactContext()): T =
      packages().drop(1).flatMap { it.createNativeModules(context) }.filterIsInstance<T>().single()
}

/** Records every MediaPlayer the app creates, each sound lasting 100 ms. */
class Sounds {
  private val players = ArrayList<ShadowMediaPlayer>()

  init {
    // Every source lasts 100 ms, so a cue ends 100 ms of looper time after it starts.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
    ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
  }

  fun played(): List<DataSource> = players.map { it.dataSource }

  fun of(vararg ids: Int): List<DataSource> =
      ids.map { DataSource.toDataSource("android.resource://com.example.cs/$it") }
}

fun idle(millis: Long = 5000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** A promise as the JavaScript caller holds it: [await] returns what it was resolved with. */
class Answer {
  private val latch = CountDownLatch(1)
  var value: Any? = null
  var code: String? = null

  // resolve fills value. Any other call, such as reject, puts a String first argument into code.
  // Either call opens the latch.
  val promise: Promise = Proxy.newProxyInstance(Promise::class.java.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
    if (method.name == "resolve") value = args[0] else code = args[0] as? String
    latch.countDown()
    null
  } as Promise

  val settled: Boolean get() = latch.count == 0L

  fun await(): Answer = apply { check(latch.await(10, TimeUnit.SECONDS)) { "promise not settled" } }
}
