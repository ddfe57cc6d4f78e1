/*
 * Shows a grid of images fetched for a member and client during login. The user picks one, the
 * choice is saved through the view model, and the screen then moves on to the next login step.
 * onViewCreated creates the view model, registers this fragment as its navigator, reads the ids
 * from the arguments and requests the images. The view model answers through showImages, and after
 * a save through openNextScreen. The chosen item id lives in the companion object, and a save is
 * sent only once an item has been tapped.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.google.android.material.textfield.TextInputLayout
import com.solnonex.xts.data.models.auth.ImageList
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import javax.inject.Inject

class SaveImageFragment : BaseFragment<ViewDataBinding2, SaveImageViewModel>(), SaveImageView,
    View.OnClickListener {
    companion object {
        /**
         * Shared by every instance and kept across fragment recreation; -1 means no image has been
         * chosen yet.
         */
        var selectedImageIndex: Long = -1
    }

    lateinit var saveImageViewModel: SaveImageViewModel

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    var memberId: String? = null
    var clientId: String? = null
    var authenticationType: String? = null
    /**
     * Parallel lists: the bitmap at each index belongs to the image index at the same position.
     */
    val bitmaps: ArrayList<Bitmap> = ArrayList()
    val imageIds: ArrayList<Int> = ArrayList()
    override fun getBindingVariable(): Int = 83

    override fun getLayoutRes(): Int = R.layout.fragment_save_image

    override fun showImages(imageList: List<ImageList>) {
        // Both lists are cleared first, so a repeated call replaces the grid contents instead of
        // adding to them.
        bitmaps.clear()
        imageIds.clear()
        for (i in imageList.indices) {
            val newImage = imageList[i].image
            val imageIndex = imageList[i].imageIndex.toInt()
            // Each image arrives as a Base64 string and is decoded to bytes, then to a bitmap.
            val decodedString: ByteArray = Base64.decode(newImage, Base64.DEFAULT)
            bitmaps.add(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size))
            imageIds.add(imageIndex)
        }
        val adapter = ImageGridAdapter(context!!, bitmaps, imageIds)
        val gridView = requireView().findViewById<View>(R.id.gridView) as GridView

        gridView.choiceMode = GridView.CHOICE_MODE_SINGLE
        val checkedItem: Int = gridView.checkedItemPosition
        gridView.adapter = adapter
        gridView.onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                selectedImageIndex = id
                requireView().findViewById<Button>(R.id.btnSaveImage).isEnabled = true
                requireView().findViewById<Button>(R.id.btnSaveImage).setTextColor(
                    ThemeUtils.getThemeColor(context!!, R.attr.loginButtonEnableText)
                )
                adapter.notifyDataSetChanged()
            }
    }

    override fun createViewModel(): SaveImageViewModel {
        saveImageViewModel = ViewModelProviders.of(this, mViewModelFactory)
            .get(SaveImageViewModel::class.java)
        return saveImageViewModel
    }

    fun readArguments() {
        // Missing values default to empty strings and the authentication type defaults to
        // e-login-00002. With no arguments at all, the ids stay null and the non-null assertions
        // in onViewCreated throw.
        if (arguments != null) {
            memberId =  arguments!!.getString("MemberId", "")
            clientId = arguments!!.getString("ClientID", "")
            authenticationType = arguments!!.getString("authenticationType", "e-login-00002")
            requireView().findViewById<AppCompatEditText>(R.id.editMemberIdSaveImage).setText(memberId)
            requireView().findViewById<AppCompatEditText>(R.id.editClientIdSaveImage).setText(clientId)
            // The prefilled ids are shown read-only.
            requireView().findViewById<EditText>(R.id.editMemberIdSaveImage).isEnabled =
                false
            requireView().findViewById<EditText>(R.id.editClientIdSaveImage).isEnabled =
                false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.log("FragmentSaveImage")
        activity!!.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        (activity as LoginActivity).backPressBlocked = true
        ToolbarHelper.setTitle(
            resources.getString(R.string.titleSaveImage),
            activity
        )
        (activity as LoginActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        // Registers this fragment as the view model's navigator before any request is made.
        createViewModel().setNavigator(this)
        readArguments()
        saveImageViewModel.fetchImages(clientId!!, memberId!!, "MobileAndroid")
        activity!!.findViewById<Button>(R.id.btnNext).visibility = View.GONE
        // Routes the click into onClick with the button itself, so its id matches the save branch
        // there.
        requireView().findViewById<Button>(R.id.btnSaveImage).setOnClickListener(View.OnClickListener {
            this.onClick(
                requireView().findViewById<Button>(R.id.btnSaveImage)
            )
        })
        requireView().findViewById<IconTextView>(R.id.iconMemberIdSaveImage).visibility =
            View.GONE
        requireView().findViewById<TextInputLayout>(R.id.editTextMemberId).visibility =
            View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Nothing is sent until a grid item has been tapped, since until then the index still
            // holds -1.
            R.id.btnSaveImage -> if (selectedImageIndex != (-1).toLong()) {
                saveImageViewModel.saveImages(
                    selectedImageIndex,
                    memberId!!,
                    clientId!!,
                    "MobileAndroid"
                )
            }
            else -> AppLogger.log("else")
        }
    }

    override fun openNextScreen(driveStatus: Boolean) {
        // On success both ids are forwarded. e-login-00004 opens AltLoginFragment, and any other
        // type, including the default, opens TwentyQuestionFragment. Each replaces the login
        // container and is added to the back stack, so Back returns here.
        if (driveStatus) {
            val bundle1 = Bundle()
            bundle1.putString("MemberId", memberId)
            bundle1.putString("ClientID", clientId)
            if (authenticationType == "e-login-00002") {
                val twentyQuestionFragment = TwentyQuestionFragment()
                twentyQuestionFragment.arguments = bundle1
                val fm = activity!!.supportFragmentManager
                val fragmentTransaction = fm.beginTransaction()
                fragmentTransaction.replace(R.id.containerLogin, twentyQuestionFragment)
                fragmentTransaction.addToBackStack(TwentyQuestionFragment::class.java.name)
                fragmentTransaction.commit()
            } else if (authenticationType == "e-login-00004"){
                val altLoginFragment = AltLoginFragment()
                altLoginFragment.arguments = bundle1
                val fm1 = activity!!.supportFragmentManager
                val fragmentTransaction1 = fm1.beginTransaction()
                fragmentTransaction1.replace(R.id.containerLogin, altLoginFragment)
                fragmentTransaction1.addToBackStack(AltLoginFragment::class.java.name)
                fragmentTransaction1.commit()
            } else {
                val twentyQuestionFragment = TwentyQuestionFragment()
                twentyQuestionFragment.arguments = bundle1
                val fm = activity!!.supportFragmentManager
                val fragmentTransaction = fm.beginTransaction()
                fragmentTransaction.replace(R.id.containerLogin, twentyQuestionFragment)
                fragmentTransaction.addToBackStack(TwentyQuestionFragment::class.java.name)
                fragmentTransaction.commit()
            }

        } else {
            // A failed save shows the unable-to-set-image message in a dialog.
            showError(
                resources.getString(R.string.unable_to_setImage)
            )
        }
    }

    override fun showError(message: String) {
        // Uses the fragment's context, so the fragment must be attached when this is called.
        DialogHelper.showSimpleDialog(
            context!!,
            resources.getString(R.string.wentWrong),
            message,
            "OK"
        )
    }
}
