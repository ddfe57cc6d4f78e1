/*
 * Dagger factory for a LinearLayoutManager. Each get() takes an OrderHistoryFragment from
 * viewCtlrProvider and asks the module to build the manager, with no caching here. The static
 * method rejects a null result with a NullPointerException carrying the message shown.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LayoutManagerProvider implements Factory<LinearLayoutManager> {
    public final OrderHistoryModule module;
    public final Provider<OrderHistoryFragment> viewCtlrProvider;

    public LayoutManagerProvider(OrderHistoryModule module, Provider<OrderHistoryFragment> viewCtlrProvider) {
        this.module = module;
        this.viewCtlrProvider = viewCtlrProvider;
    }

    @Override
    public LinearLayoutManager get() {
        return provideLinearLayoutManager(module, viewCtlrProvider.get());
    }

    public static LinearLayoutManager provideLinearLayoutManager(OrderHistoryModule instance, OrderHistoryFragment viewCtlr) {
        LinearLayoutManager instnc = instance.provideLayoutManager(viewCtlr);
        Preconditions.checkNotNull(instnc, "Cannot return null from a non-@Nullable @Provides method");
        return instnc;
    }
}
