/*
 * Stand-in for Urovo's on-device scanner SDK (android.device.ScanManager), which exists only on
 * Urovo hardware. It is not the vendor's code: it keeps the scanner's state as the device would
 * (open or not, output mode, the int parameters set, the string parameters), and decodes nothing.
 * The state is static because every ScanManager on a device drives the one scanner.
 */
package android.device;

import java.util.HashMap;
import java.util.Map;

public class ScanManager {
  /** The device's scanner state, which a test may read as it would look at the device. */
  public static boolean open;
  public static int outputMode = 1;
  public static final Map<Integer, Integer> intParameters = new HashMap<>();
  /** Intent action (200000) and extra name (200002); empty until the device is configured. */
  public static final Map<Integer, String> stringParameters = new HashMap<>();

  public boolean getScannerState() {
    return open;
  }

  public boolean openScanner() {
    open = true;
    return true;
  }

  /** Returns 0 when every id has a value. */
  public int setParameterInts(int[] ids, int[] values) {
    if (ids.length != values.length) return -1;
    for (int index = 0; index < ids.length; index++) intParameters.put(ids[index], values[index]);
    return 0;
  }

  public boolean switchOutputMode(int mode) {
    outputMode = mode;
    return true;
  }

  public String[] getParameterString(int[] ids) {
    String[] values = new String[ids.length];
    for (int index = 0; index < ids.length; index++) values[index] = stringParameters.getOrDefault(ids[index], "");
    return values;
  }
}
