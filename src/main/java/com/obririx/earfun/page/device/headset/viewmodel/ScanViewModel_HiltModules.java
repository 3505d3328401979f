/*
 * Registers ScanViewModel for Hilt's view model lookup. One module binds it into a map keyed by
 * its fully qualified class name, and the other adds that name to a set of keys.
 */
package com.obririx.earfun.page.device.headset.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScanViewModel_HiltModules {
  private ScanViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.obririx.earfun.page.device.headset.viewmodel.ScanViewModel")
    public abstract ViewModel binds(ScanViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.obririx.earfun.page.device.headset.viewmodel.ScanViewModel";
    }
  }
}
