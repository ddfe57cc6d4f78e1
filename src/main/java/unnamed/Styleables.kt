package unnamed

/**
 * The app's styleable attribute arrays (R.styleable) under the name the custom views read them by.
 */
typealias Styleables = com.arhamshare.xts.R.styleable
