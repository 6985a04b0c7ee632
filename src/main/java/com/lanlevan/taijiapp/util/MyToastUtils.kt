package com.lanlevan.taijiapp.util

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.lanlevan.taijiapp.MyApp
import com.lanlevan.taijiapp.databinding.LayoutToastBinding

object MyToastUtils {

    /**
     * Short toast in the middle of the screen, drawn with layout_toast. Does nothing before MyApp
     * has a context.
     */
    @Suppress("DEPRECATION")
    fun showCenter(msg: String) {
        val context = MyApp.context ?: return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).apply {
            view = LayoutToastBinding.inflate(LayoutInflater.from(context)).apply { content.text = msg }.root
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }
}
