/*
 * Registers MainViewModel for Hilt's view model lookup. One module binds it into a map under its
 * fully qualified class name, and the other adds that same name to a set of keys.
 */
package com.obririx.earfun.page.device.headset.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.obririx.earfun.page.device.headset.viewmodel.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.obririx.earfun.page.device.headset.viewmodel.MainViewModel";
    }
  }
}
