/*
 * View model whose location request method is empty.
 */
package com.elvedex.location.gd;

import com.elvedex.common.base.BaseViewModel;

public class GDLocationModel extends BaseViewModel {

    public void requestLocation() {
    }
}
