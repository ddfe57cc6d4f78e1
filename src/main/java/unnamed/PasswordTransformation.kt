package unnamed

import android.text.method.PasswordTransformationMethod

/**
 * Masks every character of a password field.
 */
class PasswordTransformation : PasswordTransformationMethod()
