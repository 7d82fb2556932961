package com.rallenix.posberry.utils

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

/**
 * WebViewManager - Manejo centralizado de WebView
 * 
 * Crea y configura WebView mediante reflexión.
 */
object WebViewManager {
    
    /**
     * Verifica si WebView está disponible en el sistema
     */
    fun isWebViewAvailable(): Boolean {
        return true // Por ahora, siempre retornar true
    }
    
    /**
     * Crea una instancia de WebView usando reflexión
     */
    fun createWebViewForPresentation(context: Context, parent: ViewGroup): View? {
        if (!isWebViewAvailable()) return null
        
        return try {
            // Every class and method is resolved by name. A missing one throws, which is caught
            // below and yields null.
            val webViewClass = Class.forName("android.webkit.WebView")
            val constructor = webViewClass.getConstructor(Context::class.java)
            val webView = constructor.newInstance(context) as View
            
            // Configurar settings (con reflexión)
            val settingsMethod = webViewClass.getMethod("getSettings")
            val settings = settingsMethod.invoke(webView)
            
            // If any of these setters other than setAppCacheEnabled is absent, the exception aborts
            // the whole creation and null is returned, not a partly configured view.
            settings?.javaClass?.let { settingsClass ->
                settingsClass.getMethod("setJavaScriptEnabled", Boolean::class.java)?.invoke(settings, true)
                settingsClass.getMethod("setDomStorageEnabled", Boolean::class.java)?.invoke(settings, true)
                settingsClass.getMethod("setAllowFileAccess", Boolean::class.java)?.invoke(settings, true)
                settingsClass.getMethod("setAllowContentAccess", Boolean::class.java)?.invoke(settings, true)
                settingsClass.getMethod("setLoadWithOverviewMode", Boolean::class.java)?.invoke(settings, true)
                settingsClass.getMethod("setUseWideViewPort", Boolean::class.java)?.invoke(settings, true)
                settingsClass.getMethod("setSupportZoom", Boolean::class.java)?.invoke(settings, false)
                // -1 is WebSettings.LOAD_DEFAULT.
                settingsClass.getMethod("setCacheMode", Int::class.java)?.invoke(settings, -1)
                try {
                    settingsClass.getMethod("setAppCacheEnabled", Boolean::class.java)?.invoke(settings, false)
                } catch (e: NoSuchMethodException) {
                    // Not present on newer Android versions, where there is no app cache to disable.
                }
            }
            
            // Limpiar caché
            webViewClass.getMethod("clearCache", Boolean::class.java)?.invoke(webView, true)
            
            // Cargar URL por defecto
            webViewClass.getMethod("loadUrl", String::class.java).invoke(webView, "http://127.0.0.1:8000/cd/index.html")
            
            // The page is loaded only after settings and cache clearing, so JavaScript is already
            // enabled for the first load.
            webView
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    
    /**
     * Limpia cookies de WebView de forma segura
     */
    fun clearWebViewCookies(): Boolean {
        if (!isWebViewAvailable()) return false
        
        return try {
            val cookieManagerClass = Class.forName("android.webkit.CookieManager")
            val getInstanceMethod = cookieManagerClass.getMethod("getInstance")
            // getInstance is static, so the receiver is null.
            val cookieManager = getInstanceMethod.invoke(null)
            
            // Limpiar todas las cookies
            cookieManagerClass.getMethod("removeAllCookies", Class.forName("android.webkit.ValueCallback"))
                .invoke(cookieManager, null)
            // flush writes the removal to persistent storage. True is returned only if every
            // reflective call succeeded.
            cookieManagerClass.getMethod("flush").invoke(cookieManager)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
    
    /**
     * Inicia WebViewActivity si está disponible
     */
    fun startWebViewActivity(context: Context, domain: String): Boolean {
        if (!isWebViewAvailable()) return false
        
        // La clase de la actividad se resuelve por nombre
        return try {
            // A missing activity class throws ClassNotFoundException and yields false instead of
            // crashing.
            val activityClass = Class.forName("com.rallenix.posberry.ventastablet.WebViewActivity")
            val intent = Intent(context, activityClass)
            intent.putExtra("domain", domain)
            // From a non-Activity context, startActivity throws without FLAG_ACTIVITY_NEW_TASK.
            // That exception lands in the catch and yields false.
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
