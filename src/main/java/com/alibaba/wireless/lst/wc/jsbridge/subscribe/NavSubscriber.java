/*
 * Navigation and web-view control for the bridge: onCall dispatches method names to opening pages,
 * running a JavaScript callback, setting the background color, scrolling to the top, rewriting
 * page behaviour and closing the host with a result code. Pages opened through open use request
 * code 8011, and onActivityResult turns a result for that code into an onOpenReturn event, reading
 * the FINISH_DATA extra that finish sets on the opened page's side. View changes are posted to the
 * UI thread, and onCall always returns null.
 */
package com.alibaba.wireless.lst.wc.jsbridge.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.webview.WVWebView;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.lst.wc.handler.IBaseHandler;
import com.alibaba.wireless.lst.wc.handler.IRegisterKeyEventHandler;
import com.alibaba.wireless.lst.wc.jsbridge.BaseSubscriber;
import com.alibaba.wireless.lst.wc.jsbridge.JsBridgeResult;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NavSubscriber extends BaseSubscriber {
    private static final String METHOD_CLOSE_ON_PAUSE = "setCloseAfterNewPage";

    /**
     * Result codes set by finish and cancel; onActivityResult treats OPEN_FINISH_CODE like
     * RESULT_OK and anything else, including OPEN_CANCEL_CODE, as cancel.
     */
    public static final int OPEN_FINISH_CODE = 3001;
    public static final int OPEN_CANCEL_CODE = 3002;
    /**
     * Intent extra key that carries finish's first argument back to the opener.
     */
    public static final String FINISH_DATA = "FINISH_DATA";

    private static final String METHOD_REWRITE = "rewrite";
    private static final String METHOD_CANCEL = "cancel";
    private static final String METHOD_FINISH = "finish";
    private static final String METHOD_SET_ZOOM_SUPPORT = "setZoomSupport";
    private static final String METHOD_ZOOM_TO_NORMAL = "zoomToNormal";
    private static final String METHOD_SET_BACKGROUND_COLOR = "setBackgroundColor";
    private static final String METHOD_CALLBACK = "callback";
    private static final String METHOD_OPEN = "open";
    private static final String TYPE_URL = "URL";
    private static final String TYPE_LOAD = "load";
    private static final String TYPE_RELOAD = "reload";

    /**
     * Set by setCloseAfterNewPage and never cleared, so once set, every later onPause finishes the
     * host.
     */
    private boolean finishOnPause;

    @Override
    public void onPause() {
        if(finishOnPause) {
            Activity activity = getHost();
            if(activity != null) {
                activity.finish();
            }
        }
    }

    @NonNull
    @Override
    public JsBridgeResult onCall(String method, String... args) {
        switch (method) {
            case METHOD_OPEN:
                open(args);
                break;
            case METHOD_CALLBACK:
                callback(args);
                break;
            case METHOD_SET_BACKGROUND_COLOR:
                setBackgroundColor(args);
                break;
            // Both zoom method names lead to zoomToNormal, which only scrolls the view back to its
            // top-left corner.
            case METHOD_SET_ZOOM_SUPPORT:
            case METHOD_ZOOM_TO_NORMAL:
                zoomToNormal();
                break;
            case METHOD_REWRITE:
                rewrite(args);
                break;
            case METHOD_CANCEL:
                cancel();
                break;
            case METHOD_FINISH:
                finish(args);
                break;
            case METHOD_CLOSE_ON_PAUSE:
                finishOnPause = true;
                break;

            default:
                break;
        }
        return null;
    }

    /**
     * Opens args[0] through the base handler with no title and request code 8011, the code
     * onActivityResult listens for; with no arguments or no handler it does nothing.
     */
    private void open(String... args) {
        if(args == null || args.length == 0) {
            return;
        }
        IBaseHandler handler = getBaseHandler();
        if(handler == null) {
            return;
        }
        handler.open(getContext(), mWebView, args[0], null, 8011);
    }

    /**
     * Builds and evaluates a call to the function named by args[0], with args[1] escaped as its
     * one string argument. For args "cb" and "it's" the script is cb('it\'s');, and with only "cb"
     * or a null second argument it is cb();. args[0] is inserted unescaped.
     */
    private void callback(String... args) {
        if(args == null || args.length == 0) {
            return;
        }
        StringBuilder jsBuff = new StringBuilder();
        jsBuff.append(args[0]);
        if(args.length > 1 && args[1] != null) {
            jsBuff.append("('").append(escapeJsString(args[1])).append("'");
        } else {
            jsBuff.append("(");
        }
        jsBuff.append(");");
        mWebView.evaluateJavascript(jsBuff.toString());
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    // U+2028 and U+2029 are escaped because they can end a line inside JavaScript
                    // source, just as a newline does.
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Posts to the UI thread and scrolls a WVWebView or WVUCWebView to 0,0; other web view types
     * are left alone.
     */
    private void zoomToNormal() {
        post(new Runnable() {
            @Override
            public void run() {
                if(mWebView instanceof WVWebView) {
                    ((WVWebView) mWebView).scrollTo(0,0);
                }else if(mWebView instanceof WVUCWebView) {
                    ((WVUCWebView) mWebView).scrollTo(0,0);
                }
            }
        });
    }

    /**
     * Parses args[0] as a decimal int on the UI thread, so a color must be sent as its signed
     * decimal value, for example -1 for opaque white. Text that does not parse is only logged, and
     * only WVWebView and WVUCWebView are changed.
     */
    private void setBackgroundColor(String... args) {
        if(args != null && args.length != 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(mWebView instanceof WVWebView) {
                            ((WVWebView)mWebView).setBackgroundColor(Integer.parseInt(args[0]));
                        }else if(mWebView instanceof WVUCWebView) {
                            ((WVUCWebView)mWebView).setBackgroundColor(Integer.parseInt(args[0]));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * KEYCODE_BACK is unregistered first, whatever the arguments, so even a call with no type
     * clears it.
     */
    private void rewrite(String... args) {
        if(mWebView instanceof IRegisterKeyEventHandler) {
            IRegisterKeyEventHandler keyEventHandler = (IRegisterKeyEventHandler) mWebView;
            keyEventHandler.unRegisterKeyEvent(KeyEvent.KEYCODE_BACK);
        }
        if(args == null || args.length == 0) {
            return;
        }
        String type = args[0];
        if(type == null) {
            return;
        }
        // reload reloads the current page. load loads args[1] unless the base handler intercepts
        // that URL, and with no handler it loads directly. URL opens args[1] with the optional
        // title in args[2] and request code -1, so no onOpenReturn event follows. Other types do
        // nothing.
        IBaseHandler baseHandler = getBaseHandler();
        switch (type) {
            case TYPE_RELOAD:
                post(new Runnable() {
                    @Override
                    public void run() {
                        if(mWebView instanceof WVWebView) {
                            ((WVWebView)mWebView).reload();
                        }else if(mWebView instanceof WVUCWebView) {
                            ((WVUCWebView)mWebView).reload();
                        }
                    }
                });
                break;
            case TYPE_LOAD:
                if(args.length > 1) {
                    if(baseHandler == null || !baseHandler.shouldInterceptWebViewUrl(mWebView, args[1])) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl(args[1]);
                            }
                        });
                    }
                }
                break;
            case TYPE_URL:
                if(args.length > 1 && baseHandler != null) {
                    String title = args.length > 2 ? args[2] : null;
                    baseHandler.open(getContext(), mWebView, args[1], title, -1);
                }
                break;
        }
    }

    /**
     * Sets OPEN_CANCEL_CODE with no data before finishing; an opener using onActivityResult here
     * reports it as returnType cancel.
     */
    private void cancel() {
        Activity host = getHost();
        if(host != null) {
            host.setResult(OPEN_CANCEL_CODE);
            host.finish();
        }
    }

    /**
     * The first argument, if any, travels back under FINISH_DATA; with no arguments only
     * OPEN_FINISH_CODE is set. With no host nothing happens.
     */
    private void finish(String... args) {
        Activity host = getHost();
        if(host != null) {
            if(args != null && args.length > 0) {
                Intent intent = new Intent();
                intent.putExtra(FINISH_DATA, args[0]);
                host.setResult(OPEN_FINISH_CODE, intent);
            }else {
                host.setResult(OPEN_FINISH_CODE);
            }
            host.finish();
        }
    }

    /**
     * Only request code 8011 is handled. RESULT_OK or OPEN_FINISH_CODE gives returnType finish,
     * and anything else gives cancel. For finish, the FINISH_DATA extra is preferred over
     * EXTRA_TEXT, and the text is parsed as JSON where possible: a page that finished with
     * {"id":1} yields returnData as an object, while text that fastjson rejects with JSONException
     * is passed on as a plain string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 8011) {
            JSONObject object = new JSONObject();
            if(resultCode != Activity.RESULT_OK && resultCode != OPEN_FINISH_CODE) {
                object.put("returnType", "cancel");
            }else {
                object.put("returnType", "finish");
                if(data != null) {
                    String extra = data.hasExtra(FINISH_DATA) ? data.getStringExtra(FINISH_DATA) : data.getStringExtra(Intent.EXTRA_TEXT);
                    if(extra != null) {
                        try {
                            object.put("returnData", JSON.parse(extra));
                        } catch (JSONException e) {
                            object.put("returnData", extra);
                        }
                    }
                }
            }
            mWebView.fireEvent("onOpenReturn", object.toJSONString());
        }
    }
}
