/*
 * Builds URLs for the site board H5 page. The host is chosen by comparing the current build
 * environment against the daily, prepare and online indexes, then siteType and siteId are appended
 * as query parameters. The two methods differ only in siteType: 0 for getPageVehicleArrival and 1
 * for getPageMovingVehicleArrival.
 */
package com.milavan.middleware.common.windvane;

import android.net.Uri;

import com.milavan.middleware.common.config.Config;

public class WebPageManager {
    //[h5]-无车到货[start]
    public static String getPageVehicleArrival(String sitId){
        // Default host, used when the build environment matches none of the three indexes; the
        // online branch picks the same host.
        Uri.Builder builder = Uri.parse("http://board.example/h5/siteboard.html").buildUpon();
        if (Config.getBuildEnv() == Config.getMtopDailyIndex()) {
            builder = Uri.parse("http://board-daily.example/h5/siteboard.html").buildUpon();
        }else if(Config.getBuildEnv() == Config.getMtopPrepareIndex()){
            builder = Uri.parse("http://pre-board.example/h5/siteboard.html").buildUpon();
        }else if(Config.getBuildEnv() == Config.getMtopOnlineIndex()){
            builder = Uri.parse("http://board.example/h5/siteboard.html").buildUpon();
        }
        builder.appendQueryParameter("siteType", "0");
        builder.appendQueryParameter("siteId", sitId);
        return builder.build().toString();
    }

    public static String getPageMovingVehicleArrival(String sitId){
        Uri.Builder builder = Uri.parse("http://board.example/h5/siteboard.html").buildUpon();
        if (Config.getBuildEnv() == Config.getMtopDailyIndex()) {
            builder = Uri.parse("http://board-daily.example/h5/siteboard.html").buildUpon();
        }else if(Config.getBuildEnv() == Config.getMtopPrepareIndex()){
            builder = Uri.parse("http://pre-board.example/h5/siteboard.html").buildUpon();
        }else if(Config.getBuildEnv() == Config.getMtopOnlineIndex()){
            builder = Uri.parse("http://board.example/h5/siteboard.html").buildUpon();
        }
        // Only this value differs from getPageVehicleArrival.
        builder.appendQueryParameter("siteType", "1");
        builder.appendQueryParameter("siteId", sitId);
        return builder.build().toString();
    }
    //[h5]-无车到货[end]
}
