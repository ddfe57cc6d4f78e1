/*
 * Binds the title, subtitle, header, footer and label fields (ObservableField<String>) of an
 * OrderViewModel to five text views of an order row. The bits of mDirtyFlags record what changed.
 * setItemModel, invalidateAll and the onChange handlers set bits under this object's lock and ask
 * for a rebind. executeBindings then takes and clears the bits, re-reads only the fields whose
 * mask overlaps them, and writes only those views. Its updateRegistration calls subscribe to each
 * field, so a later change to a field comes back through onFieldChange with local ids 0 to 4.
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

public class OrderBinding extends ItemOrderHistoryBinding {
    
    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    
    /* flag mapping
        flag 0 (0x1L): viewModel title
        flag 1 (0x2L): viewModel subtitle
        flag 2 (0x4L): viewModel header
        flag 3 (0x8L): viewModel footer
        flag 4 (0x10L): viewModel label
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidate all
    */
    public long mDirtyFlags = -1L;
    
    public final ConstraintLayout rootLayout;
    
    static {
        // Maps view ids to slots 6 to 21 of the bindings array. Slot 0 is the root, and slots 1 to
        // 5 are the text views that have no id entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.drag_handle1, 7);
        sViewsWithIds.put(R.id.block_1, 8);
        sViewsWithIds.put(R.id.verticalBarSeries, 9);
        sViewsWithIds.put(R.id.verticalBar, 10);
        sViewsWithIds.put(R.id.txtScripExpire, 11);
        sViewsWithIds.put(R.id.block_2, 12);
        sViewsWithIds.put(R.id.txtSymbolName, 13);
        sViewsWithIds.put(R.id.txtAtTheRate, 14);
        sViewsWithIds.put(R.id.block_3, 15);
        sViewsWithIds.put(R.id.txtAt, 16);
        sViewsWithIds.put(R.id.txtTime, 17);
        sViewsWithIds.put(R.id.lblPrice, 18);
        sViewsWithIds.put(R.id.lblAtTheRate, 19);
        sViewsWithIds.put(R.id.lblQuantity, 20);
        sViewsWithIds.put(R.id.txtOrderType, 21);
    }
    
    public OrderBinding(DataBindingComponent bindingComponent, View root) {
        // 22 is one more than the highest slot, 21.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22,
                sIncludes, sViewsWithIds));
    }
    
    public OrderBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 5 matches the five local field ids, 0–4, that onFieldChange() dispatches.
        super(bindingComponent, root, 5
                , (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[12]
                , (ConstraintLayout) bindings[15]
                , (ConstraintLayout) bindings[6]
                , (View) bindings[7]
                , (TextView) bindings[19]
                , (TextView) bindings[18]
                , (TextView) bindings[20]
                , (TextView) bindings[16]
                , (TextView) bindings[14]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[21]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[11]
                , (TextView) bindings[1]
                , (TextView) bindings[13]
                , (TextView) bindings[17]
                , (View) bindings[10]
                , (View) bindings[9]
        );
        // The root ConstraintLayout sits in slot 0.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tags used to find these views, then setRootTag ties the root to this
        // binding, and invalidateAll() queues the first full bind.
        this.rootLayout.setTag(null);
        titleView.setTag(null);
        headerView.setTag(null);
        labelView.setTag(null);
        footerView.setTag(null);
        subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    // Marks all bindings as dirty.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 64 is the invalidate-all bit 0x40. Every mask in executeBindings() includes it, so every field
                // is re-read and every view rewritten.
                mDirtyFlags = 64L;
        }
        // Asks for executeBindings() to run rather than running it here.
        requestRebind();
    }
    
    // Reports whether any binding is still dirty.
    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the initial -1. The check takes the same lock
        // the setters use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    // Reads the dirty view model fields and writes them to their text views.
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change that arrives while views are
        // being written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitleGet = null;
        String viewModelLabelGet = null;
        String viewModelSubtitleGet = null;
        String viewModelHeaderGet = null;
        // Read once, so every field in this pass comes from the same view model.
        OrderViewModel viewModel = this.mViewModel;
        String viewModelFooterGet = null;
        java.lang.String viewModelTitleGetJavaLangObjectNull = null;
        ObservableField<String> viewModelLabel = null;
        java.lang.String viewModelSubtitleGetJavaLangObjectNull = null;
        java.lang.String viewModelHeaderGetJavaLangObjectNull = null;
        java.lang.String viewModelFooterGetJavaLangObjectNull = null;
        ObservableField<String> viewModelFooter = null;
        ObservableField<String> viewModelSubtitle = null;
        ObservableField<String> viewModelHeader = null;
        ObservableField<String> viewModelTitle = null;
        
        // 127 covers all seven bits. Each mask below is one field bit plus 0x20 and 0x40: 97 =
        // 0x61 title, 98 = 0x62 subtitle, 100 = 0x64 header, 104 = 0x68 footer, 112 = 0x70 label.
        if ((dirtyFlags & 127L) != 0) {
                
                    if ((dirtyFlags & 97L) != 0) {
                            if (viewModel != null) {
                                viewModelTitle = viewModel.getTitle();
                            }
                        // Registers local id 0 on the current title field, so a later change to it
                        // arrives as onFieldChange(0, ...). With a null view model the field is
                        // null and there is nothing to watch.
                        updateRegistration(0, viewModelTitle);
                        if (viewModelTitle != null) {
                            viewModelTitleGetJavaLangObjectNull = viewModelTitle.get();
                        }
                        // Only the title goes through SettingsCache.toDisplayText; the other texts
                        // are set as read and may be null.
                        viewModelTitleGet = SettingsCache.toDisplayText(viewModelTitleGetJavaLangObjectNull);
                    }
                    if ((dirtyFlags & 98L) != 0) {
                            if (viewModel != null) {
                                viewModelSubtitle = viewModel.getSubtitle();
                            }
                        // Same pattern with local id 1 for the subtitle. Header, footer and label
                        // follow with ids 2, 3 and 4, matching the cases in onFieldChange().
                        updateRegistration(1, viewModelSubtitle);
                        if (viewModelSubtitle != null) {
                            viewModelSubtitleGetJavaLangObjectNull = viewModelSubtitle.get();
                        }
                        viewModelSubtitleGet = viewModelSubtitleGetJavaLangObjectNull;
                    }
                    if ((dirtyFlags & 100L) != 0) {
                            if (viewModel != null) {
                                viewModelHeader = viewModel.getHeader();
                            }
                        updateRegistration(2, viewModelHeader);
                        if (viewModelHeader != null) {
                            viewModelHeaderGetJavaLangObjectNull = viewModelHeader.get();
                        }
                        viewModelHeaderGet = viewModelHeaderGetJavaLangObjectNull;
                    }
                    if ((dirtyFlags & 104L) != 0) {
                            if (viewModel != null) {
                                viewModelFooter = viewModel.getFooter();
                            }
                        updateRegistration(3, viewModelFooter);
                        if (viewModelFooter != null) {
                            viewModelFooterGetJavaLangObjectNull = viewModelFooter.get();
                        }
                        viewModelFooterGet = viewModelFooterGetJavaLangObjectNull;
                    }
                    if ((dirtyFlags & 112L) != 0) {
                            if (viewModel != null) {
                                viewModelLabel = viewModel.getLabel();
                            }
                        updateRegistration(4, viewModelLabel);
                        if (viewModelLabel != null) {
                            viewModelLabelGet = viewModelLabel.get();
                        }
                    }
                }
        // Example: after only the header changes, dirtyFlags is 0x4. Only 100 & 0x4 is nonzero, so
        // the header alone is re-read and only headerView is written.
        if ((dirtyFlags & 97L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 100L) != 0) {
            TextViewBindingAdapter.setText(this.headerView, viewModelHeaderGet);
        }
        if ((dirtyFlags & 112L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, viewModelLabelGet);
        }
        if ((dirtyFlags & 104L) != 0) {
            TextViewBindingAdapter.setText(this.footerView, viewModelFooterGet);
        }
        if ((dirtyFlags & 98L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleGet);
        }
    }

    // Sets a binding variable; variable id 40 is the view model.
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any id other than 40 returns false to show the variable was not taken. A value under 40
        // that is not an OrderViewModel throws ClassCastException.
        boolean variableSet = true;
        if (40 == variableId) {
            setItemModel((OrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    /**
     * The view model is stored before the flag is set, so the rebind requested below reads the new
     * one.
     */
    @Override
    public void setItemModel(OrderViewModel ViewModel) {
        // Bit 0x20 is in all five masks, so the next executeBindings() re-reads every field from the new view
        // model; with a null view model every field is read as null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // 40 is the same id that setVariable(int, Object) accepts for the view model.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    // Dispatches a change of an observed field to its dirty-flag handler.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids are the ones given to updateRegistration() in executeBindings(). Each
        // handler sets its field's bit and returns true; an unknown local id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelHeader((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelFooter((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelLabel((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1; any other fieldId returns false and leaves the flags alone. The
     * next pass then re-reads only the title, through mask 97.
     */
    public final boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2, mask 98: re-reads the subtitle only.
     */
    public final boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4, mask 100: re-reads the header only.
     */
    public final boolean onChangeViewModelHeader(ObservableField<String> ViewModelHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8, mask 104: re-reads the footer only.
     */
    public final boolean onChangeViewModelFooter(ObservableField<String> ViewModelFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10, mask 112: re-reads the label only.
     */
    public final boolean onChangeViewModelLabel(ObservableField<String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
}
