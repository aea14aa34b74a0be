/*
 * Screen where a doctor fills in a patient referral: target doctor, ID card, name, phone, age,
 * location, a free-text report and up to ten report pictures, submitted through the injected
 * ReferralPresenter. Input reaches it by several routes: the invitation-doctor request at startup,
 * the photo picker and doctor search through onActivityResult, the city chooser through an
 * EventBus ChooseCityEvent, and speech text through showSpeechResult. A valid ID card starts a
 * patient lookup, and showPatient fills in name and phone and locks them. Handlers read presenter
 * and presenter.mContext, so the injection in initView2 has to have run first; onDestroy
 * unregisters from EventBus, detaches the presenter and drops its pending handler messages.
 */
package org.talvetra.healthdoctor.module.referral.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.briroro.healthdoctor.common.base.BaseActivity;
import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import java.util.ArrayList;

import javax.inject.Inject;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.InvitationDoctorInfoBean;
import org.talvetra.healthdoctor.eventdefine.ChooseCityEvent;
import org.talvetra.healthdoctor.im.LocalImage;
import org.talvetra.healthdoctor.injection.AppComponentImpl;
import org.talvetra.healthdoctor.injection.AppModule;
import org.talvetra.healthdoctor.module.choosecity.ChooseCityActivity;
import org.talvetra.healthdoctor.module.referral.adapter.ReferralPicAdapter;
import org.talvetra.healthdoctor.module.referral.contract.ReferralContract.ReferralUploadView;
import org.talvetra.healthdoctor.module.referral.presenter.ReferralPresenter;
import org.talvetra.healthdoctor.module.referral.presenter.PatientCardCallback;
import org.talvetra.healthdoctor.module.referral.presenter.VoiceRecognizeListener;
import org.talvetra.healthdoctor.patientcase.photopicker.PhotoPickActivity;
import org.talvetra.healthdoctor.utils.ActivityUtils;
import org.talvetra.healthdoctor.utils.IdCardUtils;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.utils.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddReferralActivity extends BaseActivity implements View.OnTouchListener, ReferralUploadView {

	/**
	 * Set by the component built in initView2; attach and detach are guarded in case it is still
	 * null.
	 */
	@Inject
	ReferralPresenter presenter;

	@BindView(R.id.tv_right_tb)
	TextView mTvRightTb;
	@BindView(R.id.tv_title_tb)
	TextView mTvTitleTb;
	@BindView(R.id.iv_back_tb)
	ImageView mIvBackTb;
	@BindView(R.id.tv_doc_referral)
	TextView mTvDocReferral;
	@BindView(R.id.edit_phone_referral)
	EditText mEditPhoneReferral;
	@BindView(R.id.edit_idcard_referral)
	EditText mEditIdcardReferral;
	@BindView(R.id.edit_name_referral)
	EditText mEditNameReferral;
	@BindView(R.id.edit_age_referral)
	EditText mEditAgeReferral;
	@BindView(R.id.tv_gender_referral)
	TextView mTvGenderReferral;
	@BindView(R.id.tv_address_referral)
	TextView mTvAddressReferral;
	@BindView(R.id.edit_add_report_referral)
	EditText mEditAddReportReferral;
	@BindView(R.id.rv_add_pic_referral)
	RecyclerView mRvAddPicReferral;
	@BindView(R.id.ll_choose_referral_doc)
	LinearLayout mLlChooseReferralDoc;
	@BindView(R.id.tv_transform_voice_text)
	TextView mTvTransformVoiceText;
	@BindView(R.id.tv_counter_referral)
	TextView mTvCounterReferral;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_referral;
	}

	/**
	 * Uri strings of the picked report pictures, shown in the grid and sent with the referral;
	 * submit refuses while it is empty.
	 */
	private ArrayList<String> picPaths;
	private ReferralPicAdapter picAdapter;
	/**
	 * Comes from the invitation-doctor response or from the doctor search result, and is sent as
	 * the referral's doctor id.
	 */
	String doctorId;
	private String patientName;
	private String idCard;
	private String patientPhone;
	private String patientAge;
	/**
	 * Set only by onChooseAddress for level-5 events; submit needs it and its district to be
	 * non-null and sends district.areaId.
	 */
	private ChooseCityEvent chosenCity;
	String doctorName;
	/**
	 * Request codes that onActivityResult uses to tell the picker result from the doctor search
	 * result.
	 */
	private final int requestCodePic = 100;
	private final int requestCodeDoc = 101;
	/**
	 * Invitation flag from the doctor-info response, 0 until that arrives; it is passed to the
	 * doctor search screen as "is_invation".
	 */
	int isInvitation = 0;

	@Override
	protected void initView2() {
		super.initView2();
		// Builds a component around this activity and injects presenter, which is then attached as
		// the upload view.
		AppComponentImpl.builder().setModule(new AppModule(this)).build().inject(
				this);
		if (presenter != null) {
			presenter.attachView(this);
		}
	}

	/**
	 * True once a valid ID card has started a patient lookup; it tells the ID-card watcher to make
	 * name and phone focusable again when the number becomes incomplete.
	 */
	boolean fieldsLocked = false;
	private final int maxPicCount = 10;
	/**
	 * The picker's last returned selection, handed back to it as EXTRA_PICKED the next time it
	 * opens.
	 */
	ArrayList<LocalImage> pickedItems = new ArrayList<>();

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// The speech SDK has to be initialised before onClick creates any RecognizerDialog.
		SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
		// Runs on the io scheduler and delivers on the main thread, so onSuccess can touch views
		// directly.
		Observable doctorInfo = DoctorApi.getInstance().getInvitationDoctorInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
		doctorInfo.subscribe(new ErrorHandlingSubscriber(this) {
						 @Override
						 public void onSuccess(Object result) {
							 if (result != null) {
								 InvitationDoctorInfoBean bean = (InvitationDoctorInfoBean) result;
								 // Each field is applied only if non-empty, so a blank id or name
								 // keeps the current value.
								 if (!TextUtils.isEmpty(bean.doctorId)) {
									 doctorId = bean.doctorId;
								 }
								 if (!TextUtils.isEmpty(bean.doctorName)) {
									 doctorName = bean.doctorName;
									 mTvDocReferral.setText(doctorName);
									 // A name from the response replaces the doctor label and
									 // removes its compound drawables.
									 mTvDocReferral.setCompoundDrawables(null, null, null, null);
								 }
								 isInvitation = bean.isBeInvation;
							 }
						 }

						 // Failures are ignored; a doctor can still be chosen through the search
						 // screen.
						 @Override
						 public void onFailure() {

						 }
					 });

		// Needed so onChooseAddress receives the city chooser's event; it is balanced by
		// unregister in onDestroy.
		EventBus.getDefault().register(this);
		mEditAddReportReferral.setOnTouchListener(this);
		picPaths = new ArrayList<>();
		picAdapter = new ReferralPicAdapter(this, picPaths);
		mRvAddPicReferral.setAdapter(picAdapter);
		// Five pictures per row.
		mRvAddPicReferral.setLayoutManager(new GridLayoutManager(this, 5));

		// Any cell click opens the picker, whatever its position, capped at maxPicCount pictures.
		picAdapter.itemClickListener = new ReferralPicAdapter.OnPicClickListener() {
			@Override
			public void onClick(int position) {
				Intent i = new Intent(AddReferralActivity.this, PhotoPickActivity.class);
				i.putExtra("EXTRA_MAX", maxPicCount);
				i.putExtra("EXTRA_PICKED", pickedItems);
				startActivityForResult(i, requestCodePic);
			}
		};

		mEditAddReportReferral.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int length = 150;
				int counterNum = s.length();
				// Up to 150 characters only the counter is updated. Example: pasting text that
				// makes 160 characters truncates it to 150; that setText fires this watcher again
				// with length 150, which then shows "150/150".
				if (counterNum < length + 1) {
					mTvCounterReferral.setText(counterNum + "/" + length);
					mTvCounterReferral.setTextColor(getResources().getColor(R.color.text_grey));
				} else {
					mEditAddReportReferral.setText(s.toString().substring(0, length));
					// Moves the cursor to the end, because setText puts it back at the start.
					mEditAddReportReferral.setSelection(mEditAddReportReferral.getText().toString().length());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mEditIdcardReferral.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String idCard = mEditIdcardReferral.getText().toString().trim();
				int length = idCard.length();
				// Any length other than 15 or 18 counts as incomplete. Example: deleting one digit
				// from an 18-digit number gives 17, which clears age, gender, name and phone.
				if (length != 18 && length != 15) {
					mEditAgeReferral.setText("");
					mTvGenderReferral.setText("");
					mEditNameReferral.setText("");
					mEditPhoneReferral.setText("");
					// Undoes the non-focusable state that showPatient set after the last lookup.
					if (fieldsLocked) {
						fieldsLocked = false;
						mEditPhoneReferral.setFocusable(true);
						mEditNameReferral.setFocusable(true);
						mEditPhoneReferral.setFocusableInTouchMode(true);
						mEditNameReferral.setFocusableInTouchMode(true);
					}
				} else {
					// Age and gender are derived from the number itself, without a network call,
					// before the lookup for name and phone.
					if (IdCardUtils.isValid(idCard)) {
						showToast("身份证合法");
						int age = IdCardUtils.getAge(idCard);
						String gender = IdCardUtils.getGender(idCard);
						mEditAgeReferral.setText(String.valueOf(age));
						mTvGenderReferral.setText(gender);
						Observable patientCard = DoctorApi.getInstance().getPatientCardid(idCard).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
						patientCard.subscribe(new PatientCardCallback(presenter, (Activity) presenter.mContext));
						// Set when the lookup starts, not when it returns, so a later incomplete
						// number always unlocks the fields.
						fieldsLocked = true;
					}
				}
			}
		});

		ActivityUtils.init(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While the report box can scroll, the parent is told not to intercept, so a drag scrolls
		// the text instead of the page; on ACTION_UP this is released.
		switch (v.getId()) {
			case R.id.edit_add_report_referral:
				if (canVerticalScroll(mEditAddReportReferral)) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					if (event.getAction() == MotionEvent.ACTION_UP) {
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
				}
				break;
		}
		// Returns false so the EditText still gets the event for its own scrolling and cursor
		// handling.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (presenter != null) {
			presenter.detachView();
			// Removes pending messages with these what-codes from the presenter's handler, so none
			// of them runs after the view is gone.
			presenter.handler.removeMessages(101);
			presenter.handler.removeMessages(103);
			presenter.handler.removeMessages(100);
			presenter.handler.removeMessages(102);
		}
	}

	/**
	 * 判断editText能否滑动
	 */
	private boolean canVerticalScroll(EditText editText) {
		//滚动的距离
		int scrollY = editText.getScrollY();
		//控件内容的总高度
		int scrollRange = editText.getLayout().getHeight();
		//控件实际显示的高度
		int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
		//控件内容总高度与实际显示高度的差值
		int scrollDifference = scrollRange - scrollExtent;

		// Zero means the text exactly fills the box, so nothing can scroll.
		if (scrollDifference == 0) {
			return false;
		}

		// Example: content 300 px high in a 200 px box gives a difference of 100, and at scrollY 0
		// the check 0 < 99 is true. If the content is shorter than the box, say a difference of
		// -50, both checks are false.
		return (scrollY > 0) || (scrollY < scrollDifference - 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case requestCodePic:
					// The picker's list replaces the old selection entirely, and picPaths is
					// rebuilt from the uri of each item.
					pickedItems.clear();
					picPaths.clear();
					pickedItems = (ArrayList) data.getSerializableExtra("data");
					for (LocalImage item : pickedItems) {
						picPaths.add(item.uri);
					}
					// The adapter's list is cleared and refilled from picPaths, then the grid is
					// redrawn.
					picAdapter.picPaths.clear();
					picAdapter.picPaths.addAll(picPaths);
					picAdapter.notifyDataSetChanged();
					break;
				case requestCodeDoc:
					// The chosen doctor replaces any doctor set from the invitation response.
					doctorName = data.getStringExtra("docname");
					doctorId = data.getStringExtra("docid");
					mTvDocReferral.setText(doctorName);
					break;

			}
		}
	}

	/**
	 * One handler for every bound clickable view, branching on the id of the view that was
	 * clicked.
	 */
	@OnClick({2131558611, 2131558613, 2131558614, 2131558622, 2131558623, 2131558621})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back_tb:
				finish();
				break;
			case R.id.tv_right_tb:
				boolean isSuitable = false;
				// The doctor name is read back from the label, so any text shown there passes the
				// first check.
				doctorName = mTvDocReferral.getText().toString();
				LogUtils2.log(className, "docName", doctorName);
				// Checks run in a fixed order and the first failure shows its toast and stops the
				// chain: doctor, ID card present and valid, name, phone, age, location, then at
				// least one picture.
				if (StringUtils.isEmpty(doctorName)) {
					showToast("请选择医生");
				} else {
					idCard = mEditIdcardReferral.getText().toString().trim();
					if (StringUtils.isEmpty(idCard)) {
						showToast("请填写身份证号");
					} else if (!IdCardUtils.isValid(idCard)) {
						showToast("身份证号不合法，请检查");
					} else {
						patientName = mEditNameReferral.getText().toString().trim();
						if (StringUtils.isEmpty(patientName)) {
							showToast("请填写姓名");
						} else {
							patientPhone = mEditPhoneReferral.getText().toString().trim();
							// The phone must be exactly 11 characters after trimming. Example: a
							// 10-digit entry shows the phone toast and nothing is submitted.
							if (patientPhone.length() != 11) {
								showToast("手机号不正确");
							} else {
								patientAge = mEditAgeReferral.getText().toString().trim();
								if (TextUtils.isEmpty(patientAge)) {
									showToast("请填写年龄");
								} else if (!(chosenCity == null || chosenCity.district == null)) {
									if (picPaths.size() == 0) {
										showToast("请添加检查报告");
									} else {
										isSuitable = true;
									}
								} else {
									showToast("请选择患者所在地");
								}
							}
						}
					}
				}
				if (isSuitable) {
					String doctorReport = mEditAddReportReferral.getText().toString().trim();
					// The report may be empty; areaId is turned into a string by appending "".
					presenter.submitReferral(doctorId, idCard, patientName, patientPhone, patientAge, chosenCity.district.areaId + "",
							doctorReport, picPaths);
				}
				break;
			case R.id.ll_choose_referral_doc:
				Intent intent = new Intent(this, SearchReferralDoctorActivity.class);
				intent.putExtra("is_invation", isInvitation);
				startActivityForResult(intent, requestCodeDoc);
				break;
			case R.id.tv_address_referral:
				Intent intent2 = new Intent(this, ChooseCityActivity.class);
				// Not started for a result: the chosen city comes back as a ChooseCityEvent to
				// onChooseAddress.
				startActivity(intent2);
				break;
			case R.id.tv_transform_voice_text:
				// The dialog is set to Mandarin Chinese, and a new buffer is made per dialog for
				// the listener's use.
				RecognizerDialog dialog = new RecognizerDialog(presenter.mContext, null);
				dialog.setParameter("language", "zh_cn");
				dialog.setParameter("accent", "mandarin");
				StringBuffer buffer = new StringBuffer();
				dialog.setListener(new VoiceRecognizeListener(presenter, buffer));
				dialog.show();
				break;
		}
	}

	@Override
	public void onSubmitSuccess() {
		finish();
	}

	@Override
	public void showPatient(String patientName, String patientPhone) {
		mEditNameReferral.setText(patientName);
		mEditPhoneReferral.setText(patientPhone);
		mEditNameReferral.setFocusable(false);
		mEditPhoneReferral.setFocusable(false);
	}

	@Override
	public void showSpeechResult(String result) {
		// Appends the recognised text to what is already typed; the report watcher still cuts the
		// total to 150 characters.
		String realResult = mEditAddReportReferral.getText().toString();
		mEditAddReportReferral.setText(realResult + result);
		mEditAddReportReferral.setSelection(mEditAddReportReferral.getText().toString().length());
	}


	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onChooseAddress(ChooseCityEvent event) {
		// Events below the district level are ignored, so a partly chosen address never sets
		// chosenCity.
		if (event.level == 5) {
			chosenCity = event;
			StringBuilder sb = new StringBuilder();
			// Province, city and district names are joined with no separator.
			sb.append(event.province.areaName).append(event.city.areaName).append(event.district.areaName);
			mTvAddressReferral.setText(sb);
		}
	}


}
