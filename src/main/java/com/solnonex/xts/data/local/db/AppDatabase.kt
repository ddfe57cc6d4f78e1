package com.solnonex.xts.data.local.db

import unnamed.QuaternaryDao
import unnamed.ScriptRepository
import unnamed.SecondaryDao
import unnamed.TertiaryDao
import unnamed.th

/**
 * Abstract; instances come from a concrete subclass implementing all four accessors.
 */
abstract class AppDatabase : th() {
    abstract fun primaryDao(): ScriptRepository
    abstract fun secondaryDao(): SecondaryDao
    abstract fun tertiaryDao(): TertiaryDao
    abstract fun quaternaryDao(): QuaternaryDao
}
