/*
 * General confirm dialog whose content view is inflated at construction, so the chaining setters
 * can change the message, the right-button text and button visibility before show. setUiBeforShow
 * wires the buttons: close and left only dismiss, while middle and right both dismiss and then
 * call the same listener, which cannot tell them apart.
 */
package com.lanlevan.taijiapp.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.flyco.dialog.widget.base.BaseDialog
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.view.clickDelay

class MyBaseDialog(context: Context) : BaseDialog<MyBaseDialog>(context) {
    /**
     * Null until set; the middle and right handlers use a safe call, so with no listener those
     * buttons only dismiss.
     */
    private var onDialogClickListener: OnDialogClickListener? = null

    interface OnDialogClickListener {
        fun onClick()
    }

    private val customView: View = LayoutInflater.from(context).inflate(R.layout.dialog_mybase, null)

    fun setOnDialogClickListener(onDialogClickListener: OnDialogClickListener): MyBaseDialog {
        this.onDialogClickListener = onDialogClickListener
        return this
    }

    fun setMessageText(text: String): MyBaseDialog {
        customView.findViewById<TextView>(R.id.tvMessageTwo).text = text
        return this
    }

    fun setRightText(text: String): MyBaseDialog {
        customView.findViewById<TextView>(R.id.tvRight).text = text
        return this
    }

    /**
     * GONE also removes the middle button from layout space, unlike INVISIBLE.
     */
    fun setMeddleVisibility(isShow: Boolean): MyBaseDialog {
        if (isShow) {
            customView.findViewById<TextView>(R.id.tvMiddle).visibility = View.VISIBLE

        } else {
            customView.findViewById<TextView>(R.id.tvMiddle).visibility = View.GONE
        }
        return this
    }

    /**
     * Left and right always change together; no setter here toggles just one of them.
     */
    fun setLeftAndRightVisibility(isShow: Boolean): MyBaseDialog {
        if (isShow) {
            customView.findViewById<TextView>(R.id.tvLeft).visibility = View.VISIBLE
            customView.findViewById<TextView>(R.id.tvRight).visibility = View.VISIBLE

        } else {
            customView.findViewById<TextView>(R.id.tvLeft).visibility = View.GONE
            customView.findViewById<TextView>(R.id.tvRight).visibility = View.GONE
        }
        return this
    }

    override fun setUiBeforShow() {
        clickDelay(customView.findViewById<View>(R.id.ivClose)) {
            dismiss()
        }

        // Dismisses without calling the listener, so it acts as cancel.
        clickDelay(customView.findViewById<View>(R.id.tvLeft)) {
            dismiss()
        }

        clickDelay(customView.findViewById<View>(R.id.tvMiddle)) {
            dismiss()
            onDialogClickListener?.onClick()
        }

        clickDelay(customView.findViewById<View>(R.id.tvRight)) {
            dismiss()
            onDialogClickListener?.onClick()
        }

    }

    override fun onCreateView(): View {
        widthScale(0.85f)
        return customView
    }
}
