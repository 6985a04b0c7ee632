/*
 * Turns a saved response string into a modal XieYiDialog on the welcome screen once CommonTools
 * calls onParsingSuccess. The string is parsed with Gson into JiYuM only at that point, and the
 * dialog's clicks go to XieYiDialogClickListener.
 */
package com.lanlevan.taijiapp

import com.google.gson.Gson
import com.lanlevan.taijiapp.bean.JiYuM
import com.lanlevan.taijiapp.dialog.XieYiDialog
import com.lanlevan.taijiapp.util.CommonTools

class GetOtherSettingsParsingListener(
    private val str: String,
    private val activity: WelcomeActivity
) : CommonTools.OnParsingReturnListener {

    override fun onParsingSuccess() {
        val bean = Gson().fromJson(str, JiYuM::class.java)

        XieYiDialog(
            activity,
            bean.data?.data?.value ?: ""
        ).setOnDialogClickListener(XieYiDialogClickListener(activity))
            .apply {
                // With both switches off, outside taps and the back key do not dismiss the dialog,
                // which leaves its click listener as the way forward.
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }.show()
    }
}
