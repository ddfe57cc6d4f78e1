package unnamed;

public final class SessionProvider implements Factory<Repository> {

    public static Repository provideSession(ServiceModule module, DataManager networkService, SchedulerProvider schedulerProvider) {
        Repository provideSession = module.provideRepository(networkService, schedulerProvider);
        // A null repository from the module fails here with this message instead of being handed
        // to callers.
        Preconditions.checkNotNull(provideSession, "Cannot return null from a non-@Nullable @Provides method");
        return provideSession;
    }
}
