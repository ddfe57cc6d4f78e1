package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.view.main.MainActivity
import dagger.android.support.AndroidSupportInjection

/**
 * Base fragment that inflates a data-binding layout and binds its view model to it.
 */

abstract class BaseFragment<T : ViewDataBinding, V : BaseViewModel<*>> : Fragment() {

    var rootView: View? = null
    var viewModel: V? = null
    var binding: T? = null
    /**
     * Set only when the attached context is a BaseActivity and cleared on detach, so callers must
     * handle null.
     */
    private var host: BaseActivity<*, *>? = null

    var cachedViews: HashMap<Int, View>? = null

    override fun onDetach() {
        host = null
        super.onDetach()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>) {
            host = context
            // activity attached
            context.onViewReady()
        }
    }

    fun requireBinding(): T {
        // Throws if called before onCreateView assigns binding.
        return binding!!
    }

    fun notifyHost() {
        host?.hideKeyboard()
    }

    fun registerBus() {
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        registerBus()
        super.onCreate(savedInstanceState)
        // Created before any view exists so onViewCreated can bind it into the layout.
        viewModel = createViewModel()
        setHasOptionsMenu(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false)
        rootView = binding!!.root

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds viewModel under the subclass's variable id; skipped when binding is null.
        binding?.setVariable(getBindingVariable(),viewModel)
        binding?.executePendingBindings()
    }

    // Puts the fragment into the given container of the activity
    fun replaceFragment(containerViewId: Int, fragment: Fragment, tag: String, addToBackStack: Boolean) {
        // activity!! throws when the fragment is not attached.
        val currentFragment = activity!!.supportFragmentManager.beginTransaction()
        currentFragment.replace(containerViewId, fragment, tag)
        if (addToBackStack) {
            // The back-stack entry is named after the fragment's class.
            currentFragment.addToBackStack(fragment.javaClass.name)
        }
        currentFragment.commit()
    }

    // Shows the fragment in the main container and toggles the toolbar and the dashboard tabs
    fun showFragment(fragment: Fragment, context: Context?, fragmentArgs: Bundle?, addToBackStack: Boolean, showToolbar:Boolean, tag:String, showTabs : Boolean) {
        if (showToolbar) {
            // context must be a MainActivity, or the cast throws ClassCastException.
            val toolbar= (context as MainActivity).findViewById<Toolbar>(R.id.toolbar)
            toolbar.setVisibility(View.VISIBLE)
        }
        else {
            val toolbar= (context as MainActivity).findViewById<Toolbar>(R.id.toolbar)
            toolbar.setVisibility(View.GONE)
        }
        if (showTabs) {
            val tabLayout= (context as Activity).findViewById<TabLayout>(R.id.tab_layout_dashboard)
            tabLayout.setVisibility(View.VISIBLE)
        }
        else {
            val tabLayout= (context as Activity).findViewById<TabLayout>(R.id.tab_layout_dashboard)
            tabLayout.setVisibility(View.GONE)
        }
        fragment.setArguments(fragmentArgs)
        if (addToBackStack) {
            val transaction = context.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment, tag)
            // The back-stack entry here is unnamed, unlike in replaceFragment.
            transaction.addToBackStack(null)
            transaction.commit()
        }
        else {
            val transaction = context.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment, tag)
            transaction.commit()
        }
    }

    /**
     * Override for set binding variable
     *
     * @return variable id
     */
    abstract fun getBindingVariable(): Int

    /**
     * @return layout resource id
     */
    abstract fun getLayoutRes(): Int

    /**
     * Override for create view model object
     *
     * @return ViewModel object
     */
    abstract fun createViewModel(): V

    fun getBaseActivity(): BaseActivity<*, *>? {
        return host
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views are dropped with the view so they never outlive the destroyed layout.
        clearCachedViews()
    }

    /**
     * The view with this id in the fragment's layout, looked up once and then kept in cachedViews
     * until the view is destroyed. Null before the view exists or when the layout has no such id.
     */
    fun findCachedViewById(id: Int): View? {
        val cache = cachedViews ?: HashMap<Int, View>().also { cachedViews = it }
        cache[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        cache[id] = found
        return found
    }

    /**
     * Clears the cached view references.
     */
    open fun clearCachedViews() {
        // Does nothing when the cache was never created.
        if (cachedViews != null) {
            cachedViews!!.clear()
        }
    }

}
