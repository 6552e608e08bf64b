/*
 * Builds the dialog's views in code from its arguments. newInstance puts the product id and the
 * document array into the bundle, and onCreateView reads them back into a scrolling column. Both
 * buttons end in close(), which posts the fragment result before dismissing.
 */
package com.lorrerel.view.main.trading.product.info.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.trading.ProductDocument
import com.lorrerel.velocity.R

/**
 * The documents a product asks the user to accept before it is subscribed: each document's name
 * and text; OK subscribes the product with them, Cancel leaves it off. Either way the settings list
 * is told (KEY_REQUEST / KEY_BACK_PRESS) so it shows the product's state again.
 */
class ProductDocumentsDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // requireArguments throws if the dialog was made without arguments, so it has to come from
        // newInstance.
        val productId = requireArguments().getInt(KEY_PRODUCT_ID)
        // The cast relies on newInstance having stored an Array<ProductDocument>. With no entry,
        // the list is empty, only the two buttons show, and OK subscribes with an empty list.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val documents = (requireArguments().getSerializable(KEY_DOCUMENTS) as Array<ProductDocument>?) ?: emptyArray()
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Each document adds two rows: its name at 18sp, then its content.
        documents.forEach { document ->
            column.addView(TextView(context).apply { text = document.name; textSize = 18f })
            column.addView(TextView(context).apply { text = document.content })
        }
        column.addView(Button(context).apply {
            text = ResourceStrings.instance.getString(R.string.dialog_ok)
            setOnClickListener {
                // The whole array that was shown is passed to subscribe.
                ServerApi.Instance.executor.accessKey.subscribe(productId, documents.toList(), null)
                close()
            }
        })
        column.addView(Button(context).apply {
            text = ResourceStrings.instance.getString(R.string.dialog_cancel)
            setOnClickListener { close() }
        })
        // The ScrollView lets long document texts scroll.
        return ScrollView(context).apply { addView(column) }
    }

    private fun close() {
        // OK and Cancel send the same bundle, so the result alone cannot tell them apart.
        parentFragmentManager.setFragmentResult(KEY_REQUEST, bundleOf(KEY_BACK_PRESS to true))
        dismiss()
    }

    companion object {
        /**
         * The keys are private, so a result listener elsewhere must repeat the same strings.
         */
        private const val KEY_PRODUCT_ID = "KEY_PRODUCT_ID"
        private const val KEY_DOCUMENTS = "KEY_DOCUMENTS"
        private const val KEY_REQUEST = "KEY_REQUEST"
        private const val KEY_BACK_PRESS = "KEY_BACK_PRESS"

        /**
         * The array goes into the bundle as a Serializable, which onCreateView reads back with
         * getSerializable.
         */
        fun newInstance(productId: Int, documents: Array<ProductDocument>): ProductDocumentsDialog =
            ProductDocumentsDialog().apply { arguments = bundleOf(KEY_PRODUCT_ID to productId, KEY_DOCUMENTS to documents) }
    }
}
