/*
 * Implements the exchange message binding with one variable, the view model, and no child views or
 * observable fields. setVariable forwards id 109 to setViewModel, which stores the model, marks
 * bit 0x1 and schedules a pass. executeBindings then only clears the flags, so no view is written
 * from the model here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemExchangeMessageBindingImpl extends ItemExchangeMessageBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }
    /**
     * Bit 0x1 follows setViewModel and bit 0x2 follows invalidateAll; the value -1 lasts only
     * until the constructor runs.
     */
    public long mDirtyFlags = -1L;

    public ItemExchangeMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public ItemExchangeMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 109 returns false, so the caller can tell the variable is not part of
        // this layout.
        if (109 == variableId) {
            setViewModel((BroadcastMessageHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(BroadcastMessageHolder viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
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
