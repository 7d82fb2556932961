/*
 * Shows a website in an Android WebView that is reached only through reflection, for the host
 * passed in the "domain" intent extra. onCreate tints two buttons, then initializeWebView builds
 * the WebView, enables JavaScript and DOM storage, restores that domain's cookies and last URL
 * from the "WebViewStates" preferences, installs the clients and loads a page. The close button
 * saves the current URL and cookies before finishing, and the back button walks the history or
 * reloads the domain root. The WebViewClient subclass routes callbacks through one
 * InvocationHandler that toggles a loading image and blocks links whose host does not share the
 * domain's last two labels.
 */
package com.rallenix.posberry.ventastablet

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.net.URI

class WebViewActivity : BaseActivity() {

    // Instancia de WebView manejada por reflection
    private var webView: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        val domain = intent.getStringExtra("domain") ?: ""
        val fabClose = findViewById<FloatingActionButton>(R.id.fab)
        val fabBack = findViewById<FloatingActionButton>(R.id.backButton)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        // One preferences file serves every domain, and keys are prefixed with the domain so each
        // site's URL and cookies are kept apart.
        val sharedPreferences = getSharedPreferences("WebViewStates", MODE_PRIVATE)
        val themeColor = Globales.getThemeAccentColor(this)
        val colorState = ColorStateList.valueOf(themeColor)

        fabClose.backgroundTintList = colorState
        fabBack.backgroundTintList = colorState

        // If setup fails, initializeWebView calls finish(), but the listeners below are still
        // attached, and both return early if webView is null.
        initializeWebView(domain, progressBar, sharedPreferences)

        fabClose.setOnClickListener {
            saveWebViewState(domain, sharedPreferences)
            finish()
        }

        fabBack.setOnClickListener {
            handleBackButton(domain)
        }
    }

    private fun initializeWebView(
        domain: String,
        progressBar: ProgressBar,
        sharedPreferences: SharedPreferences
    ) {
        try {
            // Obtener la clase WebView sin compilación estática
            val webViewClass = Class.forName("android.webkit.WebView")
            // Crear instancia con constructor (Context)
            val webViewCtor = webViewClass.getConstructor(Context::class.java)
            // A fresh WebView bound to this activity, used unless the layout supplies one below.
            webView = webViewCtor.newInstance(this)
            // Si tienes un WebView en tu layout (id="website") úsalo igual (reflection lo tratará)
            val existing = findViewById<View?>(R.id.website)
            existing?.let {
                // Only a view whose runtime class is exactly WebView replaces the created
                // instance, so a subclass in the layout is ignored.
                if (it::class.java == webViewClass) webView = it
            }

            // Configurar settings via reflection
            val getSettings = webViewClass.getMethod("getSettings")
            // getSettings is invoked on whichever instance was chosen above, so the settings apply
            // to the view that will load pages.
            val settings = getSettings.invoke(webView)
            val settingsClass = settings?.javaClass
            settingsClass?.getMethod("setJavaScriptEnabled", Boolean::class.javaPrimitiveType)
                ?.invoke(settings, true)
            settingsClass?.getMethod("setDomStorageEnabled", Boolean::class.javaPrimitiveType)
                ?.invoke(settings, true)

            // Restaurar cookies si las hay
            val savedCookies = sharedPreferences.getString("$domain-cookies", null)
            // Cookies are restored before any loadUrl call, so the first request already carries
            // them.
            if (savedCookies != null) {
                restoreCookies(domain, savedCookies, webView!!)
            }

            // Configurar WebViewClient con reflection (proxy que maneja callbacks)
            setupWebViewClient(webView!!, domain, progressBar)

            // Configurar WebChromeClient con reflection
            setupWebChromeClient(webView!!, progressBar)

            // Cargar URL guardada si existe
            val savedUrl = sharedPreferences.getString("$domain-url", null)
            val loadUrlMethod = webViewClass.getMethod("loadUrl", String::class.java)
            // The last URL saved for this domain wins; otherwise the domain's HTTPS root is
            // loaded.
            if (savedUrl != null) {
                loadUrlMethod.invoke(webView, savedUrl)
            } else {
                loadUrlMethod.invoke(webView, "https://$domain")
            }

        } catch (e: Exception) {
            // Any reflective failure, such as a missing class or method, shows a toast and closes
            // the activity.
            e.printStackTrace()
            Toast.makeText(this, "Error inicializando WebView", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Replaces the cookie jar with the saved cookie string for this domain and allows third-party
     * cookies for the given WebView, logging and ignoring any failure.
     */
    private fun restoreCookies(domain: String, cookies: String, webViewInstance: Any) {
        try {
            val cookieManagerClass = Class.forName("android.webkit.CookieManager")
            val getInstance = cookieManagerClass.getMethod("getInstance")
            val cookieManager = getInstance.invoke(null)

            // Existing cookies are cleared and flushed first, so only the saved cookies are set
            // afterwards.
            cookieManagerClass.getMethod("removeAllCookies", Class.forName("android.webkit.ValueCallback"))
                .invoke(cookieManager, null)
            // Existing cookies are removed without a callback and then flushed before the saved
            // ones are set.
            cookieManagerClass.getMethod("flush").invoke(cookieManager)
            val setCookie = cookieManagerClass.getMethod("setCookie", String::class.java, String::class.java)
            // The string is split on ';', for example "a=1; b=2" becomes setCookie(domain, "a=1")
            // and setCookie(domain, "b=2"), and empty pieces are skipped.
            cookies.split(";").map { it.trim() }.filter { it.isNotEmpty() }
                .forEach { setCookie.invoke(cookieManager, domain, it) }
            cookieManagerClass.getMethod("setAcceptThirdPartyCookies", Class.forName("android.webkit.WebView"), Boolean::class.javaPrimitiveType)
                .invoke(cookieManager, webViewInstance, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Installs a WebViewClient whose overrides all forward to one handler, which matches callbacks
     * by method name.
     */
    private fun setupWebViewClient(webViewInstance: Any, domain: String, progressBar: ProgressBar) {
        try {
            val webViewClass = Class.forName("android.webkit.WebView")
            val webViewClientClass = Class.forName("android.webkit.WebViewClient")
            val loadingImage = findViewById<android.widget.ImageView>(R.id.loadingImage)

            // Creamos un proxy que maneje onPageStarted/onPageFinished/shouldOverrideUrlLoading
            val handler = InvocationHandler { _, method, args ->
                when (method.name) {
                    "onPageStarted" -> {
                        // Shown on every page start and hidden on page finish, including for
                        // redirects and frames that fire these callbacks.
                        loadingImage.visibility = View.VISIBLE
                        null
                    }
                    "onPageFinished" -> {
                        loadingImage.visibility = View.GONE
                        null
                    }
                    "shouldOverrideUrlLoading" -> {
                        // args: (WebView view, String url) o (WebView view, WebResourceRequest)
                        val url = when {
                            // The older overload passes the URL directly as a String.
                            args.size == 2 && args[1] is String -> args[1] as String
                            args.size == 2 -> {
                                // intentar obtener getUrl() si es WebResourceRequest
                                val req = args[1]
                                // The newer overload passes a WebResourceRequest, and its getUrl()
                                // result is turned into a string.
                                val getUrl = req?.javaClass?.getMethod("getUrl")
                                getUrl?.invoke(req)?.toString()
                            }
                            else -> null
                        }
                        // Returning true cancels the navigation and false lets the WebView load
                        // it, so a URL that can't be found is allowed.
                        if (url != null) {
                            try {
                                // A URL that fails to parse lands in the catch and is blocked.
                                val host = URI(url).host
                                // A URL with no host, such as "mailto:x", is blocked without a
                                // toast.
                                if (host != null) {
                                    if (!isSameDomain(domain, host)) {
                                        //tambien mostrar la url que se intentó abrir
                                        Toast.makeText(
                                            this,
                                            getString(R.string.navigation_outside_the_domain_is_not_allowed) + " ($url)",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        true // bloquear
                                    } else false
                                } else true
                            } catch (e: Exception) {
                                e.printStackTrace()
                                true
                            }
                        } else {
                            false
                        }
                    }
                    else -> null
                }
            }

            // Each override looks up a Method on every call only so the handler can read its name,
            // and the handler ignores the receiver.
            val proxy = object : android.webkit.WebViewClient() {
                override fun onPageStarted(view: android.webkit.WebView?, url: String?, favicon: android.graphics.Bitmap?) {
                    handler.invoke(this, webViewClientClass.getMethod("onPageStarted", webViewClass, String::class.java, android.graphics.Bitmap::class.java), arrayOf(view, url, favicon))
                }
                override fun onPageFinished(view: android.webkit.WebView?, url: String?) {
                    handler.invoke(this, webViewClientClass.getMethod("onPageFinished", webViewClass, String::class.java), arrayOf(view, url))
                }
                @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
                override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, url: String?): Boolean =
                    handler.invoke(this, webViewClientClass.getMethod("shouldOverrideUrlLoading", webViewClass, String::class.java), arrayOf(view, url)) as Boolean
                override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, request: android.webkit.WebResourceRequest?): Boolean =
                    handler.invoke(this, webViewClientClass.getMethod("shouldOverrideUrlLoading", webViewClass, android.webkit.WebResourceRequest::class.java), arrayOf(view, request)) as Boolean
            }

            webViewClass.getMethod("setWebViewClient", webViewClientClass).invoke(webViewInstance, proxy)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupWebChromeClient(webViewInstance: Any, progressBar: ProgressBar) {
        try {
            val webViewClass = Class.forName("android.webkit.WebView")
            val webChromeClientClass = Class.forName("android.webkit.WebChromeClient")

            val handler = InvocationHandler { _, method, args ->
                if (method.name == "onProgressChanged") {
                    // args[1] is newProgress, in the range 0 to 100.
                    val progress = args[1] as Int
                    progressBar.progress = progress
                    // The bar is hidden only at exactly 100 and shown again on the next lower
                    // value.
                    if (progress == 100) progressBar.visibility = View.GONE
                    else progressBar.visibility = View.VISIBLE
                }
                null
            }

            val proxy = object : android.webkit.WebChromeClient() {
                override fun onProgressChanged(view: android.webkit.WebView?, newProgress: Int) {
                    handler.invoke(this, webChromeClientClass.getMethod("onProgressChanged", webViewClass, Int::class.javaPrimitiveType), arrayOf(view, newProgress))
                }
            }

            webViewClass.getMethod("setWebChromeClient", webChromeClientClass).invoke(webViewInstance, proxy)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called only from the close button's listener, and writes the current URL and this domain's
     * cookies under the same keys initializeWebView reads.
     */
    private fun saveWebViewState(domain: String, sharedPreferences: SharedPreferences) {
        if (webView == null) return
        try {
            val editor = sharedPreferences.edit()

            val getUrl = Class.forName("android.webkit.WebView").getMethod("getUrl")
            val currentUrl = getUrl.invoke(webView) as? String
            // A null URL removes the key, so the next launch falls back to the domain root.
            editor.putString("$domain-url", currentUrl)

            val cookieManagerClass = Class.forName("android.webkit.CookieManager")
            val getInstance = cookieManagerClass.getMethod("getInstance")
            val cookieManager = getInstance.invoke(null)
            // getCookie returns "name=value; name2=value2", the format restoreCookies splits on
            // ';'.
            val cookies = cookieManagerClass.getMethod("getCookie", String::class.java).invoke(cookieManager, domain) as? String
            editor.putString("$domain-cookies", cookies)

            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so finish() right after it doesn't lose the values.
            editor.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Goes back in history when possible, otherwise reloads the domain root, so this button never
     * closes the activity.
     */
    private fun handleBackButton(domain: String) {
        if (webView == null) return
        try {
            val webViewClass = Class.forName("android.webkit.WebView")
            val canGoBack = webViewClass.getMethod("canGoBack").invoke(webView) as Boolean
            if (canGoBack) {
                webViewClass.getMethod("goBack").invoke(webView)
            } else {
                val loadUrl = webViewClass.getMethod("loadUrl", String::class.java)
                loadUrl.invoke(webView, "https://$domain")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isSameDomain(domain1: String, domain2: String): Boolean {
        val parts1 = domain1.split(".")
        val parts2 = domain2.split(".")
        val tld1 = parts1.getOrNull(parts1.size - 1)
        val tld2 = parts2.getOrNull(parts2.size - 1)
        val sld1 = parts1.getOrNull(parts1.size - 2)
        val sld2 = parts2.getOrNull(parts2.size - 2)
        // The size checks matter because getOrNull yields null for missing labels, and two nulls
        // would otherwise compare equal.
        return (parts1.size >= 2 && parts2.size >= 2 && tld1 == tld2 && sld1 == sld2)
    }
}
