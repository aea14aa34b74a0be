/*
 * Shows a patient's record page. It combines header fields and a paged list of disease files from
 * the server with the newest picture record saved locally through LocalPicPathDao. onCreate binds
 * views, registers on EventBus, loads the local record and page 1, and wires both lists. A touch
 * listener on the scroll view requests the next page when a drag ends at the bottom. A
 * LocalDataChangedEvent sets a flag that makes the next server response empty the local list.
 * onRestart reloads the server list from page 1.
 */
package org.talvetra.healthdoctor.patientcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.CustomSubscriber;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.api.OldDoctorApi;
import org.talvetra.healthdoctor.api.bean.GetPatientFileListBeanResp;
import org.talvetra.healthdoctor.base.BaseActivity;
import org.talvetra.healthdoctor.data.database.LocalPicPathDao;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.eventdefine.LocalDataChangedEvent;
import org.talvetra.healthdoctor.patientcase.bean.LocalPicPathBean;
import org.talvetra.healthdoctor.utils.Constants;
import org.talvetra.healthdoctor.utils.DateFormatUtil;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatientFileActivity extends BaseActivity {
	@BindView(R.id.img_actionbar_goback)
	ImageView imgActionbarGoback;
	@BindView(R.id.textview_actionbar_title)
	TextView textviewActionbarTitle;
	@BindView(R.id.base_title)
	RelativeLayout baseTitle;
	@BindView(R.id.lv_localPatientFile)
	ListView lvlocalPatientFile;
	@BindView(R.id.sv_scrollView)
	ScrollView svscrollView;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_sex)
	TextView tvSex;
	@BindView(R.id.tv_age)
	TextView tvAge;
	@BindView(R.id.tv_doctor)
	TextView tvDoctor;
	@BindView(R.id.tv_disease)
	TextView tvDisease;
	@BindView(R.id.tv_operationTime)
	TextView tvOperationTime;
	@BindView(R.id.tv_patientComeFrom)
	TextView tvPatientComeFrom;
	private DoctorApi doctorApi;
	private List<GetPatientFileListBeanResp.Data.DiseaseFiles> diseaseFiles;
	private DiseaseFileAdapter diseaseAdapter;
	private LocalPicAdapter localAdapter;
	@BindView(R.id.tv_localPatientFile)
	TextView tvlocalPatientFile;
	@BindView(R.id.tv_PatientFile)
	TextView tvPatientFile;
	@BindView(R.id.addPatientFile)
	TextView addPatientFile;
	@BindView(R.id.action_bar_relativelayout_left_area)
	RelativeLayout actionBarRelativelayoutLeftArea;
	@BindView(R.id.lv_PatientFile)
	ListView lvPatientFile;
	private String patientId;
	/**
	 * Created in loadLocalPics() and queried by patientId for locally saved picture records.
	 */
	private LocalPicPathDao database;//和数据库配合，绑定历史添加图
	private List<LocalPicPathBean> localPicPaths;//存放历史添加的数据
	/**
	 * Holds the next page to request. It starts at 1, and every loadPage(page) call is followed by
	 * page++.
	 */
	private int page = 1;
	/**
	 * Counts ACTION_MOVE events since the last qualifying ACTION_UP, so a plain tap with no drag
	 * never triggers loading.
	 */
	private int touchMoveCount = 0;
	/**
	 * Set only by upDateLocalData(). Once true it stays true, so every later server response
	 * clears the local list.
	 */
	private boolean localDataRemoved = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_file);

		ButterKnife.bind(this);
		// Registration here is paired with the unregister in onDestroy, so events are delivered
		// for the activity's whole lifetime.
		EventBus.getDefault().register(this);
		patientId = getIntent().getStringExtra("patientId");
		LogUtil.log("info", "patientId:" + patientId);
		doctorApi = DoctorApi.getInstance();
		localPicPaths = new ArrayList<>();
		diseaseFiles = new ArrayList<>();
		localAdapter = new LocalPicAdapter(localPicPaths);
		diseaseAdapter = new DiseaseFileAdapter(diseaseFiles);
		// Must run after patientId and localAdapter are set: it queries by patientId and notifies
		// localAdapter.
		loadLocalPics();


		// Requests page 1. The increment leaves page at 2 for the first scroll-triggered load.
		loadPage(page);
		page++;
		//为两个listview设定Adapter
		lvlocalPatientFile.setAdapter(localAdapter);

		lvPatientFile.setAdapter(diseaseAdapter);
		//为两个ListView添加监听事件

		lvlocalPatientFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				//点击完后传值到这个界面
				Intent intent = new Intent(PatientFileActivity.this, AddPatientFileActivity.class);
				intent.putExtra("patientId", patientId);//患者id
				intent.putExtra("isEdit", "true");
				// Index i is valid because localPicPaths holds at most the single record added in
				// loadLocalPics().
				intent.putExtra("serverPath", localPicPaths.get(i).getPicPath());//病程文件的路径
				startActivity(intent);
			}
		});
		lvPatientFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				//传值到这个界面
				Intent intent = new Intent(PatientFileActivity.this, ViewPatientFileActivity.class);
				// diseaseFiles is the same list the adapter shows, so row i matches entry i.
				intent.putExtra("diseaseFileId", diseaseFiles.get(i).diseaseFileId);//病程文档id
				LogUtil.log("info", "diseaseFileId:" + (diseaseFiles.get(i).diseaseFileId));
				startActivity(intent);
			}
		});
		//设定ScrollView范围监听事件，如果到了底部，就刷新list数据
		svscrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_MOVE:
						touchMoveCount++;
						break;
				}
				// Only a finger lift after at least one move counts as a scroll that may load
				// more.
				if (motionEvent.getAction() == MotionEvent.ACTION_UP &&
						touchMoveCount > 0) {
					touchMoveCount = 0;
					ScrollView scrollView = (ScrollView) view;
					View view1 = scrollView.getChildAt(0);
					int viewY = view1.getMeasuredHeight();
					int scrollY = view.getScrollY();
					int h = view.getHeight();
					// Bottom check example: with content height 2000, scrollY 1200 and view height
					// 800, 2000 <= 1200 + 800 holds, so the next page loads.
					if (viewY <= (scrollY + h)) {
						LogUtil.log("info", "到达底部了" + page);
						loadPage(page);
						page++;
					}
				}
				// Returning false lets the ScrollView still handle the event and scroll normally.
				return false;
			}
		});
	}

	/**
	 * 加载手机本地添加的病程图片文档
	 */
	private void loadLocalPics() {
		database = new LocalPicPathDao(getApplication());

		// A null or empty result shows the "no local file" text and hides the local list.
		// Otherwise the newest record is added.
		if (database.findByPatientId(patientId) != null && database.findByPatientId(patientId).size() > 0) {

			//只显示最后添加的一条
			List<LocalPicPathBean> LocalPicPath = database.findByPatientId(patientId);
			LocalPicPathBean localPicPathBean1 = LocalPicPath.get(LocalPicPath.size() - 1);
			localPicPaths.add(localPicPathBean1);
			for (LocalPicPathBean local : localPicPaths) {
				LogUtil.log("info", "getPicPath:" + local.getPicPath());
				LogUtil.log("info", "getLastTime:" + local.getLastTime());
			}

			if (localPicPaths.size() > 0) {
				tvlocalPatientFile.setVisibility(View.GONE);
			} else {
				tvlocalPatientFile.setVisibility(View.VISIBLE);
				lvlocalPatientFile.setVisibility(View.GONE);
			}

		} else {
			tvlocalPatientFile.setVisibility(View.VISIBLE);
			lvlocalPatientFile.setVisibility(View.GONE);
		}
		// Notifies the adapter in both branches so the list reflects localPicPaths.
		localAdapter.notifyDataSetChanged();
	}

	/**
	 * 加载病历文档信息
	 *
	 * @param page 页数
	 */
	public void loadPage(int page) {
		// The request carries the stored token, the page number as a string and the patient id.
		Map<String, String> map = new HashMap<>();
		String token = UserPrefs.getString2(Constants.context, "token");
		map.put("token", token);
		map.put("page", String.valueOf(page));
		map.put("patientId", patientId);
		Observable<GetPatientFileListBeanResp> getDoctorPatientListBeanObservable = OldDoctorApi.getOldInstance().getPatientDiseaseFileList(map);
		// The request runs on the io scheduler and results arrive on the main thread, so onNext
		// can update views directly.
		getDoctorPatientListBeanObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new CustomSubscriber() {
					@Override
					public void onNext(Object o) {
						GetPatientFileListBeanResp getPatientFileListBeanResp = (GetPatientFileListBeanResp) o;
						LogUtil.log("info", "getPatientFileListBeanResp:" + getPatientFileListBeanResp.toString());
						// The local list is cleared when a server response arrives, not when the
						// event is received.
						if (localDataRemoved) {
							localPicPaths.clear();
							localAdapter.notifyDataSetChanged();
							tvlocalPatientFile.setVisibility(View.VISIBLE);
						}
						tvName.setText(getPatientFileListBeanResp.data.patientName);
						tvSex.setText(getPatientFileListBeanResp.data.patientSex);
						tvAge.setText(getPatientFileListBeanResp.data.patientAge + "");
						tvDoctor.setText(getPatientFileListBeanResp.data.doctorName);

						//添加病例数据列表
						diseaseFiles.addAll(getPatientFileListBeanResp.data.diseaseFiles);
						LogUtil.log("info", "diseaseFiles:" + diseaseFiles.size());

						// The empty-list text is hidden once any file exists. Nothing here shows
						// it again.
						if (diseaseFiles.size() > 0) {
							tvPatientFile.setVisibility(View.GONE);
						}
						diseaseAdapter.notifyDataSetChanged();

						// An empty diseaseType marks an outpatient with no disease or operation
						// time. Any other value is shown as a surgery patient.
						if (getPatientFileListBeanResp.data.diseaseType.equals("")) {
							tvDisease.setText("无");
							tvOperationTime.setText("无");
							tvPatientComeFrom.setText("门诊患者");
						} else {
							SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							// diseaseTime is parsed as seconds and multiplied by 1000 to get
							// milliseconds. For example, "12.5" becomes 12500.0, which
							// SimpleDateFormat accepts as a Number.
							String dateTime = simpleDateFormat.format(Double.parseDouble(getPatientFileListBeanResp.data.diseaseTime) * 1000);
							tvOperationTime.setText(dateTime);
							tvPatientComeFrom.setText("手术患者");
							// Codes 2 and 6, 3 and 7, and 4 and 8 share a label. Any other value
							// leaves tvDisease with its previous text.
							switch (getPatientFileListBeanResp.data.diseaseType) {
								case "2":
									tvDisease.setText("房颤");
									break;
								case "3":
									tvDisease.setText("房速");
									break;
								case "4":
									tvDisease.setText("室速");
									break;
								case "5":
									tvDisease.setText("左心耳封堵");
									break;
								case "6":
									tvDisease.setText("房颤");
									break;
								case "7":
									tvDisease.setText("房速");
									break;
								case "8":
									tvDisease.setText("室速");
									break;
							}
						}

					}

					@Override
					public void onError(Throwable throwable) {
						LogUtil.log("info", "onError" + throwable.toString());
						// Logs the error first, then hands it to CustomSubscriber's own error
						// handling.
						super.onError(throwable);
					}
				});

	}

	@OnClick({R.id.img_actionbar_goback, R.id.addPatientFile})
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.img_actionbar_goback:
				finish();
				break;
			case R.id.addPatientFile:
				intent = new Intent(PatientFileActivity.this, AddPatientFileActivity.class);
				intent.putExtra("patientId", patientId);
				startActivity(intent);
				break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Resets paging and clears the list so reloaded pages are not appended to the stale ones
		// after returning to this screen.
		page = 1;
		diseaseFiles.clear();
		diseaseAdapter.notifyDataSetChanged();
		loadPage(page);
		page++;
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void upDateLocalData(LocalDataChangedEvent event) {
		LogUtil.log("info", "回掉了");
		// Only sets the flag. The local list is emptied in the next loadPage response.
		localDataRemoved = true;
	}

	/**
	 * 本地近期添加病程适配器
	 */
	final class LocalPicAdapter extends BaseAdapter {
		private List<LocalPicPathBean> items;

		public LocalPicAdapter(List<LocalPicPathBean> items) {
			// Keeps a reference to the activity's list, so changes there appear after
			// notifyDataSetChanged().
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			LocalViewHolder holder;
			if (view == null) {
				// Rows are inflated once. The holder stored in the view's tag lets recycled rows
				// skip the findViewById lookups.
				view = LayoutInflater.from(viewGroup.getContext()).
						inflate(R.layout.diseasefileitem, null, false);
				holder = new LocalViewHolder();
				holder.titleText = (TextView) view.findViewById(R.id.tv_title);
				holder.alterTimeText = (TextView) view.findViewById(R.id.tv_alterTime);
				view.setTag(holder);
			} else {
				holder = (LocalViewHolder) view.getTag();
			}
			// Local records always show "无标题" as their title. Only the last-modified time comes
			// from the record.
			holder.titleText.setText("无标题");
			holder.alterTimeText.setText("最近修改：" + items.get(i).getLastTime());
			return view;
		}

		final class LocalViewHolder {
			TextView titleText;
			TextView alterTimeText;
		}
	}

	/**
	 * 病历文档适配器
	 */
	final class DiseaseFileAdapter extends BaseAdapter {
		private List<GetPatientFileListBeanResp.Data.DiseaseFiles> items;

		public DiseaseFileAdapter(List<GetPatientFileListBeanResp.Data.DiseaseFiles> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			DiseaseViewHolder holder;
			if (view == null) {
				view = LayoutInflater.from(viewGroup.getContext()).
						inflate(R.layout.diseasefileitem, null, false);

				holder = new DiseaseViewHolder();
				holder.titleText = (TextView) view.findViewById(R.id.tv_title);
				holder.alterTimeText = (TextView) view.findViewById(R.id.tv_alterTime);
				view.setTag(holder);
			} else {
				holder = (DiseaseViewHolder) view.getTag();
			}
			// An empty server title falls back to "无标题".
			if (items.get(i).diseaseFileTitle.equals("")) {
				holder.titleText.setText("无标题");
			} else {
				holder.titleText.setText(items.get(i).diseaseFileTitle);
			}
			// lastTime is parsed as a long before being passed to DateFormatUtil.formatDate.
			holder.alterTimeText.setText("最近修改：" + DateFormatUtil.formatDate(Long.parseLong(items.get(i).lastTime)));
			return view;
		}

		final class DiseaseViewHolder {
			TextView titleText;
			TextView alterTimeText;
		}
	}
}
