// Stand-in for the AMap navigation SDK's AMapNaviLocation (the position given to onLocationChange); the stand-in never navigates, so none is made.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
