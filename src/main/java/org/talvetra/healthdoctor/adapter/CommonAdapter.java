/*
 * Abstract adapter base that fixes the row holder type to BaseViewHolder2 and decides which layout
 * each row's holder is built from. Binding rows to data is left to subclasses such as
 * PatientCaseAdapter2. The constructors pass context, layout and data, or a DataSource, on to
 * BaseListAdapter. createViewHolder then gets or builds the holder through BaseViewHolder2.get.
 */
package org.talvetra.healthdoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.talvetra.healthdoctor.R;

/**
 * 统一创建可复用的BaseViewHolder2
 * @param <T> 填充进adapter的实体类
 */
public abstract class CommonAdapter<T> extends BaseListAdapter<T, BaseViewHolder2> {

    /**
     * 用列表构造该对象
     * @param context 上下文
     * @param layoutId 列表项的layout
     * @param datas 完成数据整合后的集合
     */
    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    /**
     * 不带数据构造该对象
     * @param context 同上
     * @param layoutId 同上
     */
    public CommonAdapter(Context context, int layoutId) {
        super(context,layoutId);
    }

    /**
     * 用于图片搜索的构造方法
     */
    public CommonAdapter(Context context,DataSource<T> extra) {
        /**应对图片搜索的layoutid*/
        super(context,extra,R.layout.image_data_item);
    }

    /**
     * 在这里对图片搜索的情况进行单独处理
     */
    @Override
    protected final BaseViewHolder2 createViewHolder(int position, View convertView, ViewGroup parent) {

        BaseViewHolder2 viewHolder;
        // A non-null extra, inherited from BaseListAdapter, selects the fixed image_data_item
        // layout whatever layoutId holds. Because the method is final, subclasses cannot change
        // this choice.
        if (extra != null) {
            items.get(position);
            viewHolder = BaseViewHolder2.get(context,convertView,parent,R.layout
                    .image_data_item,position);
        } else {
            viewHolder = BaseViewHolder2.get(context, convertView, parent, layoutId, position);
        }
        return viewHolder;
    }

}
