// Stand-in for the AMap navigation SDK's NaviInfo (the guidance step given to onNaviInfoUpdate); the stand-in never navigates, so none is made.
package com.amap.api.navi.model;

public class NaviInfo {
}
