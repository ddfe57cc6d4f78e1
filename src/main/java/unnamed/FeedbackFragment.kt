/*
 * Lets a user write feedback or a query, attach one image from the gallery or the camera, and send
 * it through an email intent. It also shows a popup with two phone numbers that open the dialer.
 * onViewCreated sets up the host's toolbars and routes every clickable view to onClick, which
 * opens the image picker, clears the attachment or starts sending. A picked or captured image
 * comes back in onActivityResult, where its file path is resolved by getRealPathFromUri or written
 * by saveBitmapToFile and kept in imagePath. sendFeedbackEmail later reads imagePath and the
 * message field, so an image must be attached before sending to be included.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject

/**
 * Acts as its own click listener; the listeners set in onViewCreated forward their view to
 * onClick, which picks the action by view id.
 */
class FeedbackFragment : BaseFragment<FeedbackBinding, FeedbackViewModel>(), View.OnClickListener {
    /**
     * Absolute file path of the current attachment, where null means nothing is attached; the
     * cancel button and sendFeedbackEmail both check it.
     */
    private var imagePath: String? = null
    private var imageUri: Uri? = null


    /**
     * Request codes that onActivityResult compares against to tell a gallery result from a camera
     * result.
     */
    private val galleryRequestCode = 1
    private val cameraRequestCode = 2
    /**
     * Set by the radio group listener to "Feedback" or "Query", and stays null until one of the
     * buttons is checked.
     */
    private var feedbackType: String? = null
    private var callingDialog: Dialog? = null
    /**
     * Passed to requestPermissions by checkAndRequestPermissions, with one call made under each
     * code.
     */
    private val cameraPermissionRequest = 101
    private val storagePermissionRequest = 102
    private val writeStoragePermissionRequest = 103
    /**
     * Dial targets rebuilt each time the calling popup opens; the dialer click handlers read them
     * when tapped.
     */
    private var supportNumber = ""
    private var tradeNumber = ""

    /**
     * Restores the calling icon and the basic toolbar whenever the fragment resumes, not only when
     * its view is first built in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        activity?.findViewById<ImageView>(R.id.iconCallingOrange)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.VISIBLE
    }

    companion object {

        /**
         * Folder under the external storage root where saveBitmapToFile writes captured photos; it
         * begins with a slash because it is joined onto the root as a child path.
         */
        private var imageFolder: String = "/xts"
    }

    // Data binding variable id of the view model
    override fun getBindingVariable() = 22
    override fun getLayoutRes() = R.layout.fragment_feedback

    @Inject
    lateinit var feedbackViewModel: FeedbackViewModel
    /**
     * Returns the injected instance, so it may only be called after injection has filled
     * feedbackViewModel; an earlier call throws UninitializedPropertyAccessException.
     */
    override fun createViewModel() = feedbackViewModel

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = createViewModel()
        // Gives the view model a reference back to this fragment before any listener below can
        // fire.
        viewModel.setView(this@FeedbackFragment)
        try {
            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.VISIBLE
            // The host must be MainActivity; any other host throws here, and the catch skips all
            // later setup, so none of the listeners below are set.
            val mainActivity = activity as MainActivity
            // Makes the basic toolbar the action bar so that the home-as-up arrow and the themed
            // back icon set below apply to it.
            mainActivity.setSupportActionBar(mainActivity.findViewById(R.id.toolbarBasic))
            mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.navigationIcon =
                (ThemeUtils.getBackIcon(requireContext()))
            activity?.findViewById<TextView>(R.id.toolbar_title_basic)?.text =
                resources.getString(R.string.writeToUs)
            //For Calling Popup
            val iconCallingOrange = mainActivity.findViewById<ImageView>(R.id.iconCallingOrange)
            iconCallingOrange.visibility = View.VISIBLE
            // Reads both radio buttons after each change; the checked one decides feedbackType,
            // and the feedback button wins if both report checked.
            requireView().findViewById<RadioGroup>(R.id.rGroup)
                .setOnCheckedChangeListener { group, _ ->
                    val b1: RadioButton = group.findViewById<View>(R.id.radio_feedback) as RadioButton
                    val b2: RadioButton = group.findViewById<View>(R.id.radio_query) as RadioButton
                    val a1 = b1.isChecked
                    val a2 = b2.isChecked

                    if (a1) {
                        b2.isChecked = false
                        feedbackType = "Feedback"
                    } else if (a2) {
                        feedbackType = "Query"
                        b1.isChecked = false
                    }
                }
            // Each listener looks up its view again and hands it to onClick, so these ids must
            // match the branches there.
            requireView().findViewById<Button>(R.id.btnSendFeedback).setOnClickListener {
                onClick(requireView().findViewById(R.id.btnSendFeedback))
            }
            requireView().findViewById<IconTextView>(R.id.iconTxtUploadFeedback)
                .setOnClickListener {
                    onClick(requireView().findViewById(R.id.iconTxtUploadFeedback))
                }

            requireView().findViewById<TextView>(R.id.txtUploadImgFeedback).setOnClickListener {
                onClick(requireView().findViewById(R.id.txtUploadImgFeedback))
            }

            requireView().findViewById<IconTextView>(R.id.iconTxtcancelUploaded)
                .setOnClickListener {
                    onClick(
                        requireView().findViewById(
                            R.id.iconTxtcancelUploaded
                        )
                    )
                }


            iconCallingOrange.setOnClickListener {
                showCallingPopup()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Builds a new dialog on each tap, reading both numbers from SettingsCache and formatting each
     * one twice: once for display and once for the dialer.
     */
    private fun showCallingPopup() {
        try {
            callingDialog = Dialog(
                context!!,
                R.style.Theme_AppCompat_Light_Dialog_Alert
            )
            callingDialog?.setContentView(R.layout.popup_feedback_calling)
            callingDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

            // The shown text strips +, spaces and dots, but tradeNumber keeps them. For example, a
            // stored "012.345" shows as "012345", while tradeNumber becomes "12.345" and then "+91
            // 12.345".
            tradeNumber = "${SettingsCache.getMobileDetail("TradeNumber")}"
            callingDialog?.findViewById<TextView>(R.id.txtTradeContactNo)?.text =
                tradeNumber.replace("+", "").replace(" ", "").replace(".", "")
            // An empty stored value makes this index throw; the catch below logs it, and no dialog
            // appears.
            if (tradeNumber[0].toString() == "0") {
                tradeNumber = tradeNumber.substring(1)
            }
            // A value that already starts with + keeps its own code; any other value gets the
            // fixed prefix.
            tradeNumber = if (tradeNumber.startsWith("+")) tradeNumber else "+91 " + tradeNumber
            callingDialog?.findViewById<ImageView>(R.id.img_trade)
                ?.setOnClickListener {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    val intent = Intent(Intent.ACTION_DIAL)
                    val mobileNo = "tel:" + tradeNumber
                    intent.data = Uri.parse(mobileNo)
                    startActivity(intent)
                }

            // The + check uses the raw value, because the cleaned supportNumber has no + left to
            // test. For example, "+12 345" shows "12345" and dials "+12345", while "0123" shows
            // "0123" and dials "+91 123".
            val supportHasCountryCode = "${SettingsCache.getMobileDetail("SupportNumber")}".trim().startsWith("+")
            supportNumber = "${SettingsCache.getMobileDetail("SupportNumber")}"
                .replace("+", "").replace(" ", "").replace(".", "")
            callingDialog?.findViewById<TextView>(R.id.txtSupportContactNo)?.text =
                supportNumber
            if (supportNumber[0].toString() == "0") {
                supportNumber = supportNumber.substring(1)
            }
            supportNumber = if (supportHasCountryCode) "+$supportNumber" else "+91 " + supportNumber
            callingDialog?.findViewById<ImageView>(R.id.img_support)
                ?.setOnClickListener {
                    val intent = Intent(Intent.ACTION_DIAL)
                    val mobileNo = "tel:" + supportNumber
                    intent.data = Uri.parse(mobileNo)
                    startActivity(intent)
                }



            callingDialog?.findViewById<IconTextView>(R.id.lbl_close)
                ?.setOnClickListener { callingDialog?.dismiss() }

            // Tapping the icon again builds and shows another dialog; callingDialog then refers
            // only to the newest one.
            callingDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Dispatches by view id; a null view or an unknown id matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iconTxtUploadFeedback, R.id.txtUploadImgFeedback ->

                if (checkAndRequestPermissions()) {
                    val builder = AlertDialog.Builder(requireActivity())
                    builder.setTitle("Select Action")
                    val pictureDialogItems = arrayOf(
                        "Select photo from gallery",
                        "Capture photo from camera"
                    )
                    // The tapped index follows pictureDialogItems: 0 opens the gallery chooser and
                    // 1 opens the camera.
                    builder.setItems(pictureDialogItems) { _, which ->
                        when (which) {
                            0 -> invokeOpenGalleryChooser()
                            1 -> invokeOpenCamera()
                        }
                    }
                    builder.show()
                }


            R.id.iconTxtcancelUploaded ->

                if (imagePath != null) {
                    imagePath = null
                    requireView().findViewById<IconTextView>(R.id.iconTxtUploadFeedback).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.imgUploadFeedback).visibility =
                        View.GONE
                    requireView().findViewById<IconTextView>(R.id.iconTxtcancelUploaded).visibility =
                        View.GONE
                } else {

                    // With nothing attached, only the upload icon and the preview are reset, and
                    // the cancel icon keeps its current visibility.
                    requireView().findViewById<IconTextView>(R.id.iconTxtUploadFeedback).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.imgUploadFeedback).visibility =
                        View.GONE
                }
            R.id.btnSendFeedback -> {
                // isEmpty rejects only an empty field, so text made of spaces alone still goes on
                // to sendFeedbackEmail.
                if (requireView().findViewById<EditText>(R.id.edtMsgFeedback).text.toString()
                        .isEmpty()
                ) {
                    // The callback ignores the result, so this dialog only informs the user and
                    // nothing else changes.
                    DialogHelper.showCustomTitleDialog(
                        requireActivity(),
                        0,
                        getString(R.string.app_name),
                        getString(R.string.message_is_empty),
                        getString(R.string.btnOk),
                        false, object : DialogHelper.DialogCallback {
                            override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                            }
                        }
                    )
                } else {

                    sendFeedbackEmail()
                }
            }

        }
    }


    /**
     * The result depends on the camera permission alone; true lets onClick open the picker right
     * away.
     */
    private fun checkAndRequestPermissions(): Boolean {

        val camera =
            ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
        val storage =
            ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)

        val writeStorage =
            ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)


        val listPermissionsNeeded = ArrayList<String>()

        // The list is filled when the camera permission is denied, and then all three are
        // requested. Storage alone is not required, as it is never granted on Android 13+.
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA)
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // Three requests are sent with the same list, one under each request code, and returning
        // false tells onClick not to open the picker on this tap.
        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                listPermissionsNeeded.toTypedArray(),
                cameraPermissionRequest
            )
            ActivityCompat.requestPermissions(
                requireActivity(),
                listPermissionsNeeded.toTypedArray(),
                storagePermissionRequest
            )
            ActivityCompat.requestPermissions(
                requireActivity(),
                listPermissionsNeeded.toTypedArray(),
                writeStoragePermissionRequest
            )
            return false
        }
        return true
    }

    /**
     * Without an output extra, the camera app returns its image as a Bitmap in the result's "data"
     * extra, which the camera branch of onActivityResult reads.
     */
    private fun invokeOpenCamera() {

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(intent, cameraRequestCode)
    }

    /**
     * ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for an image that can be opened as a stream;
     * the chosen Uri comes back as data.data under galleryRequestCode.
     */
    private fun invokeOpenGalleryChooser() {
        val intent = Intent()
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.action = Intent.ACTION_GET_CONTENT
        intent.putExtra("return-data", true)
        startActivityForResult(
            Intent.createChooser(
                intent,
                "Complete action using"
            ), galleryRequestCode
        )
    }


    /**
     * Results are told apart by request code alone; any exception, including a failed !! check, is
     * caught by the outer try and logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == galleryRequestCode) {
                // A pick that returns no data intent stops here, before the preview or imagePath
                // changes.
                if (data == null) {
                    return
                }
                val selectedImageUri = data.data
                try {
                    requireView().findViewById<IconTextView>(R.id.iconTxtUploadFeedback)
                        ?.visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.imgUploadFeedback)?.visibility =
                        View.VISIBLE
                    val uri = data.data
                    val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)

                    val cursor = requireContext().contentResolver.query(
                        uri!!,
                        filePathColumn, null, null, null
                    )!!
                    cursor.moveToFirst()
                    val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                    cursor.close()
                    // The path from getRealPathFromUri can be null, for example for a document on
                    // non-primary storage. Then the preview still shows the image, but
                    // sendFeedbackEmail attaches nothing.
                    imagePath = getRealPathFromUri(requireContext(), uri)
                    imageUri = imagePath?.let { Uri.parse(it) }
                    // The preview decodes the full image from the content Uri, whether or not a
                    // file path was found.
                    requireView().findViewById<ImageView>(R.id.imgUploadFeedback)
                        ?.setImageBitmap(
                            MediaStore.Images.Media.getBitmap(
                                activity?.contentResolver,
                                selectedImageUri
                            )
                        )
                    requireView().findViewById<IconTextView>(R.id.iconTxtcancelUploaded).visibility =
                        View.VISIBLE
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else if (requestCode == cameraRequestCode) {

                // Without a data extra, the !! throws and the outer catch ends the handler before
                // the visibility changes below.
                val thumbnail = data!!.extras!!["data"] as Bitmap
                requireView().findViewById<IconTextView>(R.id.iconTxtUploadFeedback)?.visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.imgUploadFeedback)?.visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imgUploadFeedback)!!
                    .setImageBitmap(thumbnail)
                // An empty string comes back when writing fails, and it is stored as no image.
                imagePath = saveBitmapToFile(thumbnail).takeIf { it.isNotEmpty() }
                requireView().findViewById<IconTextView>(R.id.iconTxtcancelUploaded).visibility =
                    View.VISIBLE
                imageUri = imagePath?.let { Uri.parse(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Encodes the bitmap as JPEG at quality 90 in memory, then writes it to a file named after the
     * current time in milliseconds under imageFolder. For example, 12345 gives <storage
     * root>/xts/12345.jpg. Returns the absolute path, or an empty string if the write fails.
     */
    fun saveBitmapToFile(myBitmap: Bitmap): String {
        val bytes = ByteArrayOutputStream()
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes)

        val wallpaperDirectory = File(
            Environment.getExternalStorageDirectory(),
            imageFolder + "/" + Calendar.getInstance().timeInMillis.toString() + ".jpg"
        )

        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {

            // mkdirs and createNewFile sit outside the try, so an IOException from them reaches
            // the caller's catch instead of producing the empty string.
            wallpaperDirectory.parentFile.mkdirs()
            wallpaperDirectory.createNewFile()
        }

        try {
            val fo = FileOutputStream(wallpaperDirectory)
            try {
                fo.write(bytes.toByteArray())
                // Registers the new file with the media scanner so gallery apps can list it; the
                // scan runs asynchronously, and the null callback means no result is awaited.
                MediaScannerConnection.scanFile(
                    activity,
                    arrayOf(wallpaperDirectory.path),
                    arrayOf("image/jpeg"), null
                )
            } finally {
                fo.close()
            }

            return wallpaperDirectory.absolutePath

        } catch (e1: IOException) {
            e1.printStackTrace()
        }

        return ""

    }

    /**
     * These authority comparisons choose the branch in getRealPathFromUri for each document
     * provider.
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }


    /**
     * Maps a picked Uri to a file path. Document Uris are handled by provider, a plain content Uri
     * is queried for its _data column, and a file Uri gives its path directly. Anything else,
     * including a non-primary external storage document, gives null.
     */
    fun getRealPathFromUri(context: Context, uri: Uri): String? {

        val isKitKat = Build.VERSION.SDK_INT >= 19
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // For example, the id "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg",
                // giving the storage root plus "/DCIM/a.jpg". An id with no colon makes split[1]
                // throw.
                val split = docId.split(":").toTypedArray()
                if ("primary".equals(split[0], ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if (isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    id.toLongOrNull() ?: return null
                )
                return getDataColumn(context, contentUri, null, null)
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // For example, "image:42" queries the images table with _id=42. A type other than
                // image, video or audio leaves contentUri null, and the !! in getDataColumn then
                // throws.
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                return getDataColumn(context, contentUri, "_id=?", arrayOf(split[1]))
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            return getDataColumn(context, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        return null

    }

    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * Returns the first row's _data value for the Uri and selection, or null when the query
     * returns no cursor or no rows; the finally closes the cursor on every path.
     */
    private fun getDataColumn(
        context: Context,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        val projection = arrayOf("_data")
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow("_data")
                println("cursor.getString(column_index) = " + cursor.getString(columnIndex))
                return cursor.getString(columnIndex)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Builds the email from the message field plus either the user name or "Guest User" when not
     * logged in. It attaches imagePath through FileProvider when set, then opens a chooser.
     */
    private fun sendFeedbackEmail() {


        try {
            val strWriteToUs =
                "${SettingsCache.getMobileDetail("writeToUs")}"
            // The body and subject use the stored user name first and are replaced below only when
            // the user is not logged in.
            var bodyOfMail = "${feedbackViewModel.dataManager.userName} : " +
                    requireView().findViewById<EditText>(R.id.edtMsgFeedback).text.toString()

            var strSubject = "Feedback from - ${feedbackViewModel.dataManager.userName}"
            if (!feedbackViewModel.isUserLoggedIn()) {
                strSubject = "Feedback from - Guest User"
                bodyOfMail = "Guest User : " +
                        requireView().findViewById<EditText>(R.id.edtMsgFeedback).text.toString()
            }

            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "plain/text"
            intent.type = "image/*"
            // The grant flags let the receiving app open the attached content Uri, which this
            // app's FileProvider would otherwise deny.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(strWriteToUs))
            intent.putExtra(Intent.EXTRA_SUBJECT, strSubject)
            intent.putExtra(Intent.EXTRA_TEXT, bodyOfMail)
            if (imagePath != null) {
                // The authority must match a FileProvider declared for the app, and the file must
                // lie under its configured paths; otherwise getUriForFile throws, and the catch
                // below stops the send.
                val uri = FileProvider.getUriForFile(
                    requireContext(),
                    "com.arhamshare.xts.provider", File(imagePath)
                )
                if (uri != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                }
            }

            // With a package set, the chooser can offer only that one app as a handler for the
            // email.
            intent.setPackage("com.google.android.gm")
            startActivity(Intent.createChooser(intent, "Sending email..."))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
