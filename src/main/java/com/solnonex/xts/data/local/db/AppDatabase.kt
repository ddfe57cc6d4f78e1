/*
 * Declares the Room database over four entity tables at schema version 6, with four abstract DAO
 * accessors that Room's generated subclass implements.
 */
package com.solnonex.xts.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.GroupEntity
import unnamed.HolidayEntity
import unnamed.NotificationEntity
import unnamed.QuaternaryDao
import unnamed.ScripInfo
import unnamed.ScriptRepository
import unnamed.SecondaryDao
import unnamed.TertiaryDao

@Database(
    entities = [GroupEntity::class, ScripInfo::class, NotificationEntity::class, HolidayEntity::class],
    version = 6,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract val primaryDao: ScriptRepository
    abstract val secondaryDao: SecondaryDao
    abstract val tertiaryDao: TertiaryDao
    abstract val quaternaryDao: QuaternaryDao
}
