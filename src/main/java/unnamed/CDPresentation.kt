/*
 * Shows a local web page on a secondary display. onCreate inflates the layout, adjusts the window
 * type on older platform levels and then configures the layout's WebView entirely through
 * reflection. initializeWebView stores the view in webView, applies settings, attaches a client
 * through setupWebViewClient, and loads one of two loopback URLs chosen by the POS customer
 * display type. setupWebViewClient reads webView, so it has to run after that field is set. If
 * initialization throws, showMPPointMessage puts a centered text notice where the web view was.
 */
package unnamed

import android.app.Presentation
import android.content.Context
import android.view.Display
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R

class CDPresentation(outerContext: Context, display: Display) : 
    Presentation(outerContext, display) {
    
    @JvmField
    var webView: Any? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cd_presentation)
        
        // Configurar el dialog de la presentación
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S_V2) {
            // Reached only below API S_V2. For example, API 30 gets the overlay type for O and
            // later, API 25 gets the system overlay type, and API 33 skips both and keeps the
            // default window type.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                window?.setType(android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            } else {
                window?.setType(android.view.WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY)
            }
        }
        
        // Inicializar WebView usando reflexión
        initializeWebView()
    }
    
    private fun showMPPointMessage() {
        try {
            // Looks up the view by resource name, the same way initializeWebView does. If the view
            // or its parent is missing, nothing changes.
            val webViewId = context.resources.getIdentifier("webView", "id", context.packageName)
            val webViewView = findViewById<android.view.View>(webViewId)
            
            if (webViewView != null) {
                val parent = webViewView.getParent()
                if (parent != null) {
                    val viewGroup = parent as android.view.ViewGroup
                    // Remembering the index puts the text view in the web view's exact slot, so
                    // its siblings keep their order.
                    val index = viewGroup.indexOfChild(webViewView)
                    viewGroup.removeView(webViewView)
                    
                    // Crear TextView con el mensaje
                    val textView = android.widget.TextView(context)
                    textView.text = "Vista de cliente no disponible en MP Point"
                    textView.gravity = android.view.Gravity.CENTER
                    textView.textSize = 20.0f
                    textView.setTextColor(android.graphics.Color.WHITE)
                    textView.setBackgroundColor(android.graphics.Color.BLACK)
                    
                    viewGroup.addView(textView, index)
                }
            }
        } catch (e: Exception) {
            android.util.Log.e("CDPresentation", "Error mostrando mensaje MP Point: ${e.message}")
        }
    }
    
    private fun initializeWebView() {
        try {
            val webViewClass = Class.forName("android.webkit.WebView")
            val webViewId = context.resources.getIdentifier("webView", "id", context.packageName)
            val webViewView = findViewById<android.view.View>(webViewId)
            
            // The check is exact class equality, so a WebView subclass fails it. In that case the
            // method returns without showing the notice and webView stays null.
            if (webViewView != null && webViewView.javaClass == webViewClass) {
                webView = webViewView
                
                // Configurar WebView - usar reflexión para invocar métodos
                val getSettingsMethod = webViewClass.getMethod("getSettings")
                val settings = getSettingsMethod.invoke(webView)
                
                if (settings != null) {
        val settingsClass = settings.javaClass
                    settingsClass.getMethod("setJavaScriptEnabled", Boolean::class.java).invoke(settings, true)
                    settingsClass.getMethod("setDomStorageEnabled", Boolean::class.java).invoke(settings, true)
                    settingsClass.getMethod("setAllowFileAccess", Boolean::class.java).invoke(settings, true)
                    settingsClass.getMethod("setAllowContentAccess", Boolean::class.java).invoke(settings, true)
                    settingsClass.getMethod("setLoadWithOverviewMode", Boolean::class.java).invoke(settings, true)
                    settingsClass.getMethod("setUseWideViewPort", Boolean::class.java).invoke(settings, true)
                    settingsClass.getMethod("setSupportZoom", Boolean::class.java).invoke(settings, false)
                    settingsClass.getMethod("setDisplayZoomControls", Boolean::class.java).invoke(settings, false)
                    settingsClass.getMethod("setLoadsImagesAutomatically", Boolean::class.java).invoke(settings, true)
                    settingsClass.getMethod("setBlockNetworkImage", Boolean::class.java).invoke(settings, false)
                    settingsClass.getMethod("setBlockNetworkLoads", Boolean::class.java).invoke(settings, false)
                    
                    // Configurar permitir contenido mixto
                    try {
                        // This has its own try so that a missing constant or setter skips only the
                        // mixed-content setting and still lets the URL load below.
                        val webSettingsClass = Class.forName("android.webkit.WebSettings")
                        val mixedContentField = webSettingsClass.getField("MIXED_CONTENT_ALWAYS_ALLOW")
                        val mixedContentConstant = mixedContentField.getInt(null)
                        settingsClass.getMethod("setMixedContentMode", Integer.TYPE).invoke(settings, mixedContentConstant)
                    } catch (e: Exception) {
                        // Ignorar si no está disponible
                    }
                }
                
                // Configurar WebViewClient
                setupWebViewClient()
                
                // Obtener URL desde LocalPOS
                val pos = LocalPOS.getLocalPOS(context)
                val tipoCustomerDisplay = pos.tipoCustomerDisplay
                // Only the exact value "ventas" picks the sales page. Any other value, null
                // included, loads the cd page, and both come from port 8000 on the loopback
                // address.
                val baseUrl = if (tipoCustomerDisplay == "ventas") {
                    "http://127.0.0.1:8000/ventas/index.html"
                } else {
                    "http://127.0.0.1:8000/cd/index.html"
                }
                
                android.util.Log.d("CDPresentation", "Cargando URL: $baseUrl (tipo: $tipoCustomerDisplay)")
                
                // Cargar la URL
                val loadUrlMethod = webViewClass.getMethod("loadUrl", String::class.java)
                loadUrlMethod.invoke(webView, baseUrl)
            }
        } catch (e: Exception) {
            // Si falla, registrar el error y mostrar el mensaje de MP Point
            android.util.Log.e("CDPresentation", "Error inicializando WebView: ${e.message}")
            e.printStackTrace()
            
            // Any reflective failure above ends here, even one after webView was assigned, and the
            // view is then replaced with the notice.
            showMPPointMessage()
        }
    }
    
    private fun setupWebViewClient() {
        try {
            val webViewClass = Class.forName("android.webkit.WebView")
            val webViewClientInterface = Class.forName("android.webkit.WebViewClient")
            
            // Crear un proxy que implemente WebViewClient
            val invocationHandler = java.lang.reflect.InvocationHandler { proxy, method, args ->
                when (method.name) {
                    "onReceivedError" -> {
                        // Arguments come in the deprecated callback's order (view, errorCode,
                        // description, failingUrl), so indices 1 to 3 hold the code, text and URL.
                        // The as? casts give null instead of throwing on a type mismatch.
                        val errorCode = args?.get(1) as? Int
                        val description = args?.get(2) as? String
                        val failingUrl = args?.get(3) as? String
                        android.util.Log.e("CDPresentation", "Error cargando página: $errorCode - $description")
                        null
                    }
                    else -> null
                }
            }
            
            // This ordinary WebViewClient subclass is what gets installed. Its deprecated
            // onReceivedError looks up the Method on every call and hands the arguments to the
            // handler above, which only logs them.
            val webViewClientProxy = object : android.webkit.WebViewClient() {
                @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
                override fun onReceivedError(view: android.webkit.WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    val method = webViewClientInterface.getMethod("onReceivedError", webViewClass, Integer.TYPE, String::class.java, String::class.java)
                    invocationHandler.invoke(this, method, arrayOf(view, errorCode, description, failingUrl))
                }
            }
            
            val setWebViewClientMethod = webViewClass.getMethod("setWebViewClient", webViewClientInterface)
            // The client is installed on the field that initializeWebView set. A failure here is
            // logged and swallowed, so the caller still loads the page without a client.
            setWebViewClientMethod.invoke(webView, webViewClientProxy)
        } catch (e: Exception) {
            android.util.Log.e("CDPresentation", "Error configurando WebViewClient: ${e.message}")
        }
    }


}
