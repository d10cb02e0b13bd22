/*
 * Hosts a WindVane UC web view inside a routed fragment. The URL passed in the arguments is loaded
 * when the view is set up. Link clicks are sent to the in-app router, a new web page, a goods
 * page, an external scheme or the web view itself. Page progress, titles and load events are
 * reported to the progress bar, an optional callback and the log. When the page asks for a file,
 * the fragment requests storage and camera permission and opens a system chooser with an optional
 * camera capture. onActivityResult then returns the chosen or captured URI to the page, rotated to
 * match its EXIF data when needed.
 */
package com.jaldedor.android.lite.windvane.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.runtimepermission.PermissionProposer;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.lite.common.base.BaseFragment;
import com.jaldedor.android.lite.common.event.UserChangedEvent;
import com.jaldedor.android.lite.common.router.IRefreshCallback;
import com.jaldedor.android.lite.common.router.RouterDispatcher;
import com.jaldedor.android.lite.common.tlog.XNLog;
import com.jaldedor.android.lite.router.WindvaneRouter;
import com.jaldedor.android.lite.windvane.R;
import com.jaldedor.android.lite.windvane.internal.WvConstant;
import com.jaldedor.android.lite.windvane.internal.WvFragmentCallback;
import com.jaldedor.android.lite.windvane.tools.NetSpeedUtils;
import com.jaldedor.android.lite.windvane.utils.WebDispatcher;
import com.jaldedor.android.lite.windvane.utils.WvUtil;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under a router path. It implements IRefreshCallback so other code can schedule a
 * reload or a switch to a new URL.
 */
@Route(path = "/windvane/wvFragment")
public class WvWebViewFragment extends BaseFragment implements IRefreshCallback {


    /**
     * Identifies the file-chooser result in onActivityResult. This check runs before the check for
     * the WvConstant request-code range.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 0x1001;
    private WVUCWebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Set once in onCreate and used as the NetSpeedUtils key for the whole life of the fragment.
     * mWindVaneUrl differs from it because refresh(url) replaces mWindVaneUrl.
     */
    private String originUrl;
    private String mWindVaneUrl;
    /**
     * Written by createTakePictureIntent. onActivityResult reports it when the camera returns no
     * data.
     */
    private Uri imageUri;
    /**
     * The page's pending file request. It is set only after permission is granted and is set back
     * to null once it has been answered.
     */
    private ValueCallback<Uri[]> mFileValueCallback;
    private WvFragmentCallback mFragmentCallback;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_wv_webview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be missing. In that case both URLs stay null, initWebView loads nothing,
        // and NetSpeedUtils is not started.
        Bundle bundle = getArguments();
        if (Objects.nonNull(bundle)) {
            mWindVaneUrl = bundle.getString("windvane_url");
            originUrl = mWindVaneUrl;
            NetSpeedUtils.start(originUrl);
        }
        // Paired with the unregister call at the start of onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserChangedEvent event) {
        // Inside WvWebActivity a user change closes the whole screen. When embedded anywhere else,
        // the current page is reloaded in place.
        if (getActivity() instanceof WvWebActivity) {
            getActivity().finish();
        } else {
            reload();
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mWebView = mRootView.findViewById(R.id.webView);
        mProgressBar = mRootView.findViewById(R.id.progress_Bar);
        // Settings are applied before initWebView, so they are already in place when the first URL
        // is loaded.
        initWebSettings();
        initWebView();
    }

    public void setFragmentCallback(WvFragmentCallback mFragmentCallback) {
        this.mFragmentCallback = mFragmentCallback;
    }

    private void initWebSettings() {
        WebSettings webSettings = mWebView.getSettings();

        //将图片调整到适合webview的大小
        if (Objects.nonNull(webSettings)) {
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        if (!TextUtils.isEmpty(mWindVaneUrl)) {
            mWebView.loadUrl(mWindVaneUrl);
            // inner=false marks the URL the fragment opened itself. Links followed inside the page
            // are logged with true.
            recordLoadEvent(mWindVaneUrl, false);
        }

        mWebView.setWebViewClient(new WVUCWebViewClient(getContext()) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.startsWith("xn")) {
                    RouterDispatcher.parseRedirectUrl(getActivity(), url);
                    return true;
                } else if (url.startsWith("http")) {
                    if (url.contains("openNewPage")) {
                        WindvaneRouter.launchWebActivity(getActivity(), url);
                        return true;
                    } else if (WebDispatcher.openTaobaoWebGoods(getContext(), url)) {
                        return true;
                    }
                    recordLoadEvent(url, true);
                } else {
                    WebDispatcher.tryOpenScheme(getContext(), url);
                    return true;
                }
                return false;

            }


            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                XNLog.d(mWindVaneUrl + "||" + description + "||" + failingUrl);

                // Only an error whose description contains "-202" shows the timeout toast. All
                // errors are logged.
                if (!TextUtils.isEmpty(description) && description.contains("-202")) {
                    XNToast.show("请求超时");
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                XNLog.d(mWindVaneUrl + "||" + webResourceRequest.toString() + "||" + webResourceError.toString());

            }

        });

        mWebView.setWebChromeClient(new WVUCWebChromeClient(getContext()) {

            /**
             * 页面加载进度
             * @param webView
             * @param progress  100=加载完成
             */
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // Reaching 100 hides the bar. Any lower value shows the bar again if it was
                // hidden, so later reloads display progress too.
                if (progress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(progress);
                }
                // Reported under originUrl even after refresh has loaded a different URL.
                NetSpeedUtils.onProgressChanged(originUrl, progress);
                super.onProgressChanged(webView, progress);

            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (Objects.nonNull(mFragmentCallback)) {
                    mFragmentCallback.onReceivedTitle(view, title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // An earlier request that was never answered is closed with null before the new
                // one is handled.
                if (Objects.nonNull(mFileValueCallback)) {
                    mFileValueCallback.onReceiveValue(null);
                }
                try {
                    PermissionProposer.buildPermissionTask(
                            getContext(),
                            new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}
                    ).setTaskOnPermissionGranted(new Runnable() {

                        @Override
                        public void run() {
                            XNLog.d("WvWebActivity", "FileChooser permission granted");
                            // The callback is stored only after permission is granted, and
                            // onActivityResult answers it.
                            mFileValueCallback = filePathCallback;
                            htmlFileChooser(fileChooserParams);

                        }

                    }).setTaskOnPermissionDenied(new Runnable() {

                        @Override
                        public void run() {
                            XNLog.d("WvWebActivity", "FileChooser permission denied");
                            mFileValueCallback = null;
                            // Null tells the page that no file was chosen.
                            filePathCallback.onReceiveValue(null);
                        }

                    }).execute();
                } catch (Exception ex) {

                    XNLog.e("WvWebActivity", ex.getMessage());
                }
                // Returning true tells the web view that the fragment handles the request.
                return true;
            }

        });

        // JavaScript is switched on here, after both clients are attached.
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Returns false when there is no history, so the caller must handle the back press itself.
     */
    public boolean goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();

            return true;
        } else {
            return false;
        }
    }


    public void reload() {
        if (Objects.nonNull(mWebView)) {
            mWebView.reload();
        }
    }


    public void postNotificationToJS(String name) {
        // Sends the named event to the page with an empty parameter string.
        WVStandardEventCenter.postNotificationToJS(mWebView, name, "");
    }

    @Override
    public void refreshWithDelay(long delayMillis) {
        // Runs on the web view's thread after the delay. An empty URL makes refresh reload the
        // current page.
        mWebView.postDelayed(new Runnable() {

            @Override
            public void run() {
                refresh("");
            }

        }, delayMillis);
    }

    @Override
    public void refreshWebWithDelay(final String url, long delayMillis) {
        mWebView.postDelayed(new Runnable() {

            @Override
            public void run() {
                refresh(url);
            }

        }, delayMillis);
    }


    /**
     * An empty or null URL reloads the current page. Any other URL becomes the new mWindVaneUrl
     * and is loaded. Each branch does nothing to the page if the web view does not exist yet.
     */
    private void refresh(String url) {
        XNLog.i("页面刷新" + url);
        if (TextUtils.isEmpty(url)) {
            if (Objects.nonNull(mWebView)) {
                mWebView.reload();
            }
        } else {
            mWindVaneUrl = url;
            if (Objects.nonNull(mWebView)) {
                mWebView.setCurrentUrl(url, "refresh content web url");
                mWebView.loadUrl(url);
            }
        }
    }

    private void recordLoadEvent(String url, boolean inner) {
        // Logged on the io scheduler, off the main thread. If a put fails, whatever was already
        // added is still sent.
        Schedulers.io().scheduleDirect(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", url);
                jsonObject.put("inner", inner);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            XNLog.sls("XNWebLoadEvent", "Web页加载详情", jsonObject);
        });

    }

    /**
     * The page's own accept-based intent is the main choice. The camera intent is offered as an
     * extra entry, and the array is empty when there is none.
     */
    private void htmlFileChooser(WebChromeClient.FileChooserParams fileChooserParams) {
        Intent takePhotoIntent = createTakePictureIntent();
        Intent fileIntent = WvUtil.htmlFileChooser(fileChooserParams);
        Intent[] intentArray;
        if (takePhotoIntent != null) {
            intentArray = new Intent[]{takePhotoIntent};

        } else {
            intentArray = new Intent[0];

        }
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, fileIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
    }

    /**
     * Returns null only on older versions when the temp file could not be created. If no camera
     * app resolves, the plain intent is returned without an output URI and imageUri keeps its
     * previous value.
     */
    private Intent createTakePictureIntent() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePhotoIntent.resolveActivity(getContext().getPackageManager()) != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = createFileProviderUri();
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                // Before N, a plain file URI works. The temp file must exist, or the camera option
                // is dropped.
                File tempFile = createImageFile();
                if (tempFile.exists()) {
                    imageUri = Uri.fromFile(tempFile);
                    takePhotoIntent.putExtra("PhotoPath", tempFile.getAbsolutePath());
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                } else {
                    takePhotoIntent = null;
                }
            }

        }
        return takePhotoIntent;
    }

    /**
     * Same chooser as above, but always for any image type instead of following the page's
     * parameters.
     */
    private void htmlFileChooser() {
        Intent takePhotoIntent = createTakePictureIntent();
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        fileIntent.setType("image/*");
        Intent[] intentArray;
        if (takePhotoIntent != null) {
            intentArray = new Intent[]{takePhotoIntent};

        } else {
            intentArray = new Intent[0];

        }
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, fileIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
    }

    private Uri createFileProviderUri() {
        File imageFile = createImageFile();
        // The authority is the package name plus ".fileprovider". It must match a provider
        // declared in the manifest, or getUriForFile throws.
        return FileProvider.getUriForFile(
                getContext(),
                getContext().getPackageName() + ".fileprovider",
                imageFile
        );
    }

    @SuppressLint("SdCardPath")
    private File createImageFile() {
        // The millisecond timestamp makes each name unique. A failure in createNewFile is ignored,
        // so callers check exists().
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/", "xn_temp_" + System.currentTimeMillis() + ".jpg");
        if (!file.exists()) {

            try {
                file.createNewFile();
            } catch (IOException exception) {
            }

        }
        return file;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handled only while a request is pending. Cancelled or failed results leave results null,
        // and the page receives null.
        if (requestCode == INPUT_FILE_REQUEST_CODE && mFileValueCallback != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                // A camera app that wrote to EXTRA_OUTPUT may return no intent, or one without
                // data, so the URI prepared in createTakePictureIntent is reported instead.
                if (intent == null) {
                    if (imageUri != null) {
                        results = new Uri[]{imageUri};
                    }
                } else {
                    // A data string means a picked file. A string containing "image" goes through
                    // fixImageUri. Without data, the camera URI is used unless the intent has
                    // ClipData; in that case nothing is reported.
                    String dataString = intent.getDataString();
                    Uri result = null;
                    if (dataString != null) {
                        result = Uri.parse(dataString);
                        if (dataString.contains("image")) {
                            result = fixImageUri(result);
                        }
                    } else if (imageUri != null && intent.getClipData() == null) {
                        result = imageUri;
                    }
                    if (result != null) {
                        results = new Uri[]{result};
                    }
                }
            }
            // Cleared right after answering, so a later result cannot answer the same request
            // twice.
            mFileValueCallback.onReceiveValue(results);
            mFileValueCallback = null;
        } else if (requestCode >= WvConstant.REQUEST_CODE_WV_START && requestCode <= WvConstant.REQUEST_CODE_WV_END) {
            // Request codes in WindVane's range go to the web view. Every other code goes to the
            // superclass.
            mWebView.onActivityResult(requestCode, resultCode, intent);
            return;
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private Uri fixImageUri(Uri result) {
        try {
            if (result == null) {
                return null;
            }
            // Only from N, because reading EXIF from an InputStream needs API 24. On older
            // versions the URI is returned unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ContentResolver contentResolver = getActivity().getContentResolver();
                InputStream inputStream = contentResolver.openInputStream(result);
                ExifInterface exifInterface;
                try {
                    exifInterface = new ExifInterface(inputStream);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
                int rotation = getRotationDegree(exifInterface);
                // A rotation of 0 keeps the original URI.
                if (rotation > 0) {

                    // The last path segment names the cached copy. For "a/b.jpg" the substring is
                    // "/b.jpg", which File(parent, child) still places inside the cache directory.
                    String path = result.getLastPathSegment();
                    if (path.contains("/")) {
                        path = path.substring(path.lastIndexOf("/"));
                    }
                    File cacheFile = getActivity().getCacheDir();
                    File tempFile = new File(cacheFile, path);
                    // An existing non-empty copy with the same name is reused as is and is not
                    // rotated again.
                    if (!tempFile.exists() || tempFile.length() == 0) {
                        tempFile.createNewFile();
                        // The full bitmap is decoded, rotated by the EXIF angle with filtering,
                        // and written as JPEG at quality 80.
                        Bitmap ret = MediaStore.Images.Media.getBitmap(contentResolver, result);
                        int width = ret.getWidth(), height = ret.getHeight();
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);
                        ret = Bitmap.createBitmap(ret, 0, 0, width, height, matrix, true);
                        FileOutputStream fs = new FileOutputStream(tempFile);
                        ret.compress(Bitmap.CompressFormat.JPEG, 80, fs);
                        fs.flush();
                        fs.close();
                    }
                    // The page receives a file URI for the rotated copy in the cache.
                    result = Uri.fromFile(tempFile);
                }
            }
        } catch (Throwable e) {
            // Any failure returns the URI as it stood, which is the unrotated original.
            e.printStackTrace();
        }
        return result;
    }

    private int getRotationDegree(ExifInterface exifInterface) {
        // A missing tag, flipped orientations and transpose all map to 0, so no rotation is
        // applied.
        int rotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (rotation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
        }
        return 0;
    }


    @Override
    public void onDestroy() {
        // Unregistering first keeps user-change events from reaching a fragment that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        NetSpeedUtils.onPageDestroyed(originUrl);
        if (Objects.nonNull(mWebView)) {
            // The view is detached from its parent and stripped of JavaScript, history, cache and
            // child views before coreDestroy releases the core.
            ViewParent parent = mWebView.getParent();
            if (Objects.nonNull(parent)) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.onPause();
            mWebView.removeAllViews();
            mWebView.destroyDrawingCache();
            mWebView.coreDestroy();
        }

    }


}
