/*
 * Shows a list of news items in a RecyclerView, backed by a NewsViewModel that also calls back
 * into this fragment through NewsView. onViewCreated sets things up in a fixed order: it creates
 * the view model, reads the arguments, builds the list, observes the news LiveData, then starts
 * the fetches. The boolean argument "isToolBarChange" picks between two modes. In compact mode the
 * small progress bar shows. In expanded mode the fragment takes over the activity's toolbar and
 * shows a category spinner, and choosing a category refetches news. The view model's expanded flag
 * and selectedCategory are read later by the callbacks, which scroll, show snackbars and insert
 * items.
 */
package com.solnonex.xts.view.news.rssNews

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.news.NewsListItem
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject
import unnamed.BaseFragment
import unnamed.FragmentRssNewsFeedBinding
import unnamed.NewsListAdapter
import unnamed.NewsView
import unnamed.NewsViewModel
import unnamed.SettingsCache
import unnamed.SnackbarHelper
import unnamed.ThemeUtils
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.DefaultItemAnimator

class RssNewsFragment : BaseFragment<FragmentRssNewsFeedBinding, NewsViewModel>(), NewsView {
    /**
     * Must be injected before createViewModel runs, or the lateinit access throws.
     */
    @Inject lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Built in setupRecyclerView; insertNews uses a safe call, so an insert before setup does
     * nothing.
     */
    private var newsAdapter: NewsListAdapter? = null
    /**
     * Assigned only in createViewModel; any callback that reaches it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var newsViewModel: NewsViewModel
    /**
     * Counts spinner callbacks across the fragment's lifetime so the first one can be ignored.
     */
    private var selectionCount = 0

    override fun getLayoutRes(): Int = R.layout.fragment_rss_news_feed

    /**
     * On every resume this puts the activity back in its compact look: main toolbar shown, basic
     * toolbar and category spinner hidden.
     */
    override fun onResume() {
        super.onResume()
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<DynamicWidthSpinner>(R.id.newsCategory)?.visibility = View.GONE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
    }

    override fun getBindingVariable() = 58

    private var marketStatusIcon: TextView? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Read on each call to the layout manager's canScrollVertically, so changing it affects the
     * list without rebuilding.
     */
    private var scrollEnabled: Boolean = true
    /**
     * Handed to NewsListAdapter as its backing list.
     */
    private var newsItems = ArrayList<NewsListItem>()
    /**
     * Default category; it is replaced by the category of a passed-in item, or by the user's
     * spinner choice. It is used both as the spinner's first selection and as the fetch key.
     */
    private var selectedCategory = "Business"

    /**
     * Without a bundle nothing changes: expanded keeps the view model's value and scrollEnabled
     * stays true. requireView is safe here only because this runs from onViewCreated.
     */
    private fun applyArguments() {
        val b = arguments
        if (b != null) {
            // getBoolean returns false for a missing key, so a bundle without this key means
            // compact mode.
            newsViewModel.expanded = b.getBoolean("isToolBarChange")
            if (newsViewModel.expanded) {

                activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.smallProgressBar).visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.progressBar).visibility =
                    View.VISIBLE
                activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.visibility =
                    View.GONE
                activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
                activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.VISIBLE
                activity?.findViewById<DynamicWidthSpinner>(R.id.newsCategory)?.visibility =
                    View.VISIBLE
                (activity as MainActivity).setSupportActionBar(activity?.findViewById(R.id.toolbarBasic))
                (activity as MainActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.navigationIcon =
                    ThemeUtils.getBackIcon(requireContext())
                activity?.findViewById<TextView>(R.id.toolbar_title_basic)?.text = resources.getString(
                    R.string.news
                )
                marketStatusIcon = activity?.findViewById(R.id.icon_MarketStatus)
                marketStatusIcon?.visibility = View.GONE
                // The "News" item is optional. When it is present, its newsCategory is mapped
                // through SettingsCache to the spinner label that gets preselected.
                newsViewModel.selectedItem = b.getParcelable(
                    "News"
                )
                if (newsViewModel.selectedItem != null) {
                    selectedCategory =
                        SettingsCache.getNewsCategory(newsViewModel.selectedItem!!.newsCategory.toString())
                            .toString()
                }
                newsViewModel.expanded = true
                // Must run after selectedCategory is set, because the spinner's first selection
                // comes from it.
                setupCategorySpinner()
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.smallProgressBar).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.progressBar).visibility =
                    View.GONE
            }
            // Same missing-key rule: a bundle without "isScroll" turns vertical scrolling off,
            // while no bundle at all keeps it on.
            scrollEnabled = b.getBoolean("isScroll")

        }

    }

    /**
     * Fills the activity's category spinner with the SettingsCache keys and tints its background
     * with the theme's white text color.
     */
    private fun setupCategorySpinner() {
        //Creating the ArrayAdapter instance having the news category list
        val aa = ArrayAdapter<String>(
            requireContext(),
            R.layout.spinner_drop_down_item_selected_small,
            SettingsCache.getNewsCategoryKeys().toList()
        )
        activity?.findViewById<DynamicWidthSpinner>(R.id.newsCategory)
            ?.getBackground()?.setColorFilter(
            ThemeUtils.getThemeColor(
                requireContext(),
                R.attr.textColorWhite
            ),
            PorterDuff.Mode.SRC_ATOP
        )
        activity?.findViewById<DynamicWidthSpinner>(R.id.newsCategory)?.setAdapter(aa)
        aa.setDropDownViewResource(R.layout.spinner_drop_down_item_small)
        // ArrayAdapter.getPosition returns -1 when selectedCategory is not one of the keys, so the
        // label must match a key exactly to be preselected.
        val pos = aa.getPosition(selectedCategory)
        activity?.findViewById<DynamicWidthSpinner>(R.id.newsCategory)?.setSelection(pos)
        activity?.findViewById<DynamicWidthSpinner>(R.id.newsCategory)?.setOnItemSelectedListener(
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long
                ) {
                    val item = parent?.getItemAtPosition(position).toString()
                    selectionCount++
                    // the first callback is the initial selection, not a user choice
                    if (selectionCount > 1) {
                        // Clearing the passed-in item means the list is no longer tied to it once
                        // the user picks a category.
                        newsViewModel.selectedItem = null
                        selectedCategory = item
                        newsViewModel.fetchNewsByCategory(selectedCategory, true)
                    }
                }

                override fun onNothingSelected(arg0: AdapterView<*>) {

                }
            })
    }

    private fun setupRecyclerView() {
        newsAdapter = NewsListAdapter(context, newsItems, newsViewModel)

        // An anonymous subclass, so scrolling follows scrollEnabled at each scroll attempt instead
        // of being fixed when built.
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return scrollEnabled
            }
        }
        view?.findViewById<RecyclerView>(R.id.newsRecyclerView)?.setLayoutManager(
            layoutManager
        )
        view?.findViewById<RecyclerView>(R.id.newsRecyclerView)
            ?.setItemAnimator(DefaultItemAnimator())
        view?.findViewById<RecyclerView>(R.id.newsRecyclerView)
            ?.setAdapter(newsAdapter)
        if (newsViewModel.expanded) {
            // In a ConstraintLayout a height of 0 means match constraints. The list fills the
            // space left below a 30sdp top margin.
            val marketsBoard = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                0
            )
            marketsBoard.setMargins(
                0,
                resources.getDimensionPixelSize(R.dimen._30sdp),
                0,
                0
            )
            requireView().findViewById<RecyclerView>(R.id.newsRecyclerView)
                .setPadding(0, 0, 0, 0)
            requireView().findViewById<RecyclerView>(R.id.newsRecyclerView)
                ?.setLayoutParams(marketsBoard)
        } else {
            view?.findViewById<RecyclerView>(R.id.newsRecyclerView)
                ?.setPadding(0, 0, 0, 0)
        }
    }

    private fun observeNews() {
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed. Each list
        // is passed back to the view model. A null emission throws at news!!.
        newsViewModel.newsListLiveData.observe(viewLifecycleOwner, Observer<List<NewsListItem>> { news ->
            newsViewModel.setNewsItems(news!!)
        })
    }

    /**
     * Smoothly scrolls the list so that item pos ends up at the top. The isAdded check keeps
     * context non-null for the scroller.
     */
    override fun showTab(pos: Int) {
        if (isAdded()) {
            val smoothScroller: RecyclerView.SmoothScroller =
                object : LinearSmoothScroller(context) {
                    // -1 is LinearSmoothScroller.SNAP_TO_START.
                    override fun getVerticalSnapPreference(): Int {
                        // snap to start
                        return -1
                    }
                }
            smoothScroller.targetPosition = pos
            if (view?.findViewById<RecyclerView>(R.id.newsRecyclerView) != null) {
                view?.findViewById<RecyclerView>(R.id.newsRecyclerView)
                    ?.getLayoutManager()?.startSmoothScroll(smoothScroller)
            }
        }
    }

    /**
     * Scoped to this fragment through the injected factory. It both stores and returns the
     * instance, so later code can use the field.
     */
    override fun createViewModel(): NewsViewModel {
        newsViewModel = ViewModelProviders.of(this, mViewModelFactory)
            .get<NewsViewModel>(NewsViewModel::class.java)
        return newsViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the view model must exist before applyArguments writes expanded, and
        // expanded must be set before setupRecyclerView picks a layout. The category must be final
        // before the first fetch. An exception is only printed, so setup can stop partway.
        try {
            createViewModel().setView(this)
            applyArguments()
            setupRecyclerView()
            observeNews()
            newsViewModel.newsSource = "Moneycontrol"
            newsViewModel.fetchNewsByCategory(selectedCategory,true)
            newsViewModel.fetchNews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Errors appear only in expanded mode. The null check skips the call once the view is gone.
     */
    override fun showError(message: String) {
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutNews) != null) {
            if (newsViewModel.expanded) {
                SnackbarHelper.showSnackbar(
                    requireContext(),
                    requireView().findViewById(R.id.coordinatorLayoutNews),
                    message
                )
            }
        }
    }

    override fun showMessage(message: String, code: String) {
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutNews) != null) {
            // Messages with this one code are never shown; all other codes follow the same
            // expanded-only rule as showError.
            if((code!="s-news-0001")){
                if (newsViewModel.expanded) {
                    SnackbarHelper.showSnackbar(
                        requireContext(),
                        requireView().findViewById(R.id.coordinatorLayoutNews),
                        message
                    )
                }
            }
        }

    }

    /**
     * Adds the item only when this fragment's own view contains the category spinner and the
     * spinner's selected text equals the item's mapped category. Items from other categories are
     * dropped.
     */
    override fun insertNews(newsListItem: NewsListItem) {
        if (view?.findViewById<DynamicWidthSpinner>(R.id.newsCategory) != null) {
            if (requireView().findViewById<DynamicWidthSpinner>(R.id.newsCategory)!!.selectedItem.toString() == SettingsCache
                    .getNewsCategory(newsListItem.newsCategory.toString()).toString()
            ) {
                newsAdapter?.insertNews(newsListItem)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
