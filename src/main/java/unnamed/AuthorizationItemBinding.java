/*
 * An abstract binding for one authorization row. It holds eight views as final fields: the symbol,
 * the quantity labels, an editable authorize quantity and a checkbox. Subclasses fill these fields
 * through the constructor, and inflate creates the binding from R.layout.authorization_item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;

public abstract class AuthorizationItemBinding extends ViewDataBinding {
    public final TextView txtSymbolName;
    public final TextView txtQty;
    public final TextView lblT1Qty;
    public final TextView txtT1Qty;
    public final TextView txtSoldQty;
    public final TextView txtAuthQty;
    /**
     * This is the row's one editable field; the rest are six TextViews and the checkbox.
     */
    public final EditText authQty;
    public final CheckBox authChecked;

    protected AuthorizationItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtSymbolName, TextView txtQty, TextView lblT1Qty, TextView txtT1Qty, TextView txtSoldQty, TextView txtAuthQty, EditText authQty, CheckBox authChecked) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtSymbolName = txtSymbolName;
        this.txtQty = txtQty;
        this.lblT1Qty = lblT1Qty;
        this.txtT1Qty = txtT1Qty;
        this.txtSoldQty = txtSoldQty;
        this.txtAuthQty = txtAuthQty;
        this.authQty = authQty;
        this.authChecked = authChecked;
    }

    public static AuthorizationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // No binding component is passed, and attachToRoot decides whether the inflated view is
        // added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.authorization_item, root, attachToRoot, null);
    }
}
