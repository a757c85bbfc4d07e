// Stand-in for the Umeng update SDK's UpdateConfig: the stand-in writes no debug log.
package com.umeng.update;

public class UpdateConfig {
    public static void setDebug(boolean debug) {
    }
}
