/*
 * Callback contract mirroring the Fragment lifecycle methods, in the order a fragment normally
 * passes through them. Each method receives the framework arguments plus a FragmentLifeCycleInfo
 * describing which fragment fired the event.
 */
package com.milavan.middleware.common.monitor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public interface FragmentLifeCycleCallback {


    /**
     * Pairs the fragment with a name; the manager logs that name before forwarding each call.
     */
    interface FragmentLifeCycleInfo {
        Fragment getFragment();

        String getName();
    }

    void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState, FragmentLifeCycleInfo fragInfo);

    void onAttach(Context context, FragmentLifeCycleInfo fragInfo);

    void onCreate(Bundle savedInstanceState, FragmentLifeCycleInfo fragInfo);

    /**
     * Returns void, unlike Fragment.onCreateView, so an implementer can observe view creation but
     * cannot supply the view.
     */
    void onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, FragmentLifeCycleInfo fragInfo);

    void onViewCreated(View view, Bundle savedInstanceState, FragmentLifeCycleInfo fragInfo);

    void onActivityCreated(@Nullable Bundle savedInstanceState, FragmentLifeCycleInfo fragInfo);

    void onViewStateRestored(@Nullable Bundle savedInstanceState, FragmentLifeCycleInfo fragInfo);

    void onStart(FragmentLifeCycleInfo fragInfo);

    void onResume(FragmentLifeCycleInfo fragInfo);

    void onCreateOptionsMenu(Menu menu, MenuInflater inflater, FragmentLifeCycleInfo fragInfo);

    void onPrepareOptionsMenu(Menu menu, FragmentLifeCycleInfo fragInfo);

    void onPause(FragmentLifeCycleInfo fragInfo);

    /**
     * The outState bundle is passed through as-is, so whatever an implementer puts into it is
     * written to the same bundle.
     */
    void onSaveInstanceState(Bundle outState, FragmentLifeCycleInfo fragInfo);

    void onStop(FragmentLifeCycleInfo fragInfo);

    void onDestroyView(FragmentLifeCycleInfo fragInfo);

    void onDestroy(FragmentLifeCycleInfo fragInfo);

    void onDetach(FragmentLifeCycleInfo fragInfo);

}
