/*
 * A concrete binding for the authorization row. Its static map gives each of the eight view ids a
 * slot from 1 to 8, mapBindings fills a nine-slot array from the inflated root, and the
 * constructor casts slots 1 to 8 into the parent's fields. With no variables or observed fields, a
 * rebind only clears the dirty flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;

public class AuthorizationItemBindingImpl extends AuthorizationItemBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indices cast in the three-argument constructor; for
        // example, txtQty lands in slot 2 and is cast to TextView there.
        sViewsWithIds.put(R.id.txtSymbolName, 1);
        sViewsWithIds.put(R.id.txtQty, 2);
        sViewsWithIds.put(R.id.lblT1Qty, 3);
        sViewsWithIds.put(R.id.txtT1Qty, 4);
        sViewsWithIds.put(R.id.txtSoldQty, 5);
        sViewsWithIds.put(R.id.txtAuthQty, 6);
        sViewsWithIds.put(R.id.authQty, 7);
        sViewsWithIds.put(R.id.authChecked, 8);
    }
    /**
     * The value -1 starts with every flag bit set; invalidateAll in the constructor then narrows
     * it to 0x1.
     */
    public long mDirtyFlags = -1L;

    public AuthorizationItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has nine slots: the eight mapped views in slots 1 to 8, plus index 0, which is
        // not passed on.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public AuthorizationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (EditText) bindings[7]
                , (CheckBox) bindings[8]);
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
}
