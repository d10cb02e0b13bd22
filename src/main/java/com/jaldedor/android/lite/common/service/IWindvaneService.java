/*
 * Service contract that builds a Fragment for a given URL.
 */
package com.jaldedor.android.lite.common.service;

import android.support.v4.app.Fragment;

/**
 * WindVane Service
 */
public interface IWindvaneService extends IXNService {

    Fragment createWvFragment(String url);

}
