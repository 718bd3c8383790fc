package com.app.azantime.interfaces

import android.location.Address

/** Receives the addresses found for the device's place. */
interface LocationCommunicator {
    /**
     * The shown caller passes at most one address, and the list may be empty.
     */
    fun setLocation(locationList: List<Address>)
}
