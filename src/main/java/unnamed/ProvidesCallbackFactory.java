package unnamed;

public final class ProvidesCallbackFactory implements Factory3<zf.b> {
  public static zf.b provideConfig(LoginViewModelModule instance,
      LoginPresenter2 loginPresenter) {
    zf.b factory = instance.provideViewModelFactory(loginPresenter);
    // A null from the module fails here instead of reaching the injected field.
    Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
