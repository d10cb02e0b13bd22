/*
 * Saves orders through LiteOrmManager and reads them back in the order they were saved. It then
 * empties the table by calling CNOrderModule.clearOrder from a Weex instance.
 */
package com.milavan.sdk.manager;

import static org.junit.Assert.assertEquals;

import com.milavan.sdk.common.model.OrderNew;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The local order table the app's start opens: save, query, and a page's CNOrderModule.clearOrder. */
@RunWith(RobolectricTestRunner.class)
public class LiteOrmManagerTest {

    /**
     * Builds an order whose JSON body carries the same id, so each row can be told apart.
     */
    private static OrderNew order(String id) {
        OrderNew o = new OrderNew();
        o.orderId = id;
        o.orderJson = "{\"id\":\"" + id + "\"}";
        return o;
    }

    @Test
    public void savedOrdersComeBackAndClearOrderEmptiesTable() {
        LiteOrmManager manager = LiteOrmManager.getInstance();
        // Saving a list returns the number of rows written, 2 here.
        assertEquals(2, manager.save(Arrays.asList(order("o1"), order("o2"))));
        manager.save(order("o3"));

        List<OrderNew> orders = manager.query(OrderNew.class);
        assertEquals(3, orders.size());
        // The query returns rows in save order, so o2 is at index 1.
        assertEquals("o2", orders.get(1).orderId);

        // clearOrder takes no arguments and must delete every saved row.
        new WXSDKInstance(RuntimeEnvironment.getApplication()).callModule("CNOrderModule", "clearOrder");
        assertEquals(0, manager.query(OrderNew.class).size());
    }
}
