/*
 * Builds a centred two-choice dialog: initWindow sets up the window from the inflated binding, and
 * the click handlers dismiss before calling the listener.
 */
package com.lanlevan.taijiapp.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.lanlevan.taijiapp.databinding.DialogSingleShowBinding

/**
 * Buy-or-redeem choice for a single course: btn_buy → onBuy, btn_dh → onConvert (each dismisses
 * first), close dismisses.
 */
class DialogSingleShow(context: Context) : Dialog(context) {
    interface OnClickBuyListener {
        fun onBuy()
        fun onConvert()
    }

    private val binding = DialogSingleShowBinding.inflate(LayoutInflater.from(context))
    /**
     * Null until set, so taps before setOnClickBuyListener only dismiss.
     */
    private var listener: OnClickBuyListener? = null

    init {
        initWindow(binding.root)
        binding.close.setOnClickListener { dismiss() }
        binding.btnBuy.setOnClickListener {
            // Dismissed before the callback, so a callback that opens another screen or dialog
            // finds this one already closed.
            dismiss()
            listener?.onBuy()
        }
        binding.btnDh.setOnClickListener {
            dismiss()
            listener?.onConvert()
        }
    }

    fun setOnClickBuyListener(listener: OnClickBuyListener) {
        this.listener = listener
    }
}
