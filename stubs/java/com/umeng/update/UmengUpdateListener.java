// Stand-in for the Umeng update SDK's UmengUpdateListener: gets the answer of an update check.
package com.umeng.update;

public interface UmengUpdateListener {
    /** status: 0 an update, 1 no update, 2 no wifi (checks only on wifi), 3 timed out. */
    void onUpdateReturned(int status, UpdateResponse response);
}
