/*
 * Main-thread handler for the home fragment. Message 2 settles the city from the location fix,
 * falls back to the saved preferences or to the city chooser, and then requests the ads. Message 3
 * sets up the banner once the ads have arrived.
 */
package com.solnerio.ui.mllhome.first;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.mllhome.ChooseCityActivity;
import com.solnerio.utils.Logger;

class FragmentMessageHandler extends Handler {
    final FirstFragment fragment;

    FragmentMessageHandler(FirstFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {// 高德定位的接收
            // The finally block runs even if reading the location throws. In that case the
            // exception still propagates, and the lines after the block are skipped.
            try {
                if (UILApplication.lastLocation != null) {
                    if (UILApplication.currentCity != null) {
                        fragment.cityId = fragment.getCityIdByName(UILApplication.currentCity);
                        // The id worked out here only decides whether the location's city is
                        // overwritten with the current city. The cityId is then replaced by the
                        // location's city code.
                        if (!"0".equals(fragment.cityId))
                            UILApplication.lastLocation.setCity(UILApplication.currentCity);
                    }
                    fragment.cityName = UILApplication.lastLocation.getCity();
                    fragment.cityId = UILApplication.lastLocation.getCityCode();
                }
            } finally {
                // A non-empty id is shown and saved together with its name. Otherwise the saved
                // pair is restored, and if no saved name exists either, the user is sent to pick a
                // city.
                if (!TextUtils.isEmpty(fragment.cityId)) {//首页获取到的cityId正确
                    if (fragment.cityName != null)
                        fragment.locationText.setText(fragment.cityName);
                    PreferenceUtils.saveData(fragment.context, "cityName", null, fragment.cityName);
                    PreferenceUtils.saveData(fragment.context, "cityId", null, fragment.cityId);
                } else {//首页获取到的cityId无效，从本地配置文件取cityId
                    fragment.cityName = PreferenceUtils.getStringData(fragment.context, "cityName", null);
                    fragment.cityId = PreferenceUtils.getStringData(fragment.context, "cityId", null);
                    if (!TextUtils.isEmpty(fragment.cityName)) {//本地配置文件的cityId是有效的
                        if (fragment.cityName != null)
                            fragment.locationText.setText(fragment.cityName);
                    } else {//本地配置文件的cityId是无效的
                        Intent d = new Intent(fragment.context, ChooseCityActivity.class);
                        d.putExtra("fromActivity", "FirstFragment");
                        // The chooser is started from the hosting activity with request code 1.
                        // The code below still runs straight away, before any city is picked.
                        fragment.getActivity().startActivityForResult(d, 1);
                    }
                }
            }
            Logger.logVerbose("handleMessage", "第一次高德地图定位的cityId=" + fragment.cityId);
            // The final id always comes from the city name, replacing the location code that was
            // just saved to preferences.
            fragment.cityId = fragment.getCityIdByName(fragment.cityName);
            Logger.logVerbose("handleMessage", "遍历全国城市名后取得cityId=" + fragment.cityId);
            fragment.requestAdvertising();
        } else if (msg.what == 3) {
            // With a single ad, the banner hides its dots, stops auto-turning and blocks swiping.
            // With more ads, it turns every 4000 ms and can be swiped by hand.
            if (fragment.adList.size() == 1) {
                fragment.banner.setPointViewVisible(false);
                fragment.banner.stopTurning();
                fragment.banner.setManualPageable(false);
            } else {
                fragment.banner.setPointViewVisible(true);
                fragment.banner.startTurning(4000);
                fragment.banner.setManualPageable(true);
            }
            fragment.banner.notifyDataSetChanged();

            // 首次创建时将ScrollView滚动位置恢复到顶部
            if (fragment.hasCreated) {
                fragment.hasCreated = false;
                fragment.scrollView.scrollTo(0, 0);
            }
        }
    }
}
