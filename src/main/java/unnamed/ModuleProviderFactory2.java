package unnamed;

public final class ModuleProviderFactory2 implements Factory2 {
    public final Module module;
    public final Provider3 marketDataServiceProvider;

    public ModuleProviderFactory2(Module module, Provider3 marketDataServiceProvider) {
        this.module = module;
        this.marketDataServiceProvider = marketDataServiceProvider;
    }

    public static Factory2 create(Module module, Provider3 marketDataServiceProvider) {
        return new ModuleProviderFactory2(module, marketDataServiceProvider);
    }

    @Override
    public Object get() {
        return Module.provide(module, marketDataServiceProvider);
    }
}
