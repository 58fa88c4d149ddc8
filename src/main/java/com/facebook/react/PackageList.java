/*
 * Each getPackages call builds a new list holding a new MainReactPackage, so appending to one
 * result never changes another. The host passed to the constructor is not kept.
 */
package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's list of autolinked packages. No autolinked native library is in this app, so it holds
 * React Native's own MainReactPackage only; the list is mutable so that MainApplication can append
 * its local packages.
 */
public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {}

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(new MainReactPackage()));
  }
}
