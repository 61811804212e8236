/*
 * Customizes shares by platform name without setting any image. Both Wechat names get a fixed
 * title and the webpage type. The favorite name gets one of two titles, depending on the mode
 * chosen by the constructor that ran. Other names keep the sheet's own parameters.
 */
package com.qualelio.taohomework.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 分享问题时定制各平台的分享内容。带题目构造时为模式1，无参构造时为模式2，两种模式的微信收藏文字不同。
 */
public final class QuestionShareCallback implements ShareContentCustomizeCallback {

    private String question;
    private String questionId;
    /**
     * Stays 1 unless the no-argument constructor sets 2; no other value is ever assigned, so
     * exactly one favorite branch can fire.
     */
    private int mode = 1;

    /**
     * 以题目构造一个实例。使用模式1。
     *
     * @param q  问题
     * @param id 问题ID
     */
    public QuestionShareCallback(String q, String id) {
        this.question = q;
        this.questionId = id;
    }

    /**
     * 构造一个新实例。使用模式2。
     */
    public QuestionShareCallback() {
        // Question and ID stay null in this mode, which is fine because the mode 2 title does not
        // use them.
        this.mode = 2;
    }

    @Override
    public final void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if ("Wechat".equals(platform.getName())) {
            paramsToShare.setTitle("问作业");
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
        }
        if ("WechatMoments".equals(platform.getName())) {
            paramsToShare.setTitle("问作业");
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
        }
        if ("WechatFavorite".equals(platform.getName()) && this.mode == 1) {
            paramsToShare.setTitle("我有一道\"" + question + "\"题不会做，你能来帮帮我嘛？点击查看：http://api.share-site.example/?method=zuoye.common.share&q_id="
                    + questionId);
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
        }
        if ("WechatFavorite".equals(platform.getName()) && this.mode == 2) {
            paramsToShare.setTitle("问作业，抢问豆，换丰厚奖品，小伙伴们快来参与吧。下载链接：http://www.share-site.example/app/d");
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
        }
    }
}
