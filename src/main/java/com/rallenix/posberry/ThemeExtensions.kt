package com.rallenix.posberry

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Función de extensión para aplicar color principal con texto de contraste
 */
fun View.applyPrimaryBackgroundWithContrast() {
    val primaryColor = Globales.getPrimaryColor(context)
    val textColor = Globales.getContrastTextColor(primaryColor)
    this.setBackgroundColor(primaryColor)
    // Only this view's own text is recolored, and Button counts because it extends TextView.
    // Children keep their colors; the recursive variant handles those.
    if (this is TextView) {
        this.setTextColor(textColor)
    }
}

/**
 * Función de extensión para aplicar color principal con texto de contraste recursivamente
 * Actualiza todos los TextViews dentro de este View (incluyendo hijos)
 */
fun View.applyPrimaryBackgroundWithContrastRecursive() {
    val primaryColor = Globales.getPrimaryColor(context)
    val textColor = Globales.getContrastTextColor(primaryColor)
    this.setBackgroundColor(primaryColor)
    updateTextColorRecursive(this, textColor)
}

/**
 * Actualiza el color de texto en TextViews dentro de un View y sus hijos
 */
private fun updateTextColorRecursive(view: View, textColor: Int) {
    // Depth-first walk that includes the root itself. Text colors change in every descendant, but
    // only the root gets the background.
    if (view is TextView) {
        view.setTextColor(textColor)
    }
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            updateTextColorRecursive(view.getChildAt(i), textColor)
        }
    }
}

/**
 * Función de extensión para aplicar filtro de color a ImageView
 */
fun ImageView.tintWithContrastColor() {
    val primaryColor = Globales.getPrimaryColor(context)
    val textColor = Globales.getContrastTextColor(primaryColor)
    // Aplicar tint al drawable existente
    this.drawable?.let { drawable ->
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable, textColor)
        this.setImageDrawable(wrappedDrawable)
    }
    // También establecer imageTintList
    this.imageTintList = android.content.res.ColorStateList.valueOf(textColor)
}

/**
 * Función de extensión para aplicar tema a Toolbar
 */
fun Toolbar.applyPrimaryThemeWithContrast() {
    val primaryColor = Globales.getPrimaryColor(context)
    val textColor = Globales.getContrastTextColor(primaryColor)
    
    this.setBackgroundColor(primaryColor)
    this.setTitleTextColor(textColor)
    this.setSubtitleTextColor(textColor)
    
    // Actualizar iconos
    this.navigationIcon?.let { icon ->
        val wrappedIcon = DrawableCompat.wrap(icon)
        DrawableCompat.setTint(wrappedIcon, textColor)
        this.navigationIcon = wrappedIcon
    }

    this.overflowIcon?.let { icon ->
        val wrappedIcon = DrawableCompat.wrap(icon)
        DrawableCompat.setTint(wrappedIcon, textColor)
        this.overflowIcon = wrappedIcon
    }
}

/**
 * Función de extensión para aplicar color principal a Button
 */
fun android.widget.Button.applyPrimaryColorWithContrast() {
    val primaryColor = Globales.getPrimaryColor(context)
    val textColor = Globales.getContrastTextColor(primaryColor)
    
    // A background tint keeps the button's existing background shape, which setBackgroundColor
    // would replace.
    this.backgroundTintList = android.content.res.ColorStateList.valueOf(primaryColor)
    this.setTextColor(textColor)
}

/**
 * Función de extensión para aplicar color principal a MaterialButton
 */
fun com.google.android.material.button.MaterialButton.applyPrimaryColorWithContrast() {
    val primaryColor = Globales.getPrimaryColor(context)
    val textColor = Globales.getContrastTextColor(primaryColor)
    
    this.backgroundTintList = android.content.res.ColorStateList.valueOf(primaryColor)
    this.setTextColor(textColor)
    
    // También aplicar a iconos si existen
    this.iconTint = android.content.res.ColorStateList.valueOf(textColor)
}

/**
 * Función de extensión para aplicar tema a MaterialToolbar
 */
fun com.google.android.material.appbar.MaterialToolbar.applyPrimaryThemeWithContrast() {
    val primaryColor = Globales.getPrimaryColor(context)
    val textColor = Globales.getContrastTextColor(primaryColor)
    
    android.util.Log.d("ThemeContrast", "MaterialToolbar: primaryColor=#${Integer.toHexString(primaryColor)}, textColor=#${Integer.toHexString(textColor)}")
    
    this.setBackgroundColor(primaryColor)
    this.setTitleTextColor(textColor)
    this.setSubtitleTextColor(textColor)
    
    // Aplicar color al icono de navegación
    this.setNavigationIconTint(textColor)
    
    // También actualizar manualmente el icono de navegación
    android.util.Log.d("ThemeContrast", "Navigation icon before: ${this.navigationIcon}")
    this.navigationIcon?.let { icon ->
        val wrappedIcon = DrawableCompat.wrap(icon.mutate())
        DrawableCompat.setTint(wrappedIcon, textColor)
        this.navigationIcon = wrappedIcon
        android.util.Log.d("ThemeContrast", "Navigation icon tinted!")
    }

    // Overflow icon también
    this.overflowIcon?.let { icon ->
        val wrappedIcon = DrawableCompat.wrap(icon.mutate())
        DrawableCompat.setTint(wrappedIcon, textColor)
        this.overflowIcon = wrappedIcon
    }
    
    android.util.Log.d("ThemeContrast", "applyPrimaryThemeWithContrast completed")
}

/**
 * Extensión para obtener el color de texto para colores de fondo primarios desde una Activity
 */
fun android.app.Activity.getTextColorForPrimaryBackground(): Int {
    // Thin wrappers so activities can call Globales without passing themselves.
    return Globales.getTextColorForPrimaryBackground(this)
}

/**
 * Obtener el color primario desde una Activity
 */
fun android.app.Activity.getPrimaryColor(): Int {
    return Globales.getPrimaryColor(this)
}

/**
 * Aplica el color principal a la toolbar de la Activity; una MaterialToolbar recibe también el
 * tinte de su icono de navegación.
 */
fun android.app.Activity.applyPrimaryThemeWithContrast(toolbar: Toolbar?) {
    if (toolbar is com.google.android.material.appbar.MaterialToolbar) {
        toolbar.applyPrimaryThemeWithContrast()
    } else {
        toolbar?.applyPrimaryThemeWithContrast()
    }
}
