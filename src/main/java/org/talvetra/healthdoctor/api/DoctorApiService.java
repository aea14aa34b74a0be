/*
 * Declares the app's HTTP calls to the doctor backend as a Retrofit interface, so Retrofit builds
 * the implementation and each call becomes an rx Observable that sends its request when
 * subscribed. Most methods take a string map that Retrofit sends either as a form body
 * (@FormUrlEncoded with @FieldMap) or as a query string (@QueryMap), so the keys each endpoint
 * needs are chosen by the caller, not here. Relative paths resolve against the base URL set where
 * the Retrofit instance is built. Several paths are declared more than once with different HTTP
 * methods or result types, so callers pick the method by the bean they want back.
 */
package org.talvetra.healthdoctor.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.talvetra.healthdoctor.api.bean.ChangePasswordGetVerCodeResp;
import org.talvetra.healthdoctor.api.bean.EditPatientDiseaseFileBeanResp;
import org.talvetra.healthdoctor.api.bean.GetInfoBeanResp;
import org.talvetra.healthdoctor.api.bean.GetPatientDiseaseFileDetailedBeanResp;
import org.talvetra.healthdoctor.api.bean.GetPatientDiseaseFileTitlesBeanResp;
import org.talvetra.healthdoctor.api.bean.GetPatientFileListBeanResp;
import org.talvetra.healthdoctor.api.bean.LoginResp;
import org.talvetra.healthdoctor.api.bean.NewRemovePicBeanResp;
import org.talvetra.healthdoctor.api.bean.NewUploadPatientDiseaseFileBeanResp;
import org.talvetra.healthdoctor.api.bean.PriDocUnReadMsgBeanResp;
import org.talvetra.healthdoctor.api.bean.Register1Resp;
import org.talvetra.healthdoctor.api.bean.Register2Resp;
import org.talvetra.healthdoctor.api.bean.UpdateInfoBeanResp;
import org.talvetra.healthdoctor.bean.AreaBean;
import org.talvetra.healthdoctor.bean.DiseaseBean;
import org.talvetra.healthdoctor.bean.DiseaseScoreListBean;
import org.talvetra.healthdoctor.bean.HomePageDocMessageBean;
import org.talvetra.healthdoctor.bean.IndexChangeMessageNumberBean;
import org.talvetra.healthdoctor.bean.InvitationCodeBean;
import org.talvetra.healthdoctor.bean.InvitationDoctorInfoBean;
import org.talvetra.healthdoctor.bean.MaterialBean;
import org.talvetra.healthdoctor.bean.NewDynamicsBean;
import org.talvetra.healthdoctor.bean.OperateNews;
import org.talvetra.healthdoctor.bean.PatientCaseDbListBean;
import org.talvetra.healthdoctor.bean.PatientCountBean;
import org.talvetra.healthdoctor.bean.PatientInfoBean;
import org.talvetra.healthdoctor.bean.PatientRecordsBean;
import org.talvetra.healthdoctor.bean.PersonalBean;
import org.talvetra.healthdoctor.bean.PhoneMessageBean;
import org.talvetra.healthdoctor.bean.PrivateDocMessageListBean;
import org.talvetra.healthdoctor.bean.RecordDetail;
import org.talvetra.healthdoctor.bean.RefreshBean;
import org.talvetra.healthdoctor.bean.ServerPath;
import org.talvetra.healthdoctor.bean.SystemMessageListBean;
import org.talvetra.healthdoctor.bean.TempTokenBean;
import org.talvetra.healthdoctor.bean.TitleBean;
import org.talvetra.healthdoctor.bean.TodoListBean;
import org.talvetra.healthdoctor.bean.TokenBean;
import org.talvetra.healthdoctor.bean.UserBean;
import org.talvetra.healthdoctor.bean.UuidBean;
import org.talvetra.healthdoctor.bean.WaitToDoMessageBean;
import org.talvetra.healthdoctor.bean.followup.FollowUpReplyListBean;
import org.talvetra.healthdoctor.bean.followup.TemplateBean;
import org.talvetra.healthdoctor.bean.hotfix.HotFixBean;
import org.talvetra.healthdoctor.bean.personal.CertifiedStatusBean;
import org.talvetra.healthdoctor.bean.personal.CreateGroupBean;
import org.talvetra.healthdoctor.bean.personal.IntegralBean;
import org.talvetra.healthdoctor.bean.personal.SearchAllHospitalListBean;
import org.talvetra.healthdoctor.bean.personal.SearchHospitalListBean;
import org.talvetra.healthdoctor.bean.team.MembersListBean;
import org.talvetra.healthdoctor.bean.template.EditTemplateListBean;
import org.talvetra.healthdoctor.data.database.bean.NewPatientBean;
import org.talvetra.healthdoctor.data.database.bean.ReferralBean;
import org.talvetra.healthdoctor.data.database.bean.SimpleRecordBean;
import org.talvetra.healthdoctor.data.database.bean.UnreadMes;
import org.talvetra.healthdoctor.domainbean.AddMaterialsToServerBean;
import org.talvetra.healthdoctor.domainbean.AddPatientBean;
import org.talvetra.healthdoctor.domainbean.GetPatientByIdBean;
import org.talvetra.healthdoctor.domainbean.MyTeamBean;
import org.talvetra.healthdoctor.domainbean.NetTagSetBean;
import org.talvetra.healthdoctor.domainbean.NoteIdBean;
import org.talvetra.healthdoctor.domainbean.PatientNetTagSetBean;
import org.talvetra.healthdoctor.domainbean.RequestMaterialsBean;
import org.talvetra.healthdoctor.domainbean.SearchDefaultDoctorBean;
import org.talvetra.healthdoctor.domainbean.SearchDoctorBean;
import org.talvetra.healthdoctor.domainbean.SelectProvinceBean;
import org.talvetra.healthdoctor.domainbean.TodoUpdateRecordDetailBean;
import org.talvetra.healthdoctor.domainbean.UnReadMsgBean;
import org.talvetra.healthdoctor.domainbean.UpdatePatientAllRecordBean;
import org.talvetra.healthdoctor.domainbean.YunXinTeamInfoBean;
import org.talvetra.healthdoctor.im.bean.SystemXiaoBean;
import org.talvetra.healthdoctor.patientcase.bean.PingFenDetailBean;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DoctorApiService {

    //《《《《《《《《《《 图片 》》》》》》》》》》

    /**
     * 上传图片
     */
    @POST
    Observable<ServerPath> uploadPic(@Url String url, @Body RequestBody requestBody);


    /**
     * 获取运营动态
     */
    @GET("doctor/getIndexOperateNews.do")
    Observable<List<OperateNews>> getOperateNews(@QueryMap Map<String, String> params);


    @GET("doctor/getRecordDetailByRecordId.do")
    Observable<TodoUpdateRecordDetailBean> getRecordDetailByRecordId(@QueryMap Map<String, String> params);

    /**
     * Posts the map as a form body to the first unread endpoint and maps the reply onto
     * UnReadMsgBean. getCommonMessage posts to the get_unread_v2 path and parses its reply into
     * the same bean type. Code that reads the bean can therefore serve either call, as long as
     * both replies fill the fields it uses. An empty map still sends a POST with an empty form
     * body, and the server decides how to answer it.
     */
    @FormUrlEncoded
    @POST("doctor/get_unread.do")
    Observable<UnReadMsgBean> getUnread(@FieldMap Map<String, String> params);

    /**
     * Posts to the picture-and-text chat endpoint that sets the unread state and parses the reply
     * as YunXinTeamInfoBean. closeTuwen, lower down, uses the same result type for the cancel
     * endpoint under the same prefix. A change to that bean's fields affects how both replies are
     * read. The observable is cold, so nothing is sent until a subscriber attaches, and
     * subscribing twice sends the request twice.
     */
    @FormUrlEncoded
    @POST("doctorTuwen/set_unread.do")
    Observable<YunXinTeamInfoBean> setTuwenUnread(@FieldMap Map<String, String> params);


    /**
     * 获取耗材信息
     */
    @FormUrlEncoded
    @POST("doctor/getMaterialMessage.do")
    Observable<MaterialBean> getMaterialInfo(@FieldMap Map<String, String> params);

    /**
     * 患者详情
     */

    @FormUrlEncoded
    @POST("doctor/getPatientInfoByPatientId.do")
    Observable<PatientInfoBean> getPatientInfo(@FieldMap Map<String, String> params);

    /**
     * 根据身份证号获取患者
     */
    @FormUrlEncoded
    @POST("sync/get_patient_cardid.do")
    Observable<GetPatientByIdBean> getPatientCardid(@FieldMap Map<String, String> params);

    /**
     * 获取患者就诊记录
     */
    @GET("doctor/v2/getRecordsByPatientId.do")
    Observable<PatientRecordsBean> getPatientRecords(@QueryMap Map<String, String> params);

    /**
     * 个人信息
     */

    @FormUrlEncoded
    @POST("user_info/get_info.do")
    Observable<PersonalBean> getUserInfo(@FieldMap Map<String, String> params);


    //----------------------------------------待办事项------------------------------------------------------
    /**
     * 待办事项列表
     */
    @GET(" doctor/v2/getWaitTodoMessages.do")
    Observable<TodoListBean> getTodoList(@QueryMap Map<String, String> params);


    /**
     * 待办事项详情
     */
    @FormUrlEncoded
    @POST("doctor/getWaitToDoMessageDetails.do")
    Observable<WaitToDoMessageBean> getWaitTodoMessageInfo(@FieldMap Map<String, String> params);


    /**
     * Sends record data as a form POST to the sync upload endpoint and delivers the response body
     * as a plain String, not a bean. The caller parses or checks that text itself. Every value
     * must already be a string in the map, so structured fields have to be serialized by the
     * caller before the call. A missing or null entry is not filled in here: a null value makes
     * Retrofit fail while building the request, before anything is sent.
     */
    @FormUrlEncoded
    @POST("sync/upload_record_info_new.do")
    Observable<String> uploadRecordInfoNew(@FieldMap Map<String, String> params);


    /**
     * 添加患者
     */
    @FormUrlEncoded
    @POST("sync/add_patient.do")
    Observable<AddPatientBean> addPatient(@FieldMap Map<String, String> params);

    /**
     * 按姓名搜索患者
     */
    @FormUrlEncoded
    @POST("doctor/searchPatientNormalInfoByName.do")
    Observable<List<NewPatientBean>> searchPatientListByName(@FieldMap Map<String, String> params);

    /**
     * 按患者姓名搜索图文消息
     */
    @FormUrlEncoded
    @POST("doctorTuwen/searchPatientTuwenInfoByName.do")
    Observable<List<UnreadMes>> searchChatMessage(@FieldMap Map<String, String> params);

    /**
     * Loads the history notes selected by the keys in the map and parses the reply into
     * PatientNetTagSetBean, the same result family used for tag sets. It is a form POST even
     * though it only reads data. addHistoryNote and deleteHistoryNotesById act on the same notes.
     * Retrofit emits a single reply per subscription and then completes, so a caller that needs
     * fresh notes after adding or deleting one must subscribe again.
     */
    @FormUrlEncoded
    @POST("user_info/getHistoryNotesBysubscript.do")
    Observable<PatientNetTagSetBean> getHistoryNotesBysubscript(@FieldMap Map<String, String> params);


    /**
     * Creates a history note from the form fields and parses the reply into NoteIdBean.
     * addOrEditNotesToPatient and deleteHistoryNotesById act on the same notes, so callers that
     * chain these requests must wait for each Observable to emit before starting the next one.
     * Subscribing twice posts twice and may create two notes, because each subscription sends its
     * own request.
     */
    @FormUrlEncoded
    @POST("user_info/addHistoryNote.do")
    Observable<NoteIdBean> addHistoryNote(@FieldMap Map<String, String> params);

    /**
     * Adds or updates notes on a patient in one form POST and returns only the raw response text,
     * so success or failure has to be read from that String or from an error signal on the
     * Observable. HTTP failures and network errors reach the subscriber through onError, not
     * through the emitted value. As with the other form methods, an empty map sends a POST with an
     * empty body, and the server decides what to do with it.
     */
    @FormUrlEncoded
    @POST("user_info/addOrEditNotesToPatient.do")
    Observable<String> addOrEditNotesToPatient(@FieldMap Map<String, String> params);


    /**
     * 获取更新后的患者基本信息
     */
    @FormUrlEncoded
    @POST("doctor/getPatientInfoByPatientId.do")
    Observable<SimpleRecordBean> getNewPatientInfo(@FieldMap Map<String, String> params);

    /**
     * 获取更新后的患者完整信息
     */
    @FormUrlEncoded
    @POST("doctor/getRecordsByPatientId.do")
    Observable<UpdatePatientAllRecordBean> getNewPatientRecords(@FieldMap Map<String, String> params);

    /**
     * 获取更新动态最新数据
     */
    @FormUrlEncoded
    @POST("doctor/getIndexNewRecords.do")
    Observable<List<NewDynamicsBean>> getNewDynamics(@FieldMap Map<String, String> params);

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("user_info/{updateInfo}")
    Observable<UpdateInfoBeanResp> updateInfo(@Path("updateInfo") String updateInfo, @FieldMap Map<String, String> params);


    /**
     * 获取地区列表
     */
    @FormUrlEncoded
    @POST("user_info/select_area.do")
    Observable<ArrayList<AreaBean>> getCityList(@FieldMap Map<String, String> params);


    /**
     * 获取认证状态
     */
    @FormUrlEncoded
    @POST("user_info/get_info.do")
    Observable<CertifiedStatusBean> getCertifiedStatus(@FieldMap Map<String, String> params);


    /**
     * 设置省
     */
    @FormUrlEncoded
    @POST("user_info/selecthHospital_city.do")
    Observable<SelectProvinceBean> chooseProvinces(@FieldMap Map<String, String> params);

    /**
     * 搜索医院
     */
    @FormUrlEncoded
    @POST("user_info/selecthHospital_hos.do")
    Observable<SearchAllHospitalListBean> selectHospital2(@FieldMap Map<String, String> params);

    /**
     * 获取医院列表
     */
    @GET("user_info/getHospitalList.do")
    Observable<SearchHospitalListBean> getHospitalList(@QueryMap Map<String, String> params);

    /**
     * 获取就诊记录简要信息
     */
    @FormUrlEncoded
    @POST("doctor/getRecordDetailByRecordId.do")
    Observable<RecordDetail> getRecordDetail(@FieldMap Map<String, String> params);

    /**
     * 设置医院
     */
    @FormUrlEncoded
    @POST("user_info/selecthHospital.do")
    Observable<String> selecteHospital(@FieldMap Map<String, String> params);


    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("user_info/get_info.do")
    Observable<GetInfoBeanResp> getInfo(@FieldMap Map<String, String> params);

    /**
     * 获取标签列表
     */
    @FormUrlEncoded
    @POST("user_info/list_tags.do")
    Observable<NetTagSetBean> getListTags(@FieldMap Map<String, String> params);

    /**
     * 获取已处理事项详情
     */
    @GET("doctor/getAlreadyDoMessageDetails.do")
    Observable<WaitToDoMessageBean> getAlreadyDoMessageDetails(@QueryMap Map<String, String> params);


    /**
     * 获取已处理事项列表
     */
    @GET("doctor/getAlreadyDoMessage.do")
    Observable<TodoListBean> getHaveTodoList(@QueryMap Map<String, String> params);

    /**
     * 获取患者简要信息
     */
    @GET("doctor/getRecordPatientList.do")
    Observable<PatientCaseDbListBean> getRecordPatientInfo(@QueryMap Map<String, String> params);

    /**
     * 增加标签
     */
    @FormUrlEncoded
    @POST("user_info/add_tags.do")
    Observable<String> addTags(@FieldMap Map<String, String> params);

    /**
     * 删除标签
     */
    @FormUrlEncoded
    @POST("user_info/del_tags.do")
    Observable<String> deleteTags(@FieldMap Map<String, String> params);

    /**
     * 创建群组
     */
    @FormUrlEncoded
    @POST("group/createGroup.do")
    Observable<CreateGroupBean> createGroup(@FieldMap Map<String, String> params);

    /**
     * 添加群成员
     */
    @FormUrlEncoded
    @POST("group/addMember.do")
    Observable<String> addMeber(@FieldMap Map<String, String> params);


    /**
     * 解散群聊
     */
    @FormUrlEncoded
    @POST("group/delete.do")
    Observable<String> deleteGroup(@FieldMap Map<String, String> params);


    /**
     * 获取群组信息
     */
    @GET("group/getGroupMessages.do")
    Observable<MyTeamBean> getGroupMessages(@QueryMap Map<String, String> params);


    /**
     * 删除历史记录
     */
    @FormUrlEncoded
    @POST("user_info/deleteHistoryNotesById.do")
    Observable<String> deleteHistoryNotesById(@FieldMap Map<String, String> params);

    /**
     * 获取群成员列表
     */
    @FormUrlEncoded
    @POST("group/members.do")
    Observable<MembersListBean> getMyTeamListDetail(@FieldMap Map<String, String> params);

    /**
     * 获取群成员列表
     */
    @GET("group/members.do")
    Observable<MembersListBean> members(@QueryMap Map<String, String> params);


    /**
     * 修改成员角色
     */
    @FormUrlEncoded
    @POST("group/updateRole.do")
    Observable<String> updateRole(@FieldMap Map<String, String> params);


    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("user_info/login.do")
    Observable<LoginResp> login(@FieldMap Map<String, String> params);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("user_info/login.do")
    Observable<UserBean> newLogin(@FieldMap Map<String, String> params);

    /**
     * 注册第一步-获取验证码
     */

    @FormUrlEncoded
    @POST("user_info/getVerificationCode.do")
    Observable<Register1Resp> register1(@FieldMap Map<String, String> params);

    /**
     * 获取注册验证码
     */
    @FormUrlEncoded
    @POST("user_info/getVerificationCode.do")
    Observable<TempTokenBean> getRegisterCode(@FieldMap Map<String, String> params);

    /**
     * 注册第二步-提交注册信息
     */
    @FormUrlEncoded
    @POST("user_info/register2.do")
    Observable<Register2Resp> register2(@FieldMap Map<String, String> params);

    /**
     * 提交注册信息
     */
    @FormUrlEncoded
    @POST("user_info/register2.do")
    Observable<UserBean> registerUser(@FieldMap Map<String, String> params);


    /**
     * 修改密码获取验证码
     */
    @FormUrlEncoded
    @POST("user_info/changepwd_getverification.do")
    Observable<TokenBean> changePwdGetVerCode(@FieldMap Map<String, String> params);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("user_info/v2/changepw_uploadver.do")
    Observable<UserBean> newResetPassword(@FieldMap Map<String, String> params);

    /**
     * 获取未读消息
     */
    @FormUrlEncoded
    @POST("doctor/get_unread_v2.do")
    Observable<UnReadMsgBean> getCommonMessage(@FieldMap Map<String, String> params);


    /**
     * 修改密码获取验证码
     */
    @FormUrlEncoded
    @POST("user_info/changepwd_getverification.do")
    Observable<ChangePasswordGetVerCodeResp> changePasswordGetVerCode(@FieldMap Map<String, String> params);


    /**
     * 获取邀请码
     */
    @GET("doctor/getInvitationCode.do")
    Observable<InvitationCodeBean> getInvitationCode(@QueryMap Map<String, String> params);

    /**
     * 获取邀请医生信息
     */
    @GET("transferTreatment/getInvitationDoctorInfo.do")
    Observable<InvitationDoctorInfoBean> getInvitationDoctorInfo(@QueryMap Map<String, String> params);


    /**
     * 搜索转诊医生
     */
    @FormUrlEncoded
    @POST("transferTreatment/search_transferTreatment_doctor_list.do")
    Observable<SearchDoctorBean> searchTransferTreatmentDoctorList(@FieldMap Map<String, String> params);


    /**
     * 提交转诊申请
     */
    @FormUrlEncoded
    @POST("transferTreatment/v3/uploadTransferTreatmentApply.do")
    Observable<String> addReferral(@FieldMap Map<String, String> params);

    /**
     * 处理转诊申请
     */
    @FormUrlEncoded
    @POST("transferTreatment/managerTransferTreatmentApply.do")
    Observable<String> managerReferral(@FieldMap Map<String, String> params);

    /**
     * 转诊申请详情
     */
    @FormUrlEncoded
    @POST("transferTreatment/getTransferTreatmentApplyById.do")
    Observable<WaitToDoMessageBean> getReferralDetailByRecordId(@FieldMap Map<String, String> params);


    /**
     * 转诊申请列表
     */
    @FormUrlEncoded
    @POST("transferTreatment/getTransferTreatmentApplyList.do")
    Observable<List<ReferralBean>> getReferralList(@FieldMap Map<String, String> params);

    /**
     * 获取全部耗材
     */
    @FormUrlEncoded
    @POST("consumables/list_all_material.do")
    Observable<AddMaterialsToServerBean> listAllMaterial(@FieldMap Map<String, String> params);


    /**
     * 申请耗材
     */
    @FormUrlEncoded
    @POST("consumables/return_info.do")
    Observable<RequestMaterialsBean> getDocSerialNumber(@FieldMap Map<String, String> params);


    /**
     * 申请耗材（上传信息）
     */
    @FormUrlEncoded
    @POST("consumables/add_material_v2.do")
    Observable<String> upLoadMaterialInfo(@FieldMap Map<String, String> params);


    /**
     * 搜索医生
     */
    @FormUrlEncoded
    @POST("doctor/search_all.do")
    Observable<SearchDoctorBean> getDocListByName(@FieldMap Map<String, String> params);


    /**
     * 更新对患者的关注
     */
    @FormUrlEncoded
    @POST("user_info/updateFocusToPatient.do")
    Observable<String> updateFocusToPatient(@FieldMap Map<String, String> params);


    /**
     * 按时间统计患者数量
     */
    @FormUrlEncoded
    @POST("doctor/getPatientNumbersOfTime.do")
    Observable<PatientCountBean> getPatientNumber(@FieldMap Map<String, String> params);


    /**
     * 获取首页消息数量
     */
    @FormUrlEncoded
    @POST("doctor/getIndexChangeMessageNumber.do")
    Observable<HomePageDocMessageBean> getHomePageDocMessage(@FieldMap Map<String, String> params);

    /**
     * 获取首页消息数量
     */
    @GET("doctor/getIndexChangeMessageNumber.do")
    Observable<IndexChangeMessageNumberBean> getIndexChangeMessageNumber(@QueryMap Map<String, String> params);

    /**
     * 按统计类型和筛选规则统计患者数量
     */
    @FormUrlEncoded
    @POST("doctor/getPatientNumbersByCountTypeAndFilterRule.do")
    Observable<List<PatientCountBean>> getPatientNumberByType(@FieldMap Map<String, String> params);

    /**
     * 按病种统计患者数量
     */
    @FormUrlEncoded
    @POST("doctor/getPatientNumbersOfDiseaseType.do")
    Observable<List<PatientCountBean>> getPatientNumberByDiseaseType(@FieldMap Map<String, String> params);


    /**
     * 上传登录记录
     */
    @FormUrlEncoded
    @POST("doctor/loginRecordMessage.do")
    Observable<String> uploadLoginInfo(@FieldMap Map<String, String> params);

    /**
     * 上传头像
     */
    @POST("user_info/upload_docheadpic.do")
    Observable<PersonalBean> uploadHeadPic(@Body RequestBody headPicBody);

    /**
     * 上传资料图片
     */
    @POST("user_info/v3/upload_cir_pic.do")
    Observable<String> uploadBaseInfo(@Body RequestBody headPicBody);


    /**
     * 获取疾病条目
     */

    @GET("doctor/diseaseEntries.do")
    Observable<DiseaseBean> getDiseaseEntries(@QueryMap Map<String, String> params);


    /**
     * 获取转诊常用医生列表
     */

    @GET("transferTreatment/v2/getTransferTreatmentNormalDoctorList.do")
    Observable<SearchDefaultDoctorBean> getReferralDocInfo(@QueryMap Map<String, String> params);

    /**
     * 获取uuid
     */
    @GET("sync/getUniqueKey.do")
    Observable<UuidBean> getUniqueKey();

    /**
     * 删除图片
     */

    @FormUrlEncoded
    @POST("sync/remove_pic.do")
    Observable<NewRemovePicBeanResp> remove_pic(@FieldMap Map<String, String> params);


    /**
     * 上传专科病
     */

    @FormUrlEncoded
    @POST("doctor/uploadPatientDiseaseFile.do")
    Observable<NewUploadPatientDiseaseFileBeanResp> uploadPatientDiseaseFile(@FieldMap Map<String, String> params);

    /**
     * 修改专科病
     */

    @FormUrlEncoded
    @POST("doctor/editPatientDiseaseFile.do")
    Observable<EditPatientDiseaseFileBeanResp> editPatientDiseaseFile(@FieldMap Map<String, String> params);

    /**
     * 专科病病案列表
     */

    @GET("doctor/getPatientDiseaseFileList.do")
    Observable<GetPatientFileListBeanResp> getPatientDiseaseFileList(@QueryMap Map<String, String> params);

    /**
     * 专科病列表
     */

    @GET("doctor/getPatientDiseaseFileTitles.do")
    Observable<GetPatientDiseaseFileTitlesBeanResp> getPatientDiseaseFileTitles(@QueryMap Map<String, String> params);


    /**
     * 专科病病案详情
     */

    @GET("doctor/getPatientDiseaseFileDetailed.do")
    Observable<GetPatientDiseaseFileDetailedBeanResp> getPatientDiseaseFileDetailed(@QueryMap Map<String, String> params);


    /**
     * 用户反馈
     */

    @POST("doctor/userFeedback.do")
    Observable<String> feedBack(@Body RequestBody headPicBody);

    /**
     * 检查版本更新
     */

    @GET("doctor/v3/checkVersionUpdate.do")
    Observable<RefreshBean> checkVersionUpdate(@QueryMap Map<String, String> params);

    /**
     * 医生回复
     */

    @FormUrlEncoded
    @POST("doctorVisit/v2/reply.do")
    Observable<String> doctorReply(@FieldMap Map<String, String> params);

    /**
     * 医生回复
     */

    @FormUrlEncoded
    @POST("doctorVisit/reply")
    Observable<String> doctorVisitReply(@FieldMap Map<String, String> params);


    /**
     * 处理接诊申请
     */

    @FormUrlEncoded
    @POST("doctor/handlerFollowDoctorApply.do")
    Observable<Object> postDoctorMessage(@FieldMap Map<String, String> params);

    /**
     * 获取私人医生消息
     */

    @GET("doctorPrivateDoctor/getPrivateDoctorMessages.do")
    Observable<PriDocUnReadMsgBeanResp> getPrivateDoctorMessages(@QueryMap Map<String, String> params);

    /**
     * 获取私人医生消息列表
     */

    @FormUrlEncoded
    @POST("doctorPrivateDoctor/getPrivateDoctorMessages.do")
    Observable<PrivateDocMessageListBean> getPrivateDocMessage(@FieldMap Map<String, String> params);

    /**
     * 按类型获取模版列表
     */

    @FormUrlEncoded
    @POST("doctorOperationTemplate/getTemplatesByType.do")
    Observable<List<EditTemplateListBean>> getTemplateList(@FieldMap Map<String, String> params);

    /**
     * 添加模版
     */

    @FormUrlEncoded
    @POST("doctorOperationTemplate/addTemplate.do")
    Observable<TemplateBean> addEditTemplate(@FieldMap Map<String, String> params);

    /**
     * 获取回复模版
     */

    @FormUrlEncoded
    @POST("doctorOperationTemplate/getTemplateShowTitleListByType.do")
    Observable<List<FollowUpReplyListBean>> followUpReplyListInfo(@FieldMap Map<String, String> params);

    /**
     * 修改模版
     */

    @FormUrlEncoded
    @POST("doctorOperationTemplate/updateTemplatesById.do")
    Observable<String> updateTemplate(@FieldMap Map<String, String> params);

    /**
     * 获取电话咨询信息
     */

    @GET("doctorPhone/getPhoneMessageByRecordId.do")
    Observable<PhoneMessageBean> getPhoneMessage(@QueryMap Map<String, String> params);

    /**
     * 热更新版本进行监测更新
     */
    @FormUrlEncoded
    @POST("doctor/checkVersionBugFix.do")
    Observable<HotFixBean> checkHotFix(@FieldMap Map<String, String> params);

    /**
     * 下载热更新文件
     */

    @Streaming
    @GET
    Observable<ResponseBody> downHotFixFile(@Url String url);


    /**
     * 取消图文
     */
    @FormUrlEncoded
    @POST("doctorTuwen/cancel.do")
    Observable<YunXinTeamInfoBean> closeTuwen(@FieldMap Map<String, String> params);

    /**
     * 处理电话申请
     */

    @FormUrlEncoded
    @POST("doctorPhone/handlerPhoneApply.do")
    Observable<String> handlePhoneApply(@FieldMap Map<String, String> params);

    /**
     * 积分明细
     */

    @FormUrlEncoded
    @POST("doctor/getIntegralLogs.do")
    Observable<IntegralBean> getMyIntegralDetail(@FieldMap Map<String, String> params);


    /**
     * 获取病情评分
     */

    @FormUrlEncoded
    @POST("doctor/getdiseaseScoreMessage.do")
    Observable<DiseaseScoreListBean> getDiseaseScoreMessage(@FieldMap Map<String, String> params);

    /**
     * 获取未读系统消息
     */

    @FormUrlEncoded
    @POST("doctor/getUnreadSystemMessageids.do")
    Observable<SystemXiaoBean> getNewSystemMessage(@FieldMap Map<String, String> params);


    /**
     * 获取患者列表
     */

    @FormUrlEncoded
    @POST("doctor/getPatientList.do")
    Observable<List<NewPatientBean>> getPatientList(@FieldMap Map<String, String> params);

    /**
     * 获取评分详情
     */

    @GET("doctor/getRecordScoreDetailByPatientId.do")
    Observable<PingFenDetailBean.DataBean> getRecordScoreDetailByPatientId(@QueryMap Map<String, String> params);

    /**
     * 更新职称
     */

    @FormUrlEncoded
    @POST("user_info/update_title.do")
    Observable<TitleBean> upDateTitle(@FieldMap Map<String, String> params);

    /**
     * 获取系统消息
     */

    @FormUrlEncoded
    @POST("doctor/getUnreadSystemMessageids.do")
    Observable<SystemMessageListBean> getSystemMessage(@FieldMap Map<String, String> params);

}
