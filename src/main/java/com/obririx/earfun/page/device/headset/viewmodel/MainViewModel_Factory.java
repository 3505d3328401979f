/*
 * Dagger factory that builds a MainViewModel from ten dependency providers stored at construction.
 * Each get call asks every provider for a value and passes the values, in constructor order, to
 * newInstance, which calls the MainViewModel constructor directly. create wraps the same providers
 * in a new factory. newInstance can also be called with ready objects, bypassing the providers
 * entirely.
 */
package com.obririx.earfun.page.device.headset.viewmodel;

import android.app.Application;

import com.qualcomm.qti.leaudio.auracast.common.GetPersistedBroadcastersUseCase;
import com.qualcomm.qti.leaudio.auracast.common.GetPresentBroadcastersUseCase;
import com.qualcomm.qti.leaudio.auracast.data.BatteryRepository;
import com.qualcomm.qti.leaudio.auracast.data.BluetoothRepo;
import com.qualcomm.qti.leaudio.auracast.data.BroadcastersRepository;
import com.qualcomm.qti.leaudio.auracast.data.CastDeviceRepo;
import com.qualcomm.qti.leaudio.auracast.data.DataStoreRepository;
import com.qualcomm.qti.leaudio.auracast.data.DeviceInfoRepository;
import com.qualcomm.qti.leaudio.auracast.data.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  // Providers are stored rather than resolved, so dependencies are fetched again on each get;
  // whether that yields new objects depends on each binding's scope.
  private final Provider<BluetoothRepo> bluetoothRepoProvider;

  private final Provider<DataStoreRepository> dataStoreProvider;

  private final Provider<CastDeviceRepo> castDeviceRepoProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<BroadcastersRepository> broadcastersRepositoryProvider;

  private final Provider<BatteryRepository> batteryRepositoryProvider;

  private final Provider<GetPresentBroadcastersUseCase> getPresentBroadcastersProvider;

  private final Provider<GetPersistedBroadcastersUseCase> getPersistedBroadcastersProvider;

  private final Provider<Application> appProvider;

  // Stores the providers without calling or null-checking them, so a null provider shows up only
  // as a NullPointerException when get runs.
  public MainViewModel_Factory(Provider<BluetoothRepo> bluetoothRepoProvider,
      Provider<DataStoreRepository> dataStoreProvider,
      Provider<CastDeviceRepo> castDeviceRepoProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<BroadcastersRepository> broadcastersRepositoryProvider,
      Provider<BatteryRepository> batteryRepositoryProvider,
      Provider<GetPresentBroadcastersUseCase> getPresentBroadcastersProvider,
      Provider<GetPersistedBroadcastersUseCase> getPersistedBroadcastersProvider,
      Provider<Application> appProvider) {
    this.bluetoothRepoProvider = bluetoothRepoProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.castDeviceRepoProvider = castDeviceRepoProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.broadcastersRepositoryProvider = broadcastersRepositoryProvider;
    this.batteryRepositoryProvider = batteryRepositoryProvider;
    this.getPresentBroadcastersProvider = getPresentBroadcastersProvider;
    this.getPersistedBroadcastersProvider = getPersistedBroadcastersProvider;
    this.appProvider = appProvider;
  }

  @Override
  public MainViewModel get() {
    // Calls the ten providers left to right in constructor order; if one throws, the later ones
    // are not called and no view model is built. Each successful call returns a new MainViewModel.
    return newInstance(bluetoothRepoProvider.get(), dataStoreProvider.get(), castDeviceRepoProvider.get(), deviceInfoRepositoryProvider.get(), settingsRepositoryProvider.get(), broadcastersRepositoryProvider.get(), batteryRepositoryProvider.get(), getPresentBroadcastersProvider.get(), getPersistedBroadcastersProvider.get(), appProvider.get());
  }

  // Same as calling the constructor with the same ten providers in the same order.
  public static MainViewModel_Factory create(Provider<BluetoothRepo> bluetoothRepoProvider,
      Provider<DataStoreRepository> dataStoreProvider,
      Provider<CastDeviceRepo> castDeviceRepoProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<BroadcastersRepository> broadcastersRepositoryProvider,
      Provider<BatteryRepository> batteryRepositoryProvider,
      Provider<GetPresentBroadcastersUseCase> getPresentBroadcastersProvider,
      Provider<GetPersistedBroadcastersUseCase> getPersistedBroadcastersProvider,
      Provider<Application> appProvider) {
    return new MainViewModel_Factory(bluetoothRepoProvider, dataStoreProvider, castDeviceRepoProvider, deviceInfoRepositoryProvider, settingsRepositoryProvider, broadcastersRepositoryProvider, batteryRepositoryProvider, getPresentBroadcastersProvider, getPersistedBroadcastersProvider, appProvider);
  }

  // Takes resolved values instead of providers and passes them straight to the MainViewModel
  // constructor in the same order. get routes through here, so a change to the constructor
  // signature must be mirrored in this method, in get and in create.
  public static MainViewModel newInstance(BluetoothRepo bluetoothRepo, DataStoreRepository dataStore,
      CastDeviceRepo castDeviceRepo, DeviceInfoRepository deviceInfoRepository,
      SettingsRepository settingsRepository, BroadcastersRepository broadcastersRepository,
      BatteryRepository batteryRepository, GetPresentBroadcastersUseCase getPresentBroadcasters,
      GetPersistedBroadcastersUseCase getPersistedBroadcasters, Application app) {
    return new MainViewModel(bluetoothRepo, dataStore, castDeviceRepo, deviceInfoRepository, settingsRepository, broadcastersRepository, batteryRepository, getPresentBroadcasters, getPersistedBroadcasters, app);
  }
}
