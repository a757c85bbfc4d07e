/*
 * Reads three files as Base64 strings into the setting activity's three upload fields, then sends
 * empty message 0 to its upload handler.
 */
package com.solnerio.ui.mllusercenter;

import java.io.File;

class UserSettingFileLoader implements Runnable {
    final UserSettingActicity settingActivity;
    final File firstFile;
    final File secondFile;
    final File thirdFile;

    UserSettingFileLoader(UserSettingActicity settingActivity, File firstFile, File secondFile, File thirdFile) {
        this.settingActivity = settingActivity;
        this.firstFile = firstFile;
        this.secondFile = secondFile;
        this.thirdFile = thirdFile;
    }

    @Override
    public void run() {
        File firstCopy = new File(firstFile.getPath());
        File secondCopy = new File(secondFile.getPath());
        File thirdCopy = new File(thirdFile.getPath());

        settingActivity.uploadArg1 = settingActivity.readFileBase64(firstCopy);
        settingActivity.uploadArg2 = settingActivity.readFileBase64(secondCopy);
        settingActivity.uploadArg3 = settingActivity.readFileBase64(thirdCopy);

        // Sent only after all three reads return, so the handler sees every field set; the three
        // new File objects point at the same paths as the originals.
        settingActivity.uploadHandler.sendEmptyMessage(0);
    }
}
