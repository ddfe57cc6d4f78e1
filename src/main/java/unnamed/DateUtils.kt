/*
 * Converts date-time strings between fixed SimpleDateFormat patterns, parses them into Date
 * values, and formats Date values back into text. Most methods build a new formatter on each call.
 * Only formatRecentDate and today use the shared dateTimeFormat and dayMonthYearFormat properties.
 * Failures are absorbed rather than thrown: string methods return "" or "NA", and Date parsers
 * return the current time, so callers cannot tell a bad input from the present moment. Month names
 * and times follow the device's default locale and time zone, and the examples below assume an
 * English locale.
 */
package unnamed

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtils {

    /**
     * Returns the object itself, so code that goes through instance and code that calls DateUtils
     * directly share the same formatter properties.
     */
    val instance: DateUtils
        get() = this

    private val shortDayMonthYearFormat = SimpleDateFormat("dd MMM yy")
    private val spacedDayMonthYearFormat = SimpleDateFormat("dd MMM yyyy")
    val isoDateFormat = SimpleDateFormat("yyyy/MM/dd")
    private val slashDateFormat = SimpleDateFormat("dd/MM/yyyy")
    private val dayMonthTimeFormat = SimpleDateFormat("dd MMM HH:mm:ss")
    private val dayMonthHourMinuteFormat = SimpleDateFormat("dd MMM HH:mm")
    private val dottedDateFormat = SimpleDateFormat("dd.MM.yyyy")
    private val monthFirstDateTimeFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a")
    private val time12Format = SimpleDateFormat("hh:mm:ss")
    private val dashedIsoDateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Shared by today and by the recent branch of formatRecentDate, so both produce the same text,
     * such as "05-Apr-2023".
     */
    val dayMonthYearFormat = SimpleDateFormat("dd-MMM-yyyy")



    /**
     * Read only by formatRecentDate. The hh field is the 1–12 hour of day, and the pattern has no
     * AM/PM marker.
     */
    val dateTimeFormat = SimpleDateFormat("dd-MM-yyyy hh:mm:ss")



    @SuppressLint("SimpleDateFormat")
    fun isoToDashedDate(strDate: String): String {
        try {
            if (!strDate.isBlank()) {
                val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(strDate)
                return SimpleDateFormat("dd-MMM-yyyy").format(date)
            }
            // Blank input skips parsing, and a parse failure in the catch also yields "", so
            // callers see one empty result for both cases.
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Same ISO input as isoToDashedDate, but spaced output: "2023-04-05T14:30:00" becomes "05 Apr
     * 2023".
     */
    fun isoToSpacedDate(strDate: String): String {
        try {
            if (!strDate.isBlank()) {
                val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(strDate)
                return SimpleDateFormat("dd MMM yyyy").format(date)
            }
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Blank or unparsable text returns new Date(), the current instant, rather than null.
     */
    fun parseIsoDateOrNow(strDate: String): Date {
        return try {
            if (!strDate.isBlank()) {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(strDate)
            } else Date()
        } catch (e: Exception) {
            e.printStackTrace()
            Date()
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun slashDateTimeToSpacedDate(strDate: String): String {
        try {
            if (!strDate.isBlank()) {
                val date = SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(strDate)
                return SimpleDateFormat("dd MMM yyyy").format(date)
            }
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun monthDayDateTimeToSpacedDate(strDate: String): String {
        try {
            if (!strDate.isBlank()) {
                val date = SimpleDateFormat("MMM dd yyyy HH:mm:ss").parse(strDate)
                return SimpleDateFormat("dd MMM yyyy").format(date)
            }
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    fun parseSlashDateTimeOrNow(strDate: String): Date {
        return try {
            if (!strDate.isBlank()) {
                SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(strDate)
            } else Date()
        } catch (e: Exception) {
            e.printStackTrace()
            Date()
        }
    }

    /**
     * Only the time is kept, in 12-hour form with a dot. Example: "2023-04-05T14:30:00" becomes
     * "02.30 PM".
     */
    fun isoToTime12(strDate: String): String {
        try {
            if (!strDate.isBlank()) {
                val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(strDate)
                return SimpleDateFormat("hh.mm a").format(date)
            }
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun slashDateTimeToTime12(strDate: String): String {
        try {
            if (!strDate.isBlank()) {
                val date = SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(strDate)
                return SimpleDateFormat("hh.mm a").format(date)
            }
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun monthDayDateTimeToTime12(strDate: String): String {
        try {
            if (!strDate.isBlank()) {
                val date = SimpleDateFormat("MMM dd yyyy HH:mm:ss").parse(strDate)
                return SimpleDateFormat("hh.mm a").format(date)
            }
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Has no blank check, so an empty string throws inside parse and falls back to the current
     * time through the catch.
     */
    @SuppressLint("SimpleDateFormat")
    fun parseIsoDate(dateFromJson: String): Date {
        return try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dateFromJson)
        } catch (e: Exception) {
            e.printStackTrace()
            Date()
        }
    }

    /**
     * Does text substitution without parsing. Example: "2023-04-05T14:30:00" becomes "2023/04/05
     * 14:30:00". Every dash and every T is replaced, and input without a T returns a one-character
     * apostrophe string.
     */
    fun isoToSlashDateTime(dateFromJson: String): String {
        if (dateFromJson.contains("T")) {
            return dateFromJson.replace("T", " ").replace("-", "/")
        }
        return "'"
    }

    fun formatMonthAbbrev(date: Date): String {
        return try {
            // Passes the millisecond Long, which Format.format accepts as a Number. Example: a
            // date in April gives "Apr".
            SimpleDateFormat("MMM").format(date.time)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    // Dates older than eight days, or placeholder years, fall back to today's date
    fun formatRecentDate(dateStr: String): String {
        if (dateStr.isBlank()) return ""
        return try {
            // Input must match dateTimeFormat, for example "05-04-2023 09:15:00". Blank input
            // returns "" early, and a parse failure reaches the catch, which returns "" without
            // printing a trace.
            val inputValue = dateTimeFormat.parse(dateStr)
            val calendar = Calendar.getInstance()
            calendar.time = inputValue

            val year = calendar.get(Calendar.YEAR)
            val validDate = Calendar.getInstance()
            // The cutoff is now minus eight days, keeping the current time of day. At 10 Apr 12:00
            // it is 2 Apr 12:00, so 2 Apr 09:00 counts as older and yields today's date.
            validDate.add(Calendar.DAY_OF_MONTH, -8)

            if (year == 1980 || year == 1970 || validDate.timeInMillis > calendar.timeInMillis) {
                today()
            } else {
                dayMonthYearFormat.format(inputValue)
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Example: "05-Apr-2023" parses to midnight local time on that day. Blank or bad input gives
     * the current time.
     */
    fun parseDayMonthYear(strDate: String): Date {
        return try {
            if (!strDate.isBlank()) {
                SimpleDateFormat("dd-MMM-yyyy").parse(strDate)
            } else Date()
        } catch (e: Exception) {
            e.printStackTrace()
            Date()
        }
    }

    /**
     * Has the same pattern and fallbacks as parseDayMonthYear, so both accept the same strings.
     */
    fun parseDashedDate(strDate: String): Date {
        return try {
            if (!strDate.isBlank()) {
                SimpleDateFormat("dd-MMM-yyyy").parse(strDate)
            } else Date()
        } catch (e: Exception) {
            e.printStackTrace()
            Date()
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun parseMonthDayDateTime(s: String?): Date {
        return try {
            if (!s.isNullOrBlank()) {
                SimpleDateFormat("MMM dd yyyy HH:mm:ss").parse(s)
            } else Date()
        } catch (e: Exception) {
            e.printStackTrace()
            Date()
        }
    }

    /**
     * Uses the 24-hour clock. Example: "14:30:00".
     */
    fun formatTime24(date: Date): String {
        return SimpleDateFormat("HH:mm:ss").format(date)
    }

    /**
     * Produces the day-first layout that parseSlashDateTimeOrNow and slashToDashDateTime read
     * back.
     */
    fun formatSlashDateTime(date: Date): String {
        return SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(date)
    }

    @SuppressLint("SimpleDateFormat")
    fun parseCompactDate(s: String?): Date {
        return try {
            if (!s.isNullOrBlank()) {
                SimpleDateFormat("ddMMMyyyy").parse(s)
            } else Date()
        } catch (e: Exception) {
            e.printStackTrace()
            Date()
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun formatCompactDateLong(s: String?): String {
        return try {
            if (!s.isNullOrBlank()) {
                val compactDate = SimpleDateFormat("ddMMMyyyy").parse(s)
                SimpleDateFormat("MMMM dd, yyyy").format(compactDate)
            } else "NA"
        } catch (e: Exception) {
            e.printStackTrace()
            "NA"
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun parseCompactDateOrNow(s: String?): Date {
        return try {
            if (!s.isNullOrBlank()) {
                SimpleDateFormat("ddMMMyyyy").parse(s)
            } else Date()
        } catch (e: Exception) {
            e.printStackTrace()
            Date()
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun slashToDashDateTime(strDate: String): String {
        try {
            if (!strDate.isBlank()) {
                val date = SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(strDate)
                return SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(date)
            }
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Reads the date only, so "2023-04-05" gives local midnight. It has no blank check, so empty
     * input falls through the catch to the current time.
     */
    fun parseIsoDay(strDate: String): Date {
        return try {
            SimpleDateFormat("yyyy-MM-dd").parse(strDate)
        } catch (e: Exception) {
            e.printStackTrace()
            Date()
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun parseDashDateTime(dateFromJson: String): Date {
        return try {
            SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(dateFromJson)
        } catch (e: Exception) {
            e.printStackTrace()
            Date()
        }
    }

    /**
     * The parse pattern uses hh, the 1–12 hour, unlike the HH used by
     * monthDayDateTimeToSpacedDate. Only the date part reaches the output, so "Apr 05 2023
     * 10:00:00" becomes "05 Apr 2023".
     */
    fun reformatMonthDayDateTime(date: String): String {
        return try {
            val newDate = SimpleDateFormat("MMM dd yyyy hh:mm:ss").parse(date)
            SimpleDateFormat("dd MMM yyyy").format(newDate)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun isoToLongDate(s: String?): String {
        try {
            if (!s.isNullOrBlank()) {
                val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(s)
                return SimpleDateFormat("MMMM dd, yyyy").format(date)
            }
            return "NA"
        } catch (e: Exception) {
            e.printStackTrace()
            return "NA"
        }
    }

    /**
     * Uses 24-hour time with milliseconds. Example: "2023-04-05T14:30:00.000".
     */
    fun formatIsoMillis(date: Date): String {
        return try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun currentDateTimeText(): CharSequence {
        // Setting leniency only changes parsing, so the result is simply the current time.
        // Example: "05 Apr 2023, 02.30 PM".
        val dateFmt = SimpleDateFormat("dd MMM yyyy, hh.mm a")
        dateFmt.isLenient = false
        return dateFmt.format(Date())
    }

    /**
     * Writes the layout that parseMonthDayDateTime reads. Example: "Apr 05 2023 14:30:00".
     */
    fun formatMonthDayDateTime(date: Date): String {
        return try {
            SimpleDateFormat("MMM dd yyyy HH:mm:ss").format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Writes the layout that parseIsoDate reads, without milliseconds.
     */
    fun formatIsoDateTime(date: Date): String {
        return try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Gives the current local date in dayMonthYearFormat. formatRecentDate returns this value for
     * old or placeholder dates.
     */
    fun today(): String {
        return try {
            dayMonthYearFormat.format(Date())
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Joins the time digits together. Example: 14:30:00 on 5 Apr 2023 gives "Apr 05 2023 143000".
     */
    fun formatMonthDayCompactTime(date: Date): String {
        return try {
            SimpleDateFormat("MMM dd yyyy HHmmss").format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Example: "05 Apr 2023".
     */
    fun formatSpacedDate(date: Date): String {
        return try {
            SimpleDateFormat("dd MMM yyyy").format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Compares to the millisecond and returns true unless both dates are the same instant. Two
     * times on the same day still count as different.
     */
    fun datesDiffer(todayDate: Date, yesterdayDate: Date): Boolean {
        return yesterdayDate.before(todayDate) || yesterdayDate.after(todayDate)
    }

    /**
     * Uses hh, the 12-hour field, and has no AM/PM marker. So 14:30 gives
     * "2023-04-05T02:30:00.000", whereas formatIsoMillis gives 14:30.
     */
    fun formatIsoMillis12(date: Date): String {
        return try {
            SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSS").format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
