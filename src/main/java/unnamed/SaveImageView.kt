package unnamed

import com.solnonex.xts.data.models.auth.ImageList

/**
 * Callbacks of the security-image screen (SaveImageViewModel to SaveImageFragment).
 */
interface SaveImageView {
    fun showImages(imageList: List<ImageList>)
    /** driveStatus is the server's answer whether the image was saved. */
    fun openNextScreen(driveStatus: Boolean)
    fun showError(message: String)
}
