/*
 * Sorts issues from most to least severe by comparing severity ordinals in reverse, so higher
 * ordinals come first.
 */
package com.rallenix.posberry.soporteia.tools.handlers.troubleshoot

internal class IssueSeverityComparator : Comparator<TroubleshootQueryHandler.Issue> {
	override fun compare(a: TroubleshootQueryHandler.Issue, b: TroubleshootQueryHandler.Issue): Int =
		compareValues(b.severity.ordinal, a.severity.ordinal) // gravedad desc
}
