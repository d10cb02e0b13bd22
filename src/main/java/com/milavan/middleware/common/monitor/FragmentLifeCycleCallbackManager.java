/*
 * Process-wide singleton that implements the lifecycle callback and relays each call to one outer
 * callback. Every method follows the same steps: return if no outer callback is set, log the
 * fragment name or "no fragInfo", then call the same method on the outer callback with unchanged
 * arguments. setOutterCallback replaces the single target, so only one listener receives events at
 * a time. Setting it to null turns off both logging and forwarding.
 */
package com.milavan.middleware.common.monitor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.middleware.common.utils.LogUtil;

public class FragmentLifeCycleCallbackManager implements FragmentLifeCycleCallback {

    /**
     * The only downstream target; it is null until set, and replacing it sends all later calls to
     * the new callback.
     */
    private FragmentLifeCycleCallback outterCallback;

    private FragmentLifeCycleCallbackManager() {
    }

    /**
     * The volatile field lets the double-checked locking in getInstence publish a fully
     * constructed instance to other threads.
     */
    private static volatile FragmentLifeCycleCallbackManager self;

    /**
     * The first null check skips locking once the instance exists, and the second, inside the
     * lock, stops two threads that both saw null from creating two instances.
     */
    public static FragmentLifeCycleCallbackManager getInstence() {
        if (self == null) {
            synchronized (FragmentLifeCycleCallbackManager.class) {
                if (self == null) {
                    self = new FragmentLifeCycleCallbackManager();
                }
            }
        }
        return self;
    }

    /**
     * Passing null is allowed and makes every lifecycle method return early.
     */
    public void setOutterCallback(FragmentLifeCycleCallback outterCallback) {
        this.outterCallback = outterCallback;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState, FragmentLifeCycleInfo fragInfo) {
        // The check comes before logging, so nothing is logged while no outer callback is set.
        if (outterCallback == null) {
            return;
        }
        // A null fragInfo is still forwarded as null after logging the placeholder text.
        LogUtil.d(fragInfo == null ? "no fragInfo" : fragInfo.getName());
        outterCallback.onInflate(context, attrs, savedInstanceState, fragInfo);
    }

    @Override
    public void onAttach(Context context, FragmentLifeCycleInfo fragInfo) {
        if (outterCallback == null) {
            return;
        }
        LogUtil.d(fragInfo == null ? "no fragInfo" : fragInfo.getName());
        outterCallback.onAttach(context, fragInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, FragmentLifeCycleInfo fragInfo) {
        if (outterCallback == null) {
            return;
        }
        LogUtil.d(fragInfo == null ? "no fragInfo" : fragInfo.getName());
        outterCallback.onCreate(savedInstanceState, fragInfo);
    }

    @Override
    public void onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, FragmentLifeCycleInfo fragInfo) {
        if (outterCallback == null) {
            return;
        }
        // The container and savedInstanceState may be null, as annotated, and are forwarded
        // unchanged.
        LogUtil.d(fragInfo == null ? "no fragInfo" : fragInfo.getName());
        outterCallback.onCreateView(inflater, container, savedInstanceState, fragInfo);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState, FragmentLifeCycleInfo fragInfo) {
        if (outterCallback == null) {
            return;
        }
        LogUtil.d(fragInfo == null ? "no fragInfo" : fragInfo.getName());
        outterCallback.onViewCreated(view, savedInstanceState, fragInfo);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState, FragmentLifeCycleInfo fragInfo) {
        if (outterCallback == null) {
            return;
        }
        LogUtil.d(fragInfo == null ? "no fragInfo" : fragInfo.getName());
        outterCallback.onActivityCreated(savedInstanceState, fragInfo);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState, FragmentLifeCycleInfo fragInfo) {
        if (outterCallback == null) {
            return;
        }
        LogUtil.d(fragInfo == null ? "no fragInfo" : fragInfo.getName());
        outterCallback.onViewStateRestored(savedInstanceState, fragInfo);
    }

    @Override
    public void onStart(FragmentLifeCycleInfo fragInfo) {
        if (outterCallback == null) {
            return;
        }
        LogUtil.d(fragInfo == null ? "no fragInfo" : fragInfo.getName());
        outterCallback.onStart(fragInfo);
    }

    @Override
    public void onResume(FragmentLifeCycleInfo fragInfo) {
        if (outterCallback == null) {
            return;
        }
        LogUtil.d(fragInfo == null ? "no fragInfo" : fragInfo.getName());
        outterCallback.onResume(fragInfo);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater, FragmentLifeCycleInfo fragInfo) {
        if (outterCallback == null) {
            return;
        }
        LogUtil.d(fragInfo == null ? "no fragInfo" : fragInfo.getName());
        // The menu and inflater are handed on unchanged, so any items the outer callback adds go
        // into the fragment's menu object.
        outterCallback.onCreateOptionsMenu(menu, inflater, fragInfo);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu, FragmentLifeCycleInfo fragInfo) {
        if (outterCallback == null) {
            return;
        }
        LogUtil.d(fragInfo == null ? "no fragInfo" : fragInfo.getName());
        outterCallback.onPrepareOptionsMenu(menu, fragInfo);
    }

    @Override
    public void onPause(FragmentLifeCycleInfo fragInfo) {
        if (outterCallback == null) {
            return;
        }
        LogUtil.d(fragInfo == null ? "no fragInfo" : fragInfo.getName());
        outterCallback.onPause(fragInfo);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, FragmentLifeCycleInfo fragInfo) {
        if (outterCallback == null) {
            return;
        }
        LogUtil.d(fragInfo == null ? "no fragInfo" : fragInfo.getName());
        // Forwards the same outState bundle, so entries the outer callback adds are saved with the
        // fragment's state.
        outterCallback.onSaveInstanceState(outState, fragInfo);
    }

    @Override
    public void onStop(FragmentLifeCycleInfo fragInfo) {
        if (outterCallback == null) {
            return;
        }
        LogUtil.d(fragInfo == null ? "no fragInfo" : fragInfo.getName());
        outterCallback.onStop(fragInfo);
    }

    @Override
    public void onDestroyView(FragmentLifeCycleInfo fragInfo) {
        if (outterCallback == null) {
            return;
        }
        LogUtil.d(fragInfo == null ? "no fragInfo" : fragInfo.getName());
        outterCallback.onDestroyView(fragInfo);
    }

    @Override
    public void onDestroy(FragmentLifeCycleInfo fragInfo) {
        if (outterCallback == null) {
            return;
        }
        LogUtil.d(fragInfo == null ? "no fragInfo" : fragInfo.getName());
        // The outer callback stays referenced after onDestroy and onDetach, since the static
        // singleton keeps it until setOutterCallback replaces it.
        outterCallback.onDestroy(fragInfo);
    }

    @Override
    public void onDetach(FragmentLifeCycleInfo fragInfo) {
        if (outterCallback == null) {
            return;
        }
        LogUtil.d(fragInfo == null ? "no fragInfo" : fragInfo.getName());
        outterCallback.onDetach(fragInfo);
    }

}
