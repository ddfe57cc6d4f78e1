/*
 * A notifications screen that lists notification entities in a RecyclerView, filters them by
 * category through a checkbox dialog, and opens an order screen from a tapped notification.
 * onViewCreated creates the view model, registers this fragment with it, sets up the host
 * activity's toolbars, installs the filter-icon click handler, builds the adapter and starts
 * observing the notifications LiveData. onResume then asks the view model to load notifications.
 * showList turns the category flags kept in the view model's dataManager into a filtered, sorted
 * list and writes it to that LiveData, whose observer hands it to applyNotifications. The filter
 * dialog writes its checkbox states back into the same dataManager flags and then calls showList
 * again on originalNotifications. createViewModel must run before any other member reads
 * notificationViewModel.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.notification.NotificationItem
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject
import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Hosts the notification list and its filter dialog, and serves as the NotificationCallback passed
 * to the view model through setView(this) in onViewCreated. All the state it shares with the rest
 * of the screen lives in notificationViewModel and its dataManager. The fragment itself keeps only
 * the current dialog and view references.
 */
class NotificationFragment() : BaseFragment<FragmentNotificationBinding, NotificationViewModel>(),
    NotificationCallback {

    /**
     * Assigned only inside createViewModel. Reading it earlier, for example from a click handler
     * set up before onViewCreated, throws UninitializedPropertyAccessException.
     */
    lateinit var notificationViewModel: NotificationViewModel

    /**
     * Has to be injected before createViewModel runs, because ViewModelProviders uses it to build
     * NotificationViewModel.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Only its orientation is set, in setupRecyclerView. The RecyclerView is given its own
     * LinearLayoutManager there.
     */
    @Inject
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Built in setupRecyclerView from notificationList, the context and the view model.
     */
    lateinit var notificationAdapter: NotificationAdapter
    /**
     * Set from requireBinding() in onViewCreated. setupRecyclerView reads it, so that assignment
     * has to come first.
     */
    lateinit var mNotificationBinding: FragmentNotificationBinding
    /**
     * Null until buildFilterDialog first runs. Each call to buildFilterDialog replaces it with a
     * new Dialog, and onPause dismisses whichever one is current.
     */
    var filterDialog: Dialog? = null

    //Notification List
    var notificationList: ArrayList<NotificationEntity> = ArrayList()

    /**
     * Undoes the screen-specific chrome when the fragment leaves the foreground. The cast to
     * MainActivity throws if the host is another activity or is already gone.
     */
    override fun onPause() {
        super.onPause()
        // The dialog is only dismissed while the fragment is still attached. A showing dialog is
        // closed so that it does not outlive the screen it filters.
        if (isAdded) {
            if (filterDialog?.isShowing == true) {
                filterDialog?.dismiss()
            }
        }
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_filter).visibility =
            View.GONE
        (activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic).visibility = View.GONE
    }

    /**
     * Runs on every resume, including the first one right after onViewCreated and any return from
     * OrderFragment, so the list is reloaded each time the screen comes back.
     */
    override fun onResume() {
        super.onResume()

        notificationViewModel.loadNotifications()
    }

    /**
     * Only delegates to the base class. The observer registered in observeNotifications is
     * detached through viewLifecycleOwner, not here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getBindingVariable(): Int = 59
    override fun getLayoutRes(): Int = R.layout.fragment_notification

    /**
     * Gets the view model scoped to this fragment through the injected factory, and caches it in
     * notificationViewModel as a side effect. Repeated calls within the fragment's lifetime return
     * the same instance, so a recreated view reuses the loaded data.
     */
    override fun createViewModel(): NotificationViewModel {
        notificationViewModel = ViewModelProviders.of(this, mViewModelFactory)[NotificationViewModel::class.java]
        return notificationViewModel
    }

    /**
     * Builds the displayed list from the full list in three cases. A logged-in user with the All
     * flag set gets every entity. A logged-in user without it gets only the categories whose flags
     * are set. A guest is filtered on the News and General flags alone. Example: logged in, All
     * off, Trade and News on gives the labels ["Trade", "News"] to ItemInListPredicate. Each case
     * orders the result with ReverseDateSorter and assigns it to the LiveData, which has to be
     * done on the main thread.
     */
    override fun showList(notificationOrgList: List<NotificationEntity>) {
        var notificationFilteredList: List<NotificationEntity>
        val category = ArrayList<String>()
        category.clear()
        if (notificationViewModel.isUserLoggedIn()) {
            // With the All flag set, the individual category flags are not consulted and nothing
            // is filtered out.
            if (!notificationViewModel.dataManager.isAllSelected()) {
                if (notificationViewModel.dataManager.isTradeSelected()) {
                    // These labels are what ItemInListPredicate receives, so they must
                    // match the category names the entities carry.
                    category.add("Trade")
                }
                if (notificationViewModel.dataManager.isNewsSelected()) {
                    category.add("News")
                }
                if (notificationViewModel.dataManager.isOrderSelected()) {
                    category.add("Order")
                }
                if (notificationViewModel.dataManager.isGeneralSelected()) {
                    category.add("General Notification")
                }
                if (notificationViewModel.dataManager.isTipSelected()) {
                    category.add("Tip")
                }
                // Keeps only entities accepted by ItemInListPredicate for the collected labels. If
                // no flag was set, the label list passed on is empty.
                val linq = Linq.stream(notificationOrgList)
                    .where(ItemInListPredicate(category))

                // Ordering is applied after filtering, so only the kept entities are sorted.
                notificationFilteredList = linq
                    .sortedWith(ReverseDateSorter()).toList()

                // Assigning the value triggers the observer from observeNotifications, which
                // passes the list to applyNotifications.
                notificationViewModel.notifications.value = notificationFilteredList
            } else {
                // The unfiltered branch: every entity in notificationOrgList reaches the sorter.
                val linq = Linq.stream(notificationOrgList)

                notificationFilteredList = linq
                    .sortedWith(ReverseDateSorter()).toList()

                notificationViewModel.notifications.value = notificationFilteredList
            }
        } else {
            // For guests, the Trade, Order, Tip and All flags are ignored; only News and General
            // can add labels. Example: a guest with News on and General off gets only "News"
            // entities.
            if (notificationViewModel.dataManager.isNewsSelected()) {
                category.add("News")
            }
            if (notificationViewModel.dataManager.isGeneralSelected()) {
                category.add("General Notification")
            }
            val linq = Linq.stream(notificationOrgList)
                .where(ItemInListPredicate(category))

            notificationFilteredList = linq
                .sortedWith(ReverseDateSorter()).toList()

            notificationViewModel.notifications.value = notificationFilteredList
        }
    }

    /**
     * Attaches the click handler to the activity's filter icon, which onViewCreated has made
     * visible. A View holds a single OnClickListener, so this replaces any handler another screen
     * left on that icon.
     */
    fun setFilterClickListener() {
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_filter)
            .setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    // Only logged-in users get the dialog. Guests get a short toast with the
                    // login-required string instead.
                    if (notificationViewModel.isUserLoggedIn()) {
                        buildFilterDialog()
                    } else {
                        Toast.makeText(
                            context,
                            this@NotificationFragment.resources.getString(R.string.please_login_to_access_this_feature),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }

    /**
     * Builds and shows a fresh filter dialog. The checkboxes are first seeded from the dataManager
     * flags, and the listeners are attached only afterwards. Because of this order, seeding does
     * not fire any listener; attaching listeners first would let the seeding calls write flags
     * back. isAllChecked is a local captured by every listener and records whether the All state
     * is in force. Apply is enabled and drawn in blueColor whenever at least one box starts
     * checked.
     */
    fun buildFilterDialog() {
        var isAllChecked: Boolean
        isAllChecked = false
        // Throws if the fragment has no context, which the click path through
        // setFilterClickListener does not expect.
        filterDialog = Dialog(
            context!!,
            R.style.Theme_AppCompat_Light_Dialog_Alert
        )
        filterDialog?.setContentView(R.layout.popup_notification_filter_setting)
        // Apply starts disabled, and each selected flag below re-enables it. If no branch ran, it
        // would stay disabled.
        filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = false
        // When the All flag is stored, every box starts checked and isAllChecked starts true.
        if (notificationViewModel.dataManager.isAllSelected()) {
            isAllChecked = true
            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
            filterDialog?.findViewById<Button>(R.id.btnApply)?.setTextColor(
                ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
            )
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)?.isChecked =
                true
        }
        // Each stored category flag checks its own box and enables Apply. These branches add to
        // the All branch rather than replace it.
        if (notificationViewModel.dataManager.isTradeSelected()) {
            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
            filterDialog?.findViewById<Button>(R.id.btnApply)?.setTextColor(
                ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
            )
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked = true
        }
        if (notificationViewModel.dataManager.isOrderSelected()) {
            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
            filterDialog?.findViewById<Button>(R.id.btnApply)?.setTextColor(
                ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
            )
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)?.isChecked = true
        }
        if (notificationViewModel.dataManager.isNewsSelected()) {
            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
            filterDialog?.findViewById<Button>(R.id.btnApply)?.setTextColor(
                ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
            )
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked = true
        }
        if (notificationViewModel.dataManager.isGeneralSelected()) {
            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
            filterDialog?.findViewById<Button>(R.id.btnApply)?.setTextColor(
                ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
            )
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked = true
        }
        if (notificationViewModel.dataManager.isTipSelected()) {
            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
            filterDialog?.findViewById<Button>(R.id.btnApply)?.setTextColor(
                ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
            )
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)?.isChecked =
                true
        }
        // With no flag stored at all, for example before the user has ever pressed Apply, the
        // dialog opens as if All were chosen: every box is checked and isAllChecked is true.
        if (!notificationViewModel.dataManager.isAllSelected() && !notificationViewModel.dataManager.isTradeSelected() && !notificationViewModel.dataManager.isOrderSelected() && !notificationViewModel.dataManager.isNewsSelected() && !notificationViewModel.dataManager.isGeneralSelected() && !notificationViewModel.dataManager.isTipSelected()) {
            isAllChecked = true
            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
            filterDialog?.findViewById<Button>(R.id.btnApply)?.setTextColor(
                ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
            )
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)?.isChecked =
                true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked = true
        }
        // Handles All. Checking All checks the five category boxes. Each of those setters fires
        // that category's listener, which are all attached by the time the user can tap.
        // Unchecking All either clears everything, when isAllChecked is true, or clears only once
        // no category is left checked.
        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                buttonView: CompoundButton,
                isChecked: Boolean
            ) {
                // setChecked does nothing and fires no callback when the state is unchanged, so
                // re-setting All to true inside its own listener does not recurse.
                if (isChecked) {
                    isAllChecked = true
                    filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
                    filterDialog?.findViewById<Button>(R.id.btnApply)
                        ?.setTextColor(
                            ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
                        )
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked =
                        true
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)?.isChecked =
                        true
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked =
                        true
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked =
                        true
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)?.isChecked =
                        true
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked =
                        true
                } else if (!isAllChecked) {
                    // Reached when All is turned off while isAllChecked is false, for example from
                    // a category listener. The boxes are reset only if no category is still
                    // checked; otherwise they stay as they are.
                    if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)!!.isChecked
                        && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)!!.isChecked
                        && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)!!.isChecked
                        && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)!!.isChecked
                        && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)!!.isChecked
                    ) {
                        filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = false
                        filterDialog?.findViewById<Button>(R.id.btnApply)
                            ?.setTextColor(
                                ThemeUtils.getThemeColor(context!!, R.attr.textColorIconSort)
                            )
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked =
                            false
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)?.isChecked =
                            false
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked =
                            false
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked =
                            false
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)?.isChecked =
                            false
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked =
                            false
                    }
                } else {
                    // All was in force and the user unchecked it. Unchecking Trade, Order, News
                    // and General here fires their listeners, each of which stores false in
                    // dataManager at once and sets isAllChecked to false. Those flags are
                    // therefore cleared even if the dialog is then cancelled.
                    filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = false
                    filterDialog?.findViewById<Button>(R.id.btnApply)
                        ?.setTextColor(
                            ThemeUtils.getThemeColor(context!!, R.attr.textColorIconSort)
                        )
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked =
                        false
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)?.isChecked =
                        false
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked =
                        false
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked =
                        false
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)?.isChecked =
                        false
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked =
                        false
                }
            }
        })
        // Handles Trade. Checking it enables Apply and, if All is off, turns All on exactly when
        // News, General and Order are all checked. Unchecking it stores false at once and turns
        // All off.
        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)
            ?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(
                    buttonView: CompoundButton,
                    isChecked: Boolean
                ) {
                    if (isChecked) {
                        // Example: Order, News and General already checked and All off; checking
                        // Trade sets All to true, which fires the All listener's checked branch.
                        if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)!!.isChecked) {
                            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked =
                                (filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)!!.isChecked
                                        && filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)!!.isChecked
                                        && filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)!!.isChecked)
                        } else if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)!!.isChecked
                            && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)!!.isChecked
                        ) {
                            // All stays checked; nothing to update
                        }
                        // Any checked category is enough for Apply to be usable.
                        filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
                        filterDialog?.findViewById<Button>(R.id.btnApply)
                            ?.setTextColor(
                                ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
                            )
                    } else {
                        // The stored flag is cleared before Apply is pressed, so cancelling the
                        // dialog keeps Trade off.
                        notificationViewModel.dataManager.setTradeSelected(false)
                        // This must come before All is unchecked on the next line. The All
                        // listener reads isAllChecked; if it were still true, that listener would
                        // take its clear-everything branch and uncheck every other category.
                        isAllChecked = false
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked =
                            false
                        // Trade is already unchecked here, so this assignment fires no further
                        // callback.
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked =
                            false
                        // Apply is disabled only when no other category is left checked.
                        if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)!!.isChecked
                            && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)!!.isChecked
                            && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)!!.isChecked
                            && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)!!.isChecked
                        ) {
                            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = false
                            filterDialog?.findViewById<Button>(R.id.btnApply)
                                ?.setTextColor(
                                    ThemeUtils.getThemeColor(context!!, R.attr.textColorIconSort)
                                )
                        } else if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)!!.isChecked
                            && filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)!!.isChecked
                        ) {
                            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
                            filterDialog?.findViewById<Button>(R.id.btnApply)
                                ?.setTextColor(
                                    ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
                                )
                        } else if (filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)!!.isChecked
                            && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)!!.isChecked
                        ) {
                            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
                            filterDialog?.findViewById<Button>(R.id.btnApply)
                                ?.setTextColor(
                                    ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
                                )
                        }
                    }
                }
            })
        // Handles Order with the same pattern as Trade. All is recomputed from Trade, News and
        // General on every check, even when All is already on.
        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)
            ?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(
                    buttonView: CompoundButton,
                    isChecked: Boolean
                ) {
                    if (isChecked) {
                        filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
                        filterDialog?.findViewById<Button>(R.id.btnApply)
                            ?.setTextColor(
                                ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
                            )
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked =
                            (filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)!!.isChecked
                                    && filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)!!.isChecked
                                    && filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)!!.isChecked)
                    } else {
                        // The stored flag is cleared at once, even if the dialog is then
                        // cancelled. Apply is disabled only when no other category is left checked.
                        notificationViewModel.dataManager.setOrderSelected(false)
                        // Cleared before All is unchecked on the next line, for the same reason as
                        // in the Trade listener: the All listener must take its conditional path
                        // rather than clear every box.
                        isAllChecked = false
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked =
                            false
                        if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)!!.isChecked
                            && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)!!.isChecked
                            && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)!!.isChecked
                            && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)!!.isChecked
                        ) {
                            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = false
                            filterDialog?.findViewById<Button>(R.id.btnApply)
                                ?.setTextColor(
                                    ThemeUtils.getThemeColor(context!!, R.attr.textColorIconSort)
                                )
                        } else if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)!!.isChecked
                            && filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)!!.isChecked
                        ) {
                            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
                            filterDialog?.findViewById<Button>(R.id.btnApply)
                                ?.setTextColor(
                                    ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
                                )
                        } else if (filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)!!.isChecked
                            && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)!!.isChecked
                        ) {
                            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
                            filterDialog?.findViewById<Button>(R.id.btnApply)
                                ?.setTextColor(
                                    ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
                                )
                        }
                    }
                }
            })
        // Handles News. Checking it enables Apply and may turn All on when Order, General and
        // Trade are all checked. Unchecking it stores false at once, turns All off and
        // re-evaluates Apply.
        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.setOnCheckedChangeListener(
            object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(
                    buttonView: CompoundButton,
                    isChecked: Boolean
                ) {
                    if (isChecked) {
                        if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)!!.isChecked) {
                            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked =
                                (filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)!!.isChecked
                                        && filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)!!.isChecked
                                        && filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)!!.isChecked)
                        } else if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)!!.isChecked
                            && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)!!.isChecked
                        ) {
                            // All stays checked; nothing to update
                        }
                        filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
                        filterDialog?.findViewById<Button>(R.id.btnApply)
                            ?.setTextColor(
                                ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
                            )
                    } else {
                        notificationViewModel.dataManager.setNewsSelected(false)
                        // Set before All is unchecked so that the All listener does not clear the
                        // remaining boxes.
                        isAllChecked = false
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked =
                            false
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked =
                            false
                        // Here the Apply state depends on the General and Trade boxes only.
                        if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)!!.isChecked
                            && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)!!.isChecked
                        ) {
                            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = false
                            filterDialog?.findViewById<Button>(R.id.btnApply)
                                ?.setTextColor(
                                    ThemeUtils.getThemeColor(context!!, R.attr.textColorIconSort)
                                )
                        } else if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)!!.isChecked
                            && filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)!!.isChecked
                        ) {
                            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
                            filterDialog?.findViewById<Button>(R.id.btnApply)
                                ?.setTextColor(
                                    ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
                                )
                        } else if (filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)!!.isChecked
                            && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)!!.isChecked
                        ) {
                            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
                            filterDialog?.findViewById<Button>(R.id.btnApply)
                                ?.setTextColor(
                                    ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
                                )
                        }
                    }
                }
            })
        // Handles General. Checking it enables Apply and turns All on when Trade, News and Order
        // are all checked. Unchecking it stores false at once and turns All off.
        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)
            ?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(
                    buttonView: CompoundButton,
                    isChecked: Boolean
                ) {
                    if (isChecked) {
                        if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)!!.isChecked) {
                            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked =
                                (filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)!!.isChecked
                                        && filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)!!.isChecked
                                        && filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)!!.isChecked)
                        } else if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)!!.isChecked
                            && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)!!.isChecked
                        ) {
                            // All stays checked; nothing to update
                        }
                        filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
                        filterDialog?.findViewById<Button>(R.id.btnApply)
                            ?.setTextColor(
                                ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
                            )
                    } else {
                        notificationViewModel.dataManager.setGeneralSelected(false)
                        // Set before All is unchecked so that the All listener takes its
                        // conditional path.
                        isAllChecked = false
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked =
                            false
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked =
                            false
                        // Apply is disabled when both Trade and News are unchecked.
                        if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)!!.isChecked
                            && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)!!.isChecked
                        ) {
                            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = false
                            filterDialog?.findViewById<Button>(R.id.btnApply)
                                ?.setTextColor(
                                    ThemeUtils.getThemeColor(context!!, R.attr.textColorIconSort)
                                )
                        } else if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)!!.isChecked
                            && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)!!.isChecked
                        ) {
                            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
                            filterDialog?.findViewById<Button>(R.id.btnApply)
                                ?.setTextColor(
                                    ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
                                )
                        } else if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)!!.isChecked
                            && !filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)!!.isChecked
                        ) {
                            filterDialog?.findViewById<Button>(R.id.btnApply)?.isEnabled = true
                            filterDialog?.findViewById<Button>(R.id.btnApply)
                                ?.setTextColor(
                                    ThemeUtils.getThemeColor(context!!, R.attr.blueColor)
                                )
                        }
                    }
                }
            })
        // Closes without writing the checkbox states. Flags already cleared by the uncheck
        // listeners stay cleared.
        filterDialog?.findViewById<Button>(R.id.btnCancel)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    filterDialog?.dismiss()
                }
            })
        // The close icon behaves exactly like Cancel.
        filterDialog?.findViewById<IconTextView>(R.id.lbl_close)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    filterDialog?.dismiss()
                }
            })
        // Commits the dialog. Every category box is written to dataManager, the list is rebuilt,
        // and the dialog is closed.
        filterDialog?.findViewById<Button>(R.id.btnApply)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    notificationViewModel.dataManager.let {
                        it.setTradeSelected(
                            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)!!.isChecked
                        )
                        it.setNewsSelected(
                            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)!!.isChecked
                        )
                        it.setOrderSelected(
                            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)!!.isChecked
                        )
                        it.setGeneralSelected(
                            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)!!.isChecked
                        )
                        it.setTipSelected(
                            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)!!.isChecked
                        )
                        // All is stored only when both the All box and the Tip box are checked.
                        // Example: All checked with Tip unchecked stores All as false, so showList
                        // filters by the individual flags instead.
                        it.setAllSelected(
                            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)!!.isChecked
                                    && filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)!!.isChecked
                        )
                    }
                    // Filtering starts from originalNotifications rather than the shown list, so
                    // widening the selection after narrowing it brings entities back.
                    showList(notificationViewModel.originalNotifications)
                    filterDialog?.dismiss()
                }
            })
        // Shown only after every listener is attached, so no user input can reach a
        // half-configured dialog.
        filterDialog?.show()
    }

    /**
     * Clears the view model's list, then fetches again. The empty handleContext call still
     * requires an attached context because of the !! on its argument.
     */
    fun refreshNotifications() {
        notificationViewModel.clearNotifications()
        notificationViewModel.fetchNotifications()
        handleContext(context!!)
    }

    /**
     * Wires the RecyclerView. The adapter receives the view model, so rows can call into it.
     * notificationList starts empty.
     */
    fun setupRecyclerView() {
        //Setting layoutManager and adapter for NotificationList
        mLayoutManager?.orientation = LinearLayoutManager.VERTICAL
        notificationAdapter = NotificationAdapter(
            notificationList,
            context!!,
            notificationViewModel
        )
        // A LinearLayoutManager created this way is vertical by default.
        mNotificationBinding.recyclerHorizontalView.layoutManager = LinearLayoutManager(activity)
        mNotificationBinding.recyclerHorizontalView.itemAnimator = DefaultItemAnimator()
        mNotificationBinding.recyclerHorizontalView.adapter = notificationAdapter
    }

    /**
     * Subscribes to the notifications LiveData. Every list that showList assigns reaches
     * applyNotifications through here.
     */
    fun observeNotifications() {
        val notificationObserver: Observer<List<NotificationEntity>>
        notificationObserver = object : Observer<List<NotificationEntity>> {
            // A null emission makes the !! throw.
            override fun onChanged(notificationList: List<NotificationEntity>?) {
                notificationViewModel.applyNotifications(notificationList!!)
            }
        }
        // The fragment's view is the lifecycle owner, so this observer is removed when the view
        // is destroyed.
        notificationViewModel.notifications.observe(viewLifecycleOwner, notificationObserver)
    }

    /**
     * Shows the message in a snackbar only when the fragment's view exists and contains the
     * coordinator layout. Otherwise, for example after the view is destroyed, the message is
     * dropped.
     */
    override fun showError(message: String) {
        if (view?.findViewById<View?>(R.id.coordinatorLayoutNotification) != null) {
            SnackbarHelper.showSnackbar(
                context!!, view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutNotification)!!,
                message
            )
        }
    }

    /**
     * Sets up the screen in a fixed order: view model, binding, toolbar chrome, filter handler,
     * RecyclerView, then the observer. Any exception inside the try is printed, and every later
     * step is skipped. For example, a missing toolbar view leaves the list without an adapter. The
     * createViewModel and setView call sits outside the try, so a failure there propagates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because every later step and onResume read notificationViewModel.
        this.createViewModel().setView(this)
        try {
            // Assigned before setupRecyclerView, which reads the binding.
            mNotificationBinding = requireBinding()
            // The activity's shared toolbars are swapped for the basic toolbar here. onPause later
            // hides toolbarBasic and the filter icon again.
            ToolbarHelper.setTitle(resources.getString(R.string.notification), activity)
            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility =
                View.GONE
            (activity as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
            (activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic).visibility = View.VISIBLE
            (activity as MainActivity).findViewById<IconTextView>(R.id.icon_MarketStatus).visibility = View.GONE
            (activity as MainActivity).findViewById<IconTextView>(R.id.icon_filter).visibility = View.VISIBLE
            // The filter icon is an IconTextView whose glyph comes from the font_filter string
            // resource.
            activity?.findViewById<IconTextView>(R.id.icon_filter)
                ?.setText(resources.getString(R.string.font_filter))
            (activity as MainActivity).setSupportActionBar((activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic))
            (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic)
                .setNavigationIcon(
                    ThemeUtils.getBackIcon(context!!)
                )
            (activity as MainActivity).findViewById<TextView>(R.id.toolbar_title_basic)
                .setText(resources.getString(R.string.notification))
            handleContext(context!!)
            // Has to follow the toolbar setup that makes icon_filter visible; the handler itself
            // only needs the view model, which already exists.
            setFilterClickListener()
            // Must come after the binding assignment.
            setupRecyclerView()
            // Registered after the adapter exists, so the first emission has somewhere to go.
            observeNotifications()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens OrderFragment for the notification's instrument when its exchange segment is known and
     * allowed for the user. Otherwise it shows an error dialog. Any exception is printed and
     * nothing is shown.
     */
    override fun showNotification(notificationItem: NotificationItem) {
        try {
            val orderBundle = Bundle()
            // A segment that SettingsCache does not know gives null, which gets the dialog below.
            val exchangeSegmentString: String? =
                SettingsCache.getSegmentOrNull(notificationItem.exchangeSegment.toString())
            // The string keys below are the arguments that the new OrderFragment instance
            // receives. Renaming one here changes what reaches it.
            orderBundle.putString("exchangeSegmentString", exchangeSegmentString)
            orderBundle.putInt("exchangeSegment", notificationItem.exchangeSegment)
            orderBundle.putString("Action", notificationItem.action)
            // The instrument id is widened to Long before it is stored.
            orderBundle.putLong(
                "exchangeInstrumentID",
                notificationItem.exchangeInstrumentId.toLong()
            )
            orderBundle.putString(
                "navigationScreenName",
                OrderFragment::class.java.name
            )
            // Only segments allowed for the user open OrderFragment. Any other segment gets
            // the dialog below instead.
            if (exchangeSegmentString != null && SettingsCache.isSegmentAllowed(exchangeSegmentString) == true) {
                // The bundle is attached before the fragment is handed to replaceFragment.
                val fragment = OrderFragment()
                fragment.arguments = orderBundle
                this.replaceFragment(
                    R.id.container,
                    fragment,
                    OrderFragment::class.java.name,
                    true
                )
                // Returning here keeps the error dialog below from appearing after a successful
                // navigation.
                return
            }
            // Reached when the segment string is null or isSegmentAllowed does not return true,
            // including when it returns null.
            val rejectedTitle: String = resources.getString(R.string.wentWrong)
            val msg: String =
                resources.getString(R.string.this_exchange_segment_not_assign_to_you)
            DialogHelper.showCustomTitleDialog(
                activity!!,
                0,
                rejectedTitle,
                msg,
                "OK",
                false,
                NoOpActionListener()
            )
        } catch (Exception: Exception) {
            // Catches any failure on this path, including a null activity on the !! above, so a
            // bad notification never crashes the screen.
            Exception.printStackTrace()
        }
    }

    /**
     * Has an empty body. Callers still dereference context with !!, so they throw when the
     * fragment is detached.
     */
    fun handleContext(context: Context) {}

    companion object
}
