package com.elvedex.common.nestedrecyclerview.adapter;

import com.elvedex.common.nestedrecyclerview.view.ChildRecyclerView;

/**
 * Lets a caller ask an adapter for its current ChildRecyclerView.
 */
public interface MultiTypeAdapter {

    ChildRecyclerView getCurrentChildRecyclerView();

}
