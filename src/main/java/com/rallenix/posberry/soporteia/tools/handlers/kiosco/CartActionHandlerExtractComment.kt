package com.rallenix.posberry.soporteia.tools.handlers.kiosco

import kotlin.jvm.internal.Ref

/**
 * Callback helper: keeps the extracted comment only if no comment
 * has been set yet.
 */
private class CartActionHandlerExtractComment(
    private val comment: Ref.ObjectRef<String>
) : (String) -> Unit {
    override fun invoke(extractedComment: String) {
        // The first non-blank comment wins. A whitespace-only value counts as unset and can be
        // replaced.
        if (comment.element.isBlank()) {
            comment.element = extractedComment
        }
    }
}
