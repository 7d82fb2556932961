/*
 * Hosts the analytics screen in Jetpack Compose. It first initialises the ThreeTen date-time
 * backport, then derives a primary color and a contrasting text color through Globales. It wraps
 * AnalyticsScreen in AnalyticsTheme with those colors and finishes the activity when the screen's
 * back action fires.
 */
package com.rallenix.posberry.analytics

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.ui.graphics.Color
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.analytics.ui.AnalyticsScreen
import com.rallenix.posberry.analytics.ui.theme.AnalyticsTheme
import com.jakewharton.threetenabp.AndroidThreeTen

class AnalyticsActivity : BaseActivity() {

    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration changes
     * and is handed to the screen.
     */
    private val viewModel: AnalyticsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AndroidThreeTen.init(this)

        val primaryColor = Globales.getPrimaryColor(this)
        val onPrimaryColor = Globales.getContrastTextColor(primaryColor)

        setContent {
            AnalyticsTheme(
                primaryColor = Color(primaryColor),
                onPrimaryColor = Color(onPrimaryColor)
            ) {
                AnalyticsScreen(viewModel = viewModel, onNavigateBack = { finish() })
            }
        }
    }
}
