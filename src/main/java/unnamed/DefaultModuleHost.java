package unnamed;

public class DefaultModuleHost extends fd {
    public DefaultModuleHost() {
        a(new AppDataBinderMapper());
    }
}
