/*
 * Feeds UserManager login data and reads getAllDistCenter back, where header entries are mixed in
 * with the centers. The first test fixes the order of headers, centers and permission-driven
 * entries; the second counts headers when the product changes at every step.
 */
package com.milavan.middleware.common.entity.user;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Login data → distribution centers grouped under product headers. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /**
     * Builds a center with only id, name and product id set.
     */
    private static DistCenter center(int id, String name, int productId) {
        DistCenter c = new DistCenter();
        c.setId(id);
        c.setName(name);
        c.setProductId(productId);
        return c;
    }

    @Test
    public void centersAreGroupedAndTransportAddedForItsPermission() {
        UserInfo user = new UserInfo();
        user.setUserId(7);
        Permission transport = new Permission();
        transport.setProductId(UserManager.APP_TYPE_ZYB);
        UserData data = new UserData();
        data.setUserInfo(user);
        data.setPermissions(Arrays.asList(transport));
        // The ArrayList copy gives a resizable list, which a fixed-size Arrays.asList view is not.
        data.setDistCenters(new ArrayList<>(Arrays.asList(center(1, "A", 0), center(2, "B", 0), center(3, "C", 1))));

        UserManager.setUserData(data);

        List<String> names = new ArrayList<>();
        for (DistCenter c : UserManager.getAllDistCenter()) {
            names.add(c.getName());
        }
        // C (product 1) comes first under 网点, then A and B (product 0) under 分拨中心, then two 运输
        // entries for the ZYB permission.
        assertEquals(Arrays.asList("网点", "C", "分拨中心", "A", "B", "运输", "运输"), names);
    }

    @Test
    public void everyProductChangeGetsItsHeader() {
        UserInfo user = new UserInfo();
        user.setUserId(8);
        UserData data = new UserData();
        data.setUserInfo(user);
        List<DistCenter> centers = new ArrayList<>();
        // i % 2 alternates product 0, 1, 0, … so every center follows a change of product.
        for (int i = 0; i < 70; i++) {
            centers.add(center(i, "C" + i, i % 2));
        }
        data.setDistCenters(centers);

        UserManager.setUserData(data);

        // Each of the 70 centers gets its own header: 70 + 70 = 140.
        assertEquals(140, UserManager.getAllDistCenter().size());
    }
}
