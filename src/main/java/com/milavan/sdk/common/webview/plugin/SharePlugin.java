/*
 * Registers two bridge actions, openShare and doShare, with the H5 container's event filter and
 * passes every event back to the base plugin's handling. A private helper takes a page, and when
 * it is the concrete H5PageImpl it reads that page's view holder by reflection and calls
 * getH5NavBar on it.
 */
package com.milavan.sdk.common.webview.plugin;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.ui.H5ViewHolder;

import java.lang.reflect.Field;

public class SharePlugin extends H5SimplePlugin {
    private static final String DO_SHARE = "doShare";
    private static final String OPEN_SHARE = "openShare";

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        // Adding the actions here, during onPrepare, is what routes those two bridge calls to this
        // plugin.
        filter.addAction(OPEN_SHARE);
        filter.addAction(DO_SHARE);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        // No action is handled locally, so whether openShare or doShare is consumed depends
        // entirely on the base class's result.
        return super.handleEvent(event, bridgeContext);
    }


    private void removeshare(H5Page h5Page) {
        if (h5Page instanceof H5PageImpl) {
            H5PageImpl h5PageImpl = (H5PageImpl) h5Page;
            if (h5PageImpl != null) {
                Class<H5PageImpl> h5PageImplClass = H5PageImpl.class;
                try {
                    // getDeclaredField looks only at fields declared by H5PageImpl itself, not
                    // inherited ones, and throws NoSuchFieldException when the name is absent.
                    Field h5ViewHolder = h5PageImplClass.getDeclaredField("h5ViewHolder");

                    if (h5ViewHolder != null) {
                        // getDeclaredField can return a non-public field, and setAccessible lets
                        // the get call below read it without an IllegalAccessException.
                        h5ViewHolder.setAccessible(true);
                        H5ViewHolder holder = (H5ViewHolder) h5ViewHolder.get(h5PageImpl);
                        if (holder != null) {
                            holder.getH5NavBar();
                        }
                    }
                } catch (NoSuchFieldException e) {
                    // Reflection failures are only printed, and the page is left as it was.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

    }


}
