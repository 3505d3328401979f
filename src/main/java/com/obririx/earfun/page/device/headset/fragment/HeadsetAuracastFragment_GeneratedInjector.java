/*
 * Declares one method that takes a HeadsetAuracastFragment instance for injection.
 */
package com.obririx.earfun.page.device.headset.fragment;

public interface HeadsetAuracastFragment_GeneratedInjector {
  void injectHeadsetAuracastFragment(HeadsetAuracastFragment headsetAuracastFragment);
}
