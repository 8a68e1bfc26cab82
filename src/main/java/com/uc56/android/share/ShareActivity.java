/*
 * Share screen with three rows, one for each target. Each row triggers a method that hands the
 * target and four strings to ShareUtil. The strings come from the launching Intent's extras, which
 * onCreate reads after setting the layout. shareUtil is created in initView, so the share methods
 * need initView to have run first.
 */
package com.uc56.android.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.zalvebex.customer.android.R;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;

public class ShareActivity extends BaseActivity {
    private ViewGroup weChat;//微信
    private ViewGroup pengYouQu;//朋友圈
    private ViewGroup sinaWeiBo;//新浪微博

    /**
     * Each of these is null when its extra is missing from the Intent.
     */
    private String url;
    private String iconUrl;
    private String title;
    private String content;
    private ShareUtil shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        loadShareInfo();
    }

    public void shareToWeChat() {
        shareUtil.share(ShareUtil.ShareType.Wechat, url, iconUrl, title, content);
    }

    public void shareToPengYouQu() {
        shareUtil.share(ShareUtil.ShareType.WechatMoments, url, iconUrl, title, content);
    }

    public void shareToSinaWeiBo() {
        shareUtil.share(ShareUtil.ShareType.SinaWeibo, url, iconUrl, title, content);
    }

    @Override
    protected void initView() {
        setTitle(TitleArgBuilder.getBackBtnTitle(context, "分享给我的朋友"));

        weChat = (ViewGroup) findViewById(R.id.layout1);
        pengYouQu = (ViewGroup) findViewById(R.id.layout2);
        sinaWeiBo = (ViewGroup) findViewById(R.id.layout3);
        // The method name is passed as a string, so these strings must match the share method
        // names exactly.
        setClick(weChat, "shareToWeChat");
        setClick(pengYouQu, "shareToPengYouQu");
        setClick(sinaWeiBo, "shareToSinaWeiBo");

        // Constructed with this Activity's context, which ShareUtil uses for the loading
        // indicator.
        shareUtil = new ShareUtil(context);
    }

    /**
     * 加载分享信息
     */
    private void loadShareInfo() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        iconUrl = intent.getStringExtra("iconUrl");
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
    }
}
