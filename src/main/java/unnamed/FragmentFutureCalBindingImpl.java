/*
 * Concrete binding built on FragmentFutureCalBinding that keeps an InstrumentDetailsPresenter as
 * its variable. The two-argument constructor maps the root into a one-slot array and delegates;
 * the second constructor tags the root and invalidates, leaving dirty bit 0x2 and a rebind
 * pending. Setting the presenter through setVariable with id 26, or directly through setViewModel,
 * adds bit 0x1, and executeBindings clears the mask.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentFutureCalBindingImpl extends FragmentFutureCalBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }
    protected InstrumentDetailsPresenter mViewModel;
    public long mDirtyFlags = -1L;

    public FragmentFutureCalBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public FragmentFutureCalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields, consistent with onFieldChange reporting no change for any
        // field.
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            setViewModel((InstrumentDetailsPresenter) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(InstrumentDetailsPresenter viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * Returns null until a presenter is set, since no constructor assigns it.
     */
    public InstrumentDetailsPresenter getViewModel() {
        return mViewModel;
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
}
