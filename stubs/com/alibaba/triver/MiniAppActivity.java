// Stand-in for Triver (mini-app runtime): the page of an opened mini-app; shows the app id and page of its address.
package com.alibaba.triver;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

public class MiniAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = Uri.parse(getIntent().getStringExtra(Triver.EXTRA_APP_URL));
        TextView view = new TextView(this);
        view.setText("mini app " + uri.getQueryParameter("_ariver_appid") + " " + uri.getQueryParameter("page"));
        setContentView(view);
    }
}
