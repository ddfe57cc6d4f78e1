/*
 * Abstract data-binding base that holds final references to the views of an order form. These
 * include radSIP and radSWP with the rgAction group, participant code and frequency spinners, and
 * start and end date rows with the IconTextViews btnCalenderSD and btnCalenderED. There are also a
 * checkboxEndDate, the txtSipQuantity field, btnAmt and btnQty blocks with their buttonAmount and
 * buttonQty labels, and btnSipPlaceOrder. A concrete subclass inflates the layout, passes each
 * view to the constructor in its fixed order and implements setViewModel. getViewModel only reads
 * back the MarketDataPresenter stored in mViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import com.solnonex.xts.ui.textView.IconTextView;

public abstract class FragmentBindingBase extends ViewDataBinding {
    public final View appBarOrder;
    public final ConstraintLayout block;
    public final ConstraintLayout block0;
    public final ConstraintLayout block1;
    public final ConstraintLayout block2;
    public final ConstraintLayout block3;
    public final ConstraintLayout block4;
    public final ConstraintLayout blockBuySellButton;
    public final LinearLayout blockInvestBy;
    public final ConstraintLayout btnAmt;
    public final IconTextView btnCalenderED;
    public final IconTextView btnCalenderSD;
    public final ConstraintLayout btnQty;
    public final Button btnSipPlaceOrder;
    public final TextView buttonAmount;
    public final TextView buttonQty;
    public final CardView cardViewOrder;
    /**
     * A separate view from the endDate row; nothing in this class ties the checkbox state to that
     * row or to txtEndDate.
     */
    public final CheckBox checkboxEndDate;
    /**
     * The only CoordinatorLayout here, taken between checkboxEndDate and div1 in the constructor;
     * a subclass must keep that position.
     */
    public final CoordinatorLayout rootLayout;
    public final ConstraintLayout div1;
    public final View div2;
    public final View div3;
    public final ConstraintLayout endDate;
    public final TextView lblEndDate;
    public final TextView lblFrequency;
    public final TextView lblInvertBy;
    public final TextView lblOrderType;
    public final TextView lblParticipantCode;
    public final TextView lblProductCode;
    public final TextView lblSipQuantity;
    public final TextView lblStartDate;
    public final ConstraintLayout placeOrderBlock4;
    public final ContentLoadingProgressBar progressBar;
    public final RadioButton radSIP;
    public final RadioButton radSWP;
    public final RadioGroup rgAction;
    public final Spinner spinnerFrequency;
    public final Spinner spinnerParticipantCode;
    public final ConstraintLayout startDate;
    public final TextView textViewOrderType;
    public final TextView textViewProductCode;
    public final TextView txtEndDate;
    /**
     * The one editable field; txtStartDate and txtEndDate are plain TextViews, so dates cannot be
     * typed into them.
     */
    public final EditText txtSipQuantity;
    public final TextView txtStartDate;
    /**
     * Null until a subclass's setViewModel assigns it; it is protected for that purpose.
     */
    protected MarketDataPresenter mViewModel;

    /**
     * Assigns each of the 44 view arguments to its field and does nothing else, so null views pass
     * straight through. Many share a type: fourteen TextViews, thirteen ConstraintLayouts and
     * three plain Views. Swapping two of them in a subclass call therefore still compiles but
     * binds the wrong view to a field.
     */
    protected FragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount, View appBarOrder, ConstraintLayout block, ConstraintLayout block0, ConstraintLayout block1, ConstraintLayout block2, ConstraintLayout block3, ConstraintLayout block4, ConstraintLayout blockBuySellButton, LinearLayout blockInvestBy, ConstraintLayout btnAmt, IconTextView btnCalenderED, IconTextView btnCalenderSD, ConstraintLayout btnQty, Button btnSipPlaceOrder, TextView buttonAmount, TextView buttonQty, CardView cardViewOrder, CheckBox checkboxEndDate, CoordinatorLayout rootLayout, ConstraintLayout div1, View div2, View div3, ConstraintLayout endDate, TextView lblEndDate, TextView lblFrequency, TextView lblInvertBy, TextView lblOrderType, TextView lblParticipantCode, TextView lblProductCode, TextView lblSipQuantity, TextView lblStartDate, ConstraintLayout placeOrderBlock4, ContentLoadingProgressBar progressBar, RadioButton radSIP, RadioButton radSWP, RadioGroup rgAction, Spinner spinnerFrequency, Spinner spinnerParticipantCode, ConstraintLayout startDate, TextView textViewOrderType, TextView textViewProductCode, TextView txtEndDate, EditText txtSipQuantity, TextView txtStartDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarOrder = appBarOrder;
        this.block = block;
        this.block0 = block0;
        this.block1 = block1;
        this.block2 = block2;
        this.block3 = block3;
        this.block4 = block4;
        this.blockBuySellButton = blockBuySellButton;
        this.blockInvestBy = blockInvestBy;
        this.btnAmt = btnAmt;
        this.btnCalenderED = btnCalenderED;
        this.btnCalenderSD = btnCalenderSD;
        this.btnQty = btnQty;
        this.btnSipPlaceOrder = btnSipPlaceOrder;
        this.buttonAmount = buttonAmount;
        this.buttonQty = buttonQty;
        this.cardViewOrder = cardViewOrder;
        this.checkboxEndDate = checkboxEndDate;
        this.rootLayout = rootLayout;
        this.div1 = div1;
        this.div2 = div2;
        this.div3 = div3;
        this.endDate = endDate;
        this.lblEndDate = lblEndDate;
        this.lblFrequency = lblFrequency;
        this.lblInvertBy = lblInvertBy;
        this.lblOrderType = lblOrderType;
        this.lblParticipantCode = lblParticipantCode;
        this.lblProductCode = lblProductCode;
        this.lblSipQuantity = lblSipQuantity;
        this.lblStartDate = lblStartDate;
        this.placeOrderBlock4 = placeOrderBlock4;
        this.progressBar = progressBar;
        this.radSIP = radSIP;
        this.radSWP = radSWP;
        this.rgAction = rgAction;
        this.spinnerFrequency = spinnerFrequency;
        this.spinnerParticipantCode = spinnerParticipantCode;
        this.startDate = startDate;
        this.textViewOrderType = textViewOrderType;
        this.textViewProductCode = textViewProductCode;
        this.txtEndDate = txtEndDate;
        this.txtSipQuantity = txtSipQuantity;
        this.txtStartDate = txtStartDate;
    }

    /**
     * Implemented by the subclass; getViewModel reflects the new presenter only if the
     * implementation writes it to mViewModel.
     */
    public abstract void setViewModel(MarketDataPresenter viewModel);

    public MarketDataPresenter getViewModel() {
        return mViewModel;
    }
}
