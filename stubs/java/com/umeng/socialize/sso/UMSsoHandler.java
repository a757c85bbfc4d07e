// Stand-in for the Umeng social SDK's UMSsoHandler: takes the result of a sign-in through a platform app.
package com.umeng.socialize.sso;

import android.content.Intent;

public interface UMSsoHandler {
    void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
