package unnamed

/**
 * The app's view ids under the name the screens use (ViewIds.toolbar is R.id.toolbar).
 */
typealias ViewIds = com.arhamshare.xts.R.id
