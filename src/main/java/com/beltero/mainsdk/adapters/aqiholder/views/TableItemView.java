/*
 * Compound view for one cell of the pollutant table. It inflates table_item_view into itself and
 * fills its title, value, description and unit text views from plain strings.
 */
package com.beltero.mainsdk.adapters.aqiholder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.common.ConvertUtil;

public class TableItemView extends RelativeLayout {

    private TextView mTvTitle;
    private TextView mTvValue;
    private TextView mTvDesc;
    private TextView mTvUnit;


    public TableItemView(Context context) {
        super(context);
        initView(context);
    }

    public TableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }




    /**
     * Inflating with this as the root attaches the layout's children to this RelativeLayout, so
     * the findViewById calls below search them. Both constructors run this first, so the fields
     * are set before setValue.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.table_item_view,this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvValue = findViewById(R.id.tv_value);
        mTvDesc = findViewById(R.id.tv_desc);
        mTvUnit = findViewById(R.id.tv_unit);
    }


    public void setValue(String title,String value,String desc,String unit) {
        // A null argument becomes empty text.
        String ntitle = title==null?"":title;
        // The local names are crossed: desc ends up in mTvDesc and unit ends up in mTvUnit.
        String nunit = desc==null?"":desc;
        String ndsc = unit==null?"":unit;
        String nvalue = "";
        // A null value is parsed as the empty string, with 0 as the second argument to
        // ConvertUtil.String2Double. The double is then cast to int, which truncates toward zero,
        // so a parsed 12.7 shows as "12".
        nvalue+= (int)ConvertUtil.String2Double(value==null?"":value,0);
        mTvTitle.setText(ntitle);
        mTvValue.setText(nvalue);
        mTvDesc.setText(nunit);
        mTvUnit.setText(ndsc);
    }
}
