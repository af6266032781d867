/*
 * DialogFragment base whose setProgress hook does nothing by default.
 */
package com.elvedex.update.dialogs;

import androidx.fragment.app.DialogFragment;

public class BaseAppDownload extends DialogFragment{
    public void setProgress(int progress){

    }
}
