/*
 * Lists the teams the user belongs to, one row per MyTeamBean.GroupMessages, showing the admin's
 * name, the member count and the admin's avatar. The caller sets the public groups field, and
 * while it is null the adapter reports zero rows. Rows reuse their child views through a
 * TeamViewHolder stored as the view tag.
 */
package org.talvetra.healthdoctor.module.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.domainbean.MyTeamBean;

/**
 * 我的团队适配器
 */
public final class MyTeamAdapter extends BaseAdapter {

    // 团队列表
    public List<MyTeamBean.GroupMessages> groups;

    // 上下文
    private Context context;

    public MyTeamAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null while groups is unset; otherwise position must lie within the list.
        return groups == null ? null : groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is reordered or
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TeamViewHolder holder;

        // Only a freshly inflated row looks up its children; recycled rows take the holder from
        // the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_my_team_member_item, null);
            holder = new TeamViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.txt_my_team_item_name);
            holder.countView = (TextView)convertView.findViewById(R.id.txt_number_of_my_team);
            holder.avatarView = (ImageView)convertView.findViewById(R.id.img_my_team_avatar);

            convertView.setTag(holder);
        } else {
            holder = (TeamViewHolder)convertView.getTag();
        }

        MyTeamBean.GroupMessages group = groups.get(position);
        holder.nameView.setText(group.adminName + "医生的团队");
        // toString is called on groupNumber, so a null count throws here; a count of 3 shows
        // "成员3人".
        holder.countView.setText("成员" + group.groupNumber.toString() + "人");
        // Avatar paths are relative and are joined to AppConfig.imageBaseUrl before loading.
        ImageLoader.getInstance().displayImage(AppConfig.imageBaseUrl + group.adminHeadPic, holder.avatarView);

        return convertView;
    }


    /**
     * 团队ViewHolder
     */
    public final class TeamViewHolder {
        TextView nameView;   // 名字
        TextView countView;       // 成员数量
        ImageView avatarView;    // 头像
    }
}
