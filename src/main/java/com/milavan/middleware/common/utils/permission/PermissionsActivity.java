/*
 * Activity that lists the app's permission groups and asks for any still missing. One second after
 * creation, and on each tap of the retry view, it requests every missing permission from
 * PermissionHelper.getAllPermissons. Once none are missing it finishes with RESULT_OK. The
 * finished view ends it with RESULT_CANCELED, so the caller learns the outcome from the activity
 * result.
 */
package com.milavan.middleware.common.utils.permission;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.utils.permission.adapter.PermissionAdapter;
import com.milavan.middleware.common.utils.permission.adapter.PermissionItem;
import com.milavan.wireless.sdk.uikit.CNToast;

import java.util.List;

public class PermissionsActivity extends AppCompatActivity {
	private final static String TAG = "PermissionsActivity";
	/**
	 * Request code that matches the system's reply in onRequestPermissionsResult; replies with
	 * other codes are ignored there.
	 */
	private static int REQUEST_PERMISSION = 102;
	
	private PermissionAdapter mPermissionAdapter;
	private RecyclerView mPermissionView;
	private View mFinishedView;
	private View mReRequestView;
	/**
	 * One listener serves both views, telling them apart by view identity.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mFinishedView == v){
				setResult(Activity.RESULT_CANCELED);
				finish();
			} else if(mReRequestView == v){
				tryRequestPermissions();
			}
		}
	};
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_common_permssions);

		// findView must run first because initView and initRegisters use the views it looks up.
		findView();
		initView();
		initRegisters();
	}
	
	protected void findView() {
		mFinishedView = findViewById(R.id.permission_request_finished);
		mReRequestView = findViewById(R.id.permission_request_button);
		mPermissionView = (RecyclerView) findViewById(R.id.permission_recyclerview);
	}

	/**
	 * The list is filled before the delayed request is posted. The Handler is created on the main
	 * thread, so the request runs on the UI thread.
	 */
	protected void initView() {
		updateAdapter();
		// 延时1秒后请求权限
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				tryRequestPermissions();
			}
		}, 1000);
	}

	protected void initRegisters() {
		mFinishedView.setOnClickListener(mOnClickListener);
		mReRequestView.setOnClickListener(mOnClickListener);
	}

	private void updateAdapter() {
		// Items are built and the RecyclerView is wired only on the first call. Later calls just
		// refresh the rows, for example after a partial grant.
		if(mPermissionAdapter == null){
			mPermissionAdapter = new PermissionAdapter(this);
			
			// The display order here differs from the getAllPermissons order; this affects only
			// the list, not what is requested.
			PermissionItem phoneItem = new PermissionItem();
			phoneItem.setName("设备信息");
			phoneItem.setPermissions(PermissionHelper.PERMISSION_PHONES);
			mPermissionAdapter.addItem(phoneItem);
			
			PermissionItem locationItem = new PermissionItem();
			locationItem.setName("定位权限");
			locationItem.setPermissions(PermissionHelper.PERMISSION_LOCATIONS);
			mPermissionAdapter.addItem(locationItem);
			
			PermissionItem cameraItem = new PermissionItem();
			cameraItem.setName("拍照权限");
			cameraItem.setPermissions(PermissionHelper.PERMISSION_CAMERAS);
			mPermissionAdapter.addItem(cameraItem);
			
			PermissionItem storageItem = new PermissionItem();
			storageItem.setName("存储权限");
			storageItem.setPermissions(PermissionHelper.PERMISSION_STORAGES);
			mPermissionAdapter.addItem(storageItem);
			
			PermissionItem smsItem = new PermissionItem();
			smsItem.setName("短信权限");
			smsItem.setPermissions(PermissionHelper.PERMISSION_SMS);
			mPermissionAdapter.addItem(smsItem);
			
			PermissionItem microphoneItem = new PermissionItem();
			microphoneItem.setName("录音权限");
			microphoneItem.setPermissions(PermissionHelper.PERMISSION_MICROPHONES);
			mPermissionAdapter.addItem(microphoneItem);

			mPermissionView.setLayoutManager(mPermissionAdapter.getLayoutManager());
			mPermissionView.setAdapter(mPermissionAdapter);
		}
		mPermissionAdapter.notifyDataSetChanged();
	}
	
	private void tryRequestPermissions() {
		// If the device or target is below API 23, this returns without finishing, so the activity
		// stays open until the user taps the finished view.
		if(!PermissionUtils.isCanRequestPermission(this)){
			return;
		}
		
		//权限判断
		List<String> deniedPermissions = PermissionUtils.findDeniedPermissions(this, PermissionHelper.getAllPermissons());
		// With nothing missing the screen has no work left, so it reports success at once.
		if(deniedPermissions == null || deniedPermissions.size() == 0){
			setResult(Activity.RESULT_OK);
			finish();
			return;
		}
		
		PermissionUtils.requestPermissions(this, deniedPermissions, REQUEST_PERMISSION);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Success is judged by rechecking every permission rather than reading grantResults. A
		// grant made elsewhere also counts, and any remaining denial keeps the screen open.
		if (requestCode == REQUEST_PERMISSION) {
			if(PermissionHelper.isHaveAllPermissions(this)){
				setResult(Activity.RESULT_OK);
				finish();
			} else{
				// Rows are refreshed to reflect what was granted, and the toast prompts the user
				// to retry with the request button.
				updateAdapter();
				CNToast.showLong(this, "请求权限失败，请尝试再次请求权限，直接退出则软件将不可使用。");
			}
		}
	}

	/**
	 * Calls straight through; the result set earlier with setResult is delivered when the activity
	 * finishes.
	 */
	@Override
	public void finish() {
		super.finish();
	}
	
	
}
