package com.app.azantime.constants

/**
 * Preference keys and values shared by the screens and the alarm services. The prayer names
 * (SAHERI … ISHA) are both the alarms' names and the keys of the settings' minute offsets.
 */
object Constants {
    const val CITY = "city"
    const val LATITUDE = "latitude"
    const val LONGITUDE = "longitude"
    const val TIMEZONE = "timezone"
    const val SWITCH_ON = "switch_on"
    const val PREF_KEY_APP_AUTO_START = "app_auto_start"
    // The month-sheet server (MonthImage); by default the stub on this machine, stubs/sheet_server.py.
    const val SHEET_SERVER = "sheet_server"
    const val SHEET_SERVER_DEFAULT = "http://127.0.0.1:8765"

    /**
     * These texts are also the preference keys of the offsets, so renaming one drops the offset
     * stored under the old name.
     */
    const val SAHERI = "Saheri"
    const val F_STARTS = "Fajr"
    const val F_ENDS = "Fajr Ends"
    const val ISHRAQ = "Ishraq"
    const val ZOHAR = "Zohar"
    const val ASAR = "Asar"
    const val MAGHRIB = "Maghrib"
    const val ISHA = "Isha"

    const val SAHERI_CUST_ALARM = "saheri_cust_alarm"
    const val F_STARTS_CUST_ALARM = "f_starts_cust_alarm"
    const val F_ENDS_CUST_ALARM = "f_ends_cust_alarm"
    const val ISHRAQ_CUST_ALARM = "ishraq_cust_alarm"
    const val ZOHAR_CUST_ALARM = "zohar_cust_alarm"
    const val ASAR_CUST_ALARM = "asar_cust_alarm"
    const val MAGHRIB_CUST_ALARM = "maghrib_cust_alarm"
    const val ISHA_CUST_ALARM = "isha_cust_alarm"

    const val AZAN = "AZAN"
    const val BEEP = "BEEP"

    /**
     * Stored as these texts, so renaming one leaves earlier saved choices unmatched. They are
     * listed in the order of PrayTime's METHOD_PARAMS rows.
     */
    const val JAFARI = "Jafari"
    const val KARACHI = "Karachi"
    const val ISNA = "ISNA"
    const val MWL = "MWL"
    const val MAKKAH = "Makkah"
    const val EGYPT = "Egypt"
    const val TEHRAN = "Tehran"

    const val SHAFII = "Shafii"
    const val HANAFI = "Hanafi"

    /**
     * Listed in the order of PrayTime's adjustHighLats values 0 to 3.
     */
    const val ANGLE_NONE = "None"
    const val MID_NIGHT = "Middle of the night"
    const val ONE_SEVENTH = "One seventh"
    const val ANGLE_BASED = "Angle based"

    const val LIGHT = "light"
    const val MEDIUM = "medium"
    const val DARK = "dark"
}
