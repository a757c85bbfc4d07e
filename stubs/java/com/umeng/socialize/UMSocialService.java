// Stand-in for the Umeng social SDK's share service: records each share it is handed instead of posting it.
package com.umeng.socialize;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
    public static final String WEIXIN = "weixin";
    public static final String WEIXIN_CIRCLE = "weixin_circle";
    public static final String QQ = "qq";

    /** Shares handed over, oldest first: {platform, site name, title, link, picture url}. */
    public static final List<String[]> shares = new ArrayList<String[]>();

    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() {
        return config;
    }

    /** Posts a link with its title and picture to the platform, from the given activity. */
    public void postShare(Context context, String platform, String siteName, String title, String url, String imageUrl) {
        // Nothing is posted from here, unlike the SDK, which sends the share to the platform.
        shares.add(new String[] {platform, siteName, title, url, imageUrl});
    }
}
