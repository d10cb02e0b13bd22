// Stand-in for AliUser login SDK: the machine check page; pressing its button passes the check.
package com.ali.user.mobile.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.ali.user.mobile.app.LoginContext;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AliUserVerificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("验证");
        button.setOnClickListener(v -> {
            if (LoginContext.sVerifyCallback != null) {
                Map<String, String> data = new HashMap<>();
                String id = UUID.randomUUID().toString();
                data.put("sid", id);
                data.put("sig", id);
                data.put("token", id);
                LoginContext.sVerifyCallback.onSuccess(data);
            }
            finish();
        });
        setContentView(button);
    }
}
