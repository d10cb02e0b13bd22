package com.milavan.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.milavan.sdk.common.model.OrderNew;
import com.milavan.sdk.common.weex.extend.module.CNOrderModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** JOBS.md G9: the local order table: save, query, and CNOrderModule.clearOrder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiteOrmManagerTest {

    private static OrderNew order(String id) {
        OrderNew o = new OrderNew();
        o.orderId = id;
        o.orderJson = "{\"id\":\"" + id + "\"}";
        return o;
    }

    @Test
    public void savedOrdersComeBackAndClearOrderEmptiesTable() {
        LiteOrmManager manager = LiteOrmManager.getInstance();
        assertNull("nothing is stored before init", manager.query(OrderNew.class));
        manager.init(RuntimeEnvironment.getApplication(), false);
        assertEquals(2, manager.save(Arrays.asList(order("o1"), order("o2"))));
        manager.save(order("o3"));

        List<OrderNew> orders = manager.query(OrderNew.class);
        assertEquals(3, orders.size());
        assertEquals("o2", orders.get(1).orderId);

        new CNOrderModule().clearOrder();
        assertEquals(0, manager.query(OrderNew.class).size());
    }
}
