package com.rallenix.posberry

import android.app.admin.DeviceAdminReceiver
import android.content.ComponentName
import android.content.Context

/**
 * Receptor de administración del dispositivo: es el componente que se declara como device owner
 * para el modo kiosco (lock task) y el launcher persistente.
 */
class MyDeviceAdminReceiver : DeviceAdminReceiver() {

    companion object {
        fun getComponentName(context: Context): ComponentName {
            return ComponentName(context.applicationContext, MyDeviceAdminReceiver::class.java)
        }
    }
}
