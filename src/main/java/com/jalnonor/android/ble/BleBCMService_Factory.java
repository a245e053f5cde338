/*
 * Builds BleBCMService objects for the dependency graph by joining six injected providers with a
 * device address that is known only when a service is asked for. BleBCMService_Factory_Impl calls
 * get with the address; get resolves every provider at that moment and passes the results, in
 * constructor order, to newInstance.
 */
package com.jalnonor.android.ble;

import android.content.Context;

import com.jalnonor.android.ble.command.BCM2Command;
import com.jalnonor.android.ble.command.BCMCommand;
import com.jalnonor.android.ble.encryption.Encryption;
import com.jalnonor.android.ble.event.BCMEventParser;
import com.jalnonor.android.ble.event.GenEventParser;

import javax.inject.Provider;

/**
 * Creates a BleBCMService for one device address from its injected parts. Each get(address)
 * returns a new instance.
 */
public final class BleBCMService_Factory {
  /**
   * Each provider is kept rather than its value, so the dependencies are fetched on every get
   * call; whether that yields a fresh object depends on each provider's scope.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Encryption> encryptionProvider;

  private final Provider<BCMEventParser> bcmEventParserProvider;

  private final Provider<GenEventParser> genEventParserProvider;

  private final Provider<BCMCommand.Factory> bcmCommandFactoryProvider;

  private final Provider<BCM2Command.Factory> bcm2CommandFactoryProvider;

  public BleBCMService_Factory(Provider<Context> contextProvider,
      Provider<Encryption> encryptionProvider, Provider<BCMEventParser> bcmEventParserProvider,
      Provider<GenEventParser> genEventParserProvider,
      Provider<BCMCommand.Factory> bcmCommandFactoryProvider,
      Provider<BCM2Command.Factory> bcm2CommandFactoryProvider) {
    this.contextProvider = contextProvider;
    this.encryptionProvider = encryptionProvider;
    this.bcmEventParserProvider = bcmEventParserProvider;
    this.genEventParserProvider = genEventParserProvider;
    this.bcmCommandFactoryProvider = bcmCommandFactoryProvider;
    this.bcm2CommandFactoryProvider = bcm2CommandFactoryProvider;
  }

  /**
   * The address is the only per-call input and everything else comes from the providers, so two
   * calls with the same address still return two separate services.
   */
  public BleBCMService get(String deviceAddress) {
    return newInstance(contextProvider.get(), encryptionProvider.get(), bcmEventParserProvider.get(),
        genEventParserProvider.get(), bcmCommandFactoryProvider.get(), bcm2CommandFactoryProvider.get(),
        deviceAddress);
  }

  /**
   * Only stores the providers and resolves none of them; resolution waits for get.
   */
  public static BleBCMService_Factory create(Provider<Context> contextProvider,
      Provider<Encryption> encryptionProvider, Provider<BCMEventParser> bcmEventParserProvider,
      Provider<GenEventParser> genEventParserProvider,
      Provider<BCMCommand.Factory> bcmCommandFactoryProvider,
      Provider<BCM2Command.Factory> bcm2CommandFactoryProvider) {
    return new BleBCMService_Factory(contextProvider, encryptionProvider, bcmEventParserProvider,
        genEventParserProvider, bcmCommandFactoryProvider, bcm2CommandFactoryProvider);
  }

  /**
   * Builds a service from parts that are already resolved, with no provider involved; get funnels
   * into it.
   */
  public static BleBCMService newInstance(Context context, Encryption encryption,
      BCMEventParser bcmEventParser, GenEventParser genEventParser,
      BCMCommand.Factory bcmCommandFactory, BCM2Command.Factory bcm2CommandFactory,
      String deviceAddress) {
    return new BleBCMService(context, encryption, bcmEventParser, genEventParser, bcmCommandFactory,
        bcm2CommandFactory, deviceAddress);
  }
}
