package com.rallenix.posberry.databinding

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.rallenix.posberry.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Every binding class of this package inflates its layout and its bind() finds all the views it requires.
 * A `<fragment>` tag is inflated as an empty FrameLayout with the same id: the bindings never look at fragments,
 * and the hosted fragments are the screens' own business.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingsInflateTest {

    @Test
    fun everyBindingBindsItsLayout() {
        val context: Context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_POSBerry)
        val inflater = LayoutInflater.from(context).cloneInContext(context)
        inflater.factory2 = object : LayoutInflater.Factory2 {
            override fun onCreateView(parent: View?, name: String, ctx: Context, attrs: AttributeSet): View? =
                if (name == "fragment") FrameLayout(ctx, attrs) else null

            override fun onCreateView(name: String, ctx: Context, attrs: AttributeSet): View? =
                onCreateView(null, name, ctx, attrs)
        }
        // the package is in both target/classes and target/test-classes: look in each
        val names = javaClass.classLoader!!.getResources("com/rallenix/posberry/databinding").toList()
            .flatMap { File(it.toURI()).list()!!.toList() }
            .filter { it.endsWith("Binding.class") && '$' !in it }.sorted()
        assertTrue("no binding classes found", names.isNotEmpty())

        val failures = mutableListOf<String>()
        for (file in names) {
            val cls = Class.forName("com.rallenix.posberry.databinding." + file.removeSuffix(".class"))
            try {
                val full = cls.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                if (full != null) {
                    full.invoke(null, inflater, FrameLayout(context), false)
                } else {
                    // <merge> layouts: inflate(inflater, parent)
                    cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))
                }
            } catch (e: Throwable) {
                val cause = generateSequence(e) { it.cause }.last()
                failures += "${cls.simpleName}: $cause"
            }
        }
        assertTrue(failures.size.toString() + " bindings failed:\n" + failures.joinToString("\n"), failures.isEmpty())
    }
}
