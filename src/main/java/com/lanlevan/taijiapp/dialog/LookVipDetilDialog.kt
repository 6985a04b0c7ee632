/*
 * Centered dialog showing a card number and password, each behind a fixed label, sized by
 * widthScale(0.85f) in onCreateView. setUiBeforShow fills the text and wires the clicks: the
 * confirm text and close icon only dismiss, and the copy icon puts both lines on the clipboard and
 * shows a toast.
 */
package com.lanlevan.taijiapp.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.flyco.dialog.widget.base.BaseDialog
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.util.CommonTools

class LookVipDetilDialog(context: Context, var cardNo: String, var pass: String) :
    BaseDialog<LookVipDetilDialog>(context) {

    private val customView: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_vip_detail, null)


    /**
     * Kept so the copy handler can look up the clipboard service after construction.
     */
    private var myContext = context

    override fun setUiBeforShow() {
        customView.findViewById<TextView>(R.id.tvZhangHao).text = "账号：" + cardNo
        customView.findViewById<TextView>(R.id.tvPass).text = "密码：" + pass


        customView.findViewById<TextView?>(R.id.tvKnow).setOnClickListener {
            dismiss()
        }
        customView.findViewById<ImageView?>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        // The copied text reuses the same labels as the displayed fields, joined by a newline, so
        // a paste yields both lines.
        customView.findViewById<ImageView?>(R.id.ivFuZhi).setOnClickListener {
            // Gets a handle to the clipboard service.

            val clipboard = myContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Creates a new text clip to put on the clipboard
            val clip = ClipData.newPlainText("Label", "账号：" + cardNo + "\n密码：" + pass)
            // Set the clipboard's primary clip.
            clipboard.setPrimaryClip(clip)
            CommonTools.toastShort("已复制到粘贴板")
        }

    }

    override fun onCreateView(): View {
        widthScale(0.85f)
        return customView
    }
}
