/*
 * Single-choice list of saved cities for SetWidgetCityDialog. The constructor loads the cities
 * from SelectedCityManager and takes the current widget city as the first choice. Tapping a row
 * stores that city in mCity and refreshes every row, so the chosen row shows the selected icon.
 * The dialog reads the choice through getSelectedCity; nothing is saved here.
 */
package com.beltero.mainsdk.adapters;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.city.com.elvedex.manager.SelectedCityManager;
import com.elvedex.common.utils.AppHelper;
import com.beltero.mainsdk.dialogs.SetWidgetCityDialog;
import com.beltero.mainsdk.widgets.helper.WidgetHelper;

import java.util.ArrayList;
import java.util.List;

public class SetWidgetCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    SetWidgetCityDialog mDialog;
    List<SelectedCityEntity> mCitys = new ArrayList<>();
    /**
     * Current choice; it starts as the widget city and changes on taps.
     */
    SelectedCityEntity mCity;

    public SetWidgetCityAdapter(SetWidgetCityDialog dialog) {
        this.mDialog = dialog;
        setCity(SelectedCityManager.create().getCitys());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SetCityHolder(LayoutInflater.from(mDialog.getActivity()).inflate(R.layout.set_city_item,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SetCityHolder)holder).setHolder(position);
    }

    @Override
    public int getItemCount() {
        return mCitys.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCity(List<SelectedCityEntity> citys){
        mCitys.clear();
        if(AppHelper.checkCollection(citys))mCitys.addAll(citys);
        // Each setCity resets the selection to the widget city, dropping any earlier tap.
        mCity = WidgetHelper.getWidgetCity();

        notifyDataSetChanged();
    }

    public class SetCityHolder extends RecyclerView.ViewHolder{
        private View mView;
        private ImageView mRemindCitySelectItemImage;
        private TextView mRemindCitySelectItemText;

        public SetCityHolder(View itemView) {
            super(itemView);
            this.mView = itemView;
            this.mRemindCitySelectItemImage = itemView.findViewById(R.id.remind_city_select_item_image);
            this.mRemindCitySelectItemText = itemView.findViewById(R.id.remind_city_select_item_text);
        }

        public void setHolder(final int position) {
            SelectedCityEntity city = mCitys.get(position);
            mRemindCitySelectItemText.setText(city.getShortAddress());
            // Located cities get the blue location icon on the right at 90% of its minimum size;
            // setCompoundDrawables needs these bounds to draw it.
            if (city.getIsLocation()) {
                Drawable drawable = mDialog.getActivity()
                                           .getResources()
                                           .getDrawable(R.drawable.icon_location_blue);
                drawable.setBounds(0, 0, (int) (drawable.getMinimumWidth() * 0.9), (int) (drawable.getMinimumHeight() * 0.9));
                mRemindCitySelectItemText.setCompoundDrawables(null, null,
                        drawable, null);
            } else {
                mRemindCitySelectItemText.setCompoundDrawables(null, null, null, null);
            }
            // Compared by reference, so a row is marked only when it holds the same entity object
            // as mCity, not just an equal one.
            if (mCity == city) {
                mRemindCitySelectItemImage.setImageResource(R.drawable.icon_selected);
            } else {
                mRemindCitySelectItemImage.setImageResource(R.drawable.icon_non_select);
            }
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bind-time position is captured; selectCity rebinds all rows, so it is
                    // refreshed on each change.
                    SetWidgetCityAdapter.this.selectCity(position );
                }
            });
        }

    }

    /**
     * notifyDataSetChanged rebinds all rows, so the previous choice loses its selected icon.
     */
    private void selectCity(int position) {
        mCity = mCitys.get(position);
        notifyDataSetChanged();
    }

    public SelectedCityEntity getSelectedCity() {
        return mCity;
    }

}
