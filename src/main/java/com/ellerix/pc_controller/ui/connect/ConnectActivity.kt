/*
 * Runs a QR-code scanning screen that connects to a server and reacts to the connection result.
 * initView builds the scanner view and adds it to the layout frame. Unless the intent says
 * otherwise, it also starts a load-and-connect coroutine in the view model. The view model's
 * loading flag drives the loading indicator, and its status flow either opens the controller
 * screen or shows a dialog. While a dialog is open the scanner pauses continuous scanning, and
 * only the latest dialog is tracked, through a weak reference. The activity forwards its lifecycle
 * callbacks to the scanner view, and a denied camera permission leads to a guide dialog, the app
 * settings page or a new request.
 */
package com.ellerix.pc_controller.ui.connect

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.camera.ResultDispatcher
import app.connect.CheckServerAndConnect
import app.connect.ConnectViewModel
import app.connect.LoadServerInfoAndConnect
import app.connect.NegativeButtonAction
import app.connect.PositiveButtonAction
import app.connect.ResumeScanAndClearDialog
import app.voice4.ViewClickDispatcher
import app.databinding.FrameImageBinding
import app.dialog.ConfirmDialog
import app.dialog.ConfirmDialogFragment
import app.dialog.DismissListener
import app.util.NotificationPermissionUtils
import permission.PermissionUtils
import android.view.View
import androidx.viewbinding.ViewBindings
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScanBase
import com.ellerix.common.utils.MyLog
import com.ellerix.pc_controller.R
import com.ellerix.pc_controller.ui.component.view.HollowMaskView
import com.ellerix.pc_controller.ui.controller.ControllerActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * The binding comes from inflateBinding below; scannerView and viewModel are lateinit, so initView
 * must run before any lifecycle override touches them or an UninitializedPropertyAccessException
 * is thrown.
 */
class ConnectActivity:BaseActivity<FrameImageBinding>() {

    companion object{
        /**
         * Declared in the companion as an extension on ConnectActivity, so it reads and writes the
         * activity's dialogRef and scannerView directly.
         */
        fun ConnectActivity.showScanDialog(
            message:String,
            positiveButton:Pair<String,() -> Unit>,
            negativeButton:Pair<String,() -> Unit>?
        ){
            // Closes any earlier dialog; if it was already collected the weak reference yields
            // null and nothing is dismissed.
            dialogRef?.get()?.dismiss()
            scannerView.pauseContinuouslyScan()
            val confirmDialog = ConfirmDialog(this)
            confirmDialog.binding.message.text = message
            // The positive pair goes to the secondary action and the negative pair to the primary
            // one; a null negative pair gives a single-button dialog, as status 4 uses.
            confirmDialog.showSecondaryAction(positiveButton.first,PositiveButtonAction(positiveButton))
            if (negativeButton != null){
                confirmDialog.showPrimaryAction(
                    negativeButton.first,
                    NegativeButtonAction(negativeButton)
                )
            }
            // Stored before show so the next call can dismiss this dialog.
            dialogRef = WeakReference(confirmDialog)
            val action = ResumeScanAndClearDialog(
                this,
                confirmDialog
            )
            // The scan pause above is not undone here; on dismissal the action built from this
            // activity and this dialog runs instead.
            confirmDialog.setOnDismissListener(DismissListener(action))
            // Outside touches cannot close the dialog, so it ends through a button or the back
            // key, and both paths reach the dismiss listener.
            confirmDialog.setCanceledOnTouchOutside(false)
            confirmDialog.show()
        }
    }

    /**
     * Set when the user is sent to the app settings page, then read in onResume to decide whether
     * to ask for the camera again.
     */
    var waitingForSettings = false

    lateinit var scannerView:RemoteView

    lateinit var viewModel:ConnectViewModel

    /**
     * Held weakly so the activity does not keep a closed dialog alive; null until the first dialog
     * is shown.
     */
    var dialogRef: WeakReference<Dialog>? = null

    override fun initView(savedInstanceState: Bundle?) {
        // The scanner only decodes QR codes; it receives onCreate only after it has been added to
        // the frame.
        scannerView = RemoteView.Builder().setContext(this).setFormat(HmsScanBase.QRCODE_SCAN_TYPE).build()
        scannerView.setOnResultCallback(ResultDispatcher(this, 7))
        binding.frame.addView(scannerView,FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT)
        scannerView.onCreate(savedInstanceState)
        binding.startIcon.setOnClickListener { finish() }
        binding.endIcon.setOnClickListener(ViewClickDispatcher(this, 10))

        viewModel = ViewModelProvider(this)[ConnectViewModel::class.java]


        //自动跳转连接
        if (intent.getBooleanExtra("auto_reconnect",true)){
            // The extra defaults to true, so an intent without it still starts connecting;
            // viewModelScope keeps the coroutine alive across configuration changes.
            viewModel.viewModelScope.launch(block = LoadServerInfoAndConnect(viewModel))
        }

        viewModel.loading.observe(this){
            if (it){
                showLoading(false)
            }else{
                hideLoading()
            }
        }

        // Collected in lifecycleScope, so collection stops when the activity is destroyed; status
        // values not matched below are ignored.
        lifecycleScope.launch {
            viewModel.statusFlow.collectLatest{
                when(it){
                    0 ->{
                        // Finishing means back navigation from the controller screen does not
                        // return to the scanner.
                        startActivity(Intent(this@ConnectActivity, ControllerActivity::class.java))
                        finish()
                    }
                    // Status 1 picks the first message and status 2 the second; Retry launches
                    // CheckServerAndConnect on the view model, while the other button's lambda is
                    // empty.
                    1, 2 -> {
                        showScanDialog(
                            getString(if (it == 1) 2131886654 else 2131886652),
                            Pair(getString(com.ellerix.common.R.string.retry)){
                                viewModel.viewModelScope.launch(block = CheckServerAndConnect(viewModel))
                            },
                            Pair(getString(R.string.ok)){}
                        )
                    }
                    // Same retry behaviour as statuses 1 and 2, but the empty second button is
                    // labelled as a rescan.
                    3, 5 ->{
                        showScanDialog(
                            getString(if (it == 3) 2131886653 else 2131886651),
                            Pair(getString(com.ellerix.common.R.string.retry)){
                                viewModel.viewModelScope.launch(block = CheckServerAndConnect(viewModel))
                            },
                            Pair(getString(R.string.re_scan_code)){}
                        )
                    }
                    // This status offers no retry, only one acknowledging button.
                    4 ->{
                        showScanDialog(getString(R.string.tip_connect_diff_account),
                            Pair(getString(R.string.ok)){},null)
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // super runs first, and then the scanner releases its resources.
        scannerView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        scannerView.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val context = this@ConnectActivity
        // The scanner gets the result before the activity reacts to a denial.
        scannerView.onRequestPermissionsResult(requestCode,permissions,grantResults, context)
        MyLog.d("on permission result: requestCode = $requestCode, permission size: ${permissions.size}")
        // index walks grantResults in parallel with permissions, so both arrays are expected to
        // have the same length.
        var index = 0
        for (s in permissions) {
            MyLog.d("index=$index, s=$s, resCode=${grantResults[index]}")
            // 相机权限被拒绝时弹出引导
            if (Manifest.permission.CAMERA == s && grantResults[index] == PackageManager.PERMISSION_DENIED) {
                // One guide dialog is shown for each denied camera entry.
                val confirmDialog = ConfirmDialogFragment()
                confirmDialog.onConfirm = {
                    if (!NotificationPermissionUtils.isNotificationEnabled() && TextUtils.equals(
                            Manifest.permission.POST_NOTIFICATIONS,
                            s
                        )
                        || !PermissionUtils.PermissionChecker.isGranted(context, s)
                    ) {
                        // Opens this app's details page through a package URI and flags the trip
                        // so onResume checks the permission again.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri: Uri = Uri.fromParts("package", context.packageName, null)
                        intent.data = uri
                        startActivity(intent)
                        waitingForSettings = true
                    } else {
                        // Uses request code 21, the same code onResume uses for its retry.
                        PermissionUtils.requestPermissions(
                            context,
                            arrayOf(Manifest.permission.CAMERA),
                            21
                        )
                    }
                }
                // Cancelling the guide closes the scan screen.
                confirmDialog.onCancelCallback = {
                    finish()
                }
                confirmDialog.show(supportFragmentManager,"ScanGuide")
            }
            index++
        }
    }

    override fun onResume() {
        super.onResume()
        scannerView.onResume()
        // If the camera is still denied after returning, the permission is requested again and the
        // flag is cleared. If it is now granted, no request is made and the flag stays set.
        if (waitingForSettings){
            val context = this@ConnectActivity
            if (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                PermissionUtils.requestPermissions(
                    this@ConnectActivity,
                    arrayOf(Manifest.permission.CAMERA),
                    21)
                waitingForSettings = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        scannerView.onStart()
    }

    override fun onStop() {
        super.onStop()
        scannerView.onStop()
    }

    override fun inflateBinding(): FrameImageBinding {
        // Inflated without a parent; the root itself is later cast to ConstraintLayout.
        val view = layoutInflater.inflate(2131558430, null, false)
        // 逐个检查布局中必需的子视图，缺失时抛出异常
        var id = 2131361970
        // id always holds the view currently being checked, so on failure the message names the
        // first missing view; for example, if the root's first child exists but the frame is
        // absent, id still holds the frame's ID when the exception is thrown.
        if ((ViewBindings.findChildViewById<View>(view, 2131361970) as ConstraintLayout?) != null) {
            id = 2131362129
            val frame = ViewBindings.findChildViewById<View>(view, 2131362129) as FrameLayout?
            if (frame != null) {
                id = 2131362162
                if ((ViewBindings.findChildViewById<View>(view, 2131362162) as HollowMaskView?) != null) {
                    id = 2131362210
                    val startIcon = ViewBindings.findChildViewById<View>(view, 2131362210) as AppCompatImageView?
                    if (startIcon != null) {
                        id = 2131362239
                        val endIcon = ViewBindings.findChildViewById<View>(view, 2131362239) as AppCompatImageView?
                        if (endIcon != null) {
                            id = 2131362316
                            if ((ViewBindings.findChildViewById<View>(view, 2131362316) as LinearLayoutCompat?) != null) {
                                id = 2131362729
                                if ((ViewBindings.findChildViewById<View>(view, 2131362729) as TextView?) != null) {
                                    id = 2131362735
                                    if ((ViewBindings.findChildViewById<View>(view, 2131362735) as TextView?) != null) {
                                        id = 2131362739
                                        if ((ViewBindings.findChildViewById<View>(view, 2131362739) as TextView?) != null) {
                                            // Only four views are kept in the binding; the others
                                            // are checked for presence and then discarded.
                                            return FrameImageBinding(view as ConstraintLayout, frame, startIcon, endIcon)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing ID into its full resource name for the exception
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
