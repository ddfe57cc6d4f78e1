/*
 * Binds a market-mover group header by resolving the change and percent-change text views and
 * holding a GroupData item set through setItem or setVariable. Setting the item sets dirty bit
 * 0x1, and invalidateAll sets 0x2. executeBindings only clears the flags and writes nothing to the
 * views, so the item is reachable only through getItem.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

public class ItemParentMarketMoverBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.changeText, 1);
        sViewsWithIds.put(R.id.percentChangeText, 2);
    }
    public final TextView changeText;
    public final TextView percentChangeText;
    protected AbstractExpandableDataProvider.Companion.GroupData mItem;
    public long mDirtyFlags = -1L;

    public ItemParentMarketMoverBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 slots are the root at index 0, which this class does not keep, and the two mapped
        // views at 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ItemParentMarketMoverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.changeText = (TextView) bindings[1];
        this.percentChangeText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 39 selects the item; other ids return false.
        if (39 == variableId) {
            setItem((AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        }
        return false;
    }

    public void setItem(AbstractExpandableDataProvider.Companion.GroupData item) {
        this.mItem = item;
        // The lock keeps this update from interleaving with the clear in executeBindings, which
        // uses the same monitor.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered on this binding are told the item changed, and requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    public AbstractExpandableDataProvider.Companion.GroupData getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    public static ItemParentMarketMoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_parent_market_mover, root, attachToRoot, null);
    }
}
