package com.rallenix.posberry.componentes

import android.content.Context
import android.util.AttributeSet
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.google.android.material.button.MaterialButton

/**
 * Custom MaterialButton with Material 3 styling (pill shape, no insets,
 * flat elevation, system dynamic colors) that plays a click sound.
 */
class MaterialButtonSoundM3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    /**
     * Runs after MaterialButton's constructor has read the XML, so these values override any
     * shape, insets, elevation, icon gravity or icon padding set in a layout.
     */
    init {
        applyMaterial3Style()
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it, 
                com.google.android.material.R.styleable.MaterialButton, 
                defStyleAttr, 
                0
            )
            typedArray.recycle()
        }
    }

    /**
     * A 1000f corner radius exceeds half the height of any normal button, giving fully round ends.
     */
    private fun applyMaterial3Style() {
        // Minimum touch target height
        minHeight = resources.getDimensionPixelSize(R.dimen.m3_button_min_height)
        
        // Apply full rounded corners - Material 3 pill shape
        shapeAppearanceModel = com.google.android.material.shape.ShapeAppearanceModel.builder()
            .setAllCorners(com.google.android.material.shape.CornerFamily.ROUNDED, 1000f) // Large value for pill shape
            .build()
        
        // Remove default insets for custom margins
        insetTop = 0
        insetBottom = 0
        
        // Remove the default pressed-state animator
        stateListAnimator = null
        
        // Flat by default
        elevation = 0f
        
        // Icon at text start with custom padding
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        iconPadding = resources.getDimensionPixelSize(R.dimen.m3_button_icon_padding)
    }

    /**
     * No debounce in this class: each performClick plays the sound, if enabled and the pool
     * exists, before the listener runs.
     */
    override fun performClick(): Boolean {
        // Reproducir sonido personalizado
        if(LocalPOS.getLocalPOS().usarSonidosBotones)
            LocalPOS.getLocalPOS().soundPool?.play(LocalPOS.getLocalPOS().soundKey, //id
                1f,     // volume izquierdo
                1f,     // volume derecho
                0,      // pioridad
                0,      // loop
                1f);    // rate
        return super.performClick()
    }

    // Methods for specific Material 3 button styles
    fun applyFilledStyle() {
        // Filled Button: high contrast, solid background
        backgroundTintList = android.content.res.ColorStateList.valueOf(
            context.getColor(android.R.color.system_accent1_600)
        )
    }

    /**
     * These apply*Style methods read system_* dynamic palette colors, which exist only from API
     * 31. The styles are not exclusive, because each sets only its own properties. For example,
     * applyFilledStyle after applyOutlinedStyle keeps the stroke and text color.
     */
    fun applyTonalStyle() {
        // Tonal Button: softer colors, differentiated background
        backgroundTintList = android.content.res.ColorStateList.valueOf(
            context.getColor(android.R.color.system_accent1_100)
        )
        setTextColor(context.getColor(android.R.color.system_accent1_900))
        rippleColor = android.content.res.ColorStateList.valueOf(
            context.getColor(android.R.color.system_accent1_200)
        )
    }

    /**
     * The ripple color is left as it was. Only applyTextStyle resets strokeWidth to 0 and removes
     * this border.
     */
    fun applyOutlinedStyle() {
        // Outlined Button: transparent background, colored border
        backgroundTintList = android.content.res.ColorStateList.valueOf(android.graphics.Color.TRANSPARENT)
        strokeWidth = resources.getDimensionPixelSize(R.dimen.m3_button_stroke_width)
        strokeColor = android.content.res.ColorStateList.valueOf(
            context.getColor(android.R.color.system_neutral1_500)
        )
        setTextColor(context.getColor(android.R.color.system_accent1_600))
    }

    fun applyTextStyle() {
        // Text Button: no background, colored text
        backgroundTintList = android.content.res.ColorStateList.valueOf(android.graphics.Color.TRANSPARENT)
        strokeWidth = 0
        setTextColor(context.getColor(android.R.color.system_accent1_600))
        rippleColor = android.content.res.ColorStateList.valueOf(
            context.getColor(android.R.color.system_accent1_100)
        )
    }

    /**
     * Overrides the 0f elevation set in init. Other styles do not reset it, so the shadow stays
     * after switching style.
     */
    fun applyElevatedStyle() {
        // Elevated Button: with shadow/elevation
        elevation = resources.getDimension(R.dimen.m3_button_elevated_elevation)
        backgroundTintList = android.content.res.ColorStateList.valueOf(
            context.getColor(android.R.color.system_neutral1_100)
        )
        setTextColor(context.getColor(android.R.color.system_accent1_600))
    }
}
