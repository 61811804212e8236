/*
 * Builds and opens the one-key share sheet for a question. Common text, title, URL and a result
 * listener are set on the sheet. A customize callback, picked by whether an image URL is present,
 * then adjusts the content per platform.
 */
package com.qualelio.taohomework.share;

import android.app.Activity;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 提供各种分享方式。
 */
public final class ShareHelper {

    /**
     * 分享。使用一键分享界面。
     *
     * @param activity 当前activity
     * @param question 待分享的问题
     * @param qid      问题的ID
     * @param pic_url  问题图片地址，为空时不带图片
     */
    public static void share(Activity activity, String question, String qid, String pic_url) {

        final String TEXT = "我有一道\"" + question + "\"题不会做，你能来帮帮我嘛？点击查看：" + "http://api.share-site.example/?method=zuoye.common.share&q_id="
                + qid;
        OnekeyShare oks = new OnekeyShare();
        oks.setText(TEXT);

        // A null or empty picture URL selects ImageShareCallback, which supplies the bundled icon.
        // Otherwise the remote image is used with QuestionShareCallback, which sets no image of
        // its own.
        if (pic_url != null && !"".equals(pic_url)) {
            // 使用图片模式。
            oks.setImageUrl(pic_url);
            oks.setShareContentCustomizeCallback(new QuestionShareCallback(question, qid));
        } else {
            // 使用默认模式。
            oks.setShareContentCustomizeCallback(new ImageShareCallback(question, qid));
        }

        oks.setTitle("问作业");
        oks.setUrl("http://api.share-site.example/?method=zuoye.common.share&q_id=" + qid);
        oks.setCallback(new ShareResultListener(activity));
        oks.show(activity);
    }
}
