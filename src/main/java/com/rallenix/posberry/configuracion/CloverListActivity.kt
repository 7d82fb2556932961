/*
 * Shows the Clover printers held by the local POS in a list. CloverListAdapter returns the tapped
 * printer's uuid as this activity's result and then closes it.
 */
package com.rallenix.posberry.configuracion

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.ActivityCloverListBinding

class CloverListActivity : BaseActivity() {
    private lateinit var binding: ActivityCloverListBinding
    private lateinit var adapter: CloverListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCloverListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val recyclerView = findViewById<RecyclerView>(R.id.rvList)
        adapter = CloverListAdapter(this)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)

        //init listPrinters
        adapter.setList(LocalPOS.getLocalPOS().cloverPrinters)
        // The toolbar's navigation arrow acts like the system back action.
        binding.topAppBar.setNavigationOnClickListener { onBackPressed() }

    }
}
