/*
 * Shows a prompt screen while the needed permissions are missing, then moves on to the main page
 * once they are granted. On Android 12 and later it asks for Bluetooth scan and connect; on older
 * versions it asks for fine and coarse location. onResume checks the denied set each time the
 * screen comes to the front, so a grant made in system settings also moves on. A button tap goes
 * through PermissionHelper with permissionInterface, whose callbacks read the mutable requestCode.
 * The system result returns through onRequestPermissionsResult into the helper, which then calls
 * the success or fail callback.
 */
package com.obririx.earfun.page.login

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log

import com.obririx.earfun.R
import com.obririx.earfun.databinding.ActivityNoBlueBinding
import com.obririx.earfun.page.base.BaseActivity
import com.obririx.earfun.page.main.MainActivity
import com.obririx.earfun.permission.PermissionHelper
import com.obririx.earfun.permission.PermissionHelper.PermissionInterface
import com.obririx.earfun.permission.PermissionUtil
import com.obririx.earfun.utils.DeviceTools
import com.obririx.earfun.utils.EarfunDialogUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil

class NoBluetoothTipActivity : BaseActivity<ActivityNoBlueBinding>() {

    protected var permissionHelper: PermissionHelper? = null
    override fun getLayoutId() = R.layout.activity_no_blue

    protected var requestCode = 10001
    protected val REQUEST_LOCATION_PERMISSIONS = 1001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records under "isHadRequestPermission" that the permission prompt has been reached,
        // before anything else runs.
        SpUtil.putBoolean("isHadRequestPermission",true)
        dataBinding.root.setPadding(0, 0, 0, 0)
        DeviceTools.hideNavigationBar(this)

        val intERNALTEST = SpUtil.isInternal()
        // Only internal builds below Android 12, which request location rather than Bluetooth,
        // replace the title and tip with fixed texts that fit the location request.
        if (intERNALTEST && Build.VERSION.SDK_INT < Build.VERSION_CODES.S){
            dataBinding.titleTv.text = "需要地理位置权限"
            dataBinding.tipTv.text = "EarFun丽耳APP需要允许地理位置权限才能发现和连接到你EarFun产品，轻点弹出窗口中的“允许”来授权"
        }

        // The helper must exist before the button can be tapped, because
        // onRequestPermissionsResult dereferences it with !!.
        permissionHelper = PermissionHelper(permissionInterface)
        dataBinding.btnGo.setOnClickListener {
            // The interface callbacks act only when requestCode equals
            // REQUEST_LOCATION_PERMISSIONS, so it is set before each request; with the initial
            // 10001 they would do nothing.
            requestCode = REQUEST_LOCATION_PERMISSIONS
            // This set must match the one onResume checks, or a grant here would not let the
            // screen move on.
            permissionHelper?.requestPermissions(this, if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            }else arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ))
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every result is forwarded to the helper, which picks requestPermissionsSuccess or
        // requestPermissionsFail.
        permissionHelper!!.requestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onBackPressed() {
        // Back leads to the main page instead of only closing this screen.
        startActivity(Intent(this, MainActivity::class.java))
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // getDeniedPermissions yields the subset not yet granted; a null or empty result means
        // nothing is missing.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PermissionUtil.getDeniedPermissions(
                this,
                arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            )
        else
            PermissionUtil.getDeniedPermissions(
                this, arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
        // All permissions already granted: go straight to the main page
        if (permissions == null || permissions.isEmpty()) {
            // This also runs after returning from the settings screen opened by the fail dialog,
            // so a grant made there is picked up here.
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun getNavigationBarColor(): Int = android.R.color.transparent

    /**
     * permissionsRequestCode is the Kotlin property form of getPermissionsRequestCode, so each
     * check below reads the activity's current requestCode.
     */
    protected var permissionInterface: PermissionInterface = object : PermissionInterface {
        override fun getPermissionsRequestCode(): Int {
            return requestCode
        }

        override fun requestingPermissions(deniedPermissions: Array<String>) {
            Log.e("request", permissionsRequestCode.toString())
            if (permissionsRequestCode == REQUEST_LOCATION_PERMISSIONS) {
                // Only the permissions the helper reports as denied are requested, under the same
                // code so the result maps back.
                PermissionUtil.requestPermissions(
                    this@NoBluetoothTipActivity,
                    deniedPermissions,
                    permissionsRequestCode
                )
            }
        }

        override fun requestPermissionsSuccess() {
            Log.e("request", permissionsRequestCode.toString())
            if (permissionsRequestCode == REQUEST_LOCATION_PERMISSIONS) {
                startActivity(Intent(this@NoBluetoothTipActivity, MainActivity::class.java))
                finish()
            }
        }

        override fun requestPermissionsFail() {
            Log.e("request", permissionsRequestCode.toString())
            if (permissionsRequestCode == REQUEST_LOCATION_PERMISSIONS) {
                // Cancel goes on to the main page without the permission. Confirm opens settings
                // and leaves this screen open, so onResume can re-check on return.
                EarfunDialogUtil.showDoubleBtnDialog(this@NoBluetoothTipActivity,"",
                    getString(R.string.permission_tips),
                    getString(R.string.cancel),
                    {
                        startActivity(Intent(this@NoBluetoothTipActivity, MainActivity::class.java))
                        finish()
                    },
                    getString(R.string.sure),
                    {
                        // The app's own details page is opened, where Bluetooth permissions (Android
                        // 12 and later) or location permissions can be granted.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts("package", packageName, null)
                        startActivity(intent)
                    },false)

            }
        }
    }
}
