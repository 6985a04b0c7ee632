/*
 * Collects stateless helpers in a companion object: input checks, installed-app checks, reply-code
 * dispatch, request header and body building, cent and two-decimal conversions, Glide image
 * loading, camera preview size choice, and bitmap decoding and saving. The network helpers read
 * shared app state. getHeardsMap needs Constans.access to be set first, and parsingReturnData
 * sends a JSON reply to a listener, an EventBus event or a toast. The body builders put parameters
 * under "params" and paging under "page", with a fixed page size of 20.
 */
package com.lanlevan.taijiapp.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.hardware.Camera
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.lanlevan.taijiapp.Constans
import com.lanlevan.taijiapp.MyApp
import com.lanlevan.taijiapp.R
import com.lanlevan.taijiapp.bean.BaseM
import com.lanlevan.taijiapp.event.NoLoginEvent

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLEncoder
import java.text.DecimalFormat
import java.util.HashMap
import java.util.regex.Pattern

import kotlin.math.abs

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * Every helper sits in the companion object, so callers use CommonTools.name() without creating an
 * instance.
 */
class CommonTools {

    companion object{
        fun toastShort(showStr: String) {
            MyToastUtils.showCenter(showStr)
        }

        fun isEmpty(str: String): Boolean {
            // The text "null" in any letter case counts as empty, so "NULL" returns true, as does
            // "".
            return TextUtils.isEmpty(str) || str.equals("null", true)
        }

        fun  isMobileNumber(mobile: String): Boolean {
            // The length check rejects anything other than 11 characters before the pattern runs.
            if (mobile.length != 11) {
                return false
            }
            val p =
                    Pattern.compile("^((1[3|5|6|7|8|9][0-9])|(14[5|7])|(17[0|1|6|7|8]))\\d{8}$")
            val m = p.matcher(mobile)
            return m.matches()
        }
        fun  isMoney(mobile: String): Boolean {
            // Accepts a whole number without leading zeros, or a single 0, plus an optional point
            // with up to two digits. For example "12.5" and "3." match, but "012" and "1.234" do
            // not.
            val p =
                    Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?\$")
            val m = p.matcher(mobile)
            return m.matches()
        }

        fun  isWeixinAvilible(context: Context): Boolean {
            val packageManager = context.getPackageManager()
            val pinfo =
                    packageManager.getInstalledPackages(0)
            // Scans every installed package for one fixed package name.
            for (i in pinfo.indices) {
                val pn = pinfo[i].packageName
                if (pn == "com.tencent.mm") {
                    return true
                }
            }
            return false
        }

        fun  isAliPayInstalled( context: Context): Boolean {
            // Returns true when any installed activity can handle a VIEW intent for this
            // custom-scheme URI.
            val uri = Uri.parse("alipays://platformapi/startApp")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            val componentName = intent.resolveActivity(context.getPackageManager())
            return componentName != null
        }

        fun  isAvilible(
                context: Context,
                packageName: String
        ): Boolean {
            val packageManager = context.packageManager

            val packageInfos = packageManager.getInstalledPackages(0)
            val pName: MutableList<String> = ArrayList()
            for (i in packageInfos.indices) {
                pName.add(packageInfos[i].packageName)
            }

            return pName.contains(packageName)
        }

        /**
         * Dispatches on model.code: "2000" calls the listener, and "4001" posts NoLoginEvent
         * without calling it. Any other code shows model.msg as a short toast when it is
         * non-empty.
         */
        fun  parsingReturnData(string: String,parsingReturnListener: OnParsingReturnListener){

            val model=Gson().fromJson(string,BaseM::class.java)

            if (model.code=="2000"){
                parsingReturnListener.onParsingSuccess()
            }else if (model.code=="4001"){
               EventBus.getDefault().post(NoLoginEvent())
            }else{

                if (model.msg!!.toString().isNotEmpty()){
                    // A message containing this marker text is replaced by a fixed toast instead
                    // of the server's own text.
                    if (model.msg!!.toString().contains("无效页面")){
                        Toast.makeText(MyApp.context,"没有更多了",Toast.LENGTH_SHORT).show()
                    }else{
                        Toast.makeText(MyApp.context,model.msg.toString(),Toast.LENGTH_SHORT).show()
                    }
                }

            }
        }
        fun getHeardsMap(): MutableMap<String, String>{
            val  headerMap: MutableMap<String, String> = HashMap()
            headerMap["source"] = "1"
            // Constans.access must be non-null before this is called, or the !! throws.
            headerMap["Authorization"] = "JWT " + Constans.access!!
            headerMap["version"] = AppUtils.getAppVersionName()

            return headerMap
        }
        fun  getBodyMapForParams(paramsMap: Map<String, Any>): Map<String, Map<String, Any>> {
            val bodyMap = HashMap<String, Map<String, Any>>()
            bodyMap["params"] = paramsMap
            return bodyMap
        }
        /**
         * With pageNo 2 and an empty paramsMap this gives {"page": {"pageSize": 20, "pageNo": 2}}.
         * The "params" key is left out rather than sent empty.
         */
        fun  getBodyMapForParamsAndPage(paramsMap: Map<String, Any>,pageNo:Int): Map<String, Map<String, Any>> {
            val bodyMap = HashMap<String, Map<String, Any>>()
            val requestBody = HashMap<String, Any>()
            requestBody["pageSize"] =  20
            requestBody["pageNo"] = pageNo
            if (paramsMap.isNotEmpty()) bodyMap["params"] = paramsMap
            bodyMap["page"] = requestBody
            return bodyMap
        }
        /**
         * Unlike getBodyMapForParamsAndPage, params is always added, even when it is empty.
         */
        fun  getBodyMapForPage(params:Any,pageNo:Int): Map<String, Any> {
            val bodyMap = HashMap<String, Any>()
            val requestBody = HashMap<String, Any>()
            requestBody["pageSize"] =  20
            requestBody["pageNo"] = pageNo
            bodyMap["params"] = params
            bodyMap["page"] = requestBody
            return bodyMap
        }

        fun  stringtoBitmap(string: String): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                // Bad Base64 input throws and is caught, so the result stays null. decodeByteArray
                // also returns null for bytes it cannot decode as an image.
                val bitmapArray: ByteArray = Base64.decode(string, Base64.DEFAULT)
                bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return bitmap
        }
        fun  centToYuan(amount: Int): String {
            // Divides by 100.0 and always keeps two decimals, so 1234 gives "12.34" and 5 gives
            // "0.05".
            val res =
                    DecimalFormat("######0.00").format(amount / 100.0)
                            .toString()
            return res

        }
        fun  yuanToCent(amount: String): Int {
            val res =

                    DecimalFormat("######0").format(amount.toDouble() * (100)).toString()
                            .toInt()
            return res

        }

        fun showGlideRoundedImage(
                context: Context,url: String,image: RoundedImageView,errorResoure: Int = R.mipmap.icon_no_pic
        ) {
            // Only this variant center-crops. All three loaders cache the transformed resource on
            // disk and show errorResoure when loading fails.
            val options =
                    RequestOptions().error(errorResoure).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            Glide.with(context).load(url).apply(options).into(image)
        }
        fun showGlideRoundedImages(
            context: Context,url: String,image: RoundedImageView,errorResoure: Int = R.mipmap.icon_no_pic
        ) {
            val options =
                    RequestOptions().error(errorResoure).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            Glide.with(context).load(url).apply(options).into(image)
        }
        fun showGlideImage(
                context: Context,url: String,image: ImageView,errorResoure: Int = R.mipmap.icon_no_pic
        ) {
            val options =
                    RequestOptions().error(errorResoure).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            Glide.with(context).load(url).apply(options).into(image)
        }

        fun getEmptyView(context: Context,resId : Int=R.mipmap.icon_no_data,remark :String="暂时还没有任务呀~"):View{
            val inflate =
                    LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null).apply {
                        findViewById<ImageView>(R.id.ivEmptyPic).setImageResource(resId)
                        findViewById<TextView>(R.id.tvEmptyRemark).text =remark
                    }
            return inflate
        }


       // Picks the preview size whose height/width ratio is closest to the screen's width/height ratio
       fun  getBestCameraResolution(parameters: Camera.Parameters,screenResolution:Point): Point{

           val previewAspectRatio = screenResolution.x.toFloat()/screenResolution.y.toFloat()
           val supportedPreviewSizes:List<Camera.Size> = parameters.getSupportedPreviewSizes();
           // The starting gap of 100 is larger than any real ratio difference, so the first size
           // always replaces it. A later size wins only with a strictly smaller gap, so ties keep
           // the earlier size.
           var diffs:Float =100.0f
           var bestSize:Camera.Size? = null;
           for(i in supportedPreviewSizes){
               // For a 1080x1920 screen the target is 0.5625, and a 1920x1080 preview gives
               // 1080/1920 = 0.5625, a gap of 0. An empty size list leaves bestSize null, and the
               // !! then throws.
               val realRatio = i.height.toFloat()/i.width.toFloat();
               val aspectRatio = abs(realRatio-previewAspectRatio)

               if (aspectRatio < diffs){
                   diffs = aspectRatio;
                   bestSize = i;
               }
           }
           return Point(bestSize!!.width, bestSize.height)
       }

        fun getScreenMetrics(context: Context): Point {
            val dm: DisplayMetrics = context.getResources().getDisplayMetrics()
            val screenWidth = dm.widthPixels
            val screenHeight = dm.heightPixels
            return Point(screenWidth, screenHeight)
        }

        @Throws(IOException::class)
        fun bitmapToFile(bitmap: Bitmap?):File?{
            // Writes under the app's external files directory, named with the current time in
            // milliseconds and a .jpg extension.
            val path = MyApp.context!!.getExternalFilesDir("")!!.absolutePath + "/" + System.currentTimeMillis() + ".jpg"
            FileUtils.createOrExistsFile(path)
            var file: File? = File(path)
            try {
                val bos = BufferedOutputStream(FileOutputStream(file))
                // Compresses as JPEG at quality 100. A null bitmap throws here, and only an
                // IOException is caught and turned into a null result.
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100,bos)
                bos.flush()
                bos.close()
            } catch (e: IOException) {
                file = null
                e.printStackTrace()
            }
            return file
        }
       private fun toHorizontalMirror(bmp: Bitmap ): Bitmap {
           val w = bmp.width
           val h = bmp.height
           val matrix = Matrix()
           // Scaling x by -1 mirrors the image left to right. createBitmap then returns a new
           // bitmap of the same width and height.
           matrix.postScale(-1f, 1f)
           return Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true)
       }

        /**
         * A null or empty map gives an empty form body.
         */
        fun  getRequestBody(hashMap: HashMap<String, Any>?): RequestBody {

            val sb = StringBuffer()
            if (hashMap != null && hashMap.size > 0) {
                // Builds URL-encoded "key=value" pairs joined by "&", e.g. {a=1, b=x&y} gives
                // "a=1&b=x%26y"; HashMap iteration order is not fixed.
                for ((key,value) in hashMap) {
                    sb.append(URLEncoder.encode(key, "UTF-8"))
                            .append("=")
                            .append(URLEncoder.encode(value.toString(), "UTF-8"))
                            .append("&")
                }
            }
            // Drop the trailing "&"
            val params = if (sb.isNotEmpty()) sb.substring(0, sb.length - 1) else ""
            // The body is sent as a form-urlencoded UTF-8 string.
            return RequestBody.create(
                    MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), params)
        }

    }

    /**
     * Called by parsingReturnData only when the reply code is "2000".
     */
    interface OnParsingReturnListener{
        fun onParsingSuccess()
    }

}
