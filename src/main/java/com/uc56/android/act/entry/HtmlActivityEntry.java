/*
 * Opens HtmlActivity with its title, URL type and content packed into one ArgHtml extra, keyed by
 * that class's simple name.
 */
package com.uc56.android.act.entry;

import android.app.Activity;
import android.content.Intent;

import com.uc56.android.act.HtmlActivity;
import com.uc56.android.act.common.ArgHtml;
import com.uc56.android.act.common.UrlType;

public class HtmlActivityEntry extends BaseActivityEntry {

    /**
     * 跳转显示html 界面
     * @param context
     * @param pageTitle
     * @param htmlContent
     * @param urlType
     **/
    public static void toHtmlActivty(Activity context, String pageTitle, String htmlContent, UrlType urlType) {
        ArgHtml argHtml = new ArgHtml();
        argHtml.setTitle(pageTitle);
        argHtml.setUrlType(urlType);
        argHtml.setUrl(htmlContent);

        Intent intent = new Intent();
        intent.putExtra(ArgHtml.class.getSimpleName(), argHtml);
        // setBackAnim changes this non-null intent in place, so its return value can be ignored;
        // the launch then uses opening animation code 1.
        setBackAnim(intent,2);
        toActivity(context, HtmlActivity.class,intent,1);
    }

}
