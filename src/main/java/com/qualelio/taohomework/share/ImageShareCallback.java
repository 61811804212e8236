/*
 * Subclass that replaces its parent's onShare without calling it, so none of the parent's
 * download-link settings apply. The Weibo branches add a fixed title, then call prepareImage and
 * use the inherited imagePath. The Wechat and Moments branches set title, webpage type and icon
 * but no URL. The favorite branch builds its title from the question text and ID stored by the
 * constructor.
 */
package com.qualelio.taohomework.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;

import com.qualelio.taohomework.R;

/**
 * 分享到各种不同平台。
 */
public final class ImageShareCallback extends BaseShareCallback {

    /**
     * Stored once by the constructor and read only when the platform name is WechatFavorite.
     */
    private String question;
    private String questionId;

    /**
     * 以题目构造一个实例。
     *
     * @param q  问题
     * @param id 问题ID
     */
    public ImageShareCallback(String q, String id) {
        this.question = q;
        this.questionId = id;
    }

    @Override
    public final void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if ("SinaWeibo".equals(platform.getName())) {//如果使用了新浪微博
            paramsToShare.setTitle("问作业");
            prepareImage(platform.getContext());
            paramsToShare.setImagePath(imagePath);
        }
        if ("TencentWeibo".equals(platform.getName())) {//如果使用了腾讯微博
            paramsToShare.setTitle("问作业");
            prepareImage(platform.getContext());
            paramsToShare.setImagePath(imagePath);
        }
        if ("Wechat".equals(platform.getName())) {//如果使用了微信
            paramsToShare.setTitle("问作业");
            // No URL is set here, so the share keeps the URL that ShareHelper gave the sheet,
            // which ends with the question ID.
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            Bitmap temp = BitmapFactory.decodeResource(platform.getContext().getResources(), R.drawable.icon_square);
            paramsToShare.setImageData(temp);
        }
        if ("WechatMoments".equals(platform.getName())) {//如果使用了微信朋友圈
            paramsToShare.setTitle("问作业");
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            Bitmap temp = BitmapFactory.decodeResource(platform.getContext().getResources(), R.drawable.icon_square);
            paramsToShare.setImageData(temp);
        }
        if ("WechatFavorite".equals(platform.getName())) {
            // Example: question 数学 and id 42 give a title that quotes 数学 and ends with q_id=42; a
            // null question appears as the text null.
            paramsToShare.setTitle("我有一道\"" + question + "\"题不会做，你能来帮帮我嘛？点击查看：http://api.share-site.example/?method=zuoye.common.share&q_id="
                    + questionId);
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            Bitmap temp = BitmapFactory.decodeResource(platform.getContext().getResources(), R.drawable.icon_square);
            paramsToShare.setImageData(temp);
        }
    }
}
