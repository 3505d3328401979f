/*
 * Declares one method that takes a DeviceDetailActivity instance for injection.
 */
package com.obririx.earfun.page.devic;

public interface DeviceDetailActivity_GeneratedInjector {
  void injectDeviceDetailActivity(DeviceDetailActivity deviceDetailActivity);
}
