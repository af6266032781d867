/*
 * Abstract fragment base; each subclass must supply a tag string through myTag.
 */
package com.elvedex.common.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments; each names itself for logs and fragment tags.
 */
public abstract class BaseFragment extends Fragment {

    public abstract String myTag();
}
