/*
 * Handles the two outcomes of the XieYiDialog shown by WelcomeActivity. Accepting records the
 * choice in Constans and forwards to MainActivity or LoginActivity, and declining ends the
 * process.
 */
package com.lanlevan.taijiapp

import android.content.Intent
import com.lanlevan.taijiapp.activity.user.LoginActivity
import com.lanlevan.taijiapp.dialog.XieYiDialog
import kotlin.system.exitProcess

class XieYiDialogClickListener(val activity: WelcomeActivity) : XieYiDialog.OnDialogClickListener {

    override fun onClick() { //同意隐私协议
        // Any value other than "0" makes WelcomeActivity skip the dialog, for as long as Constans
        // keeps this value.
        Constans.xieYiShow = "1"

        if (Constans.isLogin()) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        } else {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            activity.finish()
        }
    }

    override fun onCancle() {
        // exitProcess(0) stops the whole process instead of only finishing the activity.
        exitProcess(0)
    }



}
