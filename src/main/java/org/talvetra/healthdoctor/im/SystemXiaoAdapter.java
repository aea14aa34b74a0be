/*
 * Backs a ListView-style list of system message entries, and each row shows an icon and a label
 * chosen from the entry's type. Rows reuse convertView when one is given. The list is held by
 * reference, so changes the caller makes show up after notifyDataSetChanged.
 */
package org.talvetra.healthdoctor.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.im.bean.SystemXiaoBean;

/**
 * 系统消息列表：按消息类型显示图标和名称
 */
public class SystemXiaoAdapter extends BaseAdapter {
    private Context context;
    private List<SystemXiaoBean.Unreadids> list;

    public SystemXiaoAdapter(Context context, List<SystemXiaoBean.Unreadids> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_system_message, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.system_message_item_img_icon);
        TextView type = (TextView) convertView.findViewById(R.id.system_message_item_txt_type);
        // Type "6" gives the referral icon and label and "7" the certification one; any other
        // value falls to the generic system message. The type must not be null, because a switch
        // on a null String throws NullPointerException.
        switch (list.get(position).getType()) {
            case "6":
                icon.setImageResource(R.drawable.referral);
                type.setText("患者转诊");
                break;
            case "7":
                icon.setImageResource(R.drawable.news_ic_upgrade);
                type.setText("资格认证");
                break;
            default:
                icon.setImageResource(R.drawable.news_ic_order);
                type.setText("系统消息");
                break;
        }
        return convertView;
    }
}
