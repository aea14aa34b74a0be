/*
 * Walks the user through a three-level picker shown in one ListView: provinces, then the cities of
 * the chosen province, then the hospitals of the chosen city. It ends with the chosen hospital
 * saved to preferences and, unless the launching intent carries the "materials" extra, confirmed
 * with the server. Each level's data comes from a DoctorApi request whose result arrives on the
 * main thread and swaps in a new adapter. A set of boolean fields records which level is on screen
 * and which load is expected next. The item-click handler, the action-bar back button and the back
 * key all branch on those flags, and loadProvinces serves both the province and city levels
 * depending on them.
 */
package org.talvetra.healthdoctor.module.login_register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.bean.personal.SearchAllHospitalListBean;
import org.talvetra.healthdoctor.bean.personal.SearchHospitalListBean;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.domainbean.ProvinceBean;
import org.talvetra.healthdoctor.domainbean.SearchAllHospitalBean;
import org.talvetra.healthdoctor.domainbean.SearchHospitalBean;
import org.talvetra.healthdoctor.domainbean.SelectProvinceBean;
import org.talvetra.healthdoctor.module.login_register.adapter.AllHospitalAdapter;
import org.talvetra.healthdoctor.module.login_register.adapter.HospitalAdapter;
import org.talvetra.healthdoctor.module.login_register.adapter.ProvinceAdapter;
import org.talvetra.healthdoctor.utils.LogUtils2;

import rx.Observable;
import rx.Subscriber;

public final class HospitalChooserFragment extends BaseFragment {
	final String tag = getClass().getSimpleName();
	ProgressBar progressBar;

	ListView listView;

	private RelativeLayout searchLayout;

	private EditText searchEdit;

	private TextWatcher searchWatcher;

	private ProvinceAdapter provinceAdapter;
	HospitalAdapter hospitalAdapter;
	AllHospitalAdapter allHospitalAdapter;
	/**
	 * Id sent for the top-level list and, once a province is tapped, that province's id. Back
	 * navigation from a hospital list reloads the city list from it.
	 */
	private String cityId = "1000";
	private String token = "";
	String hospitalName = "";
	String hospitalId   = "1";
	String searchKeyword;

	List<ProvinceBean> provinces = new ArrayList<>();
	List<SearchHospitalBean> hospitals   = new ArrayList<>();
	List<SearchAllHospitalBean> allHospitals = new ArrayList<>();

	/**
	 * Each completed load sets the flag for the level now on screen and clears the one it
	 * replaced. For example, the city response clears provinceLoad and sets cityListShown and
	 * hospitalLoad.
	 */
	private boolean initialLoad    = true; //是否加载省列表
	private boolean cityLoad       = false; //是否加载市列表
	boolean hospitalLoad           = false; //是否加载医院列表
	private boolean provinceLoad   = false; //当前界面是省列表
	boolean cityListShown          = false; // 当前是市列表
	boolean hospitalListShown      = false; // 当前是医院列表
	boolean hospitalSelected       = false;
	boolean allHospitalListShown   = false;

	public static BaseFragment newInstance() {
		return new HospitalChooserFragment();
	}


	@Override
	protected final void initData(Bundle savedInstanceState) {
		token = UserPrefs.getString2(baseActivity,"token");
	}

	/**
	 * Serves two levels, chosen by the flags when the response arrives. With initialLoad set it
	 * shows provinces; with cityLoad set it shows the cities of cityid. If neither is set, the
	 * response is dropped, though the progress bar is still hidden.
	 */
	private void loadProvinces(String cityid) {
		progressBar.setVisibility(View.VISIBLE);

		Observable observable = DoctorApi.getInstance().
				chooseProvinces(cityid)
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribeOn(rx.schedulers.Schedulers.io());

		// The response is handled on the main thread after the caller returns, so callers may
		// change the flags right after calling this, as the back handlers do.
		observable.subscribe(new ErrorHandlingSubscriber(baseActivity) {
			@Override
			public final void onSuccess(Object responseBody) {
				final SelectProvinceBean selectProvince = (SelectProvinceBean) responseBody;
				progressBar.setVisibility(View.GONE);
				// Worked path: the first call with "1000" and initialLoad true fills provinces,
				// then leaves cityLoad and provinceLoad true. The next row tap and the next
				// response therefore take the city path.
				if (initialLoad) {
					LogUtils2.log(tag, "isLoadProvinces");
					searchLayout.setVisibility(View.GONE);
					// provinces is reused for both levels, so it is cleared first and a city list
					// never keeps province rows.
					provinces.clear();
					provinces.addAll(selectProvince.cityList);
					provinceAdapter = new ProvinceAdapter(baseActivity, provinces);
					listView.setAdapter(provinceAdapter);
					initialLoad = false;
					cityLoad = true;
					provinceLoad = true;
					((ChooseProvincesActivity) getActivity()).setTitleText(getResources().getString(R.string.choose_province));
				} else if (cityLoad) {
					LogUtils2.log(tag, "isLoadCity");
					provinces.clear();
					provinces.addAll(selectProvince.cityList);
					provinceAdapter = new ProvinceAdapter(baseActivity, provinces);
					listView.setAdapter(provinceAdapter);
					cityLoad = false;
					hospitalLoad = true;
					provinceLoad = false;
					cityListShown = true;
					((ChooseProvincesActivity) getActivity()).setTitleText(getResources().getString(R.string.choose_city));
				}
			}

			@Override
			public void onFailure() {

			}
		});
	}

	@Override
	protected final void initViews(View view) {
		progressBar = (ProgressBar) findView(R.id.progressbar);
		listView = (ListView) findView(R.id.listview_choose_province);
		searchLayout = (RelativeLayout) findView(R.id.rl_search_hospital_by_name);
		searchEdit = (EditText) findView(R.id.edit_search_hospital);
		// Requested before the click listener is set. Until its response arrives no level flag is
		// true, so taps only show the progress bar and back does nothing.
		loadProvinces(cityId);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				progressBar.setVisibility(View.VISIBLE);

				if (provinceLoad) {
					// The tapped row's id becomes cityId and goes back through loadProvinces,
					// which now takes the city branch because cityLoad was left true.
					cityId = provinces.get(position).getCityid();
					loadProvinces(cityId);
				} else if (cityListShown) {
					final String selectedCityId = provinces.get(position).getCityid();

					progressBar.setVisibility(View.VISIBLE);

					// Loads every hospital of the tapped city; the search box shown below narrows
					// this later.
					Observable observable = DoctorApi.getInstance().
							selectHospital2(selectedCityId)
							.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
							.subscribeOn(rx.schedulers.Schedulers.io());

					observable.subscribe(new ErrorHandlingSubscriber(baseActivity) {
						@Override
						public final void onSuccess(Object searchAllHospitalListBean) {
							// Back was pressed while this request was pending; the province list is active.
							if (initialLoad || provinceLoad) {
								return;
							}
							SearchAllHospitalListBean searchAllHospitalList = (SearchAllHospitalListBean) searchAllHospitalListBean;
							progressBar.setVisibility(View.GONE);
							hospitals.clear();
							provinces.clear();
							allHospitals.clear();
							// hosList replaces allHospitals. hospitals and provinces are emptied
							// so stale rows cannot be indexed by a later tap.
							allHospitals.addAll(searchAllHospitalList.hosList);
							LogUtils2.log(tag, "isLoadHospital " + hospitals.size());
							allHospitalAdapter = new AllHospitalAdapter(baseActivity, allHospitals);
							listView.setAdapter(allHospitalAdapter);
							hospitalLoad = false;
							hospitalSelected = true;
							cityListShown = false;
							hospitalListShown = false;
							allHospitalListShown = true;
							((ChooseProvincesActivity) getActivity()).setTitleText(getResources().getString(R.string.choose_hospital));
						}

						@Override
						public void onFailure() { }
					});

					// These steps run at once, before the response: the search box appears and the
					// list shows an empty HospitalAdapter until the full list or a search result
					// replaces it.
					progressBar.setVisibility(View.VISIBLE);
					searchLayout.setVisibility(View.VISIBLE);
					((ChooseProvincesActivity) getActivity()).setTitleText(getResources().getString(R.string.choose_hospital));
					progressBar.setVisibility(View.GONE);
					hospitals.clear();
					provinces.clear();
					hospitalAdapter = new HospitalAdapter(baseActivity, hospitals);
					listView.setAdapter(hospitalAdapter);

					// Typing a non-empty keyword searches within selectedCityId. Cleared text
					// sends no request and keeps the last results. The watcher of an earlier city
					// is removed first, so only the city tapped last is searched.
					searchEdit.removeTextChangedListener(searchWatcher);
					searchWatcher = new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							// Each change that leaves non-empty text sends its own request with
							// the whole current text; for example, typing "ab" sends "a" and then
							// "ab".
							if (!s.toString().equals("")) {
								searchKeyword = s.toString();
								if (!searchKeyword.equals("")) {
									Observable searchObservable = DoctorApi.getInstance()
											.getHospitalListByCityAndName(
													selectedCityId,
													searchKeyword)
											.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
											.subscribeOn(rx.schedulers.Schedulers.io());

									searchObservable.subscribe(new ErrorHandlingSubscriber(baseActivity) {
										@Override
										public final void onSuccess(Object selectHospitalListBean) {
											SearchHospitalListBean selectHospitalList = (SearchHospitalListBean) selectHospitalListBean;
											progressBar.setVisibility(View.GONE);
											hospitals.clear();
											// Search results go to hospitals and switch the level
											// to hospitalListShown, so later taps read from
											// hospitals rather than allHospitals.
											hospitals.addAll(selectHospitalList.hospitalList);
											hospitalAdapter = new HospitalAdapter(
													baseActivity, hospitals);
											listView.setAdapter(hospitalAdapter);
											hospitalLoad = false;
											hospitalSelected = true;
											cityListShown = false;
											hospitalListShown = true;
											allHospitalListShown = false;

										}

										@Override
										public void onFailure() {

										}
									});
								}
							}
						}

						@Override
						public void afterTextChanged(Editable s) {

						}
					};
					searchEdit.addTextChangedListener(searchWatcher);

				} else if (hospitalListShown) {

					// The clicked position indexes hospitals directly because the adapter was
					// built on that same list.
					hospitalName = hospitals.get(position).hospitalName;
					hospitalId = hospitals.get(position).hospitalId;

					// The id is stored before any server call, so it is kept even if the
					// confirmation below fails.
					UserPrefs.saveString(baseActivity,"ylHospitalHid",hospitalId);

					// With the "materials" extra set on the launching intent, the choice is passed
					// back only through AppConfig.defaultText and the screen closes without
					// contacting the server.
					boolean materials = getActivity().getIntent().getBooleanExtra("materials", false);
					if(materials) {
						AppConfig.defaultText = hospitalName;
						baseActivity.finish();
					}else {

						progressBar.setVisibility(View.VISIBLE);
						Observable observable = DoctorApi.getInstance().
								selecteHospital(hospitalId)
								.subscribeOn(rx.schedulers.Schedulers.io())
								.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
								.unsubscribeOn(rx.schedulers.Schedulers.io());

						observable.subscribe(new Subscriber() {
							@Override
							public void onCompleted() {
							}

							@Override
							public void onError(Throwable e) {
								// On error the progress bar is hidden and the message is shown
								// only when non-null; the screen stays on the hospital list.
								progressBar.setVisibility(View.GONE);
								if (e.getMessage() != null) {
									baseActivity.showMessage(e.getMessage());
								}
							}

							@Override
							public final void onNext(Object responseBody) {

								LogUtils2.log(tag, "选择城市成功");
								baseActivity.showMessage(baseActivity.getResources().getString(R.string.makesure_hospital_success));
								LogUtils2.log(tag, "hosName " + hospitalName);

								// On success both the id and the name are saved, RESULT_OK is set
								// with an intent extra, and the activity finishes.
								UserPrefs.saveString(baseActivity,"ylHospitalHid",hospitalId);
								UserPrefs.saveString(baseActivity,"ylHospitalHName",hospitalName);

								Intent intent = new Intent();
								intent.putExtra("ylHospitalHid", hospitalName);
								getActivity().setResult(Activity.RESULT_OK,intent);
								baseActivity.finish();

							}
						});

					}
				}
				else if (allHospitalListShown) {
					// Same flow as the hospitalListShown branch, but name and hid are read from
					// allHospitals.
					hospitalName = allHospitals.get(position).name;
					hospitalId = allHospitals.get(position).hid;

					UserPrefs.saveString(baseActivity,"ylHospitalHid",hospitalId);

					boolean materials = getActivity().getIntent().
							getBooleanExtra("materials", false);
					if(materials) {
						AppConfig.defaultText = hospitalName;
						baseActivity.finish();
					} else {
						progressBar.setVisibility(View.VISIBLE);
						Observable observable = DoctorApi.getInstance().
								selecteHospital(hospitalId)
								.subscribeOn(rx.schedulers.Schedulers.io())
								.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
								.unsubscribeOn(rx.schedulers.Schedulers.io());

						observable.subscribe(new Subscriber() {
							@Override
							public void onCompleted() {

							}

							@Override
							public void onError(Throwable e) {
								progressBar.setVisibility(View.GONE);
								if (e.getMessage() != null) {
									baseActivity.showMessage(e.getMessage());
								}
							}

							@Override
							public final void onNext(Object responseBody) {

								LogUtils2.log(tag, "选择城市成功");
								baseActivity.showMessage(baseActivity.getResources().getString(R.string.makesure_hospital_success));
								LogUtils2.log(tag, "hosName " + hospitalName);

								UserPrefs.saveString(baseActivity, "ylHospitalHid",hospitalId);
								UserPrefs.saveString(baseActivity, "ylHospitalHName",hospitalName);

								Intent intent = new Intent();
								intent.putExtra("ylHospitalHid", hospitalName);
								getActivity().setResult(Activity.RESULT_OK,intent);
								baseActivity.finish();
							}
						});
					}
				}
			}
		});

		// The action-bar back button and the back key run the same steps. From the province list
		// they close the activity, from the city list they return to provinces, and from either
		// hospital list they return to the city list of cityId.
		getActivity().findViewById(R.id.img_actionbar_goback).
				setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (provinceLoad) {
					LogUtils2.log(tag, "返回主界面");
					getActivity().finish();
				} else if (cityListShown) {
					LogUtils2.log(tag, "返回省份");
					searchLayout.setVisibility(View.GONE);
					// The flags are set after the call, but the response is delivered later on the
					// main thread, so it sees initialLoad true and shows provinces. Setting
					// initialLoad also makes a pending hospital response for the old city return
					// early.
					loadProvinces("1000");
					initialLoad = true;
					cityLoad = false;
					cityListShown = false;
				} else if (hospitalListShown) {
					LogUtils2.log(tag, "返回市 " + cityId);
					// cityId still holds the province chosen last, so with cityLoad set the reload
					// rebuilds that province's city list.
					loadProvinces(cityId);
					searchLayout.setVisibility(View.GONE);
					cityLoad = true;
					hospitalLoad = false;
					hospitalListShown = false;
					allHospitalListShown = false;
				} else if (allHospitalListShown){
					LogUtils2.log(tag, "返回市 " + cityId);
					loadProvinces(cityId);
					searchLayout.setVisibility(View.GONE);
					cityLoad = true;
					hospitalLoad = false;
					hospitalListShown = false;
					allHospitalListShown = false;
				}
			}
		});

	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_reg_choose_province;
	}

	@Override
	public final void onClick(View v) {
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The view must be focusable and focused to receive key events through this listener.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				LogUtils2.log(tag, "onkey");
				// Only the back key's up event navigates. The handler returns true for every key,
				// so the down event and all other keys are consumed too.
				if ((event.getAction() == KeyEvent.ACTION_UP)
						&& (keyCode == KeyEvent.KEYCODE_BACK)) {
					if (provinceLoad) {
						LogUtils2.log(tag, "返回主界面");
						getActivity().finish();
					} else if (cityListShown) {
						LogUtils2.log(tag, "返回省份");
						searchLayout.setVisibility(View.GONE);
						loadProvinces("1000");
						initialLoad = true;
						cityLoad = false;
						cityListShown = false;
					} else if (hospitalListShown) {
						LogUtils2.log(tag, "返回市 " + cityId);
						loadProvinces(cityId);
						searchLayout.setVisibility(View.GONE);
						cityLoad = true;
						hospitalLoad = false;
						hospitalListShown = false;
						allHospitalListShown = false;
					} else if (allHospitalListShown){
						LogUtils2.log(tag, "返回市 " + cityId);
						loadProvinces(cityId);
						searchLayout.setVisibility(View.GONE);
						cityLoad = true;
						hospitalLoad = false;
						hospitalListShown = false;
						allHospitalListShown = false;
					}

					return true;
				}
				return true;
			}
		});
	}

}
