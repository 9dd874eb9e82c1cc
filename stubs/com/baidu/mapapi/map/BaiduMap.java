package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map controller, which can't be had here. The app only takes it from
 * the MapView and places nothing on it.
 */
public class BaiduMap {
}
