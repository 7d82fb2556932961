/*
 * Samples CPU usage on each timer run into the local POS's cargaCPU list as a bounded rolling
 * window, and clears the list on memory exhaustion.
 */
package com.rallenix.posberry

import com.rallenix.posberry.test.CpuInfo

import java.util.TimerTask

class CpuUsageTimerTask : TimerTask() {
    override fun run() {
        try {
            val localPOS = LocalPOS.getLocalPOS() ?: return
            try {
                val act = CpuInfo.getCpuUsage()
                // A zero reading is skipped and not recorded.
                if (act != 0) {
                    localPOS.cargaCPU.add(act)
                }
                // Once an add brings the list to 60, the oldest sample is dropped, so the list
                // holds at most 59 between runs.
                if (localPOS.cargaCPU.size >= 60)
                    localPOS.cargaCPU.removeAt(0)
            }
            catch (e1: OutOfMemoryError) {
                localPOS.cargaCPU.clear()
                System.gc()
            }
        }
        catch (_: Exception) {

        }
    }//run()
}
