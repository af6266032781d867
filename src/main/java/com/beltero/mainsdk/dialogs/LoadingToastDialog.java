/*
 * Shows a loading toast layout as a dialog fragment and tracks at most one instance in a static
 * field. The static show and dismis methods replace that instance and catch and print any
 * exception, so calls made while the fragment manager cannot commit do not crash the caller.
 */
package com.beltero.mainsdk.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.city.SelectedCityEntity;
import com.qt.common.app.BaseDialogFragment;

public class LoadingToastDialog extends BaseDialogFragment {
    
    public static interface ChangedListener {
        void onChanged(SelectedCityEntity city);
    }
    
    /**
     * Shared across all callers. It holds the last dialog passed to show until dismis clears it.
     */
    private static LoadingToastDialog mDialog;
    @Override
    protected int inflateContentView() {
        return R.layout.toast_loading;
    }
    
    @Override
    protected void onInitializeView(View parentView, Bundle savedInstanceState) {
    
    }
   
    public static void show(FragmentManager fragmentManager) {
        try {
            // Closes any earlier loading dialog before creating a new one, so repeated show calls
            // never stack two toasts.
            dismis();
            mDialog = new LoadingToastDialog();
            mDialog.show(fragmentManager, "LoadingToastDialog");
        } catch (Exception e){
            e.printStackTrace();
        }
    
    }
   /**
    * Does nothing when no dialog is tracked. The field is set to null only after dismiss returns
    * without throwing.
    */
   public static void dismis(){
       try {
           if (mDialog != null) {
               mDialog.dismiss();
               mDialog = null;
           }
       } catch (Exception e){
           e.printStackTrace();
       }
   }
}
