/*
 * Checks that BaseListAdapter builds each row through onCreateViewHolder, using the view type
 * getItemViewType gives for that row. It also checks that handing the adapter its own list back
 * through setList leaves the items in place. The anonymous subclass gives items starting with #
 * type 1 and records every viewType it is asked to build.
 */
package com.milavan.middleware.common.widget.listbase;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavan.middleware.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rows are built for their view type, and the adapter's own list can be handed back to it. */
@RunWith(RobolectricTestRunner.class)
public class BaseListAdapterTest {

    @Test
    public void rowsGetTheirViewTypeAndTheOwnListSurvivesSetList() {
        List<Integer> types = new ArrayList<>();
        BaseListAdapter<String, BaseItemViewHolder<String>> adapter = new BaseListAdapter<String, BaseItemViewHolder<String>>(null) {
            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                // Items starting with # get type 1 and all others 0; both stay below the count of
                // 2 that getViewTypeCount reports.
                return getList().get(position).startsWith("#") ? 1 : 0;
            }

            @Override
            public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                types.add(viewType);
                return new BaseItemViewHolder<String>(parent) {
                    public int getLayoutID() { return R.layout.layout_item_scan_result; }
                    public void onRefreshView(String data) { }
                    public void initView(View rootView) { }
                };
            }
        };
        adapter.setList(Arrays.asList("a", "b", "#c"));
        // A setList that cleared its list and then copied from the argument would lose everything
        // when both are the same object; the count of 3 guards that.
        adapter.setList(adapter.getList());
        assertEquals(3, adapter.getCount());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Passing null as convertView means no row is recycled, so each of the three calls asks
        // for a holder of its own.
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getView(i, null, parent);
        }
        // Rows a, b and #c must give types 0, 0 and 1, in that order.
        assertEquals(Arrays.asList(0, 0, 1), types);
    }
}
