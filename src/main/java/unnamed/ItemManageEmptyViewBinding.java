/*
 * Binds the item_manage_empty_view layout, whose one mapped view is addButton, and stores an
 * EmptyItemViewModel given through setViewModel or setVariable with id 109. Setting the model
 * raises bit 0x1 and invalidateAll bit 0x2, each followed by a rebind request. executeBindings
 * clears the flags without writing to addButton, so the model is kept for getViewModel.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;

public class ItemManageEmptyViewBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addButton, 1);
    }
    public final Button addButton;
    protected EmptyItemViewModel mViewModel;
    /**
     * The constructor's invalidateAll overwrites the -1 start with 0x2.
     */
    public long mDirtyFlags = -1L;

    public ItemManageEmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ItemManageEmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.addButton = (Button) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 109 is the one id this binding accepts; any other id returns false and leaves the model
        // unchanged.
        if (109 == variableId) {
            setViewModel((EmptyItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(EmptyItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear of the change under id 109; the rebind is only requested
        // here, not run.
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    public EmptyItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change can mark this binding dirty.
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

    public static ItemManageEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_manage_empty_view, root, attachToRoot, null);
    }
}
