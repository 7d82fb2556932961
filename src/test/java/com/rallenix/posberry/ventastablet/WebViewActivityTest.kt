/*
 * Opens WebViewActivity for a domain whose session cookies are saved in the WebViewStates
 * preferences, then checks that the cookies were put back into CookieManager, that the
 * WebViewClient keeps addresses of that domain in the view and takes over any other address, and
 * that the progress bar goes away at 100 percent.
 */
package com.rallenix.posberry.ventastablet

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ProgressBar
import com.rallenix.posberry.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The web page screen of the sales screen (a domain, its saved session, navigation kept in the domain). */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun theSavedSessionIsRestoredAndNavigationStaysInTheDomain() {
        val context: Context = RuntimeEnvironment.getApplication()
        // the session saved when the screen was last closed
        context.getSharedPreferences("WebViewStates", Context.MODE_PRIVATE).edit()
            .putString("example.com-cookies", "sesion=abc; usuario=caja1").commit()
        // The preference key is the domain followed by "-cookies", and the same domain goes in the
        // domain extra.
        val intent = Intent(context, WebViewActivity::class.java).putExtra("domain", "example.com")
        Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().use { controller ->
            shadowOf(Looper.getMainLooper()).idle()
            val activity = controller.get()
            assertFalse(activity.isFinishing)
            // The saved string is given back unchanged, so the cookies were restored before the
            // test reads them.
            assertEquals("sesion=abc; usuario=caja1", CookieManager.getInstance().getCookie("example.com"))

            val web = activity.findViewById<WebView>(R.id.website)
            val cliente = shadowOf(web).webViewClient
            // false means the view loads the address itself; the www host under example.com counts
            // as the domain.
            assertFalse(cliente.shouldOverrideUrlLoading(web, "https://www.example.com/pedidos"))
            // true means the view does not load an address from another domain.
            assertTrue(cliente.shouldOverrideUrlLoading(web, "https://otro.org/"))

            // the progress bar goes once the page has loaded
            shadowOf(web).webChromeClient.onProgressChanged(web, 100)
            // Progress 100 hides the bar.
            assertEquals(View.GONE, activity.findViewById<ProgressBar>(R.id.progressBar).visibility)
        }
    }
}
