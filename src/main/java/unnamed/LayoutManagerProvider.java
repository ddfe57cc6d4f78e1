package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class LayoutManagerProvider implements in4<LinearLayoutManager> {

    public static LinearLayoutManager provideLinearLayoutManager(OrderHistoryModule instance, OrderHistoryFragment viewCtlr) {
        LinearLayoutManager instnc = instance.provideLayoutManager(viewCtlr);
        ln4.a(instnc, "Cannot return null from a non-@Nullable @Provides method");
        return instnc;
    }
}
