package com.app.azantime

import android.content.Context
import com.app.azantime.interfaces.LocationCommunicator

class LocationHelper(private val mContext: Context, private val communicator: LocationCommunicator) {
    fun getUserLocation() {}
    fun getPermissionId(): Int = 44
}
