/*
 * Shows the waiting layout at 85% of screen width with no controls or listener; setUiBeforShow
 * does nothing, so callers close it only by dismissing it.
 */
package com.lanlevan.taijiapp.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.flyco.dialog.widget.base.BaseDialog
import com.lanlevan.taijiapp.R

class WaitDialog(context: Context) : BaseDialog<WaitDialog>(context) {


    private val customView: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_waiting, null)

    override fun setUiBeforShow() {


    }

    override fun onCreateView(): View {
        widthScale(0.85f)
        return customView
    }
}
