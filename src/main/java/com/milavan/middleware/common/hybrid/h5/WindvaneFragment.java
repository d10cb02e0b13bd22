/*
 * Wraps a WindVane web view fragment in a page with its own title bar, and acts as the
 * CNWebBusinessCallback that JS plugins drive through WindvaneManager. onCreate reads url, title,
 * titleColor, icon and iconUrl from the arguments. onViewCreated registers this fragment and
 * builds or reattaches the child web fragment, choosing the UC kernel or the system WebView by
 * UCUtil.isUCEnable(). The title bar and right nav item are set from the arguments, from the url's
 * cn_hide_nav_bar query, or from JS. Back presses walk web history first and reach the base class
 * only when backEnabled is set.
 */
package com.milavan.middleware.common.hybrid.h5;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewFragment;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.middleware.common.R;
import com.milavan.middleware.common.base.PermissionFragment;
import com.milavan.middleware.common.base.holder.SearchViewHolder;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.middleware.common.utils.ScreenUtils;
import com.milavan.middleware.common.utils.UCUtil;
import com.milavan.middleware.common.windvane.ZpbUCWebViewClient;
import com.milavan.middleware.common.windvane.ZpbWebViewClient;
import com.milavan.wireless.sdk.router.Router;
import com.milavan.wireless.sdk.router.extra.BundleWarp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.reflect.Field;

@Route(path = "/hybrid/h5/fragment")
public class WindvaneFragment extends PermissionFragment implements CNWebBusinessCallback {

    /**
     * Only url and title go into the arguments here, so titleColor, icon and iconUrl read as null
     * in onCreate and leave the title bar unchanged.
     */
    public static Fragment launch(String url, String title) {
        return Router.getInstance().build("/hybrid/h5/fragment").
                paramString("url", url).paramString("title", title).fragment();
    }


    String url;
    String title;
    String rightIcon;
    String rightIconUrl;
    String titleColor;

    /**
     * Only one of these is set per instance, matching UCUtil.isUCEnable(); onBackPressed repeats
     * that check to pick which one to read, so the flag must not change while the page lives.
     */
    private WVWebViewFragment wvWebViewFragment;
    private WVUCWebViewFragment wvucWebViewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each create; the hosting activity overrides it through setBackEnabled just
        // before each back press.
        backEnabled = true;
        BundleWarp bundleWarp = new BundleWarp(getArguments());
        url = bundleWarp.getString("url", null);
        title = bundleWarp.getString("title", null);
        titleColor = bundleWarp.getString("titleColor", null);
        rightIcon = bundleWarp.getString("icon", null);
        rightIconUrl = bundleWarp.getString("iconUrl", null);
        // Registered here and again in onViewCreated, so a recreated view makes this fragment the
        // plugins' target again after another page took over.
        WindvaneManager.getInstance().registerCNWebBusinessCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The web layout is then attached to mRootLayout from the base class. That is where the
        // child web fragment's root_contaniner lives and the view whose layout params
        // setTitleBarVisibility changes.
        View view = initDefaultHeader(inflater, container);
        inflater.inflate(R.layout.fragment_windvane, mRootLayout, true);
        setSearchViewHolder(mTitleHolder);
        return view;
    }

    @Override
    protected void findView(View view, Bundle savedInstanceState) {
        super.findView(view, savedInstanceState);
        setBackgroundColor(getResources().getColor(R.color.app_background));
    }

    /**
     * Resets the bar to a plain empty title with the right view and search group hidden.
     * setRightNavItem shows the right view only once an icon is ready.
     */
    public void setSearchViewHolder(SearchViewHolder holder) {
        holder.mRightView.setVisibility(View.GONE);
        holder.mTitleView.setVisibility(View.VISIBLE);
        holder.mTitleView.setText("");
        holder.mRightView.setVisibility(View.GONE);
        holder.mSearchGroup.setVisibility(View.GONE);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindvaneManager.getInstance().registerCNWebBusinessCallback(this);
        // The raw arguments bundle is handed on to the child web fragment.
        initFragment(getArguments());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the plugin callbacks whichever page set them last; JS calls then see null until
        // a fragment registers again in onCreate or onViewCreated.
        WindvaneManager.getInstance().unRegisterCNWebBusinessCallback();
    }

    /**
     * Hides the title bar when the url carries cn_hide_nav_bar=true in any letter case, e.g.
     * ?cn_hide_nav_bar=TRUE. Any other value, or no such parameter, leaves the bar as it is; parse
     * errors are printed and ignored.
     */
    private void initBundle(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            String cn_hide_nav_bar = uri.getQueryParameter("cn_hide_nav_bar");
            if (cn_hide_nav_bar != null && cn_hide_nav_bar.toLowerCase().equals("true")) {
                setTitleBarVisibility(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether a back press with no web history left reaches the base class.
     */
    private boolean backEnabled;

    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    /**
     * Returns true when the press is consumed. Example: with one earlier page in history, the
     * first back goes to it. The second back has no history left, so it goes to super if
     * backEnabled is set and is otherwise swallowed by returning true.
     */
    @Override
    public boolean onBackPressed() {
        if (UCUtil.isUCEnable()) {
            if (wvucWebViewFragment.getWebView().canGoBack()) {
                wvucWebViewFragment.getWebView().goBack();
                return true;
            }
        } else {
            if (wvWebViewFragment.getWebView().canGoBack()) {
                wvWebViewFragment.getWebView().goBack();
                return true;
            }
        }
        if (backEnabled) {
            return super.onBackPressed();
        } else {
            return true;
        }
    }

    private void initFragment(Bundle bundle) {
        // A null bundle becomes an empty one, so the child fragment always receives arguments.
        if (bundle == null) {
            bundle = new Bundle();
        }

        initBundle(url);
        FragmentManager supportFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // A child web fragment restored by the child manager is picked up instead of a second one
        // being added. Only the nav item is reapplied before returning.
        Fragment existing = supportFragmentManager.findFragmentById(R.id.root_contaniner);
        if (existing instanceof WVUCWebViewFragment) {
            wvucWebViewFragment = (WVUCWebViewFragment) existing;
        } else if (existing instanceof WVWebViewFragment) {
            wvWebViewFragment = (WVWebViewFragment) existing;
        }
        if (existing != null) {
            setRightNavItem(title, titleColor, rightIcon, rightIconUrl);
            return;
        }



        // Both branches set the same zoom and viewport options: zoom controls on, wide viewport
        // honored, page fitted to the screen width on load.
        if (UCUtil.isUCEnable()) {
            wvucWebViewFragment = new WVUCWebViewFragment(getActivity());
            wvucWebViewFragment.setWebViewClient(new ZpbUCWebViewClient(getActivity()));
            wvucWebViewFragment.setWebchormeClient(new WVUCWebChromeClient(getActivity()));

            wvucWebViewFragment.setArguments(bundle);
            WVUCWebView ucWebView = wvucWebViewFragment.getWebView();
            ucWebView.getSettings().setBuiltInZoomControls(true);
            ucWebView.getSettings().setSupportZoom(true);
            ucWebView.getSettings().setUseWideViewPort(true);
            ucWebView.getSettings().setLoadWithOverviewMode(true);
            fragmentTransaction.add(R.id.root_contaniner, wvucWebViewFragment);
            fragmentTransaction.commit();
        } else {
            wvWebViewFragment = new WVWebViewFragment(getActivity());
            wvWebViewFragment.setWebViewClient(new ZpbWebViewClient(getActivity()));
            wvWebViewFragment.setWebchormeClient(new WVWebChromeClient(getActivity()));
            wvWebViewFragment.setArguments(bundle);
            WebView webView = wvWebViewFragment.getWebView();
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            fragmentTransaction.add(R.id.root_contaniner, wvWebViewFragment);
            fragmentTransaction.commit();
        }
        // Runs the add now rather than later, so the child is in the container before the nav item
        // is applied and this method returns.
        supportFragmentManager.executePendingTransactions();
        setRightNavItem(title, titleColor, rightIcon, rightIconUrl);
    }

    @Override
    public void setRightNavItem(String title, String titleColor, String icon, String iconUrl) {
        // Before the header holder exists nothing is applied; initFragment calls this again once
        // the view is built.
        if (mTitleHolder == null) {
            return;
        }
        // An empty title or color keeps the current one. The color goes through Color.parseColor,
        // e.g. "#FF6600"; an unreadable value keeps the current color too.
        if (!TextUtils.isEmpty(title)) {
            mTitleHolder.mTitleView.setText(title);
        }
        if (!TextUtils.isEmpty(titleColor)) {
            try {
                mTitleHolder.mTitleView.setTextColor(Color.parseColor(titleColor));
            } catch (IllegalArgumentException e) {
                LogUtil.printErr(e);
            }
        }
        // iconUrl wins over icon, and icon is used only when iconUrl is empty. The click listener
        // is set at once, but the right view stays hidden until the image arrives. A click posts
        // rightNavItem.clicked to JS with an empty payload.
        if (!TextUtils.isEmpty(iconUrl)) {
            mTitleHolder.mRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WVStandardEventCenter.postNotificationToJS("rightNavItem.clicked", "");
                    LogUtil.d("rightNavItem.clicked");
                }
            });
            ImageLoader.getInstance().loadImage(iconUrl, new ImageLoadingListener() {

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage == null) {
                        return;
                    }
                    // The bitmap is scaled to a square whose side is ScreenUtils' pixel size for
                    // 24 dp. Bounds are set by hand because setCompoundDrawables draws with the
                    // drawable's own bounds.
                    int height = ScreenUtils.dpToPxInt(WindvaneFragment.this.getContext(), 24.0F);
                    if (height <= 0) {
                        return;
                    }
                    int width = height;
                    Bitmap zoomImage = Bitmap.createScaledBitmap(loadedImage, width, height, true);
                    BitmapDrawable bd = new BitmapDrawable(getResources(), zoomImage);
                    bd.setBounds(0, 0, width, height);
                    // 0-----left, 1-----top, 2-----right, 3-----bottom
                    mTitleHolder.mRightView.setVisibility(View.VISIBLE);
                    mTitleHolder.mRightView.setText("");
                    mTitleHolder.mRightView.setCompoundDrawables(bd, null, null, null);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }
            });
        } else if (!TextUtils.isEmpty(icon)) {
            // icon must be a field name in R.drawable. An unknown name gives -1, and the method
            // returns without touching the right view.
            int resource = getResourceByReflect(icon);
            if (resource <= 0) {
                return;
            }
            mTitleHolder.mRightView.setVisibility(View.VISIBLE);
            mTitleHolder.mRightView.setText("");
            mTitleHolder.mRightView.setCompoundDrawablesWithIntrinsicBounds(resource, 0, 0, 0);
            mTitleHolder.mRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WVStandardEventCenter.postNotificationToJS("rightNavItem.clicked", "");
                }
            });
        }
    }

    @Override
    public void setTitleBarVisibility(final boolean isVisibale) {
        // Posted to the main looper so the change runs on the UI thread whatever thread calls it.
        // It bails out if the bar or root view is missing, and returns early when the bar already
        // has the requested state.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAppbarLayout == null || mRootLayout == null) {
                    return;
                }
                try {
                    if (isVisibale && mAppbarLayout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (!isVisibale && mAppbarLayout.getVisibility() == View.GONE) {
                        return;
                    }

                    mAppbarLayout.setVisibility(isVisibale ? View.VISIBLE : View.GONE);
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mRootLayout.getLayoutParams();

                    if (params == null) {
                        return;
                    }
                    // Hiding removes the scrolling behavior so the content no longer sits below
                    // the app bar; showing restores a new ScrollingViewBehavior.
                    params.setBehavior(isVisibale ? new AppBarLayout.ScrollingViewBehavior() : null);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    @Override
    public void popWindow() {

        // Calls the base class's back handling directly, bypassing the web history and backEnabled
        // checks in this class, on the main thread.
        Runnable runnableUi = new Runnable() {
            @Override
            public void run() {
                LogUtil.d("popBackCallFromJS");
                WindvaneFragment.super.onBackPressed();
            }
        };
        new Handler(Looper.getMainLooper()).post(runnableUi);
    }


    @Override
    protected boolean useNewUI() {
        return true;
    }

    /**
     * Reads a public static int field of R.drawable by name; getInt's argument is ignored for a
     * static field. Any failure, such as an unknown name, logs and returns -1.
     */
    public int getResourceByReflect(String imageName) {
        Class drawable = R.drawable.class;
        Field field = null;
        int r_id;
        try {
            field = drawable.getField(imageName);
            r_id = field.getInt(field.getName());
        } catch (Exception e) {
            LogUtil.printErr(e);
            r_id = -1;
        }
        return r_id;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
