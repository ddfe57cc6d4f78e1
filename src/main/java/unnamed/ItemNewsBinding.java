/*
 * Binds the item_news layout by locating six views, title, time, date, description, detail
 * description and an expand icon, and exposing them as fields for outside code to fill. It
 * declares no variables and observes nothing: setVariable and onFieldChange always return false,
 * and executeBindings only clears the dirty flag. inflate creates it from the layout with no
 * binding component.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;
import com.solnonex.xts.ui.textView.IconTextView;

public class ItemNewsBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids map to slots 1 through 6, so mapBindings is asked for seven slots and the
     * constructor reads indices 1 to 6 in this order.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.txtTime, 2);
        sViewsWithIds.put(R.id.txtDate, 3);
        sViewsWithIds.put(R.id.description, 4);
        sViewsWithIds.put(R.id.detailDescription, 5);
        sViewsWithIds.put(R.id.expandView, 6);
    }
    public final TextView title;
    public final TextView txtTime;
    public final TextView txtDate;
    public final TextView description;
    public final TextView detailDescription;
    public final IconTextView expandView;
    /**
     * Starts at -1; the constructor's invalidateAll leaves it at 0x1 until the first
     * executeBindings sets it to 0.
     */
    public long mDirtyFlags = -1L;

    public ItemNewsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ItemNewsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, as nothing in this layout is observed.
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.txtTime = (TextView) bindings[2];
        this.txtDate = (TextView) bindings[3];
        this.description = (TextView) bindings[4];
        this.detailDescription = (TextView) bindings[5];
        this.expandView = (IconTextView) bindings[6];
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
        // True from construction or any invalidateAll until executeBindings runs.
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    public static ItemNewsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_news, root, attachToRoot, null);
    }
}
