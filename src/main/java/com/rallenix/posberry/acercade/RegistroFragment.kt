/*
 * Shows the error log file from the public Downloads folder, with its last line first. Once the
 * view exists, it checks write-storage permission. If the permission is granted, it reads the file
 * right away. Otherwise it requests the permission, or, when a rationale is due, tells the user to
 * grant it in Settings. onRequestPermissionsResult reads the log once the grant arrives.
 */
package com.rallenix.posberry.acercade

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.rallenix.posberry.databinding.FragmentRegistroBinding
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

/**
 * Passed to requestPermissions and matched again in onRequestPermissionsResult.
 */
internal const val STORAGE_REQUEST_CODE = 0

class RegistroFragment : Fragment() {
    private var _binding: FragmentRegistroBinding? = null
    /**
     * Throws if used outside the view's lifetime, since onDestroyView clears _binding.
     */
    private val binding get() = _binding!!

    private lateinit var ctx: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRegistroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before checkStoragePermission, because both that method and
        // requestStoragePermission use ctx.
        ctx = requireContext()
        checkStoragePermission()
    }

    private fun checkStoragePermission(){
        if(
            ContextCompat.checkSelfPermission(
                ctx,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED){
            requestStoragePermission()
        }else{
            leerLogs()
        }
    }

    private fun leerLogs() {
        // If the file is missing, FileReader throws FileNotFoundException, an IOException, so the
        // text view ends up empty.
        val downloadFolder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"logErrorFEPosb.txt")
        val lineList = mutableListOf<String>()
        try {
            val reader = BufferedReader(FileReader(downloadFolder))
            var line:String?

            while(reader.readLine().also { line = it } != null)
                lineList.add(line!!)

            reader.close()
        } catch (e: IOException) {
            // Si no se puede leer el archivo se muestra lo leído hasta ahora
        }
        // Puts the file's last line on top. For example, lines a, b, c are shown as c, b, a.
        lineList.reverse()
        binding.tvLogs.text = lineList.joinToString("\n")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, because a single permission is requested. An empty
        // array or a denial leaves the log unread.
        if (requestCode == STORAGE_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            leerLogs()
        }
    }

    private fun requestStoragePermission(){
        // When a rationale is due, no new request is made and only a toast is shown. The log then
        // stays unread.
        if(ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            Toast.makeText(
                ctx,
                "Debe ir a Ajustes y conceder los permisos de almacenamiento",
                Toast.LENGTH_SHORT).show()
        }else{
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                STORAGE_REQUEST_CODE)
        }
    }
}
