package com.lanlevan.taijiapp.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.lanlevan.taijiapp.databinding.DialogPermissionShowBinding

/**
 * Explains why a permission is needed: btn_buy dismisses and runs the listener (the real request),
 * btn_dh and close only dismiss.
 */
class DialogPermissionShow(context: Context) : Dialog(context) {
    private val binding = DialogPermissionShowBinding.inflate(LayoutInflater.from(context))
    private var onBuy: (() -> Unit)? = null

    init {
        initWindow(binding.root)
        binding.close.setOnClickListener { dismiss() }
        binding.btnDh.setOnClickListener { dismiss() }
        binding.btnBuy.setOnClickListener {
            dismiss()
            onBuy?.invoke()
        }
    }

    fun setContent(content: String) {
        binding.con.text = content
    }

    /** Read at click time, so it may be set after show(). */
    fun setOnClickBuyListener(listener: () -> Unit) {
        onBuy = listener
    }
}

/** Window of the app's centred dialogs: no title, no frame, 85% of the screen width. */
internal fun Dialog.initWindow(root: View) {
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(root)
    window?.run {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setLayout((context.resources.displayMetrics.widthPixels * 0.85f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
