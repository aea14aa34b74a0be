/*
 * Loads one patient's follow-up record from DoctorApi and trims the locally stored disease list to
 * the entries the record names. It rebuilds that list as page-root entries plus their ancestor
 * chains, shows it, then groups the record's pictures by tag. All three load methods share one
 * pipeline: the request runs on the io scheduler, the result arrives on the Android main thread,
 * and the same filter and groupPics call follow. view must be non-null before any load.
 */
package org.talvetra.healthdoctor.module.followup.presenter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.RecordDetail;
import org.talvetra.healthdoctor.bean.WaitToDoMessageBean;
import org.talvetra.healthdoctor.data.database.DiseaseListDao;
import org.talvetra.healthdoctor.data.database.bean.DiseaseListBean;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.module.followup.contract.PatientFollowUpContract;

import rx.Observable;

public final class PatientFollowUpPresenter extends BasePresenter<PatientFollowUpContract.PatientFollowUpView> {
	
	/**
	 * Holds the list last shown by a load. Each load replaces it with a database list, filters it
	 * in place, then empties and refills it before passing it to the view.
	 */
	List<DiseaseListBean> diseaseList;
	/**
	 * Local database access for disease entries. It reads candidates by type and fetches parents
	 * by id.
	 */
	DiseaseListDao diseaseDb;

	private Application application;

	public PatientFollowUpPresenter(Context context2, Application application) {
		this.context = context2;
		this.application = application;
		diseaseDb = new DiseaseListDao(application);
	}

	/**
	 * 加载待处理任务
	 */
	public void loadWaitToDo(String messageid, String patientId, String doctorId) {

		view.showProgress();
		// The API call takes doctorId first, the reverse of this method's parameter order.
		Observable<WaitToDoMessageBean> detailSingle = DoctorApi.getInstance().getWaitTodoMessageInfo(doctorId, patientId, messageid)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.unsubscribeOn(rx.schedulers.Schedulers.io());
		detailSingle.subscribe(new ApiSubscriber<WaitToDoMessageBean>(context, view) {
					@Override
					public void onCompleted() {
						super.onCompleted();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}

					@Override
					public void onNext(WaitToDoMessageBean detail) {
						super.onNext(detail);
						if (detail != null) {
							// Collects the disease ids the record lists. A null ylTheOther leaves
							// this empty, so the filter below removes every entry and the view
							// gets an empty list.
							List<Integer> diseaseIdList = new ArrayList<>();
							// 获取该病例的所有disease_id
							for (int i = 0; detail.ylTheOther != null && i < detail.ylTheOther.size(); i++) {
								diseaseIdList.add(detail.ylTheOther.get(i).diseaseId);
							}
							diseaseList = diseaseDb.findByType(9);
							// 移除掉该病例没有的disease_id
							for (int i = 0; diseaseList != null && i < diseaseList.size(); i++) {
								if (!diseaseIdList.contains(diseaseList.get(i).getId())) {
									// Removing at i shifts the next entry down into slot i, so i--
									// makes the loop recheck that slot. Example: ids [3, 5, 7]
									// with record ids [5]. At i=0, 3 is removed; the loop returns
									// to i=0, sees 5 and keeps it; at i=1, 7 is removed. The
									// result is [5].
									diseaseList.remove(i);
									i--;
								}
							}
							// 筛选 pageIndex 为 0 的节点
							List<DiseaseListBean> pageRoot = new ArrayList<>();
							for (DiseaseListBean disease : diseaseList) {
								if (disease.getPageIndex() == 0) {
									pageRoot.add(disease);
								}
							}
							List<DiseaseListBean> retList = new ArrayList<>();
							List<DiseaseListBean> retTemp = new ArrayList<>();
							// collectAncestors appends into retList itself. retList therefore
							// gathers every page-root entry with its parents, each once, in the
							// order first reached. Parents come from the database by id, so they
							// appear even when the record does not name them.
							for (int i = 0; i < pageRoot.size(); i++) {
								retTemp.addAll(collectAncestors(retList, pageRoot.get(i)));
							}
							// The field list is reused and refilled with retList's order, and the
							// view receives that field list itself.
							diseaseList.clear();
							diseaseList.addAll(retList);
							PatientFollowUpPresenter.this.view.showWaitToDo(diseaseList, detail);
							// Runs after the disease list is shown, so showPicGroups reaches the
							// view second.
							groupPics(detail.pics);
						}
					}
				});
	}

	/**
	 * Walks up from disease through getPid(), fetching each parent with diseaseDb.findById. It
	 * appends each node that contains does not find, and stops at the first node whose pid is zero
	 * or less, which is also added. It returns the list it was given. Example: A has pid 4, node 4
	 * has pid 1 and node 1 has pid 0. An empty list becomes [A, 4, 1], and a later call for B with
	 * pid 4 adds only B.
	 */
	public List<DiseaseListBean> collectAncestors(List<DiseaseListBean> ancestors, DiseaseListBean disease) {
		DiseaseListBean temp = disease;
		while (temp.getPid() > 0) {
				if (!ancestors.contains(temp)) {
					ancestors.add(temp);
				}
			temp = diseaseDb.findById(temp.getPid());
		}
		if (!ancestors.contains(temp)) {
			ancestors.add(temp);
		}
		return ancestors;
	}

	/**
	 * 加载随访结果
	 */
	public void loadRecordDetail(String recordId, String doctorId) {
		// Fetches the follow-up result by record id and doctor id and shows it through
		// showRecordDetail, followed by the picture groups.
		Observable<RecordDetail> detailSingle = DoctorApi.getInstance().getRecordDetail(recordId, doctorId)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.unsubscribeOn(rx.schedulers.Schedulers.io());
		detailSingle.subscribe(new ApiSubscriber<RecordDetail>(context, view) {
					@Override
					public void onCompleted() {
						super.onCompleted();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}

					@Override
					public void onNext(RecordDetail detail) {
						super.onNext(detail);
						if (detail != null) {
							List<Integer> diseaseIdList = new ArrayList<>();
							// 获取该病例的所有disease_id
							for (int i = 0; detail.ylTheOther != null && i < detail.ylTheOther.size(); i++) {
								diseaseIdList.add(detail.ylTheOther.get(i).diseaseId);
							}
							diseaseList = diseaseDb.findByType(9);
							// 移除掉该病例没有的disease_id
							for (int i = 0; diseaseList != null && i < diseaseList.size(); i++) {
								if (!diseaseIdList.contains(diseaseList.get(i).getId())) {
									diseaseList.remove(i);
									i--;
								}
							}
							// 筛选 pageIndex 为 0 的节点
							List<DiseaseListBean> pageRoot = new ArrayList<>();
							for (DiseaseListBean disease : diseaseList) {
								if (disease.getPageIndex() == 0) {
									pageRoot.add(disease);
								}
							}
							List<DiseaseListBean> retList = new ArrayList<>();
							List<DiseaseListBean> retTemp = new ArrayList<>();
							for (int i = 0; i < pageRoot.size(); i++) {
								retTemp.addAll(collectAncestors(retList, pageRoot.get(i)));
							}
							diseaseList.clear();
							diseaseList.addAll(retList);
							PatientFollowUpPresenter.this.view.showRecordDetail(diseaseList, detail);
							groupPics(detail.pics);
						}
					}
				});
	}
	
	/**
	 * Each recognised tag (ucg, holter, inr, other) is collected into its own group. Any other
	 * tag is skipped.
	 */
	public void groupPics(List<YlPicBean> pics) {
		PicGroup ucg = new PicGroup(), holter = new PicGroup(), inr = new PicGroup(), other = new PicGroup();
		// pics must be non-null, and so must each getTag1(), because a switch on a null String
		// throws NullPointerException.
		for (YlPicBean pic : pics) {
			PicGroup group;
			switch (pic.getTag1()) {
			case "ucg":
				group = ucg;
				break;
			case "holter":
				group = holter;
				break;
			case "inr":
				group = inr;
				break;
			case "other":
				group = other;
				break;
			default:
				// continue skips the writes below, so an unrecognised tag leaves every group
				// untouched.
				continue;
			}
			// A group gets its tag and list only when a picture lands in it, so a non-empty tag
			// marks a non-empty group.
			group.tag = pic.getTag1();
			if (group.pics == null) {
				group.pics = new ArrayList<YlPicBean>();
			}
			group.pics.add(pic);
		}
		// Output order is always ucg, holter, inr, other, whatever the input order, and empty
		// groups are left out. Example: tags [inr, ucg, inr, xray] give [ucg with 1 picture, inr
		// with 2]. An empty input still passes an empty list to the view.
		List<PicGroup> picGroups = new ArrayList<PicGroup>();
		if (!TextUtils.isEmpty(ucg.tag)) {
			picGroups.add(ucg);
		}
		if (!TextUtils.isEmpty(holter.tag)) {
			picGroups.add(holter);
		}
		if (!TextUtils.isEmpty(inr.tag)) {
			picGroups.add(inr);
		}
		if (!TextUtils.isEmpty(other.tag)) {
			picGroups.add(other);
		}
		view.showPicGroups(picGroups);
	}

	/**
	 * 加载已完成任务
	 */
	public void loadAlreadyDone(String messageid, String patientId, String doctorId) {
		view.showProgress();
		// Same pipeline as loadWaitToDo, but it requests the already-done message details. The
		// result is still shown through showWaitToDo.
		Observable<WaitToDoMessageBean> detailSingle = DoctorApi.getInstance().getAlreadyDoMessageDetails(doctorId, patientId, messageid)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.unsubscribeOn(rx.schedulers.Schedulers.io());
		detailSingle.subscribe(new ApiSubscriber<WaitToDoMessageBean>(context, view) {
					@Override
					public void onCompleted() {
						super.onCompleted();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}

					@Override
					public void onNext(WaitToDoMessageBean detail) {
						super.onNext(detail);
						if (detail != null) {
							List<Integer> diseaseIdList = new ArrayList<>();
							// 获取该病例的所有disease_id
							for (int i = 0; detail.ylTheOther != null && i < detail.ylTheOther.size(); i++) {
								diseaseIdList.add(detail.ylTheOther.get(i).diseaseId);
							}
							diseaseList = diseaseDb.findByType(9);
							// 移除掉该病例没有的disease_id
							for (int i = 0; diseaseList != null && i < diseaseList.size(); i++) {
								if (!diseaseIdList.contains(diseaseList.get(i).getId())) {
									diseaseList.remove(i);
									i--;
								}
							}
							// 筛选 pageIndex 为 0 的节点
							List<DiseaseListBean> pageRoot = new ArrayList<>();
							for (DiseaseListBean disease : diseaseList) {
								if (disease.getPageIndex() == 0) {
									pageRoot.add(disease);
								}
							}
							List<DiseaseListBean> retList = new ArrayList<>();
							List<DiseaseListBean> retTemp = new ArrayList<>();
							for (int i = 0; i < pageRoot.size(); i++) {
								retTemp.addAll(collectAncestors(retList, pageRoot.get(i)));
							}
							diseaseList.clear();
							diseaseList.addAll(retList);
							PatientFollowUpPresenter.this.view.showWaitToDo(diseaseList, detail);
							groupPics(detail.pics);
						}
					}
				});
	}
	
	/**
	 * Pairs a tag with its pictures. groupPics fills both together, and ViewPatientFollowUpHolder
	 * reads them to choose a title and build the picture row.
	 */
	public final class PicGroup implements Serializable {
		private static final long serialVersionUID = 4623024233116275336L;
		
		public List<YlPicBean> pics;
		public String tag;

	}

}
