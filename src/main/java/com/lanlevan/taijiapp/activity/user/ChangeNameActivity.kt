/*
 * Lets the user edit their nickname and send it to the server. tvCommit rejects an empty field,
 * hides the soft keyboard if it is showing, and calls setnickname. The request runs on the io
 * scheduler and reports on the main thread. When the server reports success, the activity sets
 * RESULT_OK with the submitted name under the "name" extra and finishes.
 */
package com.lanlevan.taijiapp.activity.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.blankj.utilcode.util.KeyboardUtils
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.base.BaseActivity
import com.lanlevan.taijiapp.util.CommonTools
import com.lanlevan.taijiapp.util.CommonTools.OnParsingReturnListener
import com.lanlevan.taijiapp.view.clickDelay
import kotlinx.android.synthetic.main.activity_change_name.*
import okhttp3.ResponseBody
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ChangeNameActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_name)
        iv_back_title.clickDelay {
            finish()
        }
        tv_title_title.text = "修改昵称"
        tvCommit.clickDelay {
            val name = etName.text.toString()
            // Only a truly empty field is rejected; a name made only of spaces is still sent.
            if (name.isEmpty()) {
                CommonTools.toastShort("请输入昵称！")
                return@clickDelay
            }
            if (KeyboardUtils.isSoftInputVisible(this@ChangeNameActivity)) {
                KeyboardUtils.hideSoftInput(this@ChangeNameActivity)
            }
            setnickname(name)
        }
    }


    /**
     * The progress dialog opened here is closed in onCompleted or onError. If the server reports
     * failure, the screen stays open so the user can try again.
     */
    private fun setnickname(nickname: String) {
        showProgressDialog()
        val paramsMap = HashMap<String, Any>()
        paramsMap["nickname"] = nickname
        mCompositeSubscription!!.add(retrofitService!!.setnickname(CommonTools.getHeardsMap(), paramsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody?> {
                    override fun onCompleted() {
                        cancelProgressDialog()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelProgressDialog()
                    }

                    override fun onNext(responseBody: ResponseBody?) {
                        val responseStr: String = responseBody!!.string()
                        CommonTools.parsingReturnData(responseStr, object : OnParsingReturnListener {
                            override fun onParsingSuccess() {
                                Toast.makeText(this@ChangeNameActivity, "修改成功！", Toast.LENGTH_SHORT).show()
                                // The returned name is the text the user submitted, not a value
                                // read from the response.
                                setResult(Activity.RESULT_OK, Intent().putExtra("name",nickname))
                                finish()
                            }
                        })
                    }
                }))
    }
}
