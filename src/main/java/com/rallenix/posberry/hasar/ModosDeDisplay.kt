/*
 * Lists three display modes, whose ordinals follow the declaration order shown.
 */
package com.rallenix.posberry.hasar

enum class ModosDeDisplay {
    DisplayNo,
    DisplaySi,
    DisplayRep
}
