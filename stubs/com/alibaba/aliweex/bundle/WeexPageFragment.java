// Stand-in for AliWeex: a fragment that hosts one Weex page. It makes an AliWXSDKInstance, renders the page's
// template or URL into its view, forwards activity results and lifecycle to the instance, and tells the
// render listener.
package com.alibaba.aliweex.bundle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.aliweex.AliWXSDKInstance;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WeexPageFragment extends Fragment {
    public static final String FRAGMENT_TAG = "weex_page";
    public static final String FRAGMENT_ARG_TEMPLATE = "arg_template";
    public static final String FRAGMENT_ARG_BUNDLE_URL = "arg_bundle_url";
    public static final String FRAGMENT_ARG_RENDER_URL = "arg_render_url";
    public static final String FRAGMENT_ARG_CUSTOM_OPT = "arg_custom_opt";
    public static final String FRAGMENT_ARG_INIT_DATA = "arg_init_data";

    public static class WXRenderListenerAdapter implements IWXRenderListener {
        @Override
        public void onViewCreated(WXSDKInstance instance, View view) {
        }

        @Override
        public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        }

        @Override
        public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        }

        @Override
        public void onException(WXSDKInstance instance, String errCode, String msg) {
        }
    }

    private AliWXSDKInstance mInstance;
    private WXRenderListenerAdapter mRenderListener;
    private FrameLayout mContainer;

    public static Fragment newInstanceWithUrl(FragmentActivity activity, Class<? extends WeexPageFragment> clazz,
                                              String bundleUrl, String renderUrl, Map<String, Object> options,
                                              String initData, int containerId) {
        Bundle args = new Bundle();
        args.putString(FRAGMENT_ARG_BUNDLE_URL, bundleUrl);
        args.putString(FRAGMENT_ARG_RENDER_URL, renderUrl);
        putCommon(args, options, initData);
        return attach(activity, clazz, args, containerId);
    }

    public static Fragment newInstanceWithTemplate(FragmentActivity activity, Class<? extends WeexPageFragment> clazz,
                                                   String template, String bundleUrl, Map<String, Object> options,
                                                   String initData, int containerId) {
        Bundle args = new Bundle();
        args.putString(FRAGMENT_ARG_TEMPLATE, template);
        args.putString(FRAGMENT_ARG_BUNDLE_URL, bundleUrl);
        putCommon(args, options, initData);
        return attach(activity, clazz, args, containerId);
    }

    private static void putCommon(Bundle args, Map<String, Object> options, String initData) {
        if (options != null) {
            args.putSerializable(FRAGMENT_ARG_CUSTOM_OPT, options instanceof Serializable ? (Serializable) options : new HashMap<>(options));
        }
        args.putString(FRAGMENT_ARG_INIT_DATA, initData);
    }

    private static Fragment attach(FragmentActivity activity, Class<? extends WeexPageFragment> clazz, Bundle args, int containerId) {
        WeexPageFragment fragment;
        try {
            fragment = clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + clazz, e);
        }
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        return fragment;
    }

    public void setRenderListener(WXRenderListenerAdapter listener) {
        mRenderListener = listener;
    }

    public WXSDKInstance getWXSDKInstance() {
        return mInstance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = new FrameLayout(getActivity());
        mInstance = new AliWXSDKInstance(getActivity());
        mInstance.setFragmentTag(getTag());
        mInstance.registerRenderListener(new WXRenderListenerAdapter() {
            @Override
            public void onViewCreated(WXSDKInstance instance, View view) {
                mContainer.removeAllViews();
                mContainer.addView(view);
                if (mRenderListener != null) {
                    mRenderListener.onViewCreated(instance, view);
                }
            }

            @Override
            public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                if (mRenderListener != null) {
                    mRenderListener.onRenderSuccess(instance, width, height);
                }
            }

            @Override
            public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
                if (mRenderListener != null) {
                    mRenderListener.onRefreshSuccess(instance, width, height);
                }
            }

            @Override
            public void onException(WXSDKInstance instance, String errCode, String msg) {
                if (mRenderListener != null) {
                    mRenderListener.onException(instance, errCode, msg);
                }
            }
        });
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Map<String, Object> options = (Map<String, Object>) args.getSerializable(FRAGMENT_ARG_CUSTOM_OPT);
        String template = args.getString(FRAGMENT_ARG_TEMPLATE);
        String bundleUrl = args.getString(FRAGMENT_ARG_BUNDLE_URL);
        String initData = args.getString(FRAGMENT_ARG_INIT_DATA);
        if (template != null) {
            mInstance.setBundleUrl(bundleUrl);
            mInstance.render(bundleUrl, template, options, initData);
        } else {
            String renderUrl = args.getString(FRAGMENT_ARG_RENDER_URL);
            mInstance.renderByUrl(bundleUrl, renderUrl != null ? renderUrl : bundleUrl, options, initData);
        }
        return mContainer;
    }

    public void reload() {
        if (mInstance != null) {
            mInstance.reload();
        }
    }

    /** True when the page handled back itself; the stand-in page never does. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mInstance != null) {
            mInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mInstance != null) {
            mInstance.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mInstance != null) {
            mInstance.onActivityPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInstance != null) {
            mInstance.onActivityDestroy();
        }
    }
}
