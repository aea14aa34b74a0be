/*
 * Collects a doctor's hospital, department, title, certificate photo and optional invite code,
 * uploads them through UploadPresenter, and then signs the user in to the IM service. The hospital
 * and the photo arrive through onActivityResult. Request 6 returns the hospital id from
 * ChooseProvincesActivity. Requests 1 and 2 start a system crop under request 3, and its output
 * becomes imageUri. confirmClick checks the required fields, resolves imageUri to a file path,
 * compresses the file and calls uploadInfo. Upload success, skip and back all end in loginYunXin,
 * which registers push, logs in and replaces the task with TabActivity or LoginActivity.
 */
package org.talvetra.healthdoctor.module.login_register;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.briroro.healthdoctor.common.base.BasePresenterActivity;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.module.AppStarts;
import org.talvetra.healthdoctor.module.login_register.contract.UploadContract;
import org.talvetra.healthdoctor.module.login_register.presenter.UploadPresenter;
import org.talvetra.healthdoctor.module.welcome.TabActivity;
import org.talvetra.healthdoctor.utils.Constants;
import org.talvetra.healthdoctor.utils.FileUtils2;
import org.talvetra.healthdoctor.utils.IdUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.widget.dialog.PhotoPickDialog;

public class InputBaseInfoActivity extends BasePresenterActivity<UploadPresenter>
		implements UploadContract.UploadView {

	@BindView(R.id.input_info_edit_department)
	EditText mDepartmentEdit; // 科室编辑框
	@BindView(R.id.input_info_txt_level)
	TextView mLevelTxt; // 显示职称
	@BindView(R.id.input_info_txt_hospital)
	TextView mHospitalTxt; // 显示医院
	@BindView(R.id.input_info_img_select_img)
	ImageView mSelectImg;
	@BindView(R.id.input_info_edit_invite_code)
	EditText mInviteCodeEdit;

	/**
	 * Kept as a field so the list's item listener can dismiss the dialog that holds it; a new
	 * dialog is built on every chooseLevelClick.
	 */
	AlertDialog levelDialog;

	private LevelAdapter levelAdapter;

	// 获取uri和对于的id
	private Uri imageUri;
	/**
	 * Holds the "ylHospitalHid" extra returned for request code 6, the same value that is shown in
	 * mHospitalTxt.
	 */
	private String hospitalId;


	/**
	 * Handle of the pending IM login; each of the three callbacks resets it to null once the
	 * attempt ends.
	 */
	private AbortableFuture<LoginInfo> loginFuture;


	/**
	 * Launches the screen from any Context with no extras, so all form state starts empty.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, InputBaseInfoActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_new_input_base_info;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// Swallows Enter key events so the department field stays on one line; returning true
		// consumes the event, while any other key falls through to normal handling.
		mDepartmentEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getKeyCode() ==KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void initPresenter() {
		super.initPresenter();
		// confirmClick calls presenter2, which is assigned only here.
		presenter2 = new UploadPresenter(this);
	}

	@OnClick(R.id.input_info_rl_choose_hospital)
	public void chooseHospitalClick(View v){
		// Request code 6 is matched in onActivityResult, which reads the "ylHospitalHid" extra
		// from the returned Intent.
		Intent intent = new Intent(this,ChooseProvincesActivity.class);
		startActivityForResult(intent, 6);
	}

	@OnClick(R.id.input_info_rl_choose_certification)
	public void chooseCertificationClick(View v) {
	}

	// 选择职称
	@OnClick(R.id.input_info_rl_choose_level)
	public void chooseLevelClick(View v){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_input_info_level,null);
		builder.setView(contentView);
		builder.setMessage("选择职称");

		ListView lv = (ListView) contentView.findViewById(R.id.input_info_dialog_lv);
		// A fresh adapter over AppConfig.doctorTitles is built each time, and the clicked position
		// indexes the same array, so the text shown and the value saved stay aligned.
		levelAdapter = new LevelAdapter(XGPushManager.getContext(), AppConfig.doctorTitles);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// levelDialog is assigned below, before show, so it is already set by the time any
				// item can be clicked.
				levelDialog.dismiss();
				TextView txt= (TextView) view.findViewById(R.id.input_info_dialog_level_txt);
				mLevelTxt.setText(txt.getText().toString());
				// The chosen title is saved under the "title" key as well as displayed; tapping
				// position 2, for example, saves doctorTitles[2].
				UserPrefs.saveString(InputBaseInfoActivity.this,
						"title", AppConfig.doctorTitles[position]);
			}
		});
		lv.setAdapter(levelAdapter);
		levelDialog = builder.create();
		levelDialog.show();
	}

	@OnClick(R.id.input_info_btn_confirm)
	public void confirmClick(View v){
		String imagePath = null;
		// Hospital text, photo URI, department and title must all be non-empty; the invite code is
		// optional and is only trimmed. Any blank required field leads to the "enter complete
		// data" toast.
		if (mHospitalTxt.getText() != null && !mHospitalTxt.getText().toString().equals("") &&
				imageUri != null && !TextUtils.isEmpty(imageUri.toString()) &&
				mDepartmentEdit.getText() != null && !TextUtils.isEmpty(mDepartmentEdit.getText().toString()) &&
				mLevelTxt.getText() != null && !TextUtils.isEmpty(mLevelTxt.getText().toString())) {
			// The hospital id sent to the server is read from preferences under "ylHospitalHid",
			// not from the displayed text.
			String hospitalHid = UserPrefs.getString2(getApplication(), "ylHospitalHid");
			// 将图片uri解析为文件路径
			if (imageUri != null) {
				// A URI with no scheme or a file scheme is already a path, and a content URI is
				// queried for its "_data" column. Any other scheme, an empty cursor or a missing
				// column leaves imagePath null.
				String scheme = imageUri.getScheme();
				if (scheme == null) {
					imagePath = imageUri.getPath();
				} else if ("file".equals(scheme)) {
					imagePath = imageUri.getPath();
				} else if ("content".equals(scheme)) {
					Cursor cursor = getContentResolver().query(imageUri, new String[]{"_data"}, null, null, null);
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							int columnIndex = cursor.getColumnIndex("_data");
							if (columnIndex >= 0) {
								imagePath = cursor.getString(columnIndex);
							}
						}
						// The cursor is closed whether or not a row was found.
						cursor.close();
					}
				}
			}
			// Reached when the URI could not be mapped to a file, so the user is asked to pick the
			// image again and nothing is uploaded.
			if (imagePath == null) {
				showToast("请重新选择图片");
				return;
			}
			// The photo is compressed into a temporary file before the upload, and the first
			// argument is passed as an empty string.
			presenter2.uploadInfo("", hospitalHid, FileUtils2.compressToTempFile(new File(imagePath)), mDepartmentEdit.getText().toString(),
					mLevelTxt.getText().toString(),
					mInviteCodeEdit.getText().toString().trim());
		} else {
			showToast("请输入完整的资料");
		}

	}

	@OnClick(R.id.title_skip)
	public void skipClick(View v) {
		// Skipping sends no base info and goes straight to push registration and the IM login.
		loginYunXin();
	}

	@OnClick(R.id.input_info_img_back)
	public void backClick(View v) {
		// Back acts like skip: it does not return to the previous screen but continues to the
		// login step.
		loginYunXin();
	}


	@OnClick(R.id.input_info_img_select_img)
	public void selectImgClick(View v) {
		PhotoPickDialog.showPhotoChooser(this,this,false);
	}

	@Override
	public void onUploadSuccess() {
		// After the presenter reports success, the flow continues to the same login step as skip.
		loginYunXin();
	}

	/**
	 * Supplies one row per title string for the title dialog; each item id is simply its position.
	 */
	final class LevelAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private String[] levelNames; // 职称


		public LevelAdapter(Context context, String[] levelNames) {
			this.levelNames = levelNames;
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return levelNames.length;
		}

		@Override
		public Object getItem(int position) {
			return levelNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.item_input_info_level,
					null, false);
			TextView lvName = (TextView) view
					.findViewById(R.id.input_info_dialog_level_txt);
			// Writes the text into the same TextView id that the dialog's click listener reads
			// back.
			lvName.setText(levelNames[position]);
			return view;
		}
	}

	// 云信模块

	private void loginYunXin(){
		// The stored "token" value is registered as this device's push account.
		final String accountId = UserPrefs.getString2(NimUIKit.getContext(), "token");

		// Push registration runs asynchronously and its result is only logged; the IM login below
		// starts without waiting for it.
		XGPushManager.registerPush(AppStarts.getContext(), accountId,
				new XGIOperateCallback() {
					@Override
					public void onSuccess(Object data, int flag) {
						LogUtils2.info("TPush", "患者端注册成功，设备token为：" + data);
						LogUtils2.info("TPush", "患者端注册成功，设备account为：" + accountId);
					}

					@Override
					public void onFail(Object data, int errCode, String msg) {
						LogUtils2.info("TPush", "患者端注册失败，错误码：" + errCode + ",错误信息：" + msg);
					}
				});


		// 登陆
		final String chatId = UserPrefs.getString2(Constants.appContext, "chatid");

		LogUtils2.info(className, "token+chatid", "chatid"+chatId);

		// The IM account is the stored "chatid", and its token is derived from that same id by
		// IdUtil.toToken, so both come from one stored value.
		loginFuture = NimUIKit.doLogin(new LoginInfo(chatId, IdUtil.toToken("TOKEN_SALT"+chatId)),
				new RequestCallback() {

			@Override
			public void onSuccess(Object o) {
				loginFuture = null;
				// On success the chat id is saved and the task is cleared before TabActivity
				// opens, so back cannot return to this form.
				UserPrefs.saveChatId(Constants.appContext, chatId);
				Toast.makeText(AppStarts.getContext(), "注册成功", Toast.LENGTH_LONG).show();

				Intent intent = new Intent(context, TabActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);

			}

			@Override
			public void onFailed(int i) {
				loginFuture = null;
				// 失败
				LogUtils2.error(className,"云信登录失败code",i);
				// These two codes get a plain failure toast; any other code is appended to the
				// message.
				if (i == 302 || i == 404) {
					Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "登录失败: " + i, Toast.LENGTH_SHORT).show();
				}
				//执行到这里说明免登陆注册不成功，跳转到登陆页
				Intent intent = new Intent(context,LoginActivity.class);
				// Any login failure clears the task and falls back to LoginActivity for a manual
				// sign-in.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}

			@Override
			public void onException(Throwable throwable) {
				// An exception is handled like a failure: the future is cleared, the message is
				// shown and the user is sent to LoginActivity.
				loginFuture = null;
				LogUtils2.error(className,"云信登录失败exception",throwable);
				Toast.makeText(context, "登录云信异常:"+throwable.getMessage(), Toast.LENGTH_LONG).show();
				//执行到这里说明免登陆注册不成功，跳转到登陆页
				Intent intent = new Intent(context,LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 处理图片相关的回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

		// Request 1 returns from the camera. Only RESULT_OK continues, and it crops the capture
		// URI into PhotoPickDialog.tempFileUri as request 3.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// 用户从相机中选择完照片
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(PhotoPickDialog.captureUri, "image/*");
				intent.putExtra("scale", true);
				intent.putExtra("return-data", false);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						PhotoPickDialog.tempFileUri);
				startActivityForResult(intent, 3);
			}

		} else if (requestCode == 2) {
			// 用户从图库中选择完照片
			try {
				// A null data Intent, such as a cancelled gallery pick, throws here, and the
				// method returns with nothing changed. Otherwise imageUri holds the gallery URI
				// until a successful crop replaces it.
				imageUri = data.getData();
			} catch (Exception e) {
				return;
			}
			// 系统裁剪图片
			if (imageUri != null) {
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(imageUri, "image/*");
				intent.putExtra("scale", true);
				intent.putExtra("return-data", false);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						PhotoPickDialog.tempFileUri);
				startActivityForResult(intent, 3);
			}

		}
		else if (requestCode == 3) {
			// For the crop result, the cropped image in tempFileUri becomes the upload source and
			// is previewed in mSelectImg; a null data Intent keeps the previous choice.
			if (data != null){
				imageUri = PhotoPickDialog.tempFileUri;
				Glide.with(this).load(PhotoPickDialog.tempFileUri).into(mSelectImg);
			}
		}


		else if (requestCode == 6 && data != null) {
			// The returned hospital id becomes the hospital text, and confirmClick checks that
			// text for non-emptiness.
			hospitalId = data.getStringExtra("ylHospitalHid");
			mHospitalTxt.setText(hospitalId);
		}
		}
}
