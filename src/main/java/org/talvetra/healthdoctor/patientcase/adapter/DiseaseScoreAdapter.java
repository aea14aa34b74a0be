/*
 * Binds a list of disease score entries to rows that each show a name and a score. Disease ids -1
 * to -4 get fixed labels. Any other id is looked up in the local DiseaseListBean table through
 * DbHelper's xUtils DbManager. Every bind first resets both texts to blank and grey. Text turns to
 * the text_dark colour only when the score is above zero.
 */
package org.talvetra.healthdoctor.patientcase.adapter;

import android.app.Application;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.database.DbHelper;
import org.talvetra.healthdoctor.data.database.bean.DiseaseListBean;
import org.talvetra.healthdoctor.module.AppStarts;
import org.talvetra.healthdoctor.patientcase.bean.PingFenDetailBean;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.xutils.ex.DbException;

public final class DiseaseScoreAdapter extends BaseAdapter {
    /**
     * Kept by reference and read on every call. It must be non-null, and position indexes straight
     * into it.
     */
    private List<PingFenDetailBean.DataBean.DiseaseScoresBean> diseaseScores;
    /**
     * Used only to build the DbHelper for the disease-name lookup in getView.
     */
    private Application application;

    public DiseaseScoreAdapter(List<PingFenDetailBean.DataBean.DiseaseScoresBean> diseaseScores, Application application) {
        this.diseaseScores = diseaseScores;
        this.application = application;
    }

    @Override
    public final int getCount() {
        return diseaseScores.size();
    }

    @Override
    public final Object getItem(int position) {
        return diseaseScores.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is just the position, so an id follows the slot, not the entry.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.info("info", "size:" + diseaseScores.size());

        ViewHolder holder;
        DiseaseListBean diseaseListBean ;

        // Inflates only when there is no recycled view and caches both TextViews in the tag, so a
        // reused row skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder() ;
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.diseaseitem_layout,null, false) ;
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_diseaseTxt);
            holder.scoreView = (TextView)convertView.findViewById(R.id.tv_diseaseScore);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // A recycled row may still carry the previous row's dark colour or text. Without this
        // reset, a zero score or a failed lookup would show stale values.
        holder.nameView.setTextColor(Color.rgb(204, 204, 204));
        holder.scoreView.setTextColor(Color.rgb(204, 204, 204));
        holder.nameView.setText("");
        holder.scoreView.setText("");
        // For example, id -2 with score 1 shows "年龄65-74岁" and "1分" in dark text, while id -3 with
        // score 0 shows its label and "0分" in grey.
        switch (diseaseScores.get(position).getDiseaseId()) {
            case -1:
                showLabel("年龄≥75岁", holder,position );
                break;
            case -2:
                showLabel("年龄65-74岁", holder,position );
                break;
            case -3:
                showLabel(" ≥65岁", holder,position);
                break;
            case -4:
                showLabel("女性", holder, position);
                break;
            // Takes the first DiseaseListBean whose id column equals the disease id. If there is
            // no row or the name is null, both texts stay blank and grey. A DbException is printed
            // and leaves the row blank as well.
            default: {
                DbHelper dbHelper = new DbHelper(application) ;
                try {
                    LogUtil.info("info", "pingFenBeanList.get(position).getDiseaseId():" + diseaseScores.get(position).getDiseaseId()) ;
                    diseaseListBean = dbHelper.getDbManager().selector(DiseaseListBean.class).where("id", "=", diseaseScores.get(position).getDiseaseId()).findFirst() ;
                    if (diseaseListBean != null && diseaseListBean.getName() != null) {
                        holder.nameView.setText(diseaseListBean.getName());
                        holder.scoreView.setText(diseaseScores.get(position).getScore() + "分");
                        // Zero and negative scores keep the grey reset colour.
                        if (diseaseScores.get(position).getScore() > 0) {
                            LogUtil.info("info", "getScore:" + diseaseScores.get(position).getScore());
                            applyTextColor(holder.nameView, holder.scoreView);
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace() ;
                }
            }
        }
        return convertView ;
    }

    /**
     * Reads the colour from the AppStarts instance's resources, not from the view's context.
     */
    private static void applyTextColor(
            final TextView nameView, final TextView scoreView
    ) {
        nameView.setTextColor(AppStarts.getInstance().getResources().getColor(R.color.text_dark));
        scoreView.setTextColor(AppStarts.getInstance().getResources().getColor(R.color.text_dark));
    }


    /**
     * Used by the four fixed-id cases. It follows the lookup branch: it sets the label, then the
     * score with the 分 suffix, and makes both dark only for a positive score.
     */
    private void showLabel(final String label, final ViewHolder holder, final int position) {
        holder.nameView.setText(label);
        holder.scoreView.setText(diseaseScores.get(position).getScore() + "分");
        if (diseaseScores.get(position).getScore() > 0) {
            applyTextColor(holder.nameView, holder.scoreView);
        }
    }

    /**
     * Stored as the row view's tag so recycled rows reuse the same two TextViews.
     */
    final class ViewHolder{
        TextView nameView ;
        TextView scoreView ;
    }

}
