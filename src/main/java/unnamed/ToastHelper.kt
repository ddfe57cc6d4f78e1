package unnamed

/**
 * The custom-layout toast (CustomToast) under the name some screens use.
 */
typealias ToastHelper = CustomToast
