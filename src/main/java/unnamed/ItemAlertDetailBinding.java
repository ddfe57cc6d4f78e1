/*
 * Holds typed references to the seven views of an alert row, looked up once when the binding is
 * built. The first constructor maps the root into an eight-slot array, putting each ID from
 * sViewsWithIds into its slot. The second constructor casts slots 1 to 7 into the public fields
 * and does not read slot 0 here. There are no variables, so setVariable rejects every ID and
 * executeBindings only clears the dirty flag.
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

public class ItemAlertDetailBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The index given to each ID is the slot that the constructor reads for that field, so the
        // two must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scripName, 1);
        sViewsWithIds.put(R.id.exchangeSegment, 2);
        sViewsWithIds.put(R.id.remark, 3);
        sViewsWithIds.put(R.id.alertValue, 4);
        sViewsWithIds.put(R.id.expireDateValue, 5);
        sViewsWithIds.put(R.id.detailButton, 6);
        sViewsWithIds.put(R.id.deleteButton, 7);
    }
    public final TextView scripName;
    public final TextView exchangeSegment;
    public final TextView remark;
    public final TextView alertValue;
    public final TextView expireDateValue;
    public final Button detailButton;
    public final Button deleteButton;
    /**
     * Starts as -1, so all bits read as pending until invalidateAll in the constructor sets 0x1.
     */
    public long mDirtyFlags = -1L;

    public ItemAlertDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ItemAlertDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // A view whose type differs from its cast, such as a non-Button under detailButton, fails
        // here with ClassCastException.
        this.scripName = (TextView) bindings[1];
        this.exchangeSegment = (TextView) bindings[2];
        this.remark = (TextView) bindings[3];
        this.alertValue = (TextView) bindings[4];
        this.expireDateValue = (TextView) bindings[5];
        this.detailButton = (Button) bindings[6];
        this.deleteButton = (Button) bindings[7];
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

    /**
     * Inflates item_alert_detail with no binding component, and the result is returned as this
     * type.
     */
    public static ItemAlertDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_alert_detail, root, attachToRoot, null);
    }
}
