package com.solnerio.share;

import android.content.Context;

import com.umeng.socialize.UMSocialService;

/**
 * Shares a page (site name, title, link and picture url) to WeChat, WeChat Moments or QQ through
 * the Umeng social service.
 */
public class ShareHelper {
    /** Read by GooddescriptionActivity to hand platform sign-in results on. */
    public final UMSocialService socialService = new UMSocialService();
    private final Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public void shareWeixin(String siteName, String title, String url, String imageUrl, Context context) {
        socialService.postShare(context, UMSocialService.WEIXIN, siteName, title, url, imageUrl);
    }

    public void shareWeixinCircle(String siteName, String title, String url, String imageUrl, Context context) {
        socialService.postShare(context, UMSocialService.WEIXIN_CIRCLE, siteName, title, url, imageUrl);
    }

    public void shareQq(String siteName, String title, String url, String imageUrl) {
        socialService.postShare(context, UMSocialService.QQ, siteName, title, url, imageUrl);
    }
}
