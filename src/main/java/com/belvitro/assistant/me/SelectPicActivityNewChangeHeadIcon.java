package com.belvitro.assistant.me;

import android.os.Bundle;
import android.view.View;

import com.brilatec.platform.R;

/**
 * 更换头像：拍照或从相册选一张，裁剪后以 MainActivity.pickFileResultCode 和 "file" 返回，
 * 由 MainActivity.uploadAvatar 上传。
 */
public class SelectPicActivityNewChangeHeadIcon extends SelectPicActivityNew {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 头像只选一张，并且要裁剪
		maxSelect = 1;
		cropImage = true;
		// 头像没有“管理图片”
		findViewById(R.id.managePhotosBtn).setVisibility(View.GONE);
	}
}
