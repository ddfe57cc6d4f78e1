/*
 * Binds the order history screen's list to an OrderHistoryViewModel. The constructor casts three
 * mapped slots into the superclass's coordinator, progress bar and history RecyclerView fields.
 * The view model is stored in the inherited viewModel field rather than an mViewModel field. A new
 * view model (ID 68) or a change in the order history list requests a rebind, and executeBindings
 * re-registers on the current list and passes it to bindItems for recyclerViewHistory.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.arhamshare.xts.R;

public class FragmentOrderHistoryBinding extends RecyclerScreenBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 come from this table and slot 0 is cast to the CoordinatorLayout, so three
        // slots are mapped in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.recyclerViewHistory, 2);
    }
    /**
     * Bits: 0x1 new view model, 0x2 full refresh, 0x4 list changed.
     */
    public long mDirtyFlags = -1L;

    public FragmentOrderHistoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FragmentOrderHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the observed history list. The progress bar is
        // passed to the superclass, but nothing in this binding changes it.
        super(bindingComponent, root, 1
                , (CoordinatorLayout) bindings[0]
                , (ContentLoadingProgressBar) bindings[1]
                , (RecyclerView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (68 == variableId) {
            setViewModel((OrderHistoryViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(OrderHistoryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    public OrderHistoryViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the view model's list: a change rebinds it to the list's adapter.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Read once into a local so the null check and the list fetch see the same view model.
        OrderHistoryViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableList<?> items = viewModel != null ? viewModel.getOrderHistories() : null;
        // Swaps the listener onto the current list, or drops it when the list is null.
        updateRegistration(0, items);
        TextBindingAdapters.bindItems(this.recyclerViewHistory, items);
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
}
