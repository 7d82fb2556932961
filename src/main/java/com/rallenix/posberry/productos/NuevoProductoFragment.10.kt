package com.rallenix.posberry.productos

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.rallenix.posberry.Globales
import com.rallenix.posberry.databinding.FragmentNuevoProductoBinding
import com.calvotro.sdk.v3.scanner.BarcodeScanner

/**
 * Product entry screen with five barcode fields, each with its own scan button. Clover devices use
 * the built-in hardware scanner; other devices open ScannerProductosActivity with the camera.
 */
class NuevoProductoFragment : Fragment() {

    /**
     * Set back to null in onDestroyView, so it is only valid between view creation and view
     * destruction.
     */
    private var _binding: FragmentNuevoProductoBinding? = null

    //--------------------------------------------------------------
    // Scanner CLOVER
    //--------------------------------------------------------------

    private var mBarcodeScanner: BarcodeScanner? = null

    /**
     * Every call on this is null-safe. If it is never set, the focus change is skipped but the
     * scan still starts.
     */
    private var productosFragmentInterface: ProductosFragment.ProductosFragmentInterface? = null

    /**
     * All five buttons must be assigned before inicializarBotonBarCode runs. Otherwise setting
     * their listeners throws UninitializedPropertyAccessException.
     */
    private lateinit var buttonBarCode1: ImageButton
    private lateinit var buttonBarCode2: ImageButton
    private lateinit var buttonBarCode3: ImageButton
    private lateinit var buttonBarCode4: ImageButton
    private lateinit var buttonBarCode5: ImageButton

    /**
     * Fields 3 to 5 are held here; fields 1 and 2 are reached through binding.
     */
    lateinit var editCodigoBarras3: EditText
    lateinit var editCodigoBarras4: EditText
    lateinit var editCodigoBarras5: EditText

    /**
     * hideSystemUI needs an Activity, so it is skipped and only logged for any other context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            Log.d("Fragment", "Fragmento adjunto a la actividad: ${context.javaClass.simpleName}")
            hideSystemUI(context)
        } else {
            Log.e("Fragment", "El fragmento no está adjunto a una actividad")
        }
    }

    /**
     * The scanner exists only on Clover devices. If this has not run, the Clover branch of each
     * click hits a null scanner. The resulting NullPointerException is caught and shown as the "No
     * se puede inicializar el scanner." toast.
     */
    private fun inicializarClover() {
        if (Globales.esClover(requireActivity())) {
            mBarcodeScanner = BarcodeScanner(requireActivity())
        }
    }

    /**
     * The five listeners differ only in the target field and the camera request code: 7, 77, 777,
     * 7777 and 77777. The request code is all that tells the scanner results apart, so the codes
     * must stay distinct.
     */
    private fun inicializarBotonBarCode() {
        //--------------------------------------------------------------
        // Initialize Scan Button
        //--------------------------------------------------------------
        buttonBarCode1.setOnClickListener {

            // Focus moves to the target field before either scanner path starts.
            productosFragmentInterface?.onFocus(binding.codigoBarras)

            if (Globales.esClover(requireActivity())) {
                try {
                    // A second press while a scan is running stops it instead of starting another,
                    // so the button acts as a toggle.
                    if (mBarcodeScanner!!.isProcessing) {
                        mBarcodeScanner!!.executeStopScan(null)
                    } else {
                        val opts = Bundle()
                        // The LED is off and only 1D barcodes are read, with QR codes excluded.
                        opts.putBoolean("clover.intent.extra.LED_ON", false)
                        opts.putBoolean(
                            "clover.intent.extra.SCAN_QR_CODE",
                            false
                        ) // Do not scan QR codes. Scan only 1D codes.
                        opts.putBoolean("clover.intent.extra.SCAN_1D_CODE", true)
                        mBarcodeScanner!!.executeStartScan(
                            opts
                        )
                    }
                } catch (e: Exception) {
                    // Any failure in start or stop, including a null scanner, shows a toast
                    // instead of crashing.
                    Toast.makeText(
                        requireActivity(),
                        "No se puede inicializar el scanner.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {

                // When permission is missing, only the request is made and no scan starts, so the
                // user has to press again after granting it. ActivityCompat sends the result to
                // the Activity, not to this fragment. All five buttons share code 10, so that
                // result cannot tell which button asked.
                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Si el permiso no ha sido concedido, solicítalo
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CAMERA),
                        10
                    )
                } else {

                    // El permiso ya ha sido concedido
                    startActivityForResult( Intent(requireActivity(), ScannerProductosActivity::class.java), 7 )
                }
            }
        }
        // Same flow as the first button, for codigoBarras2 with request code 77.
        buttonBarCode2.setOnClickListener {

            productosFragmentInterface?.onFocus(binding.codigoBarras2)

            if (Globales.esClover(requireActivity())) {
                try {
                    if (mBarcodeScanner!!.isProcessing) {
                        mBarcodeScanner!!.executeStopScan(null)
                    } else {
                        val opts = Bundle()
                        opts.putBoolean("clover.intent.extra.LED_ON", false)
                        opts.putBoolean(
                            "clover.intent.extra.SCAN_QR_CODE",
                            false
                        ) // Do not scan QR codes. Scan only 1D codes.
                        opts.putBoolean("clover.intent.extra.SCAN_1D_CODE", true)
                        mBarcodeScanner!!.executeStartScan(
                            opts
                        )
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        requireActivity(),
                        "No se puede inicializar el scanner.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {

                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Si el permiso no ha sido concedido, solicítalo
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CAMERA),
                        10
                    )
                } else {

                    // El permiso ya ha sido concedido
                    startActivityForResult( Intent(requireActivity(), ScannerProductosActivity::class.java), 77 )
                }
            }
        }
        // Same flow, for editCodigoBarras3 with request code 777.
        buttonBarCode3.setOnClickListener {

            productosFragmentInterface?.onFocus(editCodigoBarras3)

            if (Globales.esClover(requireActivity())) {
                try {
                    if (mBarcodeScanner!!.isProcessing) {
                        mBarcodeScanner!!.executeStopScan(null)
                    } else {
                        val opts = Bundle()
                        opts.putBoolean("clover.intent.extra.LED_ON", false)
                        opts.putBoolean(
                            "clover.intent.extra.SCAN_QR_CODE",
                            false
                        ) // Do not scan QR codes. Scan only 1D codes.
                        opts.putBoolean("clover.intent.extra.SCAN_1D_CODE", true)
                        mBarcodeScanner!!.executeStartScan(
                            opts
                        )
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        requireActivity(),
                        "No se puede inicializar el scanner.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {

                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Si el permiso no ha sido concedido, solicítalo
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CAMERA),
                        10
                    )
                } else {

                    // El permiso ya ha sido concedido
                    startActivityForResult( Intent(requireActivity(), ScannerProductosActivity::class.java), 777)
                }
            }
        }
        // Same flow, for editCodigoBarras4 with request code 7777.
        buttonBarCode4.setOnClickListener {

            productosFragmentInterface?.onFocus(editCodigoBarras4)

            if (Globales.esClover(requireActivity())) {
                try {
                    if (mBarcodeScanner!!.isProcessing) {
                        mBarcodeScanner!!.executeStopScan(null)
                    } else {
                        val opts = Bundle()
                        opts.putBoolean("clover.intent.extra.LED_ON", false)
                        opts.putBoolean(
                            "clover.intent.extra.SCAN_QR_CODE",
                            false
                        ) // Do not scan QR codes. Scan only 1D codes.
                        opts.putBoolean("clover.intent.extra.SCAN_1D_CODE", true)
                        mBarcodeScanner!!.executeStartScan(
                            opts
                        )
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        requireActivity(),
                        "No se puede inicializar el scanner.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {

                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Si el permiso no ha sido concedido, solicítalo
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CAMERA),
                        10
                    )
                } else {

                    // El permiso ya ha sido concedido
                    startActivityForResult( Intent(requireActivity(), ScannerProductosActivity::class.java), 7777 )
                }
            }
        }
        // Same flow, for editCodigoBarras5 with request code 77777.
        buttonBarCode5.setOnClickListener {

            productosFragmentInterface?.onFocus(editCodigoBarras5)

            if (Globales.esClover(requireActivity())) {
                try {
                    if (mBarcodeScanner!!.isProcessing) {
                        mBarcodeScanner!!.executeStopScan(null)
                    } else {
                        val opts = Bundle()
                        opts.putBoolean("clover.intent.extra.LED_ON", false)
                        opts.putBoolean(
                            "clover.intent.extra.SCAN_QR_CODE",
                            false
                        ) // Do not scan QR codes. Scan only 1D codes.
                        opts.putBoolean("clover.intent.extra.SCAN_1D_CODE", true)
                        mBarcodeScanner!!.executeStartScan(
                            opts
                        )
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        requireActivity(),
                        "No se puede inicializar el scanner.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {

                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Si el permiso no ha sido concedido, solicítalo
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CAMERA),
                        10
                    )
                } else {

                    // El permiso ya ha sido concedido
                    startActivityForResult( Intent(requireActivity(), ScannerProductosActivity::class.java), 77777 )
                }
            }
        }

    }

    /**
     * The fragment can outlive its view, so the binding is dropped here and must not be used until
     * the view is created again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
