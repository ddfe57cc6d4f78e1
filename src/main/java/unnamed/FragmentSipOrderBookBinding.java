/*
 * Binds a SipOrderViewModel's order-details list into a RecyclerView found by id under the root.
 * setViewModel marks bit 0x1 and schedules a rebind. executeBindings reads the list, watches it in
 * listener slot 0 and passes view and list to TextBindingAdapters.bindItems. Later list changes
 * come back through onFieldChange as bit 0x4 and trigger another pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentSipOrderBookBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }
    protected SipOrderViewModel mViewModel;
    public long mDirtyFlags = -1L;

    public FragmentSipOrderBookBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public FragmentSipOrderBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves listener slot 0, which updateRegistration in
        // executeBindings uses for the list.
        super(bindingComponent, root, 1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (95 == variableId) {
            setViewModel((SipOrderViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(SipOrderViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }

    public SipOrderViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the view model's list: a change rebinds it to the list's adapter.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            // Returning true makes the base class schedule a rebind for the change.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        SipOrderViewModel viewModel = mViewModel;
        androidx.databinding.ObservableList<?> items = viewModel != null ? viewModel.getOrderDetails() : null;
        // A null model gives a null list, and registering null drops any listener still held on
        // the previous list.
        updateRegistration(0, items);
        // The view is looked up on every pass because sViewsWithIds maps no child view.
        TextBindingAdapters.bindItems((androidx.recyclerview.widget.RecyclerView) getRoot().findViewById(com.arhamshare.xts.R.id.recyclerViewSIPOrder), items);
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
