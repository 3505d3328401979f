/*
 * Dagger factory that builds a ScanViewModel from five stored providers: scan, Bluetooth, settings
 * and data store repositories, plus the Application. get resolves every provider and hands the
 * values to newInstance, which calls the constructor directly. create is the static equivalent of
 * the constructor.
 */
package com.obririx.earfun.page.device.headset.viewmodel;

import android.app.Application;

import com.qualcomm.qti.leaudio.auracast.data.BluetoothRepo;
import com.qualcomm.qti.leaudio.auracast.data.DataStoreRepository;
import com.qualcomm.qti.leaudio.auracast.data.ScanRepo;
import com.qualcomm.qti.leaudio.auracast.data.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScanViewModel_Factory implements Factory<ScanViewModel> {
  // Held as providers so that each get fetches values from the bindings at that moment.
  private final Provider<ScanRepo> scanRepoProvider;

  private final Provider<BluetoothRepo> bluetoothRepoProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreProvider;

  private final Provider<Application> appProvider;

  // Stores the providers unresolved and unchecked, so a null one fails only when get runs.
  public ScanViewModel_Factory(Provider<ScanRepo> scanRepoProvider,
      Provider<BluetoothRepo> bluetoothRepoProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<DataStoreRepository> dataStoreProvider, Provider<Application> appProvider) {
    this.scanRepoProvider = scanRepoProvider;
    this.bluetoothRepoProvider = bluetoothRepoProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.appProvider = appProvider;
  }

  @Override
  public ScanViewModel get() {
    // Providers are called left to right in constructor order, and each call returns a new
    // ScanViewModel.
    return newInstance(scanRepoProvider.get(), bluetoothRepoProvider.get(), settingsRepositoryProvider.get(), dataStoreProvider.get(), appProvider.get());
  }

  public static ScanViewModel_Factory create(Provider<ScanRepo> scanRepoProvider,
      Provider<BluetoothRepo> bluetoothRepoProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<DataStoreRepository> dataStoreProvider, Provider<Application> appProvider) {
    return new ScanViewModel_Factory(scanRepoProvider, bluetoothRepoProvider, settingsRepositoryProvider, dataStoreProvider, appProvider);
  }

  // Any change to the ScanViewModel constructor must be mirrored here, in get and in create.
  public static ScanViewModel newInstance(ScanRepo scanRepo, BluetoothRepo bluetoothRepo,
      SettingsRepository settingsRepository, DataStoreRepository dataStore, Application app) {
    return new ScanViewModel(scanRepo, bluetoothRepo, settingsRepository, dataStore, app);
  }
}
