/*
 * Shows one follow-up visit record in one of two modes: entry, where the doctor picks a patient by
 * ID card number, fills a form and uploads it, and check (isCheck), where a saved record is shown
 * read-only with its stored answers and pictures. The form is not fixed. The disease item list for
 * the visit type is turned into a tree under treeRoot by sortDiseases. buildFormViews then walks
 * that tree, adds one widget per item and registers each widget in the static viewGroupMap by item
 * id. loadDataForOperate2 paints saved values back into those widgets, and saveNewData2 reads them
 * out again into recordList. Both read viewGroupMap, so they only work after buildFormViews has
 * run in initViews; submitRecord then saves recordList locally and uploads it together with the
 * pictures collected in picPaths.
 */
package org.talvetra.healthdoctor.module.followup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.adapter.DataSource;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.bean.UuidBean;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.database.PatientCaseDao;
import org.talvetra.healthdoctor.data.database.RecordDao;
import org.talvetra.healthdoctor.data.database.DiseaseListDao;
import org.talvetra.healthdoctor.data.database.YlDiseaseRecordDao;
import org.talvetra.healthdoctor.data.database.YlPicDao;
import org.talvetra.healthdoctor.data.database.bean.DiseaseListBean;
import org.talvetra.healthdoctor.data.database.bean.FollowUpDiseaseRecordBean;
import org.talvetra.healthdoctor.data.database.bean.PatientCaseDbBean;
import org.talvetra.healthdoctor.data.database.bean.RecordBean;
import org.talvetra.healthdoctor.data.database.bean.YlDiseaseRecord;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.domainbean.GetPatientByIdBean;
import org.talvetra.healthdoctor.domainbean.UploadReplyBean;
import org.talvetra.healthdoctor.eventdefine.CountEvent;
import org.talvetra.healthdoctor.module.login_register.model.ContextHolder;
import org.talvetra.healthdoctor.patientcase.EditPictureActivity;
import org.talvetra.healthdoctor.patientcase.ImageDataAdapter;
import org.talvetra.healthdoctor.patientcase.SearchDoctorActivity;
import org.talvetra.healthdoctor.patientcase.ShowBigImageActivity;
import org.talvetra.healthdoctor.patientcase.bean.RecordJSONExchangeBean;
import org.talvetra.healthdoctor.patientcase.bean.RecordToUploadBean;
import org.talvetra.healthdoctor.patientcase.customview.MultiChooseUseDialogLayout;
import org.talvetra.healthdoctor.patientcase.customview.MutipleChooseLayout;
import org.talvetra.healthdoctor.patientcase.customview.MutipleInputInfoLayout;
import org.talvetra.healthdoctor.patientcase.customview.NewMultiInputInfoLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleCheckboxLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleChooseLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleInputInfoLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleInputInfoLayout2;
import org.talvetra.healthdoctor.patientcase.customview.TimePickerUseDialogLayout;
import org.talvetra.healthdoctor.utils.CaseLabelManager;
import org.talvetra.healthdoctor.utils.FileUtils2;
import org.talvetra.healthdoctor.utils.IdCardUtils;
import org.talvetra.healthdoctor.utils.ImageLoadUtil;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.utils.AppExit;
import org.talvetra.healthdoctor.utils.diseasetreenode.DiseaseTreeNode;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import rx.Subscriber;

/**
 * Host activity intent extras drive every mode switch here (isCheck, type, rid, diseaseType and
 * others), read in initData and initViews; the fragment has no arguments bundle of its own.
 */
public final class FollowUpDetailFragment extends BaseFragment
{
	/**
	 * Maps a disease item id to the widget built for it, plus keys -1 and -2 for the form
	 * container; rebuilt from scratch by each buildFormViews call, and being static it is shared
	 * by every instance, so the most recent build wins.
	 */
	public static HashMap<Integer, ViewGroup> viewGroupMap;
	/**
	 * In entry mode this is filled asynchronously from the server's unique key request and stays
	 * null until that succeeds; in check mode it comes from the "rid" extra. It is the foreign key
	 * for saved records, pictures and the reply.
	 */
	String recordId;
	private ImageView holterImage, ucgImage, inrImage;
	private RelativeLayout idCardLayout;
	private LinearLayout finishDescLayout, holterLayout, ucgLayout, inrLayout, patientDescLayout;

	private EditText cardIdEdit, noteEdit;
	private GridView picGrid;
	TextView nameView;
	private TextView noticeText, holterText, ucgText, inrText, docNameView,
			finishTimeView;
	TextView symptomsText;
	private PatientCaseDao patientDao;

	private RelativeLayout addPicLayout;
	private RelativeLayout docLayout;

	private ArrayList<PicItem> holterPics = new ArrayList<FollowUpDetailFragment.PicItem>();
	private ArrayList<PicItem> ucgPics = new ArrayList<FollowUpDetailFragment.PicItem>();
	private ArrayList<PicItem> inrPics = new ArrayList<FollowUpDetailFragment.PicItem>();
	/**
	 * Holds the "other"-tagged pictures of a checked record; photoAdapter wraps this same list
	 * instance, so adding here and calling notifyDataSetChanged is enough to refresh picGrid.
	 */
	private ArrayList<PicItem> photoItems = new ArrayList<PicItem>();
	private PhotoGridAdapter photoAdapter = new PhotoGridAdapter(photoItems);

	private List<Object> extras = new ArrayList<Object>();
	private String docName, docId;
	/**
	 * Key of the reply option picked by one of the three checkboxes; null until one is tapped, and
	 * the send button refuses to post while it is null.
	 */
	private String replyText;
	private Button sendButton;
	private LinearLayout doctorReplyLayout;
	private RelativeLayout symptomsLayout;
	private RecordBean recordBean;

	boolean uploadSuccess = false;

	private boolean hasPendingUpload = false;

	/**
	 * Visit type from the "type" extra, 1 when absent; it picks the disease item list, scopes the
	 * record DAO, and decides which sections show (1 hides the reply and exam-picture sections, 9
	 * in check mode shows the reply block and picture grid).
	 */
	private int type;
	Button commitButton;
	String token;
	/**
	 * -1 means no disease label: the symptoms row is hidden in check mode whenever this stays -1.
	 */
	private int diseaseType = -1;// 疾病类型

	/**
	 * Mirrors whether cardIdEdit has focus; starts true because initViews requests focus on that
	 * field before the listener is attached.
	 */
	private boolean fieldFocused = true;
	String logTag = this.getClass().getSimpleName();

	private ListView picListView;

	private TextView textSizeView, textSizeTotalView;

	/**
	 * Pictures queued for upload after the record itself succeeds; replaced by a fresh list on
	 * every onResume from AppExit.getPicBeans().
	 */
	List<YlPicBean> picPaths;

	private ImageDataAdapter picAdapter;

	private EditText remarksEdit;

	private RelativeLayout remarksLayout;
	private RelativeLayout rlVeryGood;
	private RelativeLayout rlGood;
	private RelativeLayout rlBad;
	/**
	 * Index 0, 1, 2 are very good, good, bad in this array and in tvOptions and cbOptions alike,
	 * so selectOption's index must follow that order.
	 */
	private RelativeLayout[] rlOptions;
	private CheckBox cbVeryGood;
	private CheckBox cbGood;
	private CheckBox cbBad;
	private TextView tvVeryGood;
	private TextView tvGood;
	private TextView tvObserver;
	private TextView[] tvOptions;
	private CheckBox[] cbOptions;
	/**
	 * Copy of isCheck read by PhotoGridAdapter to hide the trailing add cell in read-only mode.
	 */
	private boolean isReadOnly = false;

	private ContextHolder chatHelper;

	private RecordDao recordDao;
	PatientCaseDbBean patient;
	private ImageView idCardWrongIcon;
	/**
	 * Set from reqGet and its reply; true while a patient lookup is running or has returned a
	 * patient.
	 */
	boolean patientLoaded;
	/**
	 * Starts from the "havePatient" extra and is then rewritten by reqGet whenever a lookup
	 * finishes or a cached patient is reused.
	 */
	boolean havePatient = false;
	/**
	 * Level-0 node of the disease item tree; items whose pid matches its id or equals -2 become
	 * its direct children in sortDiseases.
	 */
	private DiseaseTreeNode treeRoot;
	/**
	 * Deepest level assigned during sortDiseases; top-level items count as level 1.
	 */
	private int maxDepth;
	private boolean isCheck;
	private boolean replied;
	int position;
	private long timePatientCase;
	/**
	 * Empty by default and shown in the remarks box in check mode; its length also feeds the
	 * character counter.
	 */
	private String doctorVisitNote = "";

	/**
	 * No arguments are passed; every setting comes from the host activity's intent in initData and
	 * initViews.
	 */
	public static FollowUpDetailFragment newInstance()
	{
		FollowUpDetailFragment fgt = new FollowUpDetailFragment();
		return fgt;
	}

	/**
	 * Pairs a thumbnail Uri with a full-size URL, each built by prefixing AppConfig.imageBaseUrl;
	 * check mode builds both from the same server path.
	 */
	public static final class PicItem
	{
		public PicItem(String smallUrl, String imageUrl)
		{
			imageUri = Uri.parse(AppConfig.imageBaseUrl + smallUrl);
			this.imageUrl = AppConfig.imageBaseUrl + imageUrl;
		}

		Uri imageUri = Uri.parse("");
		String imageUrl = "";
	}

	/**
	 * Grid adapter that reports one cell more than it has pictures; the extra trailing cell is the
	 * add button.
	 */
	final class PhotoGridAdapter extends BaseAdapter
	{
		private ArrayList<PicItem> items = new ArrayList<PicItem>();
		ArrayList<Object> extraList = new ArrayList<Object>();
		/**
		 * Fixed at 100 by the constructor; at 100 pictures getCount is 101 and the trailing cell
		 * turns invisible instead of offering another add.
		 */
		int maxCount;

		public PhotoGridAdapter(ArrayList items)
		{
			this.items = items;
			this.maxCount = 100;
		}

		@Override
		public int getCount()
		{
			return items.size() + 1; // 多出的一项为末尾的添加按钮
		}

		@Override
		public Object getItem(int position)
		{

			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// A new cell is inflated on every call and convertView is never reused, so each scroll
			// rebinds Glide from scratch.
			View view = attachActivity.getLayoutInflater().inflate(
					R.layout.image_make_, parent, false);
			ImageView imageView = (ImageView) view.findViewById(R.id.img);
			// The last position is always the add cell; with 3 pictures getCount is 4 and position
			// 3 is the add cell, positions 0 to 2 are pictures.
			if (position == getCount() - 1)
			{
				// INVISIBLE when full keeps the cell's space in the grid, whereas read-only mode
				// removes it with GONE.
				if (getCount() == maxCount + 1)
				{
					imageView.setVisibility(View.INVISIBLE);
				} else if (isReadOnly)
				{
					imageView.setVisibility(View.GONE);
				} else
				{
					// The add icon is only drawn here; no click listener is set on it inside this
					// adapter.
					imageView.setVisibility(View.VISIBLE);
					imageView
							.setImageResource(R.drawable.icon_add_picture);
				}

			} else
			{
				imageView.setVisibility(View.VISIBLE);
				// Captured per cell so the click opens ShowBigImageActivity on this picture's
				// full-size URL and grid position.
				final String imagePath = items.get(position).imageUrl;
				imageView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent imageIntent = new Intent(attachActivity,
								ShowBigImageActivity.class);
						imageIntent.putExtra("ServerPath", imagePath);
						imageIntent.putExtra("mPagerPosition", position);
						startActivity(imageIntent);
					}
				});

				Uri imageUri = items.get(position).imageUri;
				// Thumbnail Uri, not the full-size URL, is what the grid itself loads.
				Glide.with(getActivity()).load(imageUri).into(imageView);
			}
			return imageView;
		}

		@Override
		public void notifyDataSetChanged()
		{
			super.notifyDataSetChanged();
		}
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_followup_detail;
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		// isCheck switches the whole screen to read-only review; isReadOnly copies it for the grid
		// adapter.
		isCheck = attachActivity.getIntent().getBooleanExtra("isCheck", false);
		isReadOnly = isCheck;
		replied = attachActivity.getIntent().getBooleanExtra("replied", false);
		// List position of this record in the caller, -1 when absent; it is sent back in a
		// CountEvent after a reply is posted.
		position = attachActivity.getIntent().getIntExtra("position", -1);
		type = attachActivity.getIntent().getIntExtra("type", 1);
		timePatientCase = getActivity().getIntent().getLongExtra(
				"time_patient_case", 0);
		chatHelper = new ContextHolder(attachActivity);
		token = UserPrefs.getString2(attachActivity,
				"token");
		String diseaseTypeString = attachActivity.getIntent().getStringExtra(
				"diseaseType");
		// Parsed only when the extra is present and non-empty; otherwise diseaseType keeps its -1
		// default.
		if (!TextUtils.isEmpty(diseaseTypeString))
		{
			diseaseType = Integer.parseInt(diseaseTypeString);
		}
		doctorVisitNote = getActivity().getIntent().getStringExtra(
				" doctorVisitNote");

		// May be overwritten later by reqGet once a lookup finishes.
		havePatient = getActivity().getIntent().getBooleanExtra("havePatient",
				false);
		docName = getActivity().getIntent().getStringExtra("docName");
	}

	/**
	 * Gives the chosen option card the rectangle_shape background and #72aeff text, and every
	 * other card the white background and #999999 text; an index outside 0 to 2 leaves all three
	 * unhighlighted.
	 */
	public void selectOption(int index)
	{
		for (int i = 0; i < rlOptions.length; i++)
		{
			if (i == index)
			{
				rlOptions[i]
						.setBackground(getResources().getDrawable(
								R.drawable.rectangle_shape));
				tvOptions[i].setTextColor(Color.parseColor("#72aeff"));
			} else
			{
				rlOptions[i].setBackground(getResources().getDrawable(
						R.drawable.rectangle_shape_white));
				tvOptions[i].setTextColor(Color.parseColor("#999999"));
			}

		}

	}

	@Override
	protected void initViews(View v)
	{
		rlGood = findView(R.id.rl_cb_good);
		rlVeryGood = findView(R.id.rl_cb_very_good);
		rlBad = findView(R.id.rl_cb_bad);
		// Order here must match tvOptions and cbOptions so that selectOption(i) styles the card
		// and text of the same option.
		rlOptions = new RelativeLayout[] { rlVeryGood, rlGood, rlBad };

		docNameView = (TextView) v
				.findViewById(R.id.follow_up_case_detail_doc_txt_name);
		docLayout = findView(R.id.follow_up_case_detail_doc_rl);
		tvObserver = findView(R.id.tv_observer);
		tvVeryGood = findView(R.id.tv_very_good);
		tvGood = findView(R.id.tv_good);
		tvOptions = new TextView[] { tvVeryGood, tvGood, tvObserver };

		idCardLayout = findView(R.id.layout_acticity_follow_up_idcard);

		finishDescLayout = findView(R.id.ll_finish_description);
		holterText = findView(R.id.tv_holter_pic);
		noticeText = findView(R.id.tv_notice);
		holterImage = findView(R.id.iv_pic_holter);
		ucgText = findView(R.id.tv_ucg);
		ucgImage = findView(R.id.iv_pic_ucg);
		inrText = findView(R.id.tv_inr);
		inrImage = findView(R.id.iv_pic_inr);
		picGrid = findView(R.id.gv_pic_other);
		commitButton = findView(R.id.bt_commit);

		noteEdit = findView(R.id.et_follow_up_note);
		cardIdEdit = findView(R.id.follow_up_case_cardid);
		nameView = findView(R.id.follow_up_case_name);
		finishTimeView = findView(R.id.tv_finish_time);

		holterLayout = findView(R.id.ll_hotler);
		ucgLayout = findView(R.id.ll_ucg);
		inrLayout = findView(R.id.ll_inr);

		patientDescLayout = findView(R.id.ll_patient_desctiption);
		symptomsText = findView(R.id.et_symptoms_of_surgery);
		symptomsLayout = findView(R.id.rl_symptoms_of_sugery);

		remarksEdit = findView(R.id.follow_up_case_edit_remarks);

		addPicLayout = findView(R.id.follow_up_detail_add_pic);
		picListView = findView(R.id.follow_up_detail_pic_listView);
		textSizeView = findView(R.id.follow_up_case_text_size);
		picAdapter = new ImageDataAdapter(attachActivity,
				new EmptyPicCallback());
		remarksLayout = findView(R.id.follow_up_case_remarks);
		textSizeTotalView = findView(R.id.follow_up_case_text_size_total);
		// Name and card number are prefilled only when both extras are present, so one without the
		// other shows neither.
		if (getActivity().getIntent().getStringExtra("name") != null
				&& getActivity().getIntent().getStringExtra("cardid") != null)
		{
			nameView.setText(getActivity().getIntent().getStringExtra("name"));
			cardIdEdit.setText(getActivity().getIntent().getStringExtra(
					"cardid"));
		}
		// Any non-empty "from" extra hides the ID card row entirely, so no lookup can start from
		// it.
		if (!TextUtils.isEmpty(getActivity().getIntent()
				.getStringExtra("from")))
		{
			idCardLayout.setVisibility(View.GONE);

		}

		// DAOs are created before the listeners and the disease loading below that use them; the
		// record DAO is bound to the current type.
		patientDao = new PatientCaseDao(application);
		recordDao = new RecordDao(application);
		diseaseRepo = new DiseaseListDao(attachActivity.getApplication());
		processor = new YlDiseaseRecordDao(application,
				type);
		cbVeryGood = findView(R.id.cb_very_good);
		cbGood = findView(R.id.cb_good);
		cbBad = findView(R.id.cb_bad);
		cbOptions = new CheckBox[] { cbVeryGood, cbGood, cbBad };
		// The three handlers make the checkboxes behave like radio buttons: each stores its reply
		// key, unchecks the other two and highlights its own card by index.
		cbVeryGood.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				replyText = "Visit_Doctor_Patient_DoctorSelectText_One";
				cbGood.setChecked(false);
				cbBad.setChecked(false);
				selectOption(0);

			}
		});
		cbGood.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				replyText = "Visit_Doctor_Patient_DoctorSelectText_Two";
				cbVeryGood.setChecked(false);
				cbBad.setChecked(false);
				selectOption(1);

			}
		});
		cbBad.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				replyText = "Visit_Doctor_Patient_DoctorSelectText_Three";
				cbVeryGood.setChecked(false);
				cbGood.setChecked(false);
				selectOption(2);

			}
		});
		idCardWrongIcon = (ImageView) findView(R.id.img_input_patient_data_idcard_wrong);

		doctorReplyLayout = (LinearLayout) findView(R.id.ll_doctor_reply);
		// Visit type 1 never offers a doctor reply, whatever the mode.
		if (type == 1)
		{
			doctorReplyLayout.setVisibility(View.GONE);
		}
		cardIdEdit.setFocusable(true);
		cardIdEdit.setFocusableInTouchMode(true);
		// Focus goes to the card field first, then the soft keyboard is toggled so it is ready for
		// typing.
		cardIdEdit.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// Losing focus in entry mode with text present runs a lookup, so a number typed and then
		// left also gets checked even if the text watcher already fired.
		cardIdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				fieldFocused = hasFocus;
				if (!fieldFocused && !isCheck
						&& !TextUtils.isEmpty(cardIdEdit.getText().toString()))// 焦点失去
					reqGet(
							cardIdEdit.getText().toString(),
							fieldFocused);

			}
		});
		cardIdEdit.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count)
			{
				// Only 15- or 18-character input is validated. A valid one triggers a lookup at
				// once, and losing focus later may trigger another.
				patient = null;
				if (s.length() == 18 || s.length() == 15)
				{
					// IdCardUtils.isValid decides; an invalid number shows the wrong-mark icon and
					// skips the lookup, a valid one hides it and queries.
					if (!IdCardUtils.isValid(s.toString()))
					{
						idCardWrongIcon.setVisibility(View.VISIBLE);
					} else
					{
						idCardWrongIcon.setVisibility(View.GONE);
						reqGet(
								s.toString(),
								fieldFocused);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
		// Picture DAO is needed only in check mode below, to find pictures stored under recordId.
		picDao = new YlPicDao(attachActivity.getApplication());
		// Hidden by default; only the type 9 check branch shows the grid again.
		picGrid.setVisibility(View.GONE);

		if (!isCheck)
		{

			docLayout.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Started for result; onActivityResult reads "docname" and "docid" back from
					// the returned intent.
					attachActivity.openActivityForResult(SearchDoctorActivity.class);
				}
			});
			doctorReplyLayout.setVisibility(View.GONE);// 隐藏医生回复信息
			finishDescLayout.setVisibility(View.GONE);
			// A new record needs a server-issued id: the request runs on an io thread and the
			// result is delivered on the main thread, where it becomes recordId; failure leaves
			// recordId unchanged.
			rx.Observable keyObservable = DoctorApi.getInstance().getUniqueKey().subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.unsubscribeOn(rx.schedulers.Schedulers.io());
			keyObservable.subscribe(new ErrorHandlingSubscriber(getActivity())
			{
				@Override
				public void onSuccess(Object result)
				{
					UuidBean randomJson = (UuidBean) result;
					recordId = randomJson.uuid;
				}

				@Override
				public void onFailure()
				{

				}
			});

		} else
		{

			// In check mode the doctor name comes from the intent; with none, both the doctor name
			// and symptoms views are hidden.
			if (!TextUtils.isEmpty(docName))
				docNameView.setText(docName);
			else
			{
				docNameView.setVisibility(View.GONE);
				symptomsText.setVisibility(View.GONE);
			}
			if (diseaseType == -1)
			{
				symptomsText.setVisibility(View.GONE);
				symptomsLayout.setVisibility(View.GONE);
			} else
			{
				symptomsLayout.setVisibility(View.VISIBLE);
				symptomsText.setVisibility(View.VISIBLE);
				symptomsText.setText(CaseLabelManager.getInstance().getLabel(diseaseType));
				symptomsText.setFocusable(false);
				symptomsText.setFocusableInTouchMode(false);
			}

			// Check mode reads an existing record, so the id comes from the "rid" extra instead of
			// the server key.
			recordId = attachActivity.getIntent().getStringExtra("rid");
			idCardLayout.setVisibility(View.GONE);
			// The picture list is hidden when nothing is stored for this record; onResume still
			// rebinds its adapter afterwards.
			List<YlPicBean> allpics = picDao
					.findByForeignId(recordId);
			if (allpics == null || allpics.size() == 0)
			{
				picListView.setVisibility(View.GONE);
			}
			addPicLayout.setVisibility(View.GONE);
			String idCard = attachActivity.getIntent().getStringExtra(
					"patientName");

			nameView.setText(idCard);
			nameView.setFocusable(false);
			nameView.setFocusableInTouchMode(false);
			remarksEdit.setFocusable(false);
			// An empty note shows a placeholder text; otherwise the note and its length are shown,
			// though the counter views are hidden just below.
			if (doctorVisitNote.length() == 0)
			{
				remarksEdit.setText("没有输入备注...");
			} else
			{
				remarksEdit.setText("" + doctorVisitNote);
				textSizeView.setText("" + doctorVisitNote.length());
			}
			textSizeView.setVisibility(View.GONE);
			textSizeTotalView.setVisibility(View.GONE);

			// Type 9 in check mode shows the doctor reply block, the picture grid and the patient
			// description, and hides the doctor row and remarks.
			if (this.type == 9)
			{

				docLayout.setVisibility(View.GONE);
				doctorReplyLayout.setVisibility(View.VISIBLE);
				picGrid.setVisibility(View.VISIBLE);
				picListView.setVisibility(View.GONE);
				remarksEdit.setVisibility(View.GONE);
				remarksLayout.setVisibility(View.GONE);
				patientDescLayout.setVisibility(View.VISIBLE);
				try
				{

					// Any exception from here on, such as a missing record, is only logged, and
					// the remaining steps of this block, including binding the grid adapter and
					// the date, are skipped.
					recordBean = recordDao.findById(recordId);

					if (diseaseType == -1)
					{
						symptomsText.setVisibility(View.GONE);

					} else
					{
						symptomsText
								.setText(CaseLabelManager.getInstance().getLabel(
										diseaseType));
						symptomsText.setFocusable(false);
						symptomsText.setFocusableInTouchMode(false);
					}
					noteEdit.setText(recordBean.getPatientDescrip());
					noteEdit.setFocusable(false);
					noteEdit.setFocusableInTouchMode(false);
					String updateTime = null;

					long updateTimeStamp = recordBean
							.getDiseaseTime();

					long value = updateTimeStamp;
					// 10 位的时间戳按秒处理
					if (("" + value).length() == 10)
					{
						// A ten-digit value such as 1234567890 is taken as seconds and becomes
						// 1234567890000 milliseconds; thirteen-digit values are used as they are.
						value = value * 1000;
					}
					Date dd = new Date(value);
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd");
					updateTime = format.format(dd);
					picGrid.setAdapter(photoAdapter);
					finishTimeView.setText(updateTime);
				} catch (Exception e)
				{
					LogUtils2.log(logTag,
							e);

				}
				if (patient != null)
				{
				}

			} else if (this.type == 1)
			{
				try
				{

					// Same date handling as type 9, but without the patient note, grid or reply
					// block.
					recordBean = recordDao.findById(recordId);
					if (diseaseType == -1)
					{
						symptomsText.setVisibility(View.GONE);

					} else
					{
						symptomsText
								.setText(CaseLabelManager.getInstance().getLabel(
										diseaseType));
						symptomsText.setFocusable(false);
						symptomsText.setFocusableInTouchMode(false);
					}
					String updateTime;

					long updateTimeStamp = recordBean
							.getDiseaseTime();

					long value = updateTimeStamp;


					if (("" + value).length() == 10)
					{
						value = value * 1000;
					}
					Date dd = new Date(value);
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd");
					updateTime = format.format(dd);
					finishTimeView.setText(updateTime);
				} catch (Exception e)
				{
					LogUtils2.log(logTag,
							e);
				}
			}
			// Check mode never submits, so the commit button is hidden for every type.
			commitButton.setVisibility(View.GONE);
		}

		// Type 1 has no exam picture sections and no patient note, in either mode.
		if (this.type == 1)
		{
			holterLayout.setVisibility(View.GONE);
			ucgLayout.setVisibility(View.GONE);
			inrLayout.setVisibility(View.GONE);
			noteEdit.setVisibility(View.GONE);
			patientDescLayout.setVisibility(View.GONE);
		}

		if (isCheck)
		{
			addPicLayout.setVisibility(View.GONE);

		}

		// Opens EditPictureActivity with recordId; the pictures added there come back through
		// AppExit and are read in onResume.
		addPicLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Bundle bundle = new Bundle();
				bundle.putString("recordId", recordId);
				Intent intent = new Intent(getActivity(),
						EditPictureActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});

		// 界面显示患者的图片

		picPaths = new ArrayList<YlPicBean>();

		// Binds an empty list first so the height calculation has an adapter; onResume swaps in
		// picAdapter with the real pictures.
		ImageDataAdapter picListAdapter = new ImageDataAdapter(attachActivity,
				new EmptyPicCallback());
		picListAdapter.replaceAll(picPaths);
		picListView.setAdapter(picListAdapter);

		// The list's height is fixed to the sum of its rows, so all rows show without the list
		// scrolling on its own.
		setListViewHeightBasedOnChildren(picListView);

		// Keeps the character counter equal to the current remarks length on every edit.
		remarksEdit.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count)
			{
				textSizeView.setText(s.length() + "");

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		commitButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				submitRecord();
			}
		});

		sendButton = findView(R.id.bt_send);
		sendButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Without a chosen option nothing is sent and a toast asks the doctor to pick a
				// reply first.
				if (replyText == null)
				{
					attachActivity.showToast("请先选择回复内容");
					return;
				}
				UploadReplyBean reply = new UploadReplyBean();
				reply.setToken(token);
				reply.setReply(replyText);
				reply.setVisitid(recordId);

				// The request sends replyText and recordId directly; it runs on an io thread and
				// the callbacks run on the main thread.
				rx.Observable replyObservable = DoctorApi
						.getInstance()
						.doctorVisitReply(replyText, recordId)
						.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
						.unsubscribeOn(rx.schedulers.Schedulers.io());
				replyObservable.subscribe(new ErrorHandlingSubscriber(
						getActivity())
				{

					@Override
					public void onSuccess(Object t)
					{
						// Posts a CountEvent carrying the caller's list position, sets RESULT_OK
						// and closes the screen; failure leaves the screen open.
						CountEvent countEvent = new CountEvent();
						countEvent.count = position;
						org.greenrobot.eventbus.EventBus.getDefault().post(countEvent);
						getActivity().setResult(Activity.RESULT_OK);
						attachActivity.finish();

					}

					@Override
					public void onFailure()
					{

					}
				});

			}

		});

		// A fresh root per initViews call; sortDiseases attaches children and buildFormViews
		// starts from it.
		treeRoot = new DiseaseTreeNode();
		treeRoot.level = 0;
		// 保存随访项
		recordList = new ArrayList<FollowUpDiseaseRecordBean>();
		currentRecord = new FollowUpDiseaseRecordBean();
		selectedRecord = new FollowUpDiseaseRecordBean();

		List<DiseaseListBean> tempList = new ArrayList<DiseaseListBean>();
		// Items for this visit type; a null result becomes an empty list so the later loops run
		// zero times.
		allDiseases = diseaseRepo.findByType(type);
		if (allDiseases == null)
		{
			allDiseases = new ArrayList<DiseaseListBean>();
		} else
		{
			// Entry mode keeps only items whose isDelete is "0" and drops those with null; check
			// mode keeps deleted items so old records can still show them.
			if (!isCheck)
			{
				List<DiseaseListBean> temp2 = new ArrayList<DiseaseListBean>();
				for (DiseaseListBean diseaseListBean : allDiseases)
				{
					if (diseaseListBean.getIsDelete() == null)
						continue;
					if (diseaseListBean.getIsDelete().equals("0"))
						temp2.add(diseaseListBean);
				}
				allDiseases.clear();
				allDiseases.addAll(temp2);
			}
		}

		if (isCheck)
		{
			recordList.clear();
			LogUtils2.log(logTag,
					"init(View view)", "recordId", recordId);
			LogUtils2.log(logTag,
					"init(View view)", "processor", processor.findById(recordId));
			try
			{
				// Pictures are looked up by foreignid equal to recordId; a DbException is printed
				// and picList keeps its previous value, null on first use.
				picList = getDatabase().selector(YlPicBean.class)
						.where("foreignid", "=", recordId).findAll();
			} catch (DbException e1)
			{
				e1.printStackTrace();
			}
			if (picList != null && picList.size() != 0)
			{
				for (final YlPicBean pic : picList)
				{
					PicItem picItem = new PicItem(pic.getServerPath(),
							pic.getServerPath());

					// tag1 routes each picture: holter, ucg and inr each fill one fixed image
					// slot, so a later picture with the same tag replaces the earlier one; "other"
					// goes to the grid and any other tag is ignored.
					switch (pic.getTag1())
					{
					case "holter":
						holterLayout.setVisibility(View.VISIBLE);
						ImageLoadUtil.displayImage(attachActivity, holterImage,
								AppConfig.imageBaseUrl + pic.getServerPath());
						holterImage.setOnClickListener(new View.OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								Intent intent = new Intent(attachActivity,
										ShowBigImageActivity.class);
								intent.putExtra("ServerPath",
										AppConfig.imageBaseUrl
												+ pic.getServerPath());
								startActivity(intent);

							}
						});

						break;

					case "ucg":
						ucgLayout.setVisibility(View.VISIBLE);
						ImageLoadUtil.displayImage(attachActivity, ucgImage,
								AppConfig.imageBaseUrl + pic.getServerPath());
						ucgImage.setOnClickListener(new View.OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								Intent intent = new Intent(attachActivity,
										ShowBigImageActivity.class);
								intent.putExtra("ServerPath",
										AppConfig.imageBaseUrl
												+ pic.getServerPath());
								startActivity(intent);

							}
						});
						break;
					case "inr":
						inrLayout.setVisibility(View.VISIBLE);
						ImageLoadUtil.displayImage(attachActivity, inrImage,
								AppConfig.imageBaseUrl + pic.getServerPath());
						inrImage.setOnClickListener(new View.OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								Intent intent = new Intent(attachActivity,
										ShowBigImageActivity.class);
								intent.putExtra("ServerPath",
										AppConfig.imageBaseUrl
												+ pic.getServerPath());
								startActivity(intent);

							}
						});
						break;
					case "other":
						photoItems.add(picItem);
						break;

					default:
						break;
					}

				}
				// Only "other" pictures reach photoItems; a count of 1 means the grid would hold
				// just the add cell, so it is hidden.
				addPicLayout.setVisibility(View.GONE);
				photoAdapter.notifyDataSetChanged();
				if (photoAdapter.getCount() == 1)
				{
					picGrid.setVisibility(View.GONE);
				}
			}
			String msg = "id = " + recordId;
			android.util.Log.w(logTag, msg);
			LogUtil.log(logTag, msg);

			recordList = processor.findById(recordId);// 已存在的数据。患者之前进行的检查所保存的随访项
			// Stored item ids are strings and are parsed to ints so they can be compared with
			// DiseaseListBean ids.
			List<Integer> IntIds = new ArrayList<Integer>();
			for (int i = 0; recordList != null && i < recordList.size(); i++)
			{
				IntIds.add(Integer.parseInt(((YlDiseaseRecord) recordList.get(i))
						.getNewDiseaseId()));
			}

			for (int i = 0; allDiseases != null && i < allDiseases.size(); i++)
			{
				// 只保留已有记录的随访项
				if (!IntIds.contains(allDiseases.get(i).getId()))
				{
					// Removing shifts the next element into index i, so i is stepped back to test
					// that element too.
					allDiseases.remove(i);
					i--;
				}
			}

			// Of the recorded items only those with pageIndex 0 are kept for this page.
			for (DiseaseListBean diseaseListBean : allDiseases)
			{
				if (diseaseListBean.getPageIndex() == 0)
				{
					tempList.add(diseaseListBean);
				}
			}
			allDiseases.clear();
			allDiseases.addAll(tempList);

			// Built with the same filter from the already filtered list, so tempList2 holds the
			// same items in the same order as tempList and index i is valid for both.
			List<DiseaseListBean> tempList2 = new ArrayList<DiseaseListBean>();

			for (DiseaseListBean diseaseListBean : allDiseases)
			{
				if (diseaseListBean.getPageIndex() == 0)
				{
					tempList2.add(diseaseListBean);
				}
			}

			List<DiseaseListBean> dataSetTemp1 = new ArrayList<DiseaseListBean>();
			List<DiseaseListBean> dataSetTemp2 = new ArrayList<DiseaseListBean>();
			for (int i = 0; i < tempList.size(); i++)
			{// 根据每一个疾病顺藤摸瓜到根节点
				DiseaseListBean iterator = tempList2.get(i);
				// collectAncestors adds each item and its parent chain into dataSetTemp1 without
				// repeats and returns that same list, which is why dataSetTemp1 is what gets kept.
				dataSetTemp2.addAll(collectAncestors(dataSetTemp1, iterator));
			}

			allDiseases.clear();
			// allDiseases now holds the recorded items plus every ancestor fetched from the
			// repository, so each item has its parents when the tree is built.
			allDiseases.addAll(dataSetTemp1);

			// Tree first, then widgets, then stored values: each step reads what the one before it
			// produced.
			sortDiseases();
			buildFormViews();
			loadDataForOperate2(isCheck);

		} else
		{
			sortDiseases();
			buildFormViews();
		}
	}

	/**
	 * With a cached patient the name and disease label are filled without any network call;
	 * otherwise the server is queried by card number.
	 */
	private void reqGet(String cardId, boolean hasFocus)
	{
		// Once patient is set it is reused for later calls until the card number is edited.
		if (patient != null)
		{
			nameView.setText(patient.getName());
			try
			{
				if (!TextUtils.isEmpty(patient.getDiseaseType()))
				{
					symptomsText.setText(CaseLabelManager.getInstance().getLabel(
							Integer.parseInt(patient.getDiseaseType())));
				} else
				{
					symptomsText.setVisibility(View.GONE);
				}
			} catch (Exception e)
			{
				// 疾病类型无法解析时不显示
			}
			havePatient = true;
			patientLoaded = false;
		} else
		{
			// Results come back on the main thread, where the views are updated.
			rx.Observable patientObservable = DoctorApi.getInstance()
					.getPatientCardid(cardId).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribeOn(rx.schedulers.Schedulers.io());
			patientObservable.subscribe(new Subscriber()
			{
				@Override
				public void onNext(Object o)
				{
					GetPatientByIdBean bean = (GetPatientByIdBean) o;
					// A reply without a patient clears havePatient, shows a toast and hides the
					// commit button.
					if (bean.getPatient() != null)
					{
						// Caching the patient lets the next reqGet skip the server until the card
						// text changes, which clears it.
						patient = bean.getPatient();
						nameView.setText(patient.getName());
						if (!TextUtils.isEmpty(patient.getDiseaseType()))
							symptomsText.setText(CaseLabelManager.getInstance()
									.getLabel(Integer.parseInt(patient.getDiseaseType())));
						patientLoaded = true;
						havePatient = true;
						commitButton.setVisibility(View.VISIBLE);
					} else
					{
						patientLoaded = false;
						commitButton.setVisibility(View.GONE);
						attachActivity.showToast("该患者不存在");
						havePatient = false;
					}
				}

				@Override
				public void onCompleted()
				{
				}

				@Override
				public void onError(Throwable e)
				{
					attachActivity.showToast("查询患者失败");
				}
			});
			// Set as soon as the request is subscribed, before any reply; onNext later sets it
			// again from the answer.
			patientLoaded = true;
		}
	}

	/**
	 * Passed to both ImageDataAdapter instances as their data source; it declares no members of
	 * its own.
	 */
	private final class EmptyPicCallback implements DataSource<YlPicBean>
	{
	}

	/**
	 * Copies the array into a list in the same order, logging each name; an empty array gives an
	 * empty list.
	 */
	private List<String> toStringList(String[] names)
	{
		List<String> list = new ArrayList<String>();
		for (String string : names)
		{

			LogUtils2.log(logTag, string, string);
			list.add(string);
		}
		return list;

	}

	private DiseaseListDao diseaseRepo;
	/**
	 * Working list that initViews filters in place and sortDiseases then consumes while building
	 * the tree.
	 */
	private List<DiseaseListBean> allDiseases;
	/**
	 * Holds stored records in check mode and is rebuilt from the widgets by saveNewData2 before
	 * every upload.
	 */
	private List<FollowUpDiseaseRecordBean> recordList;
	private List<YlPicBean> picList;
	private FollowUpDiseaseRecordBean currentRecord;
	private FollowUpDiseaseRecordBean selectedRecord;

	/**
	 * Sorts allDiseases, then builds the tree breadth first from treeRoot; when it returns,
	 * allDiseases holds only the items that were never attached.
	 */
	private void sortDiseases()
	{
		LogUtils2.log(logTag, "adapter1 is being to initializing");

		if (allDiseases == null)
		{
			allDiseases = new ArrayList<DiseaseListBean>();
		}

		// 按 sort 字段排序
		Collections.sort(allDiseases, new Comparator()
				{
					@Override
					public int compare(Object diseaseListKey1,
							Object diseaseListKey2)
					{
						int level = ((DiseaseListBean) diseaseListKey1)
								.getSort()
								- ((DiseaseListBean) diseaseListKey2).getSort();
						return level;
					}
				});
		LogUtils2.debug(logTag,
				"allDiseases.size() = " + allDiseases.size());

		// 广度遍历：逐层把疾病挂到父节点下，子节点深度为父节点深度+1，treeRoot 深度为 0
		List<DiseaseTreeNode> tempList = new ArrayList<DiseaseTreeNode>();
		tempList.add(treeRoot);
		while (tempList.size() != 0)
		{
			List<DiseaseTreeNode> temp = new ArrayList<DiseaseTreeNode>();
			for (DiseaseTreeNode iteratorNode : tempList)
			{
				List<DiseaseListBean> dasettemp = new ArrayList<DiseaseListBean>();
				for (int i = 0; i < allDiseases.size(); i++)
				{
					DiseaseListBean diseaseIterator = allDiseases.get(i);
					// An item with pid -2 matches the first node scanned, which is treeRoot on the
					// first pass, so such items always become top-level.
					if (diseaseIterator.getPid() == iteratorNode.getId()
							|| diseaseIterator.getPid() == -2)
					{// 绑定同一根节点的节点
						DiseaseTreeNode child = new DiseaseTreeNode(
								diseaseIterator);
						// Levels count from the root: top-level items are 1, their children 2,
						// which buildFormViews uses to pick layouts.
						child.level = iteratorNode.level + 1;
						iteratorNode.addChild(child);
						if (child.level > maxDepth)
						{
							maxDepth = child.level;
						}
						// Field type "0" marks the node with a flag.
						if (diseaseIterator.getFieldType().equals("0"))
						{
							child.setFlag(true);
						}
						temp.add(child);
						// Attached items are skipped so that only unmatched items are carried
						// forward to the next parent.
						continue;
					}
					dasettemp.add(diseaseIterator);
				}
				// The list shrinks after every parent, so each item is attached at most once; the
				// loop stops when a whole level attaches nothing, leaving items whose parent never
				// appeared in allDiseases.
				allDiseases.clear();
				allDiseases.addAll(dasettemp);
			}
			tempList.clear();
			tempList.addAll(temp);
			LogUtils2.debug(logTag,
					"tempList.size() = " + temp.size());
		}

	}

	/**
	 * Walks the tree breadth first, so a parent's widget is always registered in viewGroupMap
	 * before any child looks it up. Each child gets a widget chosen by its field type, added to
	 * the parent's widget and registered under its own id.
	 */
	private void buildFormViews()
	{
		Deque<DiseaseTreeNode> nodeDeque = new ArrayDeque<DiseaseTreeNode>();
		viewGroupMap = new HashMap<Integer, ViewGroup>();
		nodeDeque.add(treeRoot);
		LinearLayout parentView = findView(R.id.ll_disease_record);
		viewGroupMap.put(-1, parentView);
		// Keys -1 and -2 both point at the ll_disease_record container.
		viewGroupMap.put(-2, parentView);
		while (!nodeDeque.isEmpty())
		{
			// Taking from the front while appending children at the back keeps the walk level by
			// level.
			DiseaseTreeNode temp = nodeDeque.peekFirst();
			nodeDeque.removeFirst();
			int currentId = temp.getId();

			for (DiseaseTreeNode node : temp.children)
			{
				nodeDeque.add(node);
				node.bean.getFieldType();
				switch (node.bean.getFieldType())
				{
				case "1":
					// Single choice: the children become the options of one widget, and level-2
					// items use the layer_2 layout.
					SingleChooseLayout singleChooseLayout;// 每个分支创建一个子项目布局
					switch (node.level)
					{
					case 2:
						singleChooseLayout = new SingleChooseLayout(
								attachActivity,
								node.getId(),
								R.layout.single_choose_layout_layer_2);
						break;
					default:
						singleChooseLayout = new SingleChooseLayout(
								attachActivity, node.getId());
						break;
					}

					singleChooseLayout.setTipName(node.bean.getName());
					String[] choiceNamesArray = new String[node.children.size()];
					// Maps option name to item id; two options with the same name keep only the
					// last id.
					HashMap<String, Integer> nameToIdMap = new HashMap<String, Integer>();
					int i = 0;
					for (DiseaseTreeNode subNode : node.children)// 子节点作为选项
					{
						choiceNamesArray[i] = subNode.bean.getName();
						LogUtils2.log(logTag, "initView()",
								subNode.bean.getName(), subNode.getId());

						nameToIdMap
								.put(subNode.bean.getName(), subNode.getId());
						i++;
					}
					// Clearing the children stops them from being processed as their own widgets
					// when this node is taken from the deque.
					node.children.removeAll(node.children);// 子节点不再单独生成控件
					singleChooseLayout.setItemDataWithMap(
							toStringList(choiceNamesArray), nameToIdMap);
					viewGroupMap.get(currentId).addView(singleChooseLayout);// 添加到对应的父级内容布局
					viewGroupMap.put(node.getId(),
							singleChooseLayout);
					break;

				case "2":
					// A top-level multiple choice becomes an expandable section that keeps its
					// children, so they get their own widgets inside it later.
					if (node.bean.getPid() == -1
							|| node.bean.getPid() == -2)
					{
						MutipleChooseLayout mutipleChooseLayout = new MutipleChooseLayout(
								attachActivity, node.getId());
						mutipleChooseLayout.setMutipleName(node.bean
								.getName());
						viewGroupMap.get(currentId).addView(mutipleChooseLayout);
						viewGroupMap.put(node.getId(),
								mutipleChooseLayout);
						break;
					}
					MultiChooseUseDialogLayout mutipleChooseByDialog;
					switch (node.level)
					{
					case 2:
						mutipleChooseByDialog = new MultiChooseUseDialogLayout(
								attachActivity, node.getId());
						break;
					default:
						// Items not on level 2 use this constructor, which takes no item id.
						mutipleChooseByDialog = new MultiChooseUseDialogLayout(
								attachActivity, R.layout.single_choose_layout, (byte) 0);
						break;
					}
					mutipleChooseByDialog.setTipName(node.bean.getName());

					for (i = 0; i < node.children.size(); i++)// 子节点作为复选项
					{
						DiseaseTreeNode subNode = node.children.get(i);
						SingleCheckboxLayout singleCheckboxLayout = new SingleCheckboxLayout(
								attachActivity, subNode.getId());
						singleCheckboxLayout.setChooseName(subNode.bean
								.getName());
						mutipleChooseByDialog.nameToIdMap.put(
								subNode.bean.getName(), subNode.getId());
						mutipleChooseByDialog.itemContainer
								.addView(singleCheckboxLayout);
						// Each option checkbox is registered under its own id, so saving and
						// reloading treat every option as a separate record.
						viewGroupMap.put(subNode.getId(),
								singleCheckboxLayout);

					}
					node.children.removeAll(node.children);
					// Called only after all option checkboxes are added to the item container.
					mutipleChooseByDialog.createDialog();
					viewGroupMap.get(currentId).addView(mutipleChooseByDialog);
					viewGroupMap.put(node.getId(),
							mutipleChooseByDialog);
					break;

				case "3":
					TimePickerUseDialogLayout timePicDialog;
					switch (node.level)
					{
					case 2:
						timePicDialog = new TimePickerUseDialogLayout(
								attachActivity, node.getId());
						break;
					default:
						timePicDialog = new TimePickerUseDialogLayout(
								attachActivity, R.layout.rl_time_picker, (byte) 0);
						break;
					}
					timePicDialog.setTipName(node.bean.getName());
					viewGroupMap.get(currentId).addView(timePicDialog);
					viewGroupMap.put(node.getId(), timePicDialog);
					break;
				case "0":
					// layoutMode above 0 picks SingleInputInfoLayout, otherwise
					// SingleInputInfoLayout2; a unit of "-1" shows no unit in either.
					if (node.layoutMode > 0)
					{
						SingleInputInfoLayout singleInputInfoLayout = new SingleInputInfoLayout(
								attachActivity, node.getId());
						singleInputInfoLayout.setTxtTipName(node.bean
								.getName());
						singleInputInfoLayout
								.setUnitName(node.bean.getFieldUnit()
										.equals("-1") ? "" : node.bean
										.getFieldUnit());
						LogUtils2.log(logTag,
								"current Id is： "
										+ currentId);
						viewGroupMap.get(currentId).addView(singleInputInfoLayout);
						viewGroupMap.put(node.getId(),
								singleInputInfoLayout);
						break;
					}
					SingleInputInfoLayout2 singleInputInfoLayout2 = new SingleInputInfoLayout2(
							attachActivity, node.getId());

					singleInputInfoLayout2.setTxtTipName(node.bean
							.getName());
					singleInputInfoLayout2.setUnitName(node.bean
							.getFieldUnit().equals("-1") ? ""
							: node.bean.getFieldUnit());
					viewGroupMap.get(currentId).addView(singleInputInfoLayout2);
					viewGroupMap.put(node.getId(),
							singleInputInfoLayout2);
					break;
				// Field types -1 and -2 become a single standalone checkbox.
				case "-1":
				case "-2":
					SingleCheckboxLayout singleCheckboxLayout = new SingleCheckboxLayout(
							attachActivity, node.getId());
					singleCheckboxLayout.setChooseName(node.bean
							.getName());
					viewGroupMap.get(currentId).addView(singleCheckboxLayout);
					viewGroupMap.put(node.getId(),
							singleCheckboxLayout);
					break;
				case "4":
					NewMultiInputInfoLayout newMultiInputInfoLayout = new NewMultiInputInfoLayout(
							attachActivity, node.getId());
					newMultiInputInfoLayout.setTitle(node.bean
							.getName());
					viewGroupMap.get(currentId).addView(newMultiInputInfoLayout);
					viewGroupMap.put(node.getId(),
							newMultiInputInfoLayout);
					break;
				// Any other field type gets no widget and no map entry.
				default:
					break;
				}
			}
			LogUtils2.debug(logTag,
					"nodeDeque.size() = " + nodeDeque.size());
		}
		// Once every widget exists, each expandable multiple-choice section is toggled once to set
		// its starting state.
		for (ViewGroup viewGroup : viewGroupMap.values())
		{
			if (viewGroup instanceof MutipleChooseLayout)
			{
				((MutipleChooseLayout) viewGroup).toggleExpand();
			}
		}

	}

	/**
	 * Paints stored answers into the widgets of viewGroupMap: previousDataMap maps item id to its
	 * stored value, and only widgets whose id has an entry are changed.
	 */
	private void loadDataForOperate2(boolean isCheck)
	{

		LogUtils2.log(logTag,
				"loadDataForOperate()", viewGroupMap.size());
		for (int i : viewGroupMap.keySet())
		{
			LogUtils2.log(logTag,
					"viewGroupMapPreOperation  is " + i);
		}
		Map<Integer, String> previousDataMap = new HashMap<Integer, String>();
		Map<Integer, Integer> parentIdMap = new HashMap<Integer, Integer>();
		// Parent ids come from allDiseases as it stands when this runs, which is after
		// sortDiseases has drained it.
		for (DiseaseListBean diseaseListBean : allDiseases)
		{
			parentIdMap.put(diseaseListBean.getId(),
					diseaseListBean.getPid());
		}
		if (recordList != null)
		{
			for (FollowUpDiseaseRecordBean followUpRecordBean : recordList)
			{
				// Every stored record is entered by its own item id first, with its value.
				previousDataMap.put(
						Integer.parseInt(followUpRecordBean
								.getNewDiseaseId()), followUpRecordBean
								.getValue());
			}

			// 沿父节点向上补齐记录，使父级控件也被标记
			for (FollowUpDiseaseRecordBean followUpRecordBean : recordList)
			{

				Integer diseaseId = Integer
						.parseInt(followUpRecordBean.getNewDiseaseId());
				while (parentIdMap.get(diseaseId) != null
						&& parentIdMap.get(diseaseId) != -1
						&& parentIdMap.get(diseaseId) != -2
						&& !previousDataMap.containsKey(diseaseId))
				{
					if (diseaseId == Integer.parseInt(followUpRecordBean
							.getNewDiseaseId()))
					{
						previousDataMap.put(
								diseaseId,
								followUpRecordBean.getValue());
					} else
					{
						previousDataMap.put(diseaseId, "");
					}
					diseaseId = parentIdMap.get(diseaseId);
				}
				if (!previousDataMap.containsKey(diseaseId))
				{
					if (diseaseId == Integer
							.parseInt(followUpRecordBean
									.getNewDiseaseId()))
					{
						previousDataMap.put(
								diseaseId,
								followUpRecordBean.getValue());

					} else
					{
						previousDataMap.put(diseaseId, "");

					}
				}
			}
		}
		// Widgets whose id has no stored value keep their defaults and stay clickable even in
		// check mode.
		for (int currentId : viewGroupMap.keySet())
		{
			if (previousDataMap.containsKey(currentId))
			{
				ViewGroup tempLayout = viewGroupMap.get(currentId);

				// Options whose ids have stored records are marked selected and joined as "name,";
				// the trailing comma is cut off, so options A (id 5) and B (id 6) with only 6
				// stored show "B". Order follows HashMap iteration.
				if (tempLayout instanceof MultiChooseUseDialogLayout)
				{
					MultiChooseUseDialogLayout mutipleChooseByDialog = (MultiChooseUseDialogLayout) tempLayout;
					StringBuilder mutipleString = new StringBuilder();
					for (Map.Entry<String, Integer> nameToIdEntry : mutipleChooseByDialog.nameToIdMap
							.entrySet())
					{
						if (previousDataMap.containsKey(nameToIdEntry
								.getValue()))
						{

							mutipleString.append(
									nameToIdEntry.getKey()).append(",");

							mutipleChooseByDialog.getResultIdList()
									.add(nameToIdEntry.getValue());
							mutipleChooseByDialog.selectedNames
									.add(nameToIdEntry.getKey());

						}
					}

					LogUtils2.log(logTag,
							"MultiChooseUseDialogLayout toshow is "
									+ mutipleString);
					LogUtils2.log(logTag,
							"MultiChooseUseDialogLayout resultIdList size is "
									+ mutipleChooseByDialog
											.getResultIdList().size());
					mutipleChooseByDialog.setResultName(mutipleString
							.substring(0, mutipleString.length() - 1)
							.toString());
					if (isCheck)
					{
						mutipleChooseByDialog.setClickable(false);
					}

				} else if (tempLayout instanceof SingleInputInfoLayout2)
				{
					// The text field gets the stored value as it is.
					SingleInputInfoLayout2 singleInputInfoLayout2 = (SingleInputInfoLayout2) tempLayout;
					singleInputInfoLayout2
							.setEditTextInputInfo(previousDataMap
									.get(currentId));

					if (isCheck)
					{
						singleInputInfoLayout2.setClickable(false);
						singleInputInfoLayout2
								.setEditTextClickable(false);
					}

				} else if (tempLayout instanceof MutipleChooseLayout)
				{
					MutipleChooseLayout mutipleChooseLayout = (MutipleChooseLayout) tempLayout;
					// Marked expanded first, then toggled.
					mutipleChooseLayout.setIsExpand(true);
					mutipleChooseLayout.toggleExpand();
					if (isCheck)
					{
						mutipleChooseLayout.setClickable(false);
					}

				} else if (tempLayout instanceof MutipleInputInfoLayout)
				{
					MutipleInputInfoLayout mutipleInputInfoLayout = (MutipleInputInfoLayout) tempLayout;
					mutipleInputInfoLayout
							.setResultStr("1");

					if (isCheck)
					{
						mutipleInputInfoLayout.setClickable(false);
					}

				} else if (tempLayout instanceof SingleChooseLayout)
				{

					// Among the options with stored records the last one iterated wins; with none
					// the result name is set to an empty string.
					SingleChooseLayout singleChooseLayout = (SingleChooseLayout) tempLayout;

					String mutipleString = "";
					for (Map.Entry<String, Integer> nameToIdEntry : singleChooseLayout.nameToIdMap
							.entrySet())
					{
						if (previousDataMap.containsKey(nameToIdEntry
								.getValue()))
						{
							mutipleString = nameToIdEntry.getKey();
							singleChooseLayout
									.setResultName(mutipleString);
							singleChooseLayout
									.setResultId(nameToIdEntry
											.getValue());
						}
					}
					LogUtils2.log(logTag,
							"singleChooseLayout toshow is "
									+ mutipleString);

					singleChooseLayout.setResultName(mutipleString);
					if (isCheck)
					{
						singleChooseLayout.setClickable(false);

					}

				} else if (tempLayout instanceof SingleCheckboxLayout)
				{
					SingleCheckboxLayout singleCheckboxLayout = (SingleCheckboxLayout) tempLayout;
					// Checkboxes carry no value; having a stored record is enough to show them
					// checked, and read-only mode also hides the check image.
					singleCheckboxLayout.setChecked();

					if (isCheck)
					{
						singleCheckboxLayout.setClickable(false);
						singleCheckboxLayout.checkImage
								.setVisibility(View.GONE);
					}

				} else if (tempLayout instanceof TimePickerUseDialogLayout)
				{
					TimePickerUseDialogLayout timePickerUseDialogLayout = (TimePickerUseDialogLayout) tempLayout;

					// Stored time values are read as seconds and the displayed fields are then
					// refreshed.
					timePickerUseDialogLayout
							.setValueFromSeconds(previousDataMap.get(currentId));
					timePickerUseDialogLayout.refreshValueViews();

					if (isCheck)
					{
						timePickerUseDialogLayout.setClickable(false);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Rebuilt on every resume from AppExit.getPicBeans(). submitRecord's upload thread reads
		// whichever list this field holds at that time.
		picPaths = new ArrayList<YlPicBean>();
		// Copies the pictures collected by EditPictureActivity; onDetach clears that shared list.
		if (AppExit.getPicBeans().size() != 0)
		{
			for (int i = 0; i < AppExit.getPicBeans().size(); i++)
			{
				picPaths.add(AppExit.getPicBeans().get(i));
			}
		}
		picAdapter.replaceAll(picPaths);
		picListView.setAdapter(picAdapter);
		picListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{

				Intent intent = new Intent(attachActivity,
						ShowBigImageActivity.class);

				// Opens the tapped picture; isPatientFilePic is "true" in entry mode and an empty
				// string in check mode.
				intent.putExtra("LocalPath",
						picPaths.get(position).getLocalPath());
				intent.putExtra("ServerPath",
						picPaths.get(position).getServerPath());
				if (isCheck)
				{
					intent.putExtra("isPatientFilePic", "");
				} else
				{
					intent.putExtra("isPatientFilePic", "true");
				}

				Bundle bundle = new Bundle();
				bundle.putSerializable("listPath", null);
				bundle.putSerializable("picIds", null);
				bundle.putInt("position", position);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});

		// Recomputed because the number of rows may have changed since the last resume.
		setListViewHeightBasedOnChildren(picListView);
	}

	ProgressDialog progressDialog;
	private String recordJson;
	private RecordToUploadBean uploadRecord;

	/**
	 * Shows a progress dialog, rebuilds and stores the records from the form, checks that a doctor
	 * and a patient are present, then uploads the record; pictures follow only after the record
	 * succeeds.
	 */
	public void submitRecord()
	{
		uploadSuccess = false;
		progressDialog = new ProgressDialog(attachActivity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("随访上传中...");
		progressDialog.show();
		// Requires viewGroupMap from buildFormViews and a non-null recordList, which it clears and
		// refills.
		saveNewData2(viewGroupMap);
		uploadRecord = new RecordToUploadBean();
		// 保存随访数据到数据库并转成上传用的 JSON
		try
		{
			List<RecordJSONExchangeBean> exchangeList = new ArrayList<RecordJSONExchangeBean>();
			for (int i = 0; recordList != null && i < recordList.size(); i++)
			{
				if (recordList.get(i) != null)
				{
					// Only id and value go into the upload JSON; entries that are null are
					// skipped.
					exchangeList.add(new RecordJSONExchangeBean(
							recordList.get(i).getNewDiseaseId(),
							recordList.get(i).getValue()));
				}

			}
			if (recordList != null)
			{

				// Runs before the doctor and patient checks below, so the records are saved
				// locally even when those checks stop the upload.
				getDatabase().saveOrUpdate(recordList);

				recordJson = com.alibaba.fastjson.JSON.toJSONString(exchangeList);
			}
		} catch (DbException e1)
		{
			e1.printStackTrace();
			attachActivity.showToast("随访保存失败");
			progressDialog.dismiss();
			return;
		}

		// Both checks read the visible text: no doctor name shows one toast, no patient name
		// another, and each closes the dialog and returns.
		if (!TextUtils.isEmpty(docNameView.getText().toString()))
		{

			if (!TextUtils.isEmpty(nameView.getText().toString()))
			{

			} else
			{
				attachActivity.showToast("请先添加患者");
				progressDialog.dismiss();
				return;
			}

		} else
		{
			attachActivity.showToast("请先添加主治医生");
			progressDialog.dismiss();
			return;
		}

		// Sends card number, recordId, the JSON, docId (set only by onActivityResult), type,
		// current time in seconds and remarks; the call runs on io and the callbacks on the main
		// thread.
		rx.Observable uploadObservable = DoctorApi
				.getInstance()
				.uploadRecordInfoNew(
						cardIdEdit.getText().toString(),
						recordId,
						recordJson,
						docId,
						type + "",
						(System.currentTimeMillis() / 1000) + "",
						remarksEdit.getText().toString(),
						"")
				.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.unsubscribeOn(rx.schedulers.Schedulers.io());
		uploadObservable.subscribe(new ErrorHandlingSubscriber(
				getActivity())
		{

			@Override
			public void onSuccess(Object t)
			{
				// Set before the picture thread starts, so the delayed check below always takes
				// the success branch on this path.
				uploadSuccess = true;

				// 记录上传成功后在后台逐张上传图片
				new Thread(new Runnable()
				{

					@Override
					public void run()
					{
						// Posts each picture as its own request with its tags and the stored
						// token; each result is only logged and never changes uploadSuccess.
						for (int i = 0; i < picPaths.size(); i++)
						{

							RequestParams params = new RequestParams(
									AppConfig.fileBaseUrl
											+ "/sync/upload_pic.do");
							// Five-second connection timeout for each picture request.
							params.setConnectTimeout(1000 * 5);
							// xUtils 3.8 sends a File as a file part only in a multipart body
							params.setMultipart(true);
							params.addBodyParameter("idylRecord",
									recordId); // 就诊id
							params.addBodyParameter("picType", "1"); // 图片类型

							params.addBodyParameter(
									"tag1",
									picPaths.get(i)
											.getTag1());
							params.addBodyParameter(
									"tag2",
									picPaths.get(i)
											.getTag2());
							params.addBodyParameter(
									"tag3",
									picPaths.get(i)
											.getTag3());
							params.addBodyParameter(
									"tag4",
									picPaths.get(i)
											.getTag4());
							params.addBodyParameter(
									"tag5",
									picPaths.get(i)
											.getTag5());
							params.addBodyParameter("token",
									UserPrefs.getString2(
											attachActivity,
											"token"));
							// The local file is compressed to a temporary file before it is
							// attached as the picture part.
							params.addBodyParameter(
									"pic",
									FileUtils2.compressToTempFile(new File(
											picPaths.get(i)
													.getLocalPath())));

							x.http()
									.post(params,
											new Callback.CommonCallback<String>()
											{

												@Override
												public void onError(
														Throwable ex,
														boolean isOnCallback)
												{
													LogUtils2
															.log(logTag,
																	"onError",
																	ex.getLocalizedMessage()
																			+ "\n"
																			+ ex.getMessage());
												}

												@Override
												public void onSuccess(
														String result)
												{
													LogUtils2
															.log(logTag,
																	"onSuccess + "
																			+ result);

												}

												@Override
												public void onFinished()
												{

												}

												@Override
												public void onCancelled(
														Callback.CancelledException cex)
												{
													LogUtils2
															.log(logTag,
																	"onCancelled",
																	cex.getLocalizedMessage()
																			+ "\n"
																			+ cex.getMessage());
												}
											});

						}
					}
				}).start();

				// 3 秒后关闭进度框并提示结果
				new Handler().postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						// Runs three seconds after the record succeeds, whether or not the picture
						// uploads have finished.
						progressDialog.dismiss();
						if (uploadSuccess)
						{
							attachActivity.setResult(Activity.RESULT_OK);
							attachActivity.finish();
							Toast.makeText(attachActivity, "随访上传成功",
									Toast.LENGTH_SHORT).show();
						} else
							Toast.makeText(attachActivity, "上传失败",
									Toast.LENGTH_SHORT).show();
					}
				}, 3000);

			}

			@Override
			public void onFailure()
			{

				// A failed record upload closes the dialog at once and starts no picture upload.
				uploadSuccess = false;
				progressDialog.dismiss();
				Toast.makeText(attachActivity, "上传失败",
						Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Rebuilds recordList from the widgets: each checked or filled widget gives one record tied to
	 * recordId and is saved through processor as it is found.
	 */
	private void saveNewData2(HashMap<Integer, ViewGroup> viewGroupMapPreOperation)
	{
		LogUtils2.log(logTag, "saveNewData()",
				viewGroupMapPreOperation.size());
		LogUtils2.log(logTag, "saveNewData()",
				"recordId is " + recordId);
		LogUtils2.log(logTag, "saveNewData()",
				"processor is " + processor);

		recordList.clear();
		for (int currentId : viewGroupMapPreOperation.keySet())
		{
			ViewGroup tempLayout = viewGroupMapPreOperation
					.get(currentId);
			// A new bean every pass; widgets that are empty or unchecked leave it unused.
			currentRecord = new FollowUpDiseaseRecordBean();
			if (tempLayout instanceof SingleCheckboxLayout)
			{
				boolean isSingleCheckboxChecked = ((SingleCheckboxLayout) tempLayout).checked;

				if (isSingleCheckboxChecked)
				{

					currentRecord.setIdylRecord(recordId);
					currentRecord.setNewDiseaseId("" + currentId);
					currentRecord.setValue("");
					// The key is the current milliseconds followed by getRandomInt(1233465973,
					// 1000000000); the range is cut to 914017674, so the suffix lies between
					// 1233465973 and 2147483646.
					currentRecord.setZhujian(System.currentTimeMillis()
							+ String.valueOf(getRandomInt(1233465973,
									1000000000)));

					recordList.add(currentRecord);
					processor.save(currentRecord);
				}
			} else if (tempLayout instanceof SingleInputInfoLayout2)
			{
				SingleInputInfoLayout2 singleInputInfoLayout2 = (SingleInputInfoLayout2) tempLayout;

				if (singleInputInfoLayout2.getResultStrNoSeperator() != null
						&& !TextUtils
								.isEmpty(singleInputInfoLayout2
										.getResultStrNoSeperator()))
				{
					currentRecord.setIdylRecord(recordId);
					currentRecord.setNewDiseaseId("" + currentId);
					currentRecord.setValue(singleInputInfoLayout2
							.getResultStrNoSeperator());
					currentRecord.setZhujian(System.currentTimeMillis()
							+ String.valueOf(getRandomInt(1233465973,
									1000000000)));
					recordList.add(currentRecord);
					processor.save(currentRecord);
				}
			} else if (tempLayout instanceof MutipleChooseLayout)
			{
				MutipleChooseLayout mutipleChooseLayout = (MutipleChooseLayout) tempLayout;

				// Expandable multiple choice counts as answered only when its result string
				// contains "1".
				if (mutipleChooseLayout.getResultStr() != null
						&& !TextUtils.isEmpty(mutipleChooseLayout
								.getResultStr())
						&& mutipleChooseLayout.getResultStr()
								.contains("1"))
				{
					currentRecord.setIdylRecord(recordId);
					currentRecord.setNewDiseaseId("" + currentId);
					currentRecord.setValue("");
					currentRecord.setZhujian(System.currentTimeMillis()
							+ String.valueOf(getRandomInt(1233465973,
									1000000000)));
					recordList.add(currentRecord);
					processor.save(currentRecord);
				}
			} else if (tempLayout instanceof MutipleInputInfoLayout)
			{
				MutipleInputInfoLayout mutipleInputInfoLayout = (MutipleInputInfoLayout) tempLayout;

				if (mutipleInputInfoLayout.getResultStr() != null
						&& !TextUtils.isEmpty(mutipleInputInfoLayout
								.getResultStr()))
				{
					currentRecord.setIdylRecord(recordId);
					currentRecord.setNewDiseaseId("" + currentId);
					currentRecord.setValue("");
					currentRecord.setZhujian(System.currentTimeMillis()
							+ String.valueOf(getRandomInt(1233465973,
									1000000000)));
					recordList.add(currentRecord);
					processor.save(currentRecord);
				}
			} else if (tempLayout instanceof SingleChooseLayout)
			{
				SingleChooseLayout singleChooseLayout = (SingleChooseLayout) tempLayout;

				if (singleChooseLayout.getResultName() != null
						&& !TextUtils.isEmpty(singleChooseLayout
								.getResultName()))
				{
					LogUtils2.log(logTag,
							"saveData()", "singleChooseLayout",
							singleChooseLayout.getResultName());
					LogUtils2.log(logTag,
							"saveData()", "singleChooseLayout",
							"getResultId", singleChooseLayout
									.getResultId());
					currentRecord.setIdylRecord(recordId);
					currentRecord.setNewDiseaseId("" + currentId);
					currentRecord.setValue("");
					currentRecord.setZhujian(System.currentTimeMillis()
							+ String.valueOf(getRandomInt(1233465973,
									1000000000)));
					// Single choice writes two records with empty values: one for the chosen
					// option's id and one for the question's own id.
					selectedRecord = new FollowUpDiseaseRecordBean();
					selectedRecord.setIdylRecord(recordId);
					selectedRecord.setNewDiseaseId(""
							+ singleChooseLayout.getResultId());
					selectedRecord.setValue("");
					selectedRecord.setZhujian(System.currentTimeMillis()
							+ String.valueOf(getRandomInt(1233465973,
									1000000000)));
					processor.save(selectedRecord);
					recordList.add(selectedRecord);
					recordList.add(currentRecord);
					processor.save(currentRecord);
				}
			} else if (tempLayout instanceof MultiChooseUseDialogLayout)
			{
				MultiChooseUseDialogLayout multiChooseUseDialogLayout = (MultiChooseUseDialogLayout) tempLayout;

				// Only the question's own id is recorded here; its option checkboxes are separate
				// map entries and record themselves when checked.
				if (multiChooseUseDialogLayout.selectedNames.size() != 0)
				{
					currentRecord.setIdylRecord(recordId);
					currentRecord.setNewDiseaseId("" + currentId);
					currentRecord.setValue("");
					currentRecord.setZhujian(System.currentTimeMillis()
							+ String.valueOf(getRandomInt(1233465973,
									1000000000)));
					recordList.add(currentRecord);
					processor.save(currentRecord);
				}
			} else if (tempLayout instanceof TimePickerUseDialogLayout)
			{
				TimePickerUseDialogLayout timePickerUseDialogLayout = (TimePickerUseDialogLayout) tempLayout;
				// A time value of 0 counts as unset and is not saved; any other value is stored as
				// a string.
				if (timePickerUseDialogLayout.getValue() != 0)
				{
					currentRecord.setIdylRecord(recordId);
					currentRecord.setNewDiseaseId("" + currentId);
					currentRecord.setValue(""
							+ timePickerUseDialogLayout.getValue());
					currentRecord.setZhujian(System.currentTimeMillis()
							+ String.valueOf(getRandomInt(1233465973,
									1000000000)));
					recordList.add(currentRecord);
					processor.save(currentRecord);
				}
			}
		}
	}

	/**
	 * 返回 base 加上 [0, range) 内随机值后转成的 int
	 */
	private int getRandomInt(int base, int range)
	{
		// The range is narrowed to what fits above base, so the result never exceeds
		// Integer.MAX_VALUE (2147483647).
		return base + (int) (Math.random() * Math.min(range, Integer.MAX_VALUE - base));
	}

	/**
	 * 按子项高度之和重新设置 ListView 的高度
	 */
	private static void setListViewHeightBasedOnChildren(ListView listView)
	{
		if (listView == null)
			return;

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++)
		{
			View listItem = listAdapter.getView(i, null, listView);
			// Each row is built fresh from the adapter and measured with unspecified size.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		android.view.ViewGroup.LayoutParams params = listView
				.getLayoutParams();
		// Rows plus dividers between them: three rows of 100 px with a 2 px divider give 300 + 2 ×
		// 2 = 304.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listView.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Any returned intent with data is taken as a doctor choice, whatever the request or
		// result code.
		if (data != null)
		{
			docNameView.setText(data.getStringExtra("docname"));
			docName = data.getStringExtra("docname");
			docId = data.getStringExtra("docid");
		}

	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// Clears the shared picture list so the next screen does not start with this one's
		// pictures.
		AppExit.clearPicBeans();

	}

	private YlPicDao picDao;
	private YlDiseaseRecordDao processor;

	/**
	 * Walks up the parent chain through diseaseRepo while pid is above 0, adding each bean not
	 * already in res, and stops after adding the first bean whose pid is 0 or less; item 30 with
	 * parent 20, whose parent 10 has pid -1, adds 30, 20 and 10. Returns res itself.
	 */
	private List<DiseaseListBean> collectAncestors(List<DiseaseListBean> res, DiseaseListBean dataSetBean)
	{
		boolean isCurrentLevelRoot = false;

		while (!isCurrentLevelRoot)
		{
			if (dataSetBean.getPid() > 0)
			{
				if (!res.contains(dataSetBean))
					res.add(dataSetBean);

				int id = dataSetBean.getPid();
				dataSetBean = diseaseRepo.findById(id);
				isCurrentLevelRoot = false;
			} else
			{
				if (!res.contains(dataSetBean))
					res.add(dataSetBean);
				isCurrentLevelRoot = true;
			}

		}

		return res;
	}

}
