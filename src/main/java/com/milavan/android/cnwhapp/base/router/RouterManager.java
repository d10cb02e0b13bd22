/*
 * Keeps a process-wide registry of RouterManager subclass instances and offers navigation and
 * lifecycle events to them, alongside static factories that build Product and Permission menu
 * entries. Each subclass instance adds itself to the registry from the constructor. The static
 * dispatch methods take a snapshot of the registry and ask each manager in registration order,
 * stopping at the first one that returns true. showPermissionFragment then falls back to the
 * permission's own filter and finally opens the permission's fragment class. The lifecycle
 * broadcasts call every manager without stopping, so managers must be constructed before these
 * calls to take part.
 */
package com.milavan.android.cnwhapp.base.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.milavan.android.cnwhapp.base.behavior.BehaviorManager;
import com.milavan.android.cnwhapp.base.business.BusinessFragment;
import com.milavan.android.cnwhapp.base.utils.reflection.CNReflectionUtil;
import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.hybrid.h5.WindvaneFragment;
import com.milavan.middleware.common.hybrid.weex.WeexPageManager;
import com.milavan.middleware.common.permission.DebugPermission;
import com.milavan.middleware.common.permission.DebugProduct;
import com.milavan.middleware.common.permission.EnumProduct;
import com.milavan.middleware.common.permission.IPermissionClass;
import com.milavan.middleware.common.permission.IPermissionFilter;
import com.milavan.middleware.common.permission.Permission;
import com.milavan.middleware.common.permission.PermissionManager;
import com.milavan.middleware.common.permission.Product;
import com.milavan.middleware.common.utils.DebugVariable;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.wireless.sdk.router.Router;

import java.util.LinkedList;
import java.util.List;

public abstract class RouterManager {
    private static final String TAG = "RouterManager";

    /**
     * Registry of every constructed manager, in construction order. It is guarded by synchronizing
     * on the list itself, and nothing in this class ever removes an entry.
     */
    private static List<RouterManager> mSubRouterManagers = new LinkedList<>();

    public static Product createProduct(EnumProduct id, String title, int resId) {
        return createProduct(id, title, resId, false, false);
    }

    /**
     * Each call builds a new Product and registers it with PermissionManager. hideMenu is stored
     * through setHide and syncWithDiamond through setShow.
     */
    public static Product createProduct(EnumProduct id, String title, int resId, boolean hideMenu, boolean syncWithDiamond) {
        Product product;
        // The debug flag is read at creation time, so it must be set before the products are built
        // for the debug subclass to be used.
        if (DebugVariable.sIsRootNow) {
            product = new DebugProduct();
        } else {
            product = new Product();
        }

        product.setId(id.getValue());
        product.setTitle(title);
        product.setResId(resId);
        product.setHide(hideMenu);
        product.setShow(syncWithDiamond);
        PermissionManager.addProduct(product);
        LogUtil.i(TAG + "_createProduct:" + title);
        return product;
    }

    /**
     * This overload and all the others below funnel into the full overload, filling the missing
     * arguments with defaults: no product, type 0, no class proxy, no filter, no code and local
     * false.
     */
    public static Permission createPermission(String title, Class<? extends Fragment> cls, int resId, int focusResId) {
        return createPermission(null, title, cls, resId, focusResId, false);
    }

    public static Permission createPermission(int type, String title, Class<? extends Fragment> cls, int resId, int focusResId) {
        return createPermission(null, type, title, cls, resId, focusResId, false);
    }

    public static Permission createPermission(String title, Class<? extends Fragment> cls, int resId, int focusResId, boolean local) {
        return createPermission(null, title, cls, resId, focusResId, local);
    }

    public static Permission createPermission(int type, String title, Class<? extends Fragment> cls, int resId, int focusResId, boolean local) {
        return createPermission(null, type, title, cls, resId, focusResId, local);
    }

    /**
     * The arguments are passed to the (product, title, code) overload, so payload becomes the
     * permission's title and code stays its code.
     */
    public static Permission createPermission(String code, Class<? extends Fragment> cls, int resId, int focusResId, boolean local, String payload) {
        return createPermission(null, payload, code, cls, resId, focusResId, local);
    }

    /**
     * As in the overload without type, payload ends up as the title and code as the code.
     */
    public static Permission createPermission(int type, String code, Class<? extends Fragment> cls, int resId, int focusResId, boolean local, String payload) {
        return createPermission(null, type, payload, code, cls, resId, focusResId, local);
    }

    public static Permission createPermission(Product product, String title, Class<? extends Fragment> cls, int resId, int focusResId, Permission... submenu) {
        return createPermission(product, title, cls, resId, focusResId, false, submenu);
    }

    public static Permission createPermission(Product product, int type, String title, Class<? extends Fragment> cls, int resId, int focusResId, Permission... submenu) {
        return createPermission(product, type, title, cls, resId, focusResId, false, submenu);
    }

    public static Permission createPermission(Product product, String title, Class<? extends Fragment> cls, int resId, int focusResId, boolean local, Permission... submenu) {
        return createPermission(product, null, title, cls, resId, focusResId, local, submenu);
    }

    public static Permission createPermission(Product product, int type, String title, Class<? extends Fragment> cls, int resId, int focusResId, boolean local, Permission... submenu) {
        return createPermission(product, type, null, title, cls, resId, focusResId, local, submenu);
    }

    public static Permission createPermission(Product product, String title, String code, Class<? extends Fragment> cls, int resId, int focusResId, boolean local, Permission... submenu) {
        return createPermission(product, 0, null, null, title, code, cls, resId, focusResId, local, submenu);
    }

    public static Permission createPermission(Product product, int type, String title, String code, Class<? extends Fragment> cls, int resId, int focusResId, boolean local, Permission... submenu) {
        return createPermission(product, type, null, null, title, code, cls, resId, focusResId, local, submenu);
    }

    /**
     * Class-proxy overloads pass a null filter and a null code, so the logged code is null for
     * them.
     */
    public static Permission createPermission(Product product, IPermissionClass classProxy, String title, Class<? extends Fragment> cls, int resId, int focusResId, Permission... submenu) {
        return createPermission(product, 0, classProxy, null, null, title, cls, resId, focusResId, false, submenu);
    }

    public static Permission createPermission(Product product, int type, IPermissionClass classProxy, String title, Class<? extends Fragment> cls, int resId, int focusResId, Permission... submenu) {
        return createPermission(product, type, classProxy, null, null, title, cls, resId, focusResId, false, submenu);
    }

    public static Permission createPermission(Product product, IPermissionClass classProxy, IPermissionFilter filter, String title, Class<? extends Fragment> cls, int resId, int focusResId, Permission... submenu) {
        return createPermission(product, 0, classProxy, filter, null, title, cls, resId, focusResId, false, submenu);
    }

    public static Permission createPermission(Product product, int type, IPermissionClass classProxy, IPermissionFilter filter, String title, Class<? extends Fragment> cls, int resId, int focusResId, Permission... submenu) {
        return createPermission(product, type, classProxy, filter, null, title, cls, resId, focusResId, false, submenu);
    }

    /**
     * Every other createPermission overload ends here. As with products, the debug subclass is
     * chosen from DebugVariable.sIsRootNow at the moment of creation.
     */
    public static Permission createPermission(Product product, int type, IPermissionClass classProxy, IPermissionFilter filter, String title, String code, Class<? extends Fragment> cls, int resId, int focusResId, boolean localWeex, Permission... submenu) {
        Permission permission;
        if (DebugVariable.sIsRootNow) {
            permission = new DebugPermission();
        } else {
            permission = new Permission();
        }

        permission.setType(type);
        permission.setClassProxy(classProxy);
        permission.setCode(code);
        permission.setCls(cls);
        permission.setFilter(filter);
        permission.setResId(resId);
        permission.setFocusResId(focusResId);
        permission.setLocal(localWeex);
        permission.setTitle(title);

        // Null submenu entries are dropped. For example, a submenu of {a, null, b} becomes [a, b],
        // and an empty result leaves the permission's own list untouched.
        List<Permission> permissionList = convertArrayToList(submenu);
        if (permissionList != null && permissionList.size() > 0) {
            permission.setPermissions(permissionList);
        }

        if (product != null) {
            product.addPermission(permission);
        }

        // This runs after addPermission, so the product it works on already contains the new
        // permission.
        if (product != null) {
            product.updateLocalPermissionsProductId();
        }


        LogUtil.i(TAG + "_createPermission:" + code);
        return permission;
    }

    /**
     * Never returns null: a null or empty array gives a fresh empty list.
     */
    private static List<Permission> convertArrayToList(Permission[] submenuArray) {
        if (submenuArray == null || submenuArray.length == 0) {
            return new LinkedList<>();
        }

        List<Permission> submenuList = new LinkedList<>();
        for (Permission permission : submenuArray) {
            if (permission != null) {
                submenuList.add(permission);
            }
        }

        return submenuList;
    }

    /**
     * Registration happens before the subclass constructor body runs, so the registry holds the
     * instance from that point on. Dispatch order is the order in which subclass instances were
     * constructed.
     */
    protected RouterManager() {
        RouterManager.addRouteManager(this);
    }

    /**
     * Set by both init and onApplicationInitCompeleted, so getApplication returns null until one
     * of them has run. An override of onApplicationInitCompeleted that skips super leaves it unset
     * unless init was called.
     */
    private Application mApp;

    public void init(Application application) {
        this.mApp = application;
    }

    public void onApplicationInitCompeleted(Application application) {
        mApp = application;
    }

    public Application getApplication() {
        return mApp;
    }

    /**
     * Copies the list under the lock so callers iterate outside it. A manager constructed during a
     * dispatch is not seen by that dispatch. The result is never null; it is an empty array when
     * no manager exists.
     */
    private static RouterManager[] getRouteManagers() {
        synchronized (mSubRouterManagers) {
            return mSubRouterManagers.toArray(new RouterManager[0]);
        }
    }

    private static void addRouteManager(RouterManager routerManager) {
        synchronized (mSubRouterManagers) {
            mSubRouterManagers.add(routerManager);
        }
    }

    /**
     * Broadcast: every registered manager is called, regardless of what the others do.
     */
    public static void startApplicationInitCompeleted(Application application) {
        RouterManager[] routerManagers = getRouteManagers();
        if (routerManagers != null && routerManagers.length > 0) {
            for (RouterManager routerManager : routerManagers) {
                routerManager.onApplicationInitCompeleted(application);
            }
        }
    }

    public static void enterMainActivity(Activity activity) {
        RouterManager[] routerManagers = getRouteManagers();
        if (routerManagers != null && routerManagers.length > 0) {
            for (RouterManager routerManager : routerManagers) {
                routerManager.onEnterMainActivity(activity);
            }
        }
    }

    /**
     * Returns whatever WeexPageManager reports for opening the URL in the fragment's activity.
     */
    public static boolean showWeexFragment(BusinessFragment context, String url) {
        return WeexPageManager.instance().openWeexActivityByUrl(context.getActivity(), url);
    }

    /**
     * Always reports success once the fragment has been handed to showFragment.
     */
    public static boolean showWebFragment(BusinessFragment context, String url) {
        context.showFragment(WindvaneFragment.launch(url, null), true, true);
        return true;
    }

    /**
     * The steps run in a fixed order: set the current product if asked, record the click, let the
     * managers claim the request, then the permission's filter, then reflection. Each stage that
     * returns true ends the call.
     */
    public static boolean showPermissionFragment(BusinessFragment context, Permission permission, boolean needProduct, Bundle bundle) {
        if (permission == null) {
            return false;
        }


        // When needProduct is true, the current product id is changed even if no later step opens
        // anything.
        if (needProduct) {
            UserManager.setCurrentProductId(permission.getProduct().getValue());
        }

        BehaviorManager.addClickBehavior(context.getContext(), permission);
        RouterManager[] routerManagers = getRouteManagers();
        if (routerManagers != null && routerManagers.length > 0) {
            for (RouterManager routerManager : routerManagers) {
                if (routerManager.onPermissionFragment(context, permission, bundle)) {
                    return true;
                }
            }
        }

        if (permission.getFilter() != null && permission.getFilter().onActionFilter(context, permission, bundle)) {
            return true;
        }

        if (permission.getCls() == null) {
            return false;
        }

        // A new instance is created on every call; the method gives up if the class cannot be
        // instantiated.
        CNReflectionUtil.Result result = CNReflectionUtil.createClassInstance(permission.getCls());
        if (!result.isSuccess()) {
            return false;
        }

        // A caller-supplied bundle is modified in place, since the permission is added to it under
        // "key_permission".
        if (bundle == null) {
            bundle = new Bundle();
        }

        // The method returns true whenever reflection succeeded, but the fragment is only shown
        // when the instance is a BusinessFragment.
        if (result.getObjResult() instanceof BusinessFragment) {
            bundle.putParcelable("key_permission", permission);
            context.showFragment((BusinessFragment) result.getObjResult(), true, true, bundle);
        }
        return true;
    }

    /**
     * Same order as the fragment-hosted version, except that the class is never instantiated here.
     * The class and the argument bundle are sent through the Router to the route
     * "/zpb_home/default/activity".
     */
    public static boolean showPermissionFragment(Context context, Permission permission, boolean needProduct, Bundle bundle) {
        if (permission == null) {
            return false;
        }


        if (needProduct) {
            UserManager.setCurrentProductId(permission.getProduct().getValue());
        }

        BehaviorManager.addClickBehavior(context, permission);
        RouterManager[] routerManagers = getRouteManagers();
        if (routerManagers != null && routerManagers.length > 0) {
            for (RouterManager routerManager : routerManagers) {
                if (routerManager.onPermissionFragment(context, permission, bundle)) {
                    return true;
                }
            }
        }

        if (permission.getFilter() != null && permission.getFilter().onActionFilter(context, permission, bundle)) {
            return true;
        }

        if (permission.getCls() == null) {
            return false;
        }

        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putParcelable("key_permission", permission);
        Router.getInstance().build("/zpb_home/default/activity")
                .paramSerializable("key_fragment_class", permission.getCls())
                .paramParcelable("key_fragment_args", bundle)
                .route();
        return true;
    }

    /**
     * Convenience form that never changes the current product id.
     */
    public static boolean showPermissionFragment(BusinessFragment context, Permission permission, Bundle bundle) {
        return showPermissionFragment(context, permission, false, bundle);
    }


    /**
     * The first manager that returns true consumes the event, and false means none did. No thread
     * switching happens here, so the managers run on the caller's thread.
     */
    public static boolean sendEventMainThread(Activity context, Object object) {
        RouterManager[] routerManagers = getRouteManagers();
        if (routerManagers != null && routerManagers.length > 0) {
            for (RouterManager routerManager : routerManagers) {
                if (routerManager.onEventMainThread(context, object)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The current product id is set before dispatch, so it changes even when no manager handles
     * the product and the method returns false.
     */
    public static boolean showProductFragment(BusinessFragment context, Product product, Bundle bundle) {
        if (product == null) {
            return false;
        }
        UserManager.setCurrentProductId(product.getId());

        RouterManager[] routerManagers = getRouteManagers();
        if (routerManagers != null && routerManagers.length > 0) {
            for (RouterManager routerManager : routerManagers) {
                if (routerManager.onProductFragment(context, product, bundle)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Context-based twin of the overload above: same id update and first-true-wins dispatch, using
     * the Context overload of onProductFragment.
     */
    public static boolean showProductFragment(Context context, Product product, Bundle bundle) {
        if (product == null) {
            return false;
        }
        UserManager.setCurrentProductId(product.getId());

        RouterManager[] routerManagers = getRouteManagers();
        if (routerManagers != null && routerManagers.length > 0) {
            for (RouterManager routerManager : routerManagers) {
                if (routerManager.onProductFragment(context, product, bundle)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Unlike showProductFragment, this leaves the current product id unchanged.
     */
    public static boolean showProductFinishedFragment(BusinessFragment context, Product product, Bundle bundle) {
        if (product == null) {
            return false;
        }

        RouterManager[] routerManagers = getRouteManagers();
        if (routerManagers != null && routerManagers.length > 0) {
            for (RouterManager routerManager : routerManagers) {
                if (routerManager.onProductFinishedFragment(context, product, bundle)) {
                    return true;
                }
            }
        }

        return false;

    }

    /**
     * Broadcast: every manager's onUpdatePermission runs, in registration order.
     */
    public static void updatePermissions() {
        RouterManager[] routerManagers = getRouteManagers();
        if (routerManagers != null && routerManagers.length > 0) {
            for (RouterManager routerManager : routerManagers) {
                routerManager.onUpdatePermission();
            }
        }
    }

    /**
     * No-op by default; subclasses may override it.
     */
    public void showProduct() {

    }

    /**
     * No-op by default; subclasses may override it.
     */
    public void hidePorduct() {

    }

    /**
     * Return true to consume the event and stop the remaining managers from seeing it.
     */
    protected abstract boolean onEventMainThread(Activity context, Object object);

    /**
     * The context is either the BusinessFragment or the Context passed to showPermissionFragment,
     * so implementations must check its type. Returning true skips the filter and the default
     * opening.
     */
    protected abstract boolean onPermissionFragment(Object context, Permission permission, Bundle bundle);

    /**
     * Which of the two overloads runs is decided by the static type of the context at the
     * showProductFragment call site.
     */
    protected abstract boolean onProductFragment(BusinessFragment context, Product product, Bundle bundle);

    protected abstract boolean onProductFragment(Context context, Product product, Bundle bundle);

    /**
     * Returning true stops the dispatch; if no manager returns true, showProductFinishedFragment
     * returns false.
     */
    protected abstract boolean onProductFinishedFragment(BusinessFragment context, Product product, Bundle bundle);

    protected abstract void onUpdatePermission();

    /**
     * Called for every manager from enterMainActivity, with the same activity.
     */
    protected abstract void onEnterMainActivity(Activity activity);
}
