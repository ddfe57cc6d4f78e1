/*
 * Member-injection helpers for SipOrderFragment, each writing one supplied dependency into its
 * matching field; neither setter depends on the other, so they can run in any order.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

public final class TargetFieldInjector {

    public static void setSipViewModel(SipOrderFragment instance, MarketDataPresenter sipViewModel) {
        instance.sipViewModel = sipViewModel;
    }

    public static void setViewModelFactory(SipOrderFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
