/*
 * Dagger factory whose get calls the static Module.provide with the stored module and the
 * market-data service Provider itself, not a value taken from it; Module.provide is called again
 * on every get.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ModuleProviderFactory2 implements Factory {
    public final Module module;
    public final Provider marketDataServiceProvider;

    public ModuleProviderFactory2(Module module, Provider marketDataServiceProvider) {
        this.module = module;
        this.marketDataServiceProvider = marketDataServiceProvider;
    }

    public static Factory create(Module module, Provider marketDataServiceProvider) {
        return new ModuleProviderFactory2(module, marketDataServiceProvider);
    }

    @Override
    public Object get() {
        return Module.provide(module, marketDataServiceProvider);
    }
}
