/*
 * Shows a list of AreaBean names and turns a tap on a row into a ChooseCityEvent posted on the
 * default EventBus. The owning screen fills the package-visible cities list directly and calls
 * notifyDataSetChanged. The event level is copied from the tapped area's areaType, and the screen
 * acts only on events whose level matches its own.
 */
package org.talvetra.healthdoctor.module.choosecity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.bean.AreaBean;
import org.talvetra.healthdoctor.eventdefine.ChooseCityEvent;
import org.greenrobot.eventbus.EventBus;

public final class ChooseCityAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Package-visible so ChooseCityActivity.showCities can clear and refill it; getItemCount reads
     * its current size.
     */
    ArrayList<AreaBean> cities;

    public ChooseCityAdapter(Context context) {
        this.context = context;
        this.cities = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_city, parent, false);
        ChooseCityAdapter.MyViewHolder holder = new ChooseCityAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderHome, int position) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder.
        ChooseCityAdapter.MyViewHolder holder = (ChooseCityAdapter.MyViewHolder) holderHome;
        final AreaBean bean = cities.get(position);
        holder.mTvNameChooseCity.setText(bean.areaName);
        // Each bind installs a fresh listener that captures this position's bean, so a recycled
        // row posts the area it currently shows.
        holder.mRlChooseCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseCityEvent event = new ChooseCityEvent();
                // An areaType other than 2, 3 or 4 still posts an event with that level but with
                // no area field set.
                event.level = bean.areaType;
                switch (bean.areaType) {
                    case 2:
                        event.province = bean;
                        break;
                    case 3:
                        event.city = bean;
                        break;
                    case 4:
                        event.district = bean;
                        break;
                    default:
                        break;
                }

                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name_choose_city)
        TextView mTvNameChooseCity;
        @BindView(R.id.rl_choose_city)
        RelativeLayout mRlChooseCity;

        /**
         * Binding here fills both view fields once per holder, before any onBindViewHolder call
         * uses them.
         */
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
