package com.rallenix.posberry.syncadapter

import android.app.Service
import android.content.Intent
import android.os.IBinder

class AuthenticatorService : Service() {
    // The authenticator object, created in onCreate.
    private lateinit var mAuthenticator: Authenticator

    override fun onCreate() {
        // Create a new authenticator object
        mAuthenticator = Authenticator(this)
    }

    /*
     * When the system binds to this Service to make the RPC call
     * return the authenticator's IBinder.
     */
    override fun onBind(intent: Intent?): IBinder {
        // onCreate always runs before onBind, so mAuthenticator is set here; every bind gets the
        // same binder.
        return mAuthenticator.iBinder
    }
}
