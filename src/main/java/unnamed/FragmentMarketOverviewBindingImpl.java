/*
 * Binding for the market overview layout, which maps no child views and binds no expressions. It
 * keeps the view model given through setVariable or setViewModel and tracks pending work in
 * mDirtyFlags. However, executeBindings only clears those bits and touches no view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentMarketOverviewBindingImpl extends FragmentMarketOverviewBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }
    protected MarketOverviewViewModel mViewModel;
    /**
     * Bit 0x1 marks a new view model and 0x2 a full refresh; hasPendingBindings reports true while
     * either bit is set.
     */
    public long mDirtyFlags = -1L;

    public FragmentMarketOverviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot is mapped, and the empty ID table adds none.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public FragmentMarketOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ID 54 selects the view model; any other ID returns false.
        if (54 == variableId) {
            setViewModel((MarketOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(MarketOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // OR-ing keeps a pending full-refresh bit that is set at the same time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    public MarketOverviewViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the bits, so the view model set above never reaches a view.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with the single full-refresh bit instead of OR-ing it in.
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
