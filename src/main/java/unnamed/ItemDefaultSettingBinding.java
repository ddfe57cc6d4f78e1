/*
 * Binds the item_default_setting layout to a text view and two spinners, found by id through the
 * static index map and exposed as final fields. No variables or observable fields are bound.
 * setVariable therefore rejects every id, and a bindings pass only clears the dirty flag that the
 * constructor's invalidateAll set, so callers fill the three views themselves.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;

public class ItemDefaultSettingBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slots 1 to 3 match the
     * casts in the three-argument constructor, so an id and its slot must be changed together.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvExchangeSegment, 1);
        sViewsWithIds.put(R.id.spinnerProductType, 2);
        sViewsWithIds.put(R.id.spinnerOrderType, 3);
    }
    public final TextView tvExchangeSegment;
    public final Spinner spinnerProductType;
    public final Spinner spinnerOrderType;
    /**
     * Holds -1 until the constructor's invalidateAll sets it to 0x1; any non-zero value means a
     * bindings pass is pending.
     */
    public long mDirtyFlags = -1L;

    public ItemDefaultSettingBinding(DataBindingComponent bindingComponent, View root) {
        // The array length 4 must cover the highest slot used in sViewsWithIds, which is 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ItemDefaultSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvExchangeSegment = (TextView) bindings[1];
        this.spinnerProductType = (Spinner) bindings[2];
        this.spinnerOrderType = (Spinner) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    public static ItemDefaultSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_default_setting, root, attachToRoot, null);
    }
}
