/*
 * Abstract binding base that takes its RecyclerView from the subclass constructor and forwards the
 * other arguments to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentManageIndicesBinding extends ViewDataBinding {
    /**
     * Final, so it is fixed once by the constructor.
     */
    public final RecyclerView recyclerViewListIndices;

    protected FragmentManageIndicesBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerViewListIndices) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerViewListIndices = recyclerViewListIndices;
    }
}
