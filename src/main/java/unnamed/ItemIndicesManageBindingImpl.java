/*
 * Fills the item_indices_manage binding: the constructor maps the check box and text view out of
 * the inflated tree, and setting an IndexNameHolder or a change in its index-name field only
 * raises a dirty bit and requests a rebind. executeBindings then takes and clears the bits under
 * the lock and copies the field's current string into txtIndexName. Bit 0x1 is the observed field,
 * 0x2 a new holder and 0x4 a full invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.arhamshare.xts.R;

public class ItemIndicesManageBindingImpl extends ItemIndicesManageBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two ids fill slots 1 and 2 of the mapped array, which is why mapBindings is asked for
     * three slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkboxQuestion1, 1);
        sViewsWithIds.put(R.id.txtIndexName, 2);
    }
    /**
     * The -1 start is replaced by invalidateAll at the end of the constructor, so only bit 0x4 is
     * set before the first bind.
     */
    public long mDirtyFlags = -1L;

    public ItemIndicesManageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ItemIndicesManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (CheckBox) bindings[1]
                , (TextView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller this binding has no such variable.
        if (37 == variableId) {
            setItemViewModel((IndexNameHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItemViewModel(IndexNameHolder itemViewModel) {
        this.mItemViewModel = itemViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0, the index-name field, is observed; a change reported there with field
        // id 0 sets bit 0x1.
        if (localFieldId < 1 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing in one locked step keeps a bit raised by another thread from being
        // lost between the two.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        IndexNameHolder itemViewModel = this.mItemViewModel;
        // 0x7 covers all three bits, so a field change, a new holder or invalidateAll each reload
        // the text; with a null holder the field is null and the view gets a null text.
        if ((dirtyFlags & 0x7L) != 0L) {
            ObservableField<String> field0 = itemViewModel != null ? itemViewModel.getIndexName() : null;
            // Moves the slot-0 listener to the current holder's field, so a later set on it
            // reaches onFieldChange.
            updateRegistration(0, field0);
            TextViewBindingAdapter.setText(this.txtIndexName, field0 != null ? field0.get() : null);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
