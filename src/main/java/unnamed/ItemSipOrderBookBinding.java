/*
 * Binds a SIP order book row layout that has no variables: it only finds seven views by id and
 * exposes them as fields. The constructor maps the views into slots, marks the binding dirty and
 * requests a rebind, and executeBindings then just clears that flag, since no expression feeds
 * these views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;

public class ItemSipOrderBookBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each view id is paired with its slot in the array that mapBindings returns; the
        // constructor casts slots 1 to 7 back into the fields below, so a slot number changed here
        // must change there too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtSymbolName, 1);
        sViewsWithIds.put(R.id.txtStartDate, 2);
        sViewsWithIds.put(R.id.txtEndDate, 3);
        sViewsWithIds.put(R.id.txtFrequency, 4);
        sViewsWithIds.put(R.id.txtAction, 5);
        sViewsWithIds.put(R.id.txtAmtQty, 6);
        sViewsWithIds.put(R.id.detailsButton, 7);
    }
    public final TextView txtSymbolName;
    public final TextView txtStartDate;
    public final TextView txtEndDate;
    public final TextView txtFrequency;
    public final TextView txtAction;
    public final TextView txtAmtQty;
    public final Button detailsButton;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 1.
     */
    public long mDirtyFlags = -1L;

    public ItemSipOrderBookBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots cover indices 0 to 7; slot 0 has no id in the table and is never read.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ItemSipOrderBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.txtSymbolName = (TextView) bindings[1];
        this.txtStartDate = (TextView) bindings[2];
        this.txtEndDate = (TextView) bindings[3];
        this.txtFrequency = (TextView) bindings[4];
        this.txtAction = (TextView) bindings[5];
        this.txtAmtQty = (TextView) bindings[6];
        this.detailsButton = (Button) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call reports false and changes nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the pending flag; there is nothing to evaluate or write to the views.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only dirty state; hasPendingBindings reports true until executeBindings
            // sets the flags back to 0.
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

    public static ItemSipOrderBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_sip_order_book, root, attachToRoot, null);
    }
}
