package com.rallenix.posberry.productos

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each request code marks which barcode field receives the scanned "ean13" value. Codes 1 and 2
 * are used separately for optional and additional products, so these five must not collide with
 * them.
 */
private const val T1_REQUEST = 7

private const val T1_REQUEST2 = 77

private const val T1_REQUEST3 = 777

private const val T1_REQUEST4 = 7777

private const val T1_REQUEST5 = 77777

class NuevoProductoFragment : Fragment()
{
    lateinit var buttonMenu: Button

    lateinit var editCodigoBarras3: EditText

    lateinit var editCodigoBarras4: EditText

    lateinit var editCodigoBarras5: EditText

    private var id: String = ""

    private var idproductoadicional: String = ""

    private var idproductoopcional: String = ""

    /**
     * Stays "#FFFFFF" until a menu option is picked. traerColor treats this value as "no color"
     * and leaves the tint unchanged.
     */
    var scolor = "#FFFFFF"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        popupMenu()

    }

    private fun hideSystemUI(activity: Activity)
    {
        // Immersive mode applies only in admin mode or when full screen is enabled. Otherwise the
        // system bars are left alone.
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta)
        {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
            // Returning zero insets lets the content draw under the hidden bars instead of being
            // padded for them.
            decorView.setOnApplyWindowInsetsListener { view: View, windowInsets: WindowInsets ->
                windowInsets.replaceSystemWindowInsets(
                    0, 0, 0, 0
                )
            }
        }

    }

    private fun popupMenu()
    {
        // Applied once when the view is created, and again on every button click below.
        hideSystemUI(requireActivity())
        val popupMenu = PopupMenu(requireContext(), binding.menuButton)
        popupMenu.inflate(R.menu.popup_menu_color)
        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
            when (menuItem.itemId)
            {
                R.id.option_1 ->
                {
                    // The hex value is kept in scolor and also handed to asignarColor. Both must
                    // use the same string for each option.
                    scolor = "#F44336"
                    asignarColor("#F44336")
                }

                R.id.option_2 ->
                {
                    scolor = "#E91E63"
                    asignarColor("#E91E63")
                }

                R.id.option_3 ->
                {
                    scolor = "#9C27B0"
                    asignarColor("#9C27B0")
                }

                R.id.option_4 ->
                {
                    scolor = "#3F51B5"
                    asignarColor("#3F51B5")
                }

                R.id.option_5 ->
                {
                    scolor = "#2196F3"
                    asignarColor("#2196F3")
                }

                R.id.option_6 ->
                {
                    scolor = "#4CAF50"
                    asignarColor("#4CAF50")
                }

                R.id.option_7 ->
                {
                    scolor = "#FFEB3B"
                    asignarColor("#FFEB3B")
                }

                R.id.option_8 ->
                {
                    scolor = "#FF9800"
                    asignarColor("#FF9800")
                }

                R.id.option_9 ->
                {
                    scolor = "#795548"
                    asignarColor("#795548")
                }

                R.id.option_10 ->
                {
                    scolor = "#9E9E9E"
                    asignarColor("#9E9E9E")
                }
            }
            true
        }

        val popupMenuItems = popupMenu.menu

        // For option_1
        var menuItem = popupMenuItems.findItem(R.id.option_1)
        // The span covers the whole title, from 0 to its length, so each option's label is drawn
        // in the color it selects.
        var spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialRed)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString

        // For option_2
        menuItem = popupMenuItems.findItem(R.id.option_2)
        spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialPink)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString

        // For option_3
        menuItem = popupMenuItems.findItem(R.id.option_3)
        spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialPurple)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString

        // For option_4
        menuItem = popupMenuItems.findItem(R.id.option_4)
        spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialIndigo)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString

        // For option_5
        menuItem = popupMenuItems.findItem(R.id.option_5)
        spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialBlue)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString

        // For option_6
        menuItem = popupMenuItems.findItem(R.id.option_6)
        spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialGreen)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString

        // For option_7
        menuItem = popupMenuItems.findItem(R.id.option_7)
        spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialYellow)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString

        // For option_8
        menuItem = popupMenuItems.findItem(R.id.option_8)
        spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialOrange)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString

        // For option_9
        menuItem = popupMenuItems.findItem(R.id.option_9)
        spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialBrown)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString

        // For option_10
        menuItem = popupMenuItems.findItem(R.id.option_10)
        spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialGrey)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString
        binding.menuButton.setOnClickListener()
        {
            // Reapplied on each click so the full-screen flags hold when the popup opens.
            hideSystemUI(requireActivity())
            try
            {
                // Reflection on the private "mPopup" field forces icons to show next to the menu
                // items. If the field or method is missing, the error is only printed.
                val field =
                    PopupMenu::class.java.getDeclaredField("mPopup") // `mPopup` is the internal implementation
                field.isAccessible = true
                val popup = field.get(popupMenu)
                val setForceShowIcon = popup.javaClass.getDeclaredMethod(
                    "setForceShowIcon", Boolean::class.java
                )
                setForceShowIcon.invoke(popup, true)
            } catch (e: Exception)
            {
                e.printStackTrace()
            } finally
            {
                // In finally, so the menu still opens when the reflection step fails.
                popupMenu.show()
            }
        }
    }

    private fun asignarColor(color: String)
    {
        // An empty color string is logged and ignored, so no coroutine is started.
        if (color.isEmpty())
        {
            Log.w("NuevoProductoFragment", "asignarColor: color string is empty")
            return
        }
        // asignarColorCorrutina runs on the IO dispatcher, off the main thread.
        CoroutineScope(Dispatchers.IO).launch()
        {
            asignarColorCorrutina(color, this@NuevoProductoFragment)
        }
    }

    private fun traerColor(colorString: String?)
    {
        Log.d("ColorString", colorString.toString())

        // Null, empty and white (in any letter case) all skip the tint update.
        if (!colorString.isNullOrEmpty() && !colorString.equals("#FFFFFF", ignoreCase = true))
        {
            try
            {
                val colorStateList =
                    ColorStateList.valueOf(Color.parseColor(colorString))

                // The tint is changed on the UI thread. This is skipped when the fragment has no
                // activity, and again when buttonMenu has not been assigned yet.
                activity?.runOnUiThread {
                    if (::buttonMenu.isInitialized)
                    {
                        buttonMenu.backgroundTintList = colorStateList
                    }
                }
            } catch (e: Exception)
            {
                // Color.parseColor throws on malformed strings. The error is logged and the button
                // keeps its current tint.
                Log.e("NuevoProductoFragment", "Error parsing color: $colorString", e)
            }
        }
    }
    fun cerrarTecladoSiEstaDesplegado(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard for the window that holds the given view. Flag 0 means no extra
        // hide conditions.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Each branch handles only a RESULT_OK result for its own request code. Canceled results
     * change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == T1_REQUEST && resultCode == Activity.RESULT_OK)
        {
            val ean13Str = data!!.getStringExtra("ean13").toString()
            binding.codigoBarras.setText(ean13Str)
        }

        if (requestCode == T1_REQUEST2 && resultCode == Activity.RESULT_OK)
        {
            val ean13Str = data!!.getStringExtra("ean13").toString()
            binding.codigoBarras2.setText(ean13Str)
        }

        if (requestCode == T1_REQUEST3 && resultCode == Activity.RESULT_OK)
        {
            val ean13Str = data!!.getStringExtra("ean13").toString()
            editCodigoBarras3.setText(ean13Str)
        }
        if (requestCode == T1_REQUEST4 && resultCode == Activity.RESULT_OK)
        {
            val ean13Str = data!!.getStringExtra("ean13").toString()
            editCodigoBarras4.setText(ean13Str)
        }
        if (requestCode == T1_REQUEST5 && resultCode == Activity.RESULT_OK)
        {
            val ean13Str = data!!.getStringExtra("ean13").toString()
            editCodigoBarras5.setText(ean13Str)
        }

        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
        {
            // idproductoopcional holds the returned id only for the duration of
            // crearOpcionalesAdicionales. It is reset to "" afterwards so a later call does not
            // reuse it.
            lifecycleScope.launch(Dispatchers.IO)
            {
                idproductoopcional = data!!.getStringExtra("id").toString()
                crearOpcionalesAdicionales()
                idproductoopcional = ""
            }
        }

        if (requestCode == 2 && resultCode == Activity.RESULT_OK)
        {
            lifecycleScope.launch(Dispatchers.IO)
            {
                // Same pattern as request 1, but through idproductoadicional. It is cleared after
                // the call.
                idproductoadicional = data!!.getStringExtra("id").toString()
                crearOpcionalesAdicionales()
                idproductoadicional = ""
            }
        }

    }

}
