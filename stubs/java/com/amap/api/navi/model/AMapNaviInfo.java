// Stand-in for the AMap navigation SDK's AMapNaviInfo (the route summary given to onNaviInfoUpdated); the stand-in never navigates, so none is made.
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
