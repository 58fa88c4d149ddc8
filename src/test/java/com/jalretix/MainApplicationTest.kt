/*
 * Checks the running MainApplication's host. The autolinked MainReactPackage must come first,
 * followed by the five local packages in a fixed order. Each local package must create exactly one
 * native module, under the name JavaScript uses.
 */
package com.jalretix

import com.facebook.react.shell.MainReactPackage
import com.jalretix.audio.AudioCuePackage
import com.jalretix.catalog.GoodsCatalogPackage
import com.jalretix.input.InputScrollPackage
import com.jalretix.pda.PdaScannerPackage
import com.jalretix.purchase.ExcelPickerPackage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
  @Test
  fun hostRegistersAutolinkedThenLocalPackagesWithTheirModules() {
    val packages = ReactHost.packages()
    assertEquals(
        listOf(MainReactPackage::class.java, PdaScannerPackage::class.java, GoodsCatalogPackage::class.java,
            InputScrollPackage::class.java, ExcelPickerPackage::class.java, AudioCuePackage::class.java),
        packages.map { it.javaClass })
    val context = TestReactContext()
    // drop(1) skips MainReactPackage, whose modules are not under test. single() fails if a local
    // package creates no module or several.
    val modules = packages.drop(1).map { it.createNativeModules(context).single() }
    modules.forEach { println("created native module ${it.name} (${it.javaClass.name})") }
    assertEquals(listOf("PdaScanner", "GoodsCatalog", "InputScroll", "PurchaseExcelPicker", "AudioCue"), modules.map { it.name })
  }
}
