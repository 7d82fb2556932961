/*
 * Drives one activity through its lifecycle under Robolectric on a landscape 800x600 dp screen. It
 * then reports what the activity shows in two forms: an indented text dump of the visible View
 * tree, with Compose semantics texts placed under their hosts, and a PNG drawn from the decor
 * view. System properties, read during the single test method, steer everything. The optional
 * login pass reuses the same activity and dump helpers after the main looper has been pumped for
 * the wait time.
 */
package com.rallenix.posberry

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/**
 * Starts the app the way a launcher would, under Robolectric, prints the screen as a view tree
 * and writes a PNG. Not picked up by a plain `mvn test` (name does not end in Test); run:
 *   mvn -q test -Dtest=AppLauncher [-Dlaunch.activity=com.rallenix.posberry.kiosco.KioscoBienvenidaActivity]
 * With -Dlaunch.login=user@realm:password it then types them into the login form, presses its button and
 * prints the screen again after -Dlaunch.wait seconds (5 unless given).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h600dp-land-mdpi")   // a small POS terminal screen
class AppLauncher {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // launch.activity wins when it is set and not blank. Otherwise the manifest's launcher
        // intent is used, and with neither the test fails with an error.
        val intent = System.getProperty("launch.activity")?.takeIf { it.isNotBlank() }
            ?.let { android.content.Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        // setup takes the activity through create, start, post-create, resume and visible; use
        // closes the controller when the block ends.
        Robolectric.buildActivity(cls, intent).setup().use { controller ->
            shadowOf(Looper.getMainLooper()).idle()
            val root = controller.get().window.decorView
            println("== ${cls.name} (${root.width}x${root.height})")
            dump(root, "")
            // createBitmap rejects a zero width or height, so a decor view that was never laid out
            // fails here.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File(System.getProperty("launch.out", "target/screenshots/${cls.simpleName}.png"))
            png.parentFile.mkdirs()
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== screenshot: ${png.absolutePath}")
            // Only the first colon splits the value: "u@r:a:b" gives user "u@r" and password
            // "a:b", so a password may contain colons but a user may not.
            System.getProperty("launch.login")?.takeIf { it.contains(':') }?.let { login ->
                val activity = controller.get()
                // the host's network: the active one reaches the internet (where the back-end stand-in answers)
                val cm = app.getSystemService(ConnectivityManager::class.java)
                // Gives the active network the INTERNET capability, so a connectivity check made
                // during login sees the device as online.
                val caps = ShadowNetworkCapabilities.newInstance()
                shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
                activity.requireViewById<TextView>(R.id.edtUsuario).text = login.substringBefore(':')
                activity.requireViewById<TextView>(R.id.edtPassword).text = login.substringAfter(':')
                activity.requireViewById<View>(R.id.btnConectarse).performClick()
                // With no launch.wait the deadline is now plus 5 × 1000 = 5000 ms; a value that is
                // not a whole number throws NumberFormatException.
                val until = System.currentTimeMillis() + 1000L * (System.getProperty("launch.wait") ?: "5").toLong()
                // Idling every 100 ms lets callbacks posted from background threads run on the
                // main looper while real time passes.
                while (System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
                val shown = org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                // nextStartedActivity removes the intent it returns from the shadow's queue, so it
                // reports the first screen started since launch.
                println("== after login (${shadowOf(app).nextStartedActivity?.component?.className ?: "no screen started"})" +
                    (shown?.let { " toast \"$it\"" } ?: ""))
                dump(activity.window.decorView, "")
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { println("== dialog"); dump(it.window!!.decorView, "") }
            }
        }
    }

    private fun dump(v: View, indent: String) {
        if (v.visibility != View.VISIBLE) return
        // runCatching covers ids with no resource entry, such as ids generated at runtime, which
        // getResourceEntryName rejects with an exception.
        val id = if (v.id != View.NO_ID && v.id != 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${v.javaClass.simpleName}${id?.let { " #$it" } ?: ""} [${v.left},${v.top} ${v.width}x${v.height}]$text")
        // Compose hosts implement RootForTest, and their content is not child Views, so its texts
        // are read from the unmerged semantics tree instead.
        if (v is RootForTest) dumpSemantics(v.semanticsOwner.unmergedRootSemanticsNode, "$indent  ")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }

    /** Compose content: the texts of the semantics tree. */
    private fun dumpSemantics(node: SemanticsNode, indent: String) {
        node.config.getOrNull(SemanticsProperties.Text)?.let { t ->
            println("$indent(compose) [${node.boundsInRoot.left.toInt()},${node.boundsInRoot.top.toInt()}] \"${t.joinToString(" ")}\"")
        }
        // Children keep the parent's indent, so all Compose texts under one host print at the same
        // depth.
        node.children.forEach { dumpSemantics(it, indent) }
    }
}
