/*
 * Bottom-sheet share dialog whose card shows name, the supplied bitmap and a QR code built from
 * Constans.downLoderUrl. Each of the four share rows dismisses the dialog, snapshots the card
 * through loadBitmapFromView and hands that bitmap, with its SHARE_MEDIA value, to the listener
 * registered through the chaining setter.
 */
package com.lanlevan.taijiapp.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.SizeUtils
import com.flyco.dialog.widget.base.BottomBaseDialog
import com.umeng.socialize.bean.SHARE_MEDIA
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.util.QRCodeUtil
import com.lanlevan.taijiapp.view.clickDelay

class FenXiangDialog(context: Context, var bitmap: Bitmap, var name: String) :
    BottomBaseDialog<FenXiangDialog>(context) {

    /**
     * Stays null until setOnDialogClickListener is called; every share handler uses a safe call,
     * so without a listener a tap only dismisses.
     */
    private var onDialogClickListener: OnDialogClickListener? = null

    interface OnDialogClickListener {
        fun onClick(shareType: SHARE_MEDIA, bitmap: Bitmap)
    }

    private val customView: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_fenxiang, null)

    fun setOnDialogClickListener(onDialogClickListener: OnDialogClickListener): FenXiangDialog {
        this.onDialogClickListener = onDialogClickListener
        return this
    }

    override fun onCreateView(): View {
        return customView
    }

    override fun setUiBeforShow() {
        customView.findViewById<TextView>(R.id.tvName).text = name
        customView.findViewById<ImageView>(R.id.ivImg).setImageBitmap(bitmap)
        // dp2px turns 80dp into pixels for both sides, so the QR bitmap is square; at density 3
        // that is 240 by 240.
        customView.findViewById<ImageView>(R.id.ivErWeiMa).setImageBitmap(
            QRCodeUtil.createQRCodeBitmap(
                Constans.downLoderUrl, SizeUtils.dp2px(80f),
                SizeUtils.dp2px(80f)
            )
        )
        clickDelay(customView.findViewById<View>(R.id.ivClose)) {
            dismiss()
        }

        var cardView = customView.findViewById<CardView>(R.id.cardView)
        clickDelay(customView.findViewById<View>(R.id.llWeiXin)) {
            dismiss()
            // The shared image is the rendered card, not the constructor bitmap, so it also
            // carries the name and QR code.
            onDialogClickListener?.onClick(SHARE_MEDIA.WEIXIN, loadBitmapFromView(cardView))
        }
        clickDelay(customView.findViewById<View>(R.id.llPengYouQuan)) {
            dismiss()
            onDialogClickListener?.onClick(SHARE_MEDIA.WEIXIN_CIRCLE, loadBitmapFromView(cardView))
        }
        clickDelay(customView.findViewById<View>(R.id.llQQHaoYou)) {
            dismiss()
            onDialogClickListener?.onClick(SHARE_MEDIA.QQ, loadBitmapFromView(cardView))
        }
        clickDelay(customView.findViewById<View>(R.id.llQQKongJian)) {
            dismiss()
            onDialogClickListener?.onClick(SHARE_MEDIA.QZONE, loadBitmapFromView(cardView))
        }

    }

    /**
     * Reads the view's current size, so the card must already be laid out; a zero width or height
     * makes Bitmap.createBitmap throw.
     */
    private fun loadBitmapFromView(v: View): Bitmap {
        val w = v.width
        val h = v.height
        // ARGB_8888 uses four bytes per pixel, so a 300 by 400 card gives a 480,000-byte bitmap.
        val bmp =
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        c.drawColor(Color.WHITE)
        /** 如果不设置canvas画布为白色，则生成透明  */
        v.layout(0, 0, w, h)
        v.draw(c)
        return bmp
    }
}
