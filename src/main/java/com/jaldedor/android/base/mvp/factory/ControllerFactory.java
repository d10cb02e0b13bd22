/*
 * Makes a controller for a view; ControllerProxy treats a null result as having no controller.
 */
package com.jaldedor.android.base.mvp.factory;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;

public interface ControllerFactory<V extends MvpView, C extends BaseController<V>> {

    C createController();
}
