/*
 * Abstract base holding the spread order book RecyclerView, which a subclass constructor passes in
 * along with the local field count for the superclass.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentSpreadOrderBookBinding extends ViewDataBinding {
    public final RecyclerView recyclerViewSpreadOrderBook;

    protected FragmentSpreadOrderBookBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerViewSpreadOrderBook) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerViewSpreadOrderBook = recyclerViewSpreadOrderBook;
    }
}
