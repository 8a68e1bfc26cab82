/*
 * Widget test screen. onClickListener shows a smiley toast, and onShare passes a fixed link, image
 * URL, title and text to ShareUtil with the Wechat share type.
 */
package com.uc56.android.act;

import android.os.Bundle;
import android.view.View;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.share.ShareUtil;
import com.uc56.android.views.StepNumberView;

/**
 * 控件测试
 *
 */
public class TestActivity extends BaseActivity {

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ToastHelper.alert(context, ":-)");
		}
	};

	private StepNumberView stepNumberView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		loadData();
	}

	@Override
	protected void initView() {
	}

	//分享实现
	public void onShare(View view){
		// A new ShareUtil is built for each call, from the activity context.
		ShareUtil shareUtils = new ShareUtil(context);
		shareUtils.share(ShareUtil.ShareType.Wechat,"http://www.baidu.com"
				,"http://www.baidu.com/img/bdlogo.png"
				,"百度","百度一下你就知道");
	}
	private void loadData() {
	}

}
