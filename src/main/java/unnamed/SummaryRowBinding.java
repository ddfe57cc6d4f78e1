/*
 * Binds an index row's six observable fields to six TextViews. Four of the values pass through
 * ThemeUtils.formatPrice, together with a number taken from AppConfig.getEnvironment(). The price
 * value also picks the text color of both the price view and the change-percent view. The model
 * setter and the field handlers only set bits in dirtyFlags. executeBindings snapshots and clears
 * them, then re-registers and re-reads just the fields whose own bit, 0x40 or 0x80 is set, and
 * writes those views. Handler slots, dirty bits and registration slots line up one to one.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.arhamshare.xts.R;

public class SummaryRowBinding extends ItemIndianIndicesBinding {
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    // Bits 0x01-0x20: observed fields 0-5, 0x40: model, 0x80: full rebind.
    public long dirtyFlags;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // 37 is the model variable id, the same one setItemViewModel sends; any other id returns false so
        // the caller can offer it elsewhere.
        if (37 == variableId) {
            this.setItemViewModel((IndexItemViewModel) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Slot 5 handler. Bit 32 matches masks 224 and 237, so the change-percent text is rebuilt with
     * a freshly fetched environment number.
     */
    public final boolean onChangeChangePercent(ObservableField<Double> observableField, int fieldId) {
        // Only fieldId 0 sets a bit. Any other id changes nothing and returns false, and the same
        // holds for every handler here.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 handler. Bit 4 matches masks 196 and 237, which refreshes the high label through
     * formatPrice.
     */
    public final boolean onChangeHighLabel(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 handler. Among the field masks, bit 16 matches only 208, so the low label is
     * refreshed without the environment lookup.
     */
    public final boolean onChangeLowLabel(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        Object object = this;
        synchronized (object) {
            // Any set bit counts as pending, including 0x80 from invalidateAll.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        Object object = this;
        synchronized (object) {
            // A plain assignment of 0x80 is enough, because every field mask below contains it.
            this.dirtyFlags = 128;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots outside 0 to 5 return false.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 5: {
                return this.onChangeChangePercent((ObservableField<Double>) object, fieldId);
            }
            case 4: {
                return this.onChangeLowLabel((ObservableField<String>) object, fieldId);
            }
            case 3: {
                return this.onChangePriceValue((ObservableField<Double>) object, fieldId);
            }
            case 2: {
                return this.onChangeHighLabel((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return this.onChangeSecondLabel((ObservableField<String>) object, fieldId);
            }
            case 0:
        }
        return this.onChangeFirstLabel((ObservableField<String>) object, fieldId);
    }

    /**
     * Slot 3 handler. Bit 8 matches mask 200, which resets both text colors and the price text.
     * Mask 224 lacks this bit, so the change-percent text itself is left as is.
     */
    public final boolean onChangePriceValue(ObservableField<Double> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 handler, reached when case 0 falls out of the switch. Bit 1 matches mask 193.
     */
    public final boolean onChangeFirstLabel(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 handler. Bit 2 matches only mask 194, so the second label is copied as is, with no
     * formatting.
     */
    public final boolean onChangeSecondLabel(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirty;
        // Snapshots and clears the bits under the lock. Bits that a handler sets while this pass
        // runs stay for the next pass.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        IndexItemViewModel viewModel = this.model;
        int environment;
        // 237 is 0x80 and 0x40 plus bits 1, 4, 8 and 32, which are exactly the fields passed to
        // formatPrice. Example: a dirty value of 2 from onChangeSecondLabel skips the lookup, and
        // the 0 left in environment is never used.
        if ((dirty & 237) != 0) {
            environment = AppConfig.getEnvironment();
        } else {
            environment = 0;
        }
        String firstLabel;
        String secondLabel;
        String highLabel;
        String priceText;
        String lowLabel;
        String changeText;
        int priceColor;
        // 255 holds every bit that any handler or setter sets. With none set, all values stay null
        // or 0 and the write-out below does nothing.
        if ((dirty & 255) != 0) {
            if ((dirty & 193) != 0) {
                ObservableField<String> field = viewModel != null ? viewModel.getFirstLabel() : null;
                // Moves listener slot 0 to the current model's field, or to null when there is no
                // model.
                this.updateRegistration(0, field);
                // The ternary's type is String, so String.valueOf(Object) is chosen, and a missing
                // model or field reaches formatPrice as the text null rather than as a null
                // reference.
                firstLabel = ThemeUtils.formatPrice(String.valueOf(field != null ? field.get() : null), (double) environment);
            } else {
                firstLabel = null;
            }
            if ((dirty & 194) != 0) {
                ObservableField<String> field = viewModel != null ? viewModel.getSecondLabel() : null;
                this.updateRegistration(1, field);
                if (field != null) {
                    secondLabel = field.get();
                } else {
                    secondLabel = null;
                }
            } else {
                secondLabel = null;
            }
            if ((dirty & 196) != 0) {
                ObservableField<String> field = viewModel != null ? viewModel.getHighLabel() : null;
                this.updateRegistration(2, field);
                highLabel = ThemeUtils.formatPrice(String.valueOf(field != null ? field.get() : null), (double) environment);
            } else {
                highLabel = null;
            }
            if ((dirty & 200) != 0) {
                ObservableField<Double> field = viewModel != null ? viewModel.getPriceValue() : null;
                this.updateRegistration(3, field);
                // safeUnbox turns a missing value into 0.0. With no model, the color therefore
                // comes from getColorForValue(0.0) and the text from formatting "0.0".
                double price = ViewDataBinding.safeUnbox(field != null ? field.get() : null);
                priceColor = ThemeUtils.getColorForValue(price);
                priceText = ThemeUtils.formatPrice(String.valueOf(price), (double) environment);
            } else {
                priceText = null;
                priceColor = 0;
            }
            if ((dirty & 208) != 0) {
                ObservableField<String> field = viewModel != null ? viewModel.getLowLabel() : null;
                this.updateRegistration(4, field);
                if (field != null) {
                    lowLabel = field.get();
                } else {
                    lowLabel = null;
                }
            } else {
                lowLabel = null;
            }
            if ((dirty & 224) != 0) {
                ObservableField<Double> field = viewModel != null ? viewModel.getChangePercent() : null;
                this.updateRegistration(5, field);
                // Formatted from the unboxed double, so a missing value also shows as the
                // formatting of "0.0".
                changeText = ThemeUtils.formatPrice(String.valueOf(ViewDataBinding.safeUnbox(field != null ? field.get() : null)), (double) environment);
            } else {
                changeText = null;
            }
        } else {
            changeText = null;
            priceColor = 0;
            firstLabel = null;
            secondLabel = null;
            highLabel = null;
            priceText = null;
            lowLabel = null;
        }
        // Each view is written under the same mask used to compute its value, so no view is set
        // from a value that a skipped branch left null.
        if ((dirty & 193) != 0) {
            TextViewBindingAdapter.setText(this.txtFirstLabel, firstLabel);
        }
        if ((dirty & 208) != 0) {
            TextViewBindingAdapter.setText(this.txtLowLabel, lowLabel);
        }
        if ((dirty & 196) != 0) {
            TextViewBindingAdapter.setText(this.txtHighLabel, highLabel);
        }
        // Price bit 8 also recolors the change-percent view, using the color derived from the
        // price rather than from the change percent.
        if ((dirty & 200) != 0) {
            this.txtChangePercent.setTextColor(priceColor);
            this.txtPriceValue.setTextColor(priceColor);
            TextViewBindingAdapter.setText(this.txtPriceValue, priceText);
        }
        if ((dirty & 224) != 0) {
            TextViewBindingAdapter.setText(this.txtChangePercent, changeText);
        }
        if ((dirty & 194) != 0) {
            TextViewBindingAdapter.setText(this.txtSecondLabel, secondLabel);
        }
    }

    static {
        // Slots 7 to 12 are views without bound data; these indices must match the bindings
        // lookups in the constructor.
        SummaryRowBinding.viewsWithIds.put(R.id.container, 7);
        SummaryRowBinding.viewsWithIds.put(R.id.block_1, 8);
        SummaryRowBinding.viewsWithIds.put(R.id.block_2, 9);
        SummaryRowBinding.viewsWithIds.put(R.id.lbl_low, 10);
        SummaryRowBinding.viewsWithIds.put(R.id.lblHigh, 11);
        SummaryRowBinding.viewsWithIds.put(R.id.chartButton, 12);
        includes = null;
    }

    public SummaryRowBinding(DataBindingComponent bindingComponent, View view) {
        // 13 slots: the root at 0, bound text views at 1 to 6, unbound views at 7 to 12.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, includes, viewsWithIds));
    }

    public SummaryRowBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0 is the root, slots 1 to 6 are the six bound text views, and 7 to 12 are the views
        // from viewsWithIds. This class reads the parent's fields, such as rootLayout and
        // txtFirstLabel, right after this call.
        super(bindingComponent, view, 6, (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[0], (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[1], (View) bindings[12]);
        // Replaced by invalidateAll at the end, which sets 0x80 and requests the first full pass.
        this.dirtyFlags = -1;
        this.rootLayout.setTag(null);
        this.txtFirstLabel.setTag(null);
        this.txtLowLabel.setTag(null);
        this.txtHighLabel.setTag(null);
        this.txtChangePercent.setTag(null);
        this.txtPriceValue.setTag(null);
        this.txtSecondLabel.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void setItemViewModel(IndexItemViewModel indexItemViewModel) {
        // Set before bit 0x40 is raised, so the requested pass reads this model. The id 37 sent to
        // notifyPropertyChanged is the one setVariable accepts.
        this.model = indexItemViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x40;
        }
        this.notifyPropertyChanged(37);
        super.requestRebind();
    }
}
