// Stand-in for AliUser login SDK: base of the login pages; a page may take the back key.
package com.ali.user.mobile.base.ui;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public boolean onBackPressed() {
        return false;
    }
}
