/*
 * Listener for the drawer account header that ignores every profile change and always returns
 * false from onProfileChanged.
 */
package com.rallenix.posberry.ventastablet

import android.view.View

import com.mikepenz.materialdrawer.AccountHeader
import com.mikepenz.materialdrawer.model.interfaces.IProfile

internal class MenuHamburguesaAccountHeaderListener : AccountHeader.OnAccountHeaderListener {
    override fun onProfileChanged(view: View?, profile: IProfile<*>, current: Boolean): Boolean = false
}
