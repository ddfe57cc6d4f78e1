/*
 * Holds an item and an edit view model for an edit-watchlist row and exposes both through getters.
 * Each setter stores its value, sets a dirty bit, notifies observers of the property and requests
 * a rebind. executeBindings only resets the bits and writes neither value into a view. inflate
 * builds the binding from row_edit_watchlist through the data-binding runtime.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

public class RowEditWatchlistBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Empty, so the bindings array from mapBindings holds no child views, and the three-argument
     * constructor never reads it.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }
    protected AbstractExpandableDataProvider.Companion.GroupData mItem;
    protected EditWatchListViewModel mViewModel;
    /**
     * Bit 0x1 is the item, 0x2 the view model and 0x4 the value invalidateAll sets. The starting
     * value of -1 is overwritten in the constructor.
     */
    public long mDirtyFlags = -1L;

    public RowEditWatchlistBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public RowEditWatchlistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 39 sets the item and id 109 the view model. Any other id returns false and stores
        // nothing.
        if (39 == variableId) {
            setItem((AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        } else if (109 == variableId) {
            setViewModel((EditWatchListViewModel) variable);
            return true;
        }
        return false;
    }

    public void setItem(AbstractExpandableDataProvider.Companion.GroupData item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    public AbstractExpandableDataProvider.Companion.GroupData getItem() {
        return mItem;
    }

    public void setViewModel(EditWatchListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    public EditWatchListViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to zero is what makes hasPendingBindings report false once a pass has run.
        synchronized (this) {
            mDirtyFlags = 0L;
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

    public static RowEditWatchlistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The row_edit_watchlist layout is inflated; when attachToRoot is true, the new view is
        // also added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_edit_watchlist, root, attachToRoot, null);
    }
}
