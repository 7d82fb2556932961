/*
 * Supplies the pager with its pages. There are four fixed fragments, and tools and registry pages
 * are added when the shared flag showExtraPages is set.
 */
package com.rallenix.posberry.acercade

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentPageAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    companion object {
        /**
         * Read on each getItemCount call. As a companion field it is shared by every adapter
         * instance.
         */
        @JvmStatic
        var showExtraPages = false
    }

    override fun getItemCount(): Int {
        return if (showExtraPages) 6 else 4
    }

    /**
     * Positions 4 and 5 exist only when getItemCount returns 6. Any other out-of-range position
     * falls back to the about page.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                AcercaDeFragment()
            }
            1 -> {
                StatusScreensFragment()
            }
            2 -> {
                InformacionSistemaFragment()
            }
            3 -> {
                DiagnosticoFragment()
            }
            4 -> {
                HerramientasFragment()
            }
            5 -> {
                RegistroFragment()
            }
            else -> {
                AcercaDeFragment()
            }
        }
    }
}
