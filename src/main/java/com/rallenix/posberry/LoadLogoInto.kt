/*
 * Shows a logo from a URL through Picasso. The same drawable serves as placeholder, as error
 * image, and as the image when the URL is null or empty.
 */
package com.rallenix.posberry

import android.widget.ImageView
import com.squareup.picasso.Picasso

internal fun loadLogoInto(logoUrl: String?, imageView: ImageView) {
    if (!logoUrl.isNullOrEmpty()) {
        Picasso.get().load(logoUrl).placeholder(R.drawable.guinda_circulo).error(R.drawable.guinda_circulo).into(imageView)
    } else {
        imageView.setImageResource(R.drawable.guinda_circulo)
    }
}
