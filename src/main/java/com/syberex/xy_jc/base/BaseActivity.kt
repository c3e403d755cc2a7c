/*
 * Serves as the shared parent for the app's screens: onCreate inflates the layout from layoutId(),
 * creates a loading dialog, runs the subclass hooks initData() then initEvent(), registers the
 * activity with ActivityCollector and builds a zoomable image popup. The status bar,
 * start-activity, toast, input and intent-extra helpers are thin wrappers around platform or
 * library calls. The image popup is shared state: showPicDialog fills ivImage and imgBitmap and
 * opens popupWindow, a tap on the image closes it, and a long press saves imgBitmap to the gallery
 * once storage permissions are granted.
 */
package com.syberex.xy_jc.base

import android.Manifest
import android.app.Activity
import android.app.FragmentManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import com.bm.library.PhotoView
import com.gyf.immersionbar.ImmersionBar
import com.mirror.common.commondialog.httploadingdialog.HttpLoadingDialog
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.syberex.xy_jc.R
import com.syberex.xy_jc.utils.ActivityCollector
import com.syberex.xy_jc.utils.BaseToast
import com.syberex.xy_jc.utils.PopShowUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

abstract class BaseActivity : AppCompatActivity() {
    var mContext: Context? = null
    var activity: Activity? = null
    var httpLoadingDialog: HttpLoadingDialog? = null
    /**
     * Holds the popup returned by the most recent showPicDialog call; the click listener on
     * ivImage dismisses it.
     */
    private var popupWindow: PopupWindow? = null
    private var popView: View? = null
    private var ivImage: PhotoView? = null
    /**
     * The bitmap currently shown in the popup; the long-press handler saves this one, so both
     * showPicDialog overloads must set it alongside ivImage.
     */
    private var imgBitmap: Bitmap? = null

    /**
     * Request code passed to requestPermissions on long press, so permission results for the save
     * arrive tagged with 3.
     */
    val TYPE_REQUEST_PERMISSION = 3


    /**
     * 实现初始化布局（必不可少）
     * @return
     */
    abstract fun layoutId(): Int

    /**
     * 初始化视图方法（必不可少）
     */
    abstract fun initData()

    /**
     * 触发点击事件的的（必不可少）
     */
    abstract fun initEvent()

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        activity = this
        mContext = this
        // Created before initData() so subclasses can already show or dismiss the loading dialog
        // from their hooks.
        httpLoadingDialog = HttpLoadingDialog(mContext)
        httpLoadingDialog!!.dialogMessage = "加载中..."
        initData()
        initEvent()
        ActivityCollector.addActivity(this)
        // popView and ivImage exist only after this call, which runs after initData() and
        // initEvent(); calling showPicDialog from those hooks would hit the !! on a null ivImage
        // or popView.
        initPopWindow()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the addActivity made in onCreate so the collector no longer holds a destroyed
        // activity.
        ActivityCollector.removeActivity(this)
    }

    override fun getFragmentManager(): FragmentManager {
        return super.getFragmentManager()
    }


    /**
     * 白色模式状态栏（用于白底Activity）
     * @param isWhite boolean
     */
    fun initWhiteBar(isWhite: Boolean) {
        if (isWhite) {
            // The font is switched to dark only when isWhite is true; passing false leaves the bar
            // untouched rather than resetting it.
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        }

    }

    /**
     * 带头部布局的白底Activity
     * @param vBar View //头部布局 id
     */
    fun initWhiteUserBar(vBar: View) {
        ImmersionBar.with(this)
                .titleBarMarginTop(vBar)
                .statusBarDarkFont(true, 0.2f)
                .init()
    }

    /**
     * 透明状态栏
     */
    fun initTransparentBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .transparentNavigationBar()
                .transparentBar()
                .init()
    }

    /**
     * 打开一个新的Activity 封装startActivity
     * @param clazz Class<*>
     */
    fun startActivity(clazz: Class<*>) {
        startActivity(clazz, null, 0)
    }

    /**
     * 打开一个新的Activity 封装startActivity
     * @param clazz Class<*>
     * @param bundle Bundle
     */
    fun startActivity(clazz: Class<*>, bundle: Bundle) {
        startActivity(clazz, bundle, 0)
    }

    /**
     * 打开一个需要返回的Activity ，封装 startActivityForResultt
     * @param clazz Class<*>
     * @param requestCode Int
     */
    fun startActivity(clazz: Class<*>, requestCode: Int) {
        startActivity(clazz, null, requestCode)
    }

    /**
     * 打开新的Activity，所有的startActivity
     * 都可以调用这个方式实现(易于管理)
     *
     * @param clazz       要打开的Activity
     * @param bundle      需要给新启动Activity传递的数据
     * @param requestCode 请求码
     * requestCode 等于0 无返回值
     * reqtestCode 大于0 有返回值
     */
    fun startActivity(clazz: Class<*>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(this, clazz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        // Zero means a plain launch; any other value, negative ones included, goes to
        // startActivityForResult, e.g. startActivity(X::class.java, 5) delivers its result to
        // onActivityResult with code 5.
        if (requestCode == 0) {
            startActivity(intent)
        } else {
            startActivityForResult(intent, requestCode)
        }
    }

    /**
     * 显示吐司
     * @param msg String
     */
    fun showToast(msg: String) {
        BaseToast.showToast(activity, msg)
    }

    /**
     * 判断输入框是否为空
     *
     * @return 为空返回true, 不为空返回false
     */
    fun isEmpty(editText: EditText): Boolean {
        // Whitespace is not trimmed here, so an input of " " is reported as non-empty, unlike
        // getTextString, which trims.
        return editText.getText().toString().length == 0
    }

    /**
     * 获取输入框内容
     * @param editText EditText
     * @return String
     */
    fun getEditText(editText: EditText): String {
        return editText.getText().toString()
    }

    /**
     * 获取Int型数据
     * @param tag String
     * @return Int
     */
    fun getIntExtras(tag: String): Int {
        val intent = getIntent()
        // The extra must be present and stored as an Int; otherwise the cast throws instead of
        // returning a default.
        return intent.getExtras().get(tag) as Int
    }

    /**
     * 获取 String型数据
     * @param tag String
     * @return String
     */
    fun getStringExtras(tag: String): String {
        val intent = getIntent()
        return intent.getExtras().get(tag).toString()
    }

    /**
     * 获取 Boolean型数据
     * @param tag String
     * @return Boolean
     */
    fun getBooleanExtras(tag: String): Boolean {
        val intent = getIntent()
        // Like getIntExtras, the value must exist and be a Boolean or the cast throws.
        return intent.getExtras().get(tag) as Boolean
    }

    /**
     * 获取 textView 数据 string
     * @param tv TextView
     * @return String
     */
    fun getTextString(tv: TextView): String {
        val s = tv.getText().toString()
        // Leading and trailing whitespace is removed, e.g. "  ab " yields "ab".
        return s.trim()
    }

    /**
     * 显示大图 URL
     * @param bmpUrl String
     */
    fun showPicDialog( bmpUrl: String) {
        val loader = ImageLoader.getInstance()
        // Shown before the load starts; the listener below closes it on every finishing path.
        httpLoadingDialog!!.show()

        // The loading dialog is dismissed when the load completes, fails or is cancelled. The popup
        // opens once the bitmap has arrived.
        loader.displayImage(bmpUrl, ivImage, object : ImageLoadingListener {
            override fun onLoadingStarted(s: String, view: View) {

            }

            override fun onLoadingFailed(s: String, view: View, failReason: FailReason) {
                httpLoadingDialog!!.dismiss()
            }

            override fun onLoadingCancelled(s: String, view: View) {
                httpLoadingDialog!!.dismiss()
            }

            override fun onLoadingComplete(s: String, view: View, loadedImage: Bitmap) {
                httpLoadingDialog!!.dismiss()
                ivImage!!.setImageBitmap(loadedImage)
                // Stored so a later long press saves exactly the picture that was loaded from
                // bmpUrl.
                imgBitmap = loadedImage
                val window = activity!!.getWindow()
                popupWindow = PopShowUtils.showPopwindow(popView!!, window)
            }
        })

    }

    /**
     * 显示大图
     * @param bitmap Bitmap
     */
    fun showPicDialog( bitmap: Bitmap) {
        ivImage!!.setImageBitmap(bitmap)
        imgBitmap = bitmap
        val window = activity!!.getWindow()
        // Same display path as the URL overload, but synchronous, with no loading dialog.
        popupWindow = PopShowUtils.showPopwindow(popView!!, window)
    }

    private fun initPopWindow() {
        popView = LayoutInflater.from(activity).inflate(R.layout.dialog_img, null)

        ivImage = popView!!.findViewById<View>(R.id.iv_image) as PhotoView
        // enable() turns on PhotoView's gesture zooming, capped at 10x by the next line.
        ivImage!!.enable()
        ivImage!!.setMaxScale(10f)
        ivImage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Only reachable while the popup is visible, so popupWindow has already been set
                // by showPicDialog.
                popupWindow!!.dismiss()
            }
        })

        ivImage!!.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View): Boolean {
                // The save runs only if both storage permissions are granted at the moment of the
                // long press; otherwise permissions are requested and nothing is saved on that
                // press.
                if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    saveImageToGallery(activity!!, imgBitmap!!)
                    showToast("图片已保存到本地图库")
                    // Returning false in both branches leaves the long click unconsumed.
                    return false
                }
                ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), TYPE_REQUEST_PERMISSION)

                return false
            }
        })

    }

    fun saveImageToGallery(context: Context, bmp: Bitmap) {
        // 首先保存图片
        val appDir = File(Environment.getExternalStorageDirectory(), "Boohee")//这里要注意在AndroidManifest配置文件中加上读
        // mkdir creates a single level, which is enough because the parent is the external storage
        // root itself.
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        // Using the current time in milliseconds as the name, such as a 13-digit count followed by
        // .jpg, keeps saves in separate files unless two happen within the same millisecond.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(appDir, fileName)
        try {
            FileOutputStream(file).use { fos ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // 其次把文件插入到系统图库
        try {
            // Registers the written file with the media store under fileName as its title; this
            // runs even if writing the file above failed, since those errors are only printed.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.absolutePath, fileName, null)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // Asks the media scanner to index the new file path so gallery apps pick it up.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.path)))
    }

}
