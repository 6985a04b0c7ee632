package com.lanlevan.taijiapp.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import com.lanlevan.taijiapp.databinding.DialogVerityShowBinding

/**
 * Asks for a code: btn_commit hands the trimmed text to the listener (an empty one only shows the
 * hint as a toast); the listener decides when to dismiss. close dismisses.
 */
class DialogVerify(context: Context) : Dialog(context) {
    interface OnCommitListener {
        fun onCommit(msg: String)
    }

    private val binding = DialogVerityShowBinding.inflate(LayoutInflater.from(context))
    private var listener: OnCommitListener? = null

    init {
        initWindow(binding.root)
        binding.close.setOnClickListener { dismiss() }
        binding.btnCommit.setOnClickListener {
            val msg = binding.input.text.toString().trim()
            if (msg.isEmpty()) {
                Toast.makeText(context, binding.input.hint, Toast.LENGTH_SHORT).show()
            } else {
                listener?.onCommit(msg)
            }
        }
    }

    fun setDialogContent(title: String, hint: String) {
        binding.title.text = title
        binding.input.hint = hint
    }

    fun setOnCommitListener(listener: OnCommitListener) {
        this.listener = listener
    }
}
