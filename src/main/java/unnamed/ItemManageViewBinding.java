/*
 * Declares the views of the item_manage_view row and the ItemViewModel2 they show:
 * constraint-layout blocks, a card, four divider views, four icon text views, a title label, an
 * amount text view, an editable title field and two further text views. A subclass assigns the
 * model through setViewModel and does the binding, and inflate builds the concrete binding from
 * the layout, returned typed as this class.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.arhamshare.xts.R;
import com.solnonex.xts.ui.textView.IconTextView;

public abstract class ItemManageViewBinding extends ViewDataBinding {
    public final ConstraintLayout block;
    public final ConstraintLayout block1;
    public final ConstraintLayout block3;
    public final TextView btnCancelEditScripName;
    public final TextView btnSaveEditScripName;
    public final CardView cardViewPosition;
    public final ConstraintLayout defaultSelectedLayout;
    public final View div;
    public final View divLeft;
    public final View divRight;
    public final View divTop;
    public final IconTextView iconClose;
    public final IconTextView iconDeleteManageWl;
    public final IconTextView iconEditManageWl;
    public final IconTextView iconTick;
    public final TextView lblScripTitle;
    public final TextView amountView;
    /**
     * The one EditText in the row, so it is the only view here that takes typed input.
     */
    public final EditText titleView;
    /**
     * Read by getViewModel; protected so the subclass's setViewModel can assign it, and null until
     * that happens.
     */
    protected ItemViewModel2 mViewModel;

    /**
     * Takes every view already cast, in declaration order; the subclass must pass them in this
     * same order or views land in the wrong fields.
     */
    protected ItemManageViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout block, ConstraintLayout block1, ConstraintLayout block3, TextView btnCancelEditScripName, TextView btnSaveEditScripName, CardView cardViewPosition, ConstraintLayout defaultSelectedLayout, View div, View divLeft, View divRight, View divTop, IconTextView iconClose, IconTextView iconDeleteManageWl, IconTextView iconEditManageWl, IconTextView iconTick, TextView lblScripTitle, TextView amountView, EditText titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.block = block;
        this.block1 = block1;
        this.block3 = block3;
        this.btnCancelEditScripName = btnCancelEditScripName;
        this.btnSaveEditScripName = btnSaveEditScripName;
        this.cardViewPosition = cardViewPosition;
        this.defaultSelectedLayout = defaultSelectedLayout;
        this.div = div;
        this.divLeft = divLeft;
        this.divRight = divRight;
        this.divTop = divTop;
        this.iconClose = iconClose;
        this.iconDeleteManageWl = iconDeleteManageWl;
        this.iconEditManageWl = iconEditManageWl;
        this.iconTick = iconTick;
        this.lblScripTitle = lblScripTitle;
        this.amountView = amountView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(ItemViewModel2 viewModel);

    public ItemViewModel2 getViewModel() {
        return mViewModel;
    }

    /**
     * Passes no binding component; root and attachToRoot act as in LayoutInflater.inflate.
     */
    public static ItemManageViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_manage_view, root, attachToRoot, null);
    }
}
