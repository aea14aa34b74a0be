/*
 * A vertical block that shows tags in a grid. It lets the user choose up to three tags, add new
 * ones, and delete them in an edit mode. After every change to tagList, a new TagAdapter is built
 * over the same list, set on the grid and given the delete listener; that is how the grid
 * refreshes. Adds and deletes change the list at once and send the matching DoctorApi request in
 * the background. getTags reads the chosen tags back out.
 */
package org.talvetra.healthdoctor.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.adapter.TagAdapter;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.TagLayoutBean;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.widget.dialog.AddTagDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TagLayout extends LinearLayout{

	private AddTagDialog.OnTagAddListener addTagListener;
	private TagAdapter.OnTagDeleteListener deleteListener;
	
	/**
	 * Used for the adapters and cast to Activity for each ErrorHandlingSubscriber, so the layout
	 * must be created with an Activity context or those casts throw ClassCastException.
	 */
	private Context context;
	/**
	 * Shared by reference with every TagAdapter and, after setTagList, with the caller; tags are
	 * added, removed and flagged in place.
	 */
	private List<TagLayoutBean> tagList;
	private TagAdapter adapter;
	private boolean editMode;
	private TextView editButton;
	private String logTag = this.getClass().getSimpleName();
	private TagButtonView tagButtons[];
	private GridView tagGridView;
	public TagLayout(Context context) {
		super(context);
		initView(context);
	}
	
	public TagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public TagLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

    public List<TagLayoutBean> getTagList() {return tagList;}

	private void initView(Context mcontext){
		LayoutInflater.from(mcontext).inflate(R.layout.add_tag_layout, this, true);
		editMode = false;
		editButton = (TextView) findViewById(R.id.txt_edit_tags);
		setOrientation(LinearLayout.VERTICAL);
		this.context = mcontext;
	    tagList = new ArrayList<TagLayoutBean>();
	    editButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Leaving edit mode restores the normal adapter, and entering it builds one with
				// editable true. The flag flips only afterwards, so this test sees the old mode.
				if (editMode) {
					editButton.setText("编辑");
					adapter = new TagAdapter(context, tagList, false);
					tagGridView.setAdapter(adapter);
					adapter.onDeleteListener = deleteListener;
					adapter.notifyDataSetChanged();
				}else {
					editButton.setText("完成");
					adapter = new TagAdapter(context, tagList, true);
					tagGridView.setAdapter(adapter);
					adapter.onDeleteListener = deleteListener;
					adapter.notifyDataSetChanged();
				}
				editMode = !editMode;
			}
		});
		tagButtons = new TagButtonView[100];
	    tagGridView = (GridView) findViewById(R.id.gridview_tag_illcase);
	    tagGridView.setSelector(new ColorDrawable(0)); 
	    adapter = new TagAdapter(context, tagList, false);
	    adapter.onDeleteListener = deleteListener;
	    tagGridView.setAdapter(adapter);
	
	    // Deletes the tag on the server only when it has a non-empty id, then always removes it
	    // locally. The subscriber callbacks are empty, so the local removal does not depend on the
	    // answer.
	    deleteListener = new TagAdapter.OnTagDeleteListener() {
			@Override
			public void onTagDelete(int position) {
				//删除数据库里对应的tag
				if (!TextUtils.isEmpty(tagList.get(position).getId())) {
					Observable observable =  DoctorApi.getInstance().deleteTags(tagList.get(position).getId())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribeOn(Schedulers.io());
					ErrorHandlingSubscriber subscriber = new ErrorHandlingSubscriber((Activity) context) {
						@Override
						public void onSuccess(Object responseModel) {

						}
						@Override
						public void onFailure() {
						}
					};
					observable.subscribe(subscriber);
				}

				// The id was read from tagList.get(position) above, before this removal shifts the
				// later tags down one place.
				tagList.remove(position);
				tagGridView.smoothScrollToPositionFromTop(position, 10,0);
				adapter.notifyDataSetChanged();
			}
		};
		addTagListener = new AddTagDialog.OnTagAddListener() {
			@Override
			public void onTagAdded(String tag) {
				//调用接口添加tag
				final TagLayoutBean added = new TagLayoutBean(tag);
				Observable observable =  DoctorApi.getInstance().addTags(tag)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeOn(Schedulers.io());
				ErrorHandlingSubscriber subscriber = new ErrorHandlingSubscriber((Activity) context) {
					@Override
					public void onSuccess(Object responseModel) {
						// the server's id, so that deleting the tag deletes it there too
						added.setId((String) responseModel);
					}
					@Override
					public void onFailure() {
					}
				};
				observable.subscribe(subscriber);

				// The tag is added locally right away, without waiting for the request; its id
				// comes with the answer.
				tagList.add(added);
				adapter = new TagAdapter(context, tagList, false);
				tagGridView.setAdapter(adapter);
				adapter.onDeleteListener = deleteListener;
				tagGridView.smoothScrollToPositionFromTop(tagList.size()-1, 10, 0);
				adapter.notifyDataSetChanged();
			}
		};

	    tagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Clicks act only outside edit mode, while the adapter is not editable.
				if (!adapter.editable) {
				  // Position tagList.size(), one past the last tag, opens the add dialog, whose
				  // listener is addTagListener above.
				  if (tagList.size() == arg2) {

						AddTagDialog addTagDialog = new AddTagDialog(context);
						addTagDialog.listener = addTagListener;
						addTagDialog.dialog.show();
				  }else {
					  	  // Counts the chosen tags. With three already chosen, a click on an
					  	  // unchosen tag is refused with a toast, while a click on a chosen tag
					  	  // still goes through and unchooses it. For example, with 3 chosen and an
					  	  // unchosen tag clicked, 3 > 2, so the method returns.
					  	  int i = 0;
                          for(int count = 0; count < tagList.size(); count++){
                              if(tagList.get(count).isSelect()){
                            	          i++ ;
                              }
                          }
		
                         if(i>2 && !tagList.get(arg2).isSelect()){
                        	 Toast.makeText(context, "最多只能选择3个标签", Toast.LENGTH_SHORT).show();
                        	 return;
                         }
                      
					  LogUtils2.log(logTag, "adapterView "+arg0.getChildCount());
					  LogUtils2.log(logTag, "postion "+arg2);
                      // getView with a null convertView asks the adapter for a new item view
                      // rather than the one on screen. The grid is rebuilt from tagList below, so
                      // what shows follows the isSelect flag flipped next.
                      tagButtons[arg2] = (TagButtonView) ((arg0.getAdapter())
							           .getView(arg2, null, null))
							  .findViewById(R.id.tag_ill_case);
                      tagButtons[arg2].setChoose(!tagList.get(arg2).isSelect());
                      tagList.get(arg2).setSelect(!tagList.get(arg2).isSelect());
				  }
				// Rebuilt after both the add-dialog branch and the toggle branch, so a changed
				// selection is drawn.
				adapter = new TagAdapter(context, tagList, false);
			    tagGridView.setAdapter(adapter);
			    adapter.onDeleteListener = deleteListener;
				adapter.notifyDataSetChanged();
				}
			}});
	}

    /**
     * Returns the chosen tags' texts in list order. When the list is empty or nothing is chosen,
     * it returns an empty array, never null.
     */
    public String[] getTags(){
        String[] tags = null;
        if(tagList.size() != 0){
            List<String> listTmp = new ArrayList<String>();
            for (int i = 0; i < tagList.size(); i++) {
                if (tagList.get(i).isSelect()) {
                	listTmp.add(tagList.get(i).getTag());
                }
            }
            tags = new String[listTmp.size()];
            for(int i = 0; i < listTmp.size(); i++){
            	  tags[i] = listTmp.get(i);
            }
        } else {
            tags = new String[0];
        }
        return tags;
    }
	/**
	 * Keeps the given list itself, not a copy, so later adds, removes and selection flips change
	 * the caller's list. The grid shows it through a non-editable adapter.
	 */
	public void setTagList(List<TagLayoutBean> taglist){
		this.tagList = taglist;
		//显示并监听标签
		adapter = new TagAdapter(context, tagList, false);
		tagGridView.setAdapter(adapter);
		adapter.onDeleteListener = deleteListener;
		adapter.notifyDataSetChanged();
	}
	
}
