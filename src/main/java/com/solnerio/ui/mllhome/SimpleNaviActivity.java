package com.solnerio.ui.mllhome;

import android.os.Bundle;

import com.amap.api.maps2d.MapView;
import com.solnerio.R;
import com.solnerio.ui.BaseActivity;

/**
 * 导航界面: the map that NaviAppChooser opens once a drive route is calculated; the spoken tips
 * are shown by NaviAppChooser through TipManager.
 */
public class SimpleNaviActivity extends BaseActivity {
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simplenavi);
        mapView = (MapView) findViewById(R.id.simplenavimap);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
