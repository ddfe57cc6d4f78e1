package unnamed;

/**
 * Assigns fragment fields directly, with no null check; the caller supplies the values.
 */
public final class TargetFieldInjector {

    public static void setSipViewModel(SipOrderFragment instance, MarketDataPresenter sipViewModel) {
        instance.sipViewModel = sipViewModel;
    }

    public static void setViewModelFactory(SipOrderFragment instance, ViewModelSupport.ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
