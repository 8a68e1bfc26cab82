/*
 * Shares a web page through ShareSDK to WeChat, WeChat Moments or Sina Weibo. share shows a
 * loading indicator and fills one set of ShareParams from the given strings. It then resolves the
 * platform from the ShareType, attaches the listener, authorizes and shares. The indicator is
 * hidden on every path: immediately when no platform is resolved, otherwise by onError, onComplete
 * or onCancel.
 */
package com.uc56.android.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.exception.ExceptionUtil;
import com.uc56.android.Constants.Tags;
import com.uc56.android.act.BaseActivity;

import java.util.HashMap;

/**
 * 分享工具
 */
public class ShareUtil {

    /**
     * Used for the loading indicator, and also passed to ShareSDK when resolving the Weibo
     * platform.
     */
    private BaseActivity context;

    public ShareUtil(BaseActivity context) {
        this.context = context;
    }

    public void share(ShareType shareType, String url, String iconUrl, String title, String content) {
        LogCat.d(Tags.SHARE, "url=" + url + "   iconUrl=" + iconUrl + "   title=" + title + "  content=" + content);
        context.loading(true);
        Platform plat = null;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setUrl(url);
        sp.setImageUrl(iconUrl);
        sp.setShareType(4); // 网页分享

        // A null shareType matches none of these branches, so plat stays null.
        if (ShareType.Wechat.equals(shareType)) {
            plat = ShareSDK.getPlatform("Wechat");
        } else if (ShareType.WechatMoments.equals(shareType)) {
            plat = ShareSDK.getPlatform("WechatMoments");
        } else if (ShareType.SinaWeibo.equals(shareType)) {
            // Weibo is the only platform looked up with the context overload.
            plat = ShareSDK.getPlatform(context, "SinaWeibo");
        }
        // No listener will ever fire for a missing platform, so the loading indicator must be
        // hidden here.
        if (plat == null) {
            context.loading(false);
        } else {
            // The listener is attached before authorize and share so that it can receive their
            // callbacks.
            plat.setPlatformActionListener(platformActionListener);
            plat.authorize();
            plat.share(sp);
        }
    }

    /**
     * Maps a ShareType to a Chinese display name. Both WeChat targets map to the same label.
     */
    private String getPlatform(ShareType shareType) {
        String name = "";
        switch (shareType) {
            case Wechat:
                name = "微信";
                break;
            case WechatMoments:
                name = "微信";
                break;
            case SinaWeibo:
                name = "新浪微博";
                break;
        }
        return name;
    }

    /**
     * 分享状态监听器
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LogCat.d("share", "onError,platform:   " + platform.getName());
            // The SDK may report any Throwable (not only an Exception), so it is wrapped to be logged.
            ExceptionUtil.showException(new Exception(throwable));
            context.loading(false);
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
            LogCat.d("share", "onComplete,platform:" + platform.getName());
            context.loading(false);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            LogCat.d("share", "onCancel,platform:" + platform.getName());
            context.loading(false);
        }
    };

    /**
     * Each constant is matched in share to a ShareSDK platform name.
     */
    public static enum ShareType {
        Wechat, WechatMoments, SinaWeibo;
    }

}
