/*
 * Suspends while the view model loads sales for all products, then stores the list and sets the
 * dialog flag to true.
 */
package com.rallenix.posberry.analytics.ui

import androidx.compose.runtime.MutableState

import com.rallenix.posberry.analytics.AnalyticsViewModel
import com.rallenix.posberry.analytics.models.AllProductSales

/**
 * Carga todos los productos
 */
internal suspend fun loadAllProducts(
    viewModel: AnalyticsViewModel,
    allProducts: MutableState<List<AllProductSales>>,
    showAllProductsDialog: MutableState<Boolean>
) {
    // If this throws, neither state is changed.
    val products = viewModel.loadAllProducts()
    allProducts.value = products
    showAllProductsDialog.value = true
}
