// Stand-in for the Umeng social SDK's settings: which sign-in waits for which activity result.
package com.umeng.socialize;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    /** The stand-in starts no sign-in through a platform app, so no handler waits for a result. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
