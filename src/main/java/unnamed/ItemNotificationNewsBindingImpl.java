/*
 * Binds a NewsItemViewModel to the news row by watching two of its observable strings, title and
 * description, and copying each into its text view. setItemViewModel and field changes only set
 * dirty bits and request a rebind; executeBindings takes and clears the bits under the lock and
 * updates just the views whose bits are set. Bit 0x1 is the title field, 0x2 the description
 * field, 0x4 a new model and 0x8 a full invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.arhamshare.xts.R;

public class ItemNotificationNewsBindingImpl extends ItemNotificationNewsBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The five ids fill slots 1 to 5 and slot 0 is cast to newsRow, so mapBindings is asked for
     * six slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtTime, 1);
        sViewsWithIds.put(R.id.txtDate, 2);
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.description, 5);
    }
    /**
     * invalidateAll in the constructor replaces the -1 start with 0x8.
     */
    public long mDirtyFlags = -1L;

    public ItemNotificationNewsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ItemNotificationNewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (37 == variableId) {
            setItemViewModel((NewsItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItemViewModel(NewsItemViewModel itemViewModel) {
        this.mItemViewModel = itemViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local slots 0 and 1 hold the title and description fields; a change on either reported
        // with field id 0 sets bit 1 << slot, giving 0x1 or 0x2.
        if (localFieldId < 2 && fieldId == 0) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        NewsItemViewModel itemViewModel = this.mItemViewModel;
        // 0xd is 0x1, 0x4 and 0x8 together: a title change, a new model or invalidateAll reloads
        // the title, but a description change alone, 0x2, does not.
        if ((dirtyFlags & 0xdL) != 0L) {
            ObservableField<String> field0 = itemViewModel != null ? itemViewModel.getTitle() : null;
            // Re-registering slot 0 moves the listener to the current model's title field, so a
            // later set on it reaches onFieldChange.
            updateRegistration(0, field0);
            TextViewBindingAdapter.setText(this.title, field0 != null ? field0.get() : null);
        }
        // 0xe is 0x2, 0x4 and 0x8; for example, flags of 0x2 skip the title block above and run
        // only this one.
        if ((dirtyFlags & 0xeL) != 0L) {
            ObservableField<String> field1 = itemViewModel != null ? itemViewModel.getDescription() : null;
            updateRegistration(1, field1);
            TextViewBindingAdapter.setText(this.description, field1 != null ? field1.get() : null);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
