/*
 * Concrete binding for the empty view. Each setter stores its variable, sets one dirty bit,
 * notifies property listeners and requests a rebind. executeBindings then clears the bits without
 * writing to any view. setVariable routes numeric variable ids to the three setters and reports
 * whether an id matched.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EmptyViewBindingImpl extends EmptyViewBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }
    /**
     * Bit 0x1 marks viewModel, 0x2 bindable, 0x4 bindingContract and 0x8 invalidateAll. The
     * constructor's invalidateAll replaces this all-ones start with 0x8.
     */
    public long mDirtyFlags = -1L;

    public EmptyViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public EmptyViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // For example, setVariable(7, x) calls setBindable(x) and returns true, while id 5 changes
        // nothing and returns false. A value that is not a BindingContract throws
        // ClassCastException.
        if (109 == variableId) {
            setViewModel((BindingContract<?>) variable);
            return true;
        } else if (7 == variableId) {
            setBindable((BindingContract<?>) variable);
            return true;
        } else if (13 == variableId) {
            setBindingContract((BindingContract<?>) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(BindingContract<?> viewModel) {
        this.mViewModel = viewModel;
        // The lock matches the one executeBindings and hasPendingBindings take, so setting a bit
        // never interleaves with a reset.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    public void setBindable(BindingContract<?> bindable) {
        this.mBindable = bindable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setBindingContract(BindingContract<?> bindingContract) {
        this.mBindingContract = bindingContract;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets every bit at once, so hasPendingBindings turns false.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning drops any per-variable bits, so 0x1|0x2 becomes 0x8, which still counts as
            // pending.
            mDirtyFlags = 0x8L;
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
