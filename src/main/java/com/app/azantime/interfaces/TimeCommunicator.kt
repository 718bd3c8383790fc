package com.app.azantime.interfaces

/** Receives a prayer's own time, chosen by the user, as 24-hour "HH:mm". */
interface TimeCommunicator {
    /**
     * time24 is zero-padded, e.g. "05:07" or "18:45".
     */
    fun setTime(time24: String, namaz: String)
}
