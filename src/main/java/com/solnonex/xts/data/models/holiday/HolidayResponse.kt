package com.solnonex.xts.data.models.holiday

import unnamed.HolidayEntity

/**
 * The exchange holidays (title, start and end date of each).
 */
data class HolidayResponse(
    val holidayList: List<HolidayEntity>
)
