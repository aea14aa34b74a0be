/*
 * Wraps the app's calls to its doctor server and returns the RxJava Observable that the
 * Retrofit-generated DoctorApiService produces for each one. Most wrappers put their arguments
 * into an org.json JSONObject and pass it to deliver. deliver flattens the form into a string map
 * with an interfaceVersion, and setupCommonInfo then adds the token, timestamp, appKey and
 * phoneType to that map. File uploads skip this path: they build an OkHttp multipart body and add
 * only the stored token by hand. Responses are parsed by the single Gson from buildGson, whose
 * adapters read empty or "null" numbers as 0 and JSON null strings as "". Callers normally reach
 * all of this through getInstance, which builds the Retrofit service once.
 */
package org.talvetra.healthdoctor.api;

import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talvetra.healthdoctor.api.bean.Register1Resp;
import org.talvetra.healthdoctor.api.bean.Register2Resp;
import org.talvetra.healthdoctor.config.AppConfig;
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
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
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
import org.talvetra.healthdoctor.utils.JsonUtils;
import org.talvetra.healthdoctor.utils.Constants;
import org.talvetra.healthdoctor.utils.SpeechResultParser;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;

public class DoctorApi {
    private static final String TAG = "Retrofit";
    /**
     * Shared object handed out by getInstance. It stays null until the first getInstance call
     * creates it.
     */
    public static DoctorApi instance;
    /**
     * Retrofit proxy that turns each wrapper's map or multipart body into an HTTP call. It is
     * assigned only in the constructor, and nothing in this class replaces it afterwards.
     */
    private DoctorApiService service;
    /**
     * Cached Gson for response parsing. The constructor calls buildGson, which fills this field,
     * so it is already set when any wrapper runs.
     */
    private Gson gson;

    public DoctorApi() {
        // The "/" is appended because Retrofit requires a base URL that ends in a slash, and the
        // service's relative paths resolve against it. The RxJava call adapter lets the service
        // methods return rx Observables, which do not send the request until they are subscribed.
        // The converter factory is given the Gson from buildGson, so response bodies are read with
        // its number and string adapters.
        service = new Retrofit.Builder()
                .baseUrl(AppConfig.apiBaseUrl + "/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create(buildGson()))
                .build().create(DoctorApiService.class);
    }

    public static DoctorApi getInstance() {
        // Creates the shared DoctorApi on the first call; later calls return the same object, so
        // the Retrofit service and Gson are built only once.
        if (instance == null) {
            instance = new DoctorApi();
        }
        return instance;
    }

    public Gson buildGson() {
        // Builds the Gson only once; later calls return the cached object, so the constructor and
        // any other caller share one configuration.
        if (gson == null) {
            // Each number adapter is registered for both the boxed and the primitive class,
            // because Gson looks adapters up by exact type and an int field does not match
            // Integer.class. The factory sends every String to StringNullAdapter, and a registered
            // factory is consulted before Gson's built-in ones, so it replaces the default string
            // handling for all parsed responses.
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                    .registerTypeAdapter(long.class, new LongDefault0Adapter())
                    .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
                    .create();
        }
        return gson;
    }

    // 序列化JsonObject
    public Map<String, String> deliver(JSONObject form) {
        // Starts the map with the default interfaceVersion of 1.0. The form's entries are added
        // after it, so a form key of the same name would replace it. setupCommonInfo runs last, so
        // its timestamp, appKey and phoneType override any form keys with those names.
        Map<String, String> map = new HashMap<>();
        map.put("interfaceVersion", "1.0");
        // A null form skips the conversion entirely, so the request carries only interfaceVersion
        // and the common fields; getIndexChangeMessageNumber and getUserInfo rely on this.
        if (form != null) {
            map.putAll(SpeechResultParser.toMap(form));
        }
        return setupCommonInfo(map);
    }

    // 序列化JsonObject
    public Map<String, String> deliver(JSONObject form, String interfaceVersion) {
        // Same steps as the one-argument deliver, except that the caller picks interfaceVersion;
        // newLogin is the wrapper that passes 2.0 through here.
        Map<String, String> map = new HashMap<>();
        map.put("interfaceVersion", interfaceVersion);
        if (form != null) {
            map.putAll(SpeechResultParser.toMap(form));
        }
        return setupCommonInfo(map);
    }

    // 序列化JsonObject
    public Map<String, String> deliver(JSONObject form, String interfaceVersion, String  token) {
        // Used when the token must come from the caller and not from preferences. The
        // three-argument path hands the given token to the two-argument setupCommonInfo, and
        // newResetPassword is the wrapper that uses it.
        Map<String, String> map = new HashMap<>();
        map.put("interfaceVersion", interfaceVersion);
        if (form != null) {
            map.putAll(SpeechResultParser.toMap(form));
        }
        return setupCommonInfo(map, token);
    }

    /**
     * Adds the fields that every deliver-built request carries and returns the same map it
     * received, so deliver can return its result directly. The token is read from UserPrefs under
     * "token" through the global Constants.context. When that value is null or empty, the key is
     * left out, so requests made before login go out without a token. A "token" put by the form is
     * kept in that case and replaced otherwise.
     */
    public Map<String, String> setupCommonInfo(Map<String, String> map) {
        String token = UserPrefs.getString2(Constants.context, "token");
        if (token != null && !token.equals(""))
            map.put("token", token);
        // The timestamp is taken when the map is built, not when the Observable is subscribed. A
        // request built early, or resubscribed later, therefore carries the earlier time.
        // currentTimeMillis + "" turns the long into its decimal digits.
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("appKey", "org.talvetra.healthdoctor");
        map.put("phoneType", "1");
        return map;
    }

    /**
     * Adds the same four fields as the one-argument setupCommonInfo, but the token comes from the
     * argument. A null or empty argument leaves the token out even when one is stored in
     * preferences.
     */
    public Map<String, String> setupCommonInfo(Map<String, String> map, String  token) {
        if (token != null && !token.equals(""))
            map.put("token", token);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("appKey", "org.talvetra.healthdoctor");
        map.put("phoneType", "1");
        return map;
    }

    //注册第一步，令牌
    public Observable<Register1Resp> register1(Map<String, String> register1Form) {
        // The caller builds the whole map, so interfaceVersion, token, timestamp, appKey and
        // phoneType are sent only if the caller added them.
        return service.register1(register1Form);
    }

    //注册第二步，注册
    public Observable<Register2Resp> register2(Map<String, String> register2Form) {
        // Passes the caller's map through unchanged, like register1, with no common fields added
        // here.
        return service.register2(register2Form);
    }


    //第一步验证码
    public Observable<TempTokenBean> getRegisterCode(String phoneNum) {
        // On Android, JSONObject.put with a null value removes the key instead of failing, so a
        // null phoneNum simply leaves phoneNum out of the request. Any exception in this block is
        // only logged, and the request is still built from whatever was put before it. The same
        // pattern holds in every wrapper below.
        JSONObject form = new JSONObject();
        try {
            form.put("phoneNum", phoneNum);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getRegisterCode(map);
    }

    //第二步注册
    public Observable<UserBean> registerUser(String name, String password, String phoneNum, String temptoken, String verification) {
        // temptoken is an ordinary form field. It travels separately from the "token" key that
        // setupCommonInfo takes from preferences, and both can be present in one request.
        JSONObject form = new JSONObject();
        try {
            form.put("verification", verification);
            form.put("temptoken", temptoken);
            form.put("phoneNum", phoneNum);
            form.put("password", password);
            form.put("name", name);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.registerUser(map);
    }


    //"获取实体信息列表"
    public Observable<DiseaseBean> getDiseaseEntries(String diseaseversion, String localversion, String AppVersion) {
        // diseaseversion goes out under dieasetime, localversion under dieasetype, and AppVersion
        // under appVersion, with the keys spelled exactly as shown.
        JSONObject form = new JSONObject();
        try {
            form.put("dieasetime", diseaseversion);
            form.put("dieasetype", localversion);
            form.put("appVersion", AppVersion);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getDiseaseEntries(map);
    }

    //"根据登录人获取待录入病人列表"
    public Observable<PatientCaseDbListBean> getRecordPatientList(String page) {
        // page is already a string here and is sent as given. getPatientList and getReferralList
        // take an int and convert it instead.
        JSONObject form = new JSONObject();
        try {
            form.put("page", page);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getRecordPatientInfo(map);
    }

    //获取首页消息盒子信息
    public Observable<IndexChangeMessageNumberBean> getIndexChangeMessageNumber() {
        // No form is sent, so the map holds only interfaceVersion and the common fields.
        Map<String, String> map = deliver(null);
        return service.getIndexChangeMessageNumber(map);
    }


    //获取待办信息详情连带对应的服务信息一起返回
    public Observable<WaitToDoMessageBean> getWaitTodoMessageInfo(String messageStatus, String messageType, String recordId) {
        // Sends the same three keys as getAlreadyDoMessageDetails; only the service method, and so
        // the endpoint, differs.
        JSONObject form = new JSONObject();
        try {
            form.put("recordId", recordId);
            form.put("messageStatus", messageStatus);
            form.put("messageType", messageType);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getWaitTodoMessageInfo(map);
    }

    //"医生同意或者拒绝私人医生申请提交方法"
    public Observable<Object> postDoctorMessage(String agreeOrrefuse, String applyId) {
        // Uses the key agreeOrrefuse with a lower-case r. The same key appears in
        // handlePhoneApply, while managerReferral uses agreeOrRefuse.
        JSONObject form = new JSONObject();
        try {
            form.put("agreeOrrefuse", agreeOrrefuse);
            form.put("applyId", applyId);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.postDoctorMessage(map);
    }

    //2.0登录
    public Observable<UserBean> newLogin(String phoneNum, String password) {
        // The only wrapper that sends interfaceVersion 2.0. Every other deliver-built request in
        // this class sends 1.0.
        JSONObject form = new JSONObject();
        try {
            form.put("phoneNum", phoneNum);
            form.put("password", password);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form, "2.0");
        return service.newLogin(map);
    }

    //忘记密码获取验证码
    public Observable<TokenBean> changePwdGetVerCode(String phoneNum) {
        // Sends only phoneNum. A missing stored token simply leaves the token key out, so this
        // works before login.
        JSONObject form = new JSONObject();
        try {
            form.put("phoneNum", phoneNum);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.changePwdGetVerCode(map);
    }

    //新的重置密码
    public Observable<UserBean> newResetPassword(String password, String verification,String token) {
        // The token argument replaces the stored one through the three-argument deliver. The
        // phoneType put here is overwritten by setupCommonInfo with the same value "1".
        JSONObject form = new JSONObject();
        try {

            form.put("password", password);
            form.put("verification", verification);
            form.put("phoneType", "1");
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form,"1.0",token);
        return service.newResetPassword(map);
    }

    //"根据筛选条件获取患者列表"
    public Observable<List<NewPatientBean>> getPatientList(String diseaseFilterRule, String orderRule,
                                                             int page, String patientTypeFilterRule, String tagFilterRule) {


        // String.valueOf keeps every value handed to deliver a string, so page 3 goes out as "3".
        // Any null filter or order rule is dropped from the form instead of being sent empty.
        JSONObject form = new JSONObject();
        try {
            form.put("diseaseFilterRule", diseaseFilterRule);
            form.put("orderRule", orderRule);
            form.put("page", String.valueOf(page));
            form.put("patientTypeFilterRule", patientTypeFilterRule);
            form.put("tagFilterRule", tagFilterRule);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getPatientList(map);

    }

    // 获取转诊申请
    public Observable<List<ReferralBean>> getReferralList(int page) {
        // The int page is converted the same way as in getPatientList. In this wrapper a
        // JSONException is printed rather than logged through LogUtil, and the request still goes
        // out.
        JSONObject form = new JSONObject();
        try {
            form.put("page", String.valueOf(page));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.getReferralList(map);
    }

    //获取最新动态
    public Observable<List<NewDynamicsBean>> getNewDynamics(String page) {
        // Pages by a string page number, like getRecordPatientList.
        JSONObject form = new JSONObject();
        try {
            form.put("page", page);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getNewDynamics(map);
    }

    //获取首页消息数量
    public Observable<HomePageDocMessageBean> getHomePageDocMessage() {
        Map<String, String> form;
        // A null form, so only interfaceVersion and the common fields reach the service.
        form = deliver(null);
        return service.getHomePageDocMessage(form);
    }

//"搜索病人列表"
    public Observable<List<NewPatientBean>> searchPatientListByName(String patientName) {
        // The name is sent as typed. A null name leaves patientName out of the request.
        JSONObject form = new JSONObject();
        try {
            form.put("patientName", patientName);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.searchPatientListByName(map);
    }

    //修改title
    public Observable<TitleBean> upDateTitle(String title) {
        // title is the only form field; the response is parsed as TitleBean.
        JSONObject form = new JSONObject();
        try {
            form.put("title", title);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.upDateTitle(map);
    }

    // 按统计类型获取患者数量
    public Observable<List<PatientCountBean>> getPatientNumberByType(String code, String diseaseFilterRule, String patientTypeFilterRule) {
        // code goes out under countType. The two filter rules use the same keys as getPatientList,
        // so the counts can be requested with the same filters as the list.
        JSONObject form = new JSONObject();
        try {
            form.put("countType", code);
            form.put("diseaseFilterRule", diseaseFilterRule);
            form.put("patientTypeFilterRule", patientTypeFilterRule);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getPatientNumberByType(map);
    }

    //我的界面获取数量信息
    public Observable<PatientCountBean> getPatientNumber() {
        // No form; the server identifies the doctor only through the common token.
        Map<String, String> map = deliver(null);
        return service.getPatientNumber(map);
    }

    //获取我的界面用户信息
    public Observable<PersonalBean> getUserInfo() {
        // No form; the request relies on the stored token to identify the user.
        Map<String, String> map = deliver(null);
        return service.getUserInfo(map);
    }

    //  验证我的执业信息
    public Observable<String> uploadBaseInfo(String cardId, String hosId, File file, String depName, String classifyName, String invitation_code) {
        // Multipart bodies bypass deliver, so only the token is added, with no interfaceVersion,
        // timestamp, appKey or phoneType. OkHttp builds each text part from the string's bytes, so
        // every argument and the stored token must be non-null. depName goes under section,
        // classifyName under title and invitation_code under invitationCode. The file is read when
        // the body is written, and the part's filename is file.getName().
        MultipartBody form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("cardid", cardId)
                .addFormDataPart("hospitalId", hosId)
                .addFormDataPart("token", UserPrefs.getString2(Constants.context, "token"))
                .addFormDataPart("section", depName)
                .addFormDataPart("title", classifyName)
                .addFormDataPart("pic", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .addFormDataPart("invitationCode", invitation_code)
                .build();
        return service.uploadBaseInfo(form);
    }

    /**
     * caseType goes out under the key type. getHaveTodoList sends the same two keys to a different
     * endpoint.
     */
    public Observable<TodoListBean> getTodoList(String caseType, String page) {
        JSONObject form = new JSONObject();
        try {
            form.put("type", caseType);
            form.put("page", page);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getTodoList(map);
    }

    //获取材料库内容
    public Observable<MaterialBean> getMaterialMessage(String materialTime, String time) {
        // time is sent under appVersion, and materialTime under its own name.
        JSONObject form = new JSONObject();
        try {
            form.put("appVersion", time);
            form.put("materialTime", materialTime);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getMaterialInfo(map);
    }

    //上传历史内容
    public Observable<String> upLoadMaterialInfo(String charNumber, String idylRecord) {
        // charNumber is sent under content, alongside idylRecord.
        JSONObject form = new JSONObject();
        try {
            form.put("content", charNumber);
            form.put("idylRecord", idylRecord);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.upLoadMaterialInfo(map);
    }

    //"获取私人医生消息列表"
    public Observable<PrivateDocMessageListBean> getPrivateDocMessage(String page) {
        // page is sent as given; the response is parsed as PrivateDocMessageListBean.
        JSONObject form = new JSONObject();
        try {
            form.put("page", page);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getPrivateDocMessage(map);
    }

    //获取系统消息列表
    public Observable<SystemMessageListBean> getSystemMessage(String page) {
        // page is the only form field; the response is parsed as SystemMessageListBean.
        JSONObject form = new JSONObject();
        try {
            form.put("page", page);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getSystemMessage(map);
    }

    /**
     * Sends the same single page key as getUnread and parses into the same UnReadMsgBean, but
     * calls a different service method.
     */
    public Observable<UnReadMsgBean> getCommonMessage(String page) {
        JSONObject form = new JSONObject();
        try {
            form.put("page", page);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getCommonMessage(map);
    }

    //根据患者姓名查询消息信息
    public Observable<List<UnreadMes>> searchChatMessage(String patientName) {
        // Matches by patient name only; a null name drops the key.
        JSONObject form = new JSONObject();
        try {
            form.put("patientName", patientName);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.searchChatMessage(map);
    }

//"获取患者档案基本信息"

    public Observable<PatientInfoBean> getPatientInfo(String recordId) {
        // The recordId argument is sent under the key patientId.
        JSONObject form = new JSONObject();
        try {
            form.put("patientId", recordId);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getPatientInfo(map);
    }

//"1天或者2周数据查询"

    public Observable<RecordDetail> getRecordDetail(String patientId, String type) {
        // The patientId argument is sent under recordId, and type under type.
        JSONObject form = new JSONObject();
        try {
            form.put("recordId", patientId);
            form.put("type", type);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getRecordDetail(map);
    }

    //"根据病人查询当前的所有病历"
    public Observable<PatientRecordsBean> getPatientRecords(String patientId) {
        // patientId is the only key. getNewPatientRecords sends the same key but parses into
        // UpdatePatientAllRecordBean.
        JSONObject form = new JSONObject();
        try {
            form.put("patientId", patientId);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getPatientRecords(map);
    }

    //"获取疾病评分信息"
    public Observable<DiseaseScoreListBean> getDiseaseScoreMessage() {
        Map<String, String> map;
        map = deliver(new JSONObject());
        return service.getDiseaseScoreMessage(map);
    }

    /**
     * caseType is sent under templateType; the response is a list of EditTemplateListBean.
     */
    public Observable<List<EditTemplateListBean>> getTemplateList(String caseType) {
        JSONObject form = new JSONObject();
        try {
            form.put("templateType", caseType);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getTemplateList(map);
    }

    //"添加单个模板信息"
    public Observable<TemplateBean> addTemplateModel(String template_type, String content, String title, String status) {
        // status is sent under isShow, and template_type under templateType.
        JSONObject form = new JSONObject();
        try {
            form.put("templateType", template_type);
            form.put("content", content);
            form.put("title", title);
            form.put("isShow", status);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.addEditTemplate(map);
    }

    //"获取回访回复列表"

    public Observable<List<FollowUpReplyListBean>> followUpReplyListInfo(String templateType) {
        // templateType is the only key; the reply list comes back as FollowUpReplyListBean items.
        JSONObject form = new JSONObject();
        try {
            form.put("templateType", templateType);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.followUpReplyListInfo(map);
    }

    //更新  个人信息模板 同时同步更新服务器信息
    public Observable<String> updateTemplate(List<EditTemplateListBean> list) {
        // The whole list is turned into one JSON string by JsonUtils and sent as the single form
        // field templateListJson, because the request map carries only strings.
        JSONObject form = new JSONObject();
        String templateListJson = JsonUtils.toJson(list);
        try {
            form.put("templateListJson", templateListJson);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.updateTemplate(map);
    }

    //"医生进行回访回复"
    public Observable<String> doctorReply(String content, String reply_id, String visitId) {
        JSONObject form = new JSONObject();
        try {
            // TextUtils.isEmpty is true for both null and "", so an empty custom reply or template
            // id is left out instead of sent blank. A reply can therefore carry either field, both
            // or neither, while visitId is put unconditionally.
            if (!TextUtils.isEmpty(content)) {
                form.put("doctorCustomReply", content);
            }
            if (!TextUtils.isEmpty(reply_id)) {
                form.put("doctorQuickReplyTemplateId", reply_id);
            }
            form.put("visitId", visitId);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.doctorReply(map);
    }

    //getMyIntegralDetail  获取积分详情
    public Observable<IntegralBean> getMyIntegralDetail(String page) {
        // page is sent as given; the response is parsed as IntegralBean.
        JSONObject form = new JSONObject();
        try {
            form.put("page", page);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getMyIntegralDetail(map);
    }

    //getMyTeamListDetail  获取团队列表
    public Observable<MembersListBean> getMyTeamListDetail(String groupid) {
        // Uses the lower-case key groupid, the same key that members and addMeber send.
        JSONObject form = new JSONObject();
        try {
            form.put("groupid", groupid);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getMyTeamListDetail(map);
    }

    //"检查热修复"
    public Observable<HotFixBean> checkHotFix(String AppVersion, String currentBugFixTime, String currentBugFixVersion) {
        // AppVersion goes out under appVersion, together with currentBugFixTime and
        // currentBugFixVersion under their own names.
        JSONObject form = new JSONObject();
        try {
            form.put("appVersion", AppVersion);
            form.put("currentBugFixTime", currentBugFixTime);
            form.put("currentBugFixVersion", currentBugFixVersion);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.checkHotFix(map);
    }

    //下载热修复补丁文件
    public Observable<ResponseBody> downHotFixFile(String desitPath) {
        // desitPath goes to the service unchanged. No token or common fields are added, and the
        // raw ResponseBody is returned, so the caller must read and close it.
        return service.downHotFixFile(desitPath);
    }

    //get UniqueKey
    public Observable<UuidBean> getUniqueKey() {
        // Takes no map, so no token, timestamp or other common field is attached.
        return service.getUniqueKey();
    }

    // 上传转诊申请(文字)
    public Observable<String> uploadTextReferral(String item_1, String item_2, String item_3,
                                                   String item_4, String item_5, String item_6, String item_7, String item_8) {
        // Arguments map to keys by position, not in key order: item_1 operationDoctorId, item_2
        // patientCardId, item_3 patientName, item_4 patientPhoneNumber, item_5 patientAge, item_6
        // patientAreaId and item_8 picRelationId. item_7 becomes uploadDescript only when it is
        // non-empty.
        JSONObject form = new JSONObject();
        try {
            form.put("operationDoctorId", item_1);
            form.put("patientCardId", item_2);
            form.put("patientName", item_3);
            form.put("patientAge", item_5);
            form.put("patientAreaId", item_6);
            form.put("patientPhoneNumber", item_4);
            form.put("picRelationId", item_8);
            if (!TextUtils.isEmpty(item_7)) {
                form.put("uploadDescript", item_7);
            }

        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.addReferral(map);
    }

    // 管理转诊申请
    public Observable<String> managerReferral(final String agree, String reuqestid) {
        // reuqestid is sent as recordid with a lower-case d, and agree as agreeOrRefuse with a
        // capital R.
        JSONObject form = new JSONObject();
        try {
            form.put("recordid", reuqestid);
            form.put("agreeOrRefuse", agree);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.managerReferral(map);
    }

    // 查询默认转诊医生
    public Observable<SearchDefaultDoctorBean> getReferralDocInfo() {
        Map<String, String> map;
        map = deliver(new JSONObject());
        return service.getReferralDocInfo(map);
    }

    // 查询医生列表
    public Observable<SearchDoctorBean> getDocListByName(String name, String page, String searchType) {

        // searchType is sent under type; name and page keep their own names.
        JSONObject form = new JSONObject();
        try {
            form.put("name", name);
            form.put("page", page);
            form.put("type", searchType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.getDocListByName(map);
    }

    //  城市列表
    public Observable<ArrayList<AreaBean>> getCityList(String areaId) {
        // areaId is the only key; the response is an ArrayList of AreaBean.
        JSONObject form = new JSONObject();
        try {
            form.put("areaId", areaId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.getCityList(map);
    }

    //  转诊详情
    public Observable<WaitToDoMessageBean> getReferralDetailByRecordId(String recordId) {
        // Parses into WaitToDoMessageBean, the same type as getWaitTodoMessageInfo.
        JSONObject form = new JSONObject();
        try {
            form.put("recordId", recordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.getReferralDetailByRecordId(map);
    }

    // "添加团队成员"
    public Observable<String> addMeber(String groupId, String docId) {
        // docId goes out under the plural key docids, and groupId under groupid.
        JSONObject form = new JSONObject();
        try {
            form.put("groupid", groupId);
            form.put("docids", docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.addMeber(map);
    }

    // "图文问诊模块 消息获取医生所有未读的图文问诊聊天记录"
    public Observable<UnReadMsgBean> getUnread(String page) {
        // page is the only form field.
        JSONObject form = new JSONObject();
        try {
            form.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.getUnread(map);
    }

    // "选择执业医院"
    public Observable<String> selecteHospital(String id) {
        // id is the only form field.
        JSONObject form = new JSONObject();
        try {
            form.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        Map<String, String> map = deliver(form);
        return service.selecteHospital(map);
    }


    // "删除成员"
    public Observable<String> deleteGroup(String groupid, String docid) {
        // Uses the singular key docid, unlike the docids key in addMeber.
        JSONObject form = new JSONObject();
        try {
            form.put("groupid", groupid);
            form.put("docid", docid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.deleteGroup(map);
    }

    // "查询成员列表"
    public Observable<MembersListBean> members(String groupid) {
        // Sends the same groupid key and parses into the same MembersListBean as
        // getMyTeamListDetail, but calls its own service method.
        JSONObject form = new JSONObject();
        try {
            form.put("groupid", groupid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.members(map);
    }


    // 获取所有病例
    public Observable<GetPatientByIdBean> getPatientCardid(String cardid) {
        // cardid is sent under cardId with a capital I.
        JSONObject form = new JSONObject();
        try {
            form.put("cardId", cardid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.getPatientCardid(map);
    }

    // 修改团队成员权限
    public Observable<String> updateRole(String docId, String groupId, String newRole) {
        // docId goes out as docid, groupId as groupid, and newRole as newRole.
        JSONObject form = new JSONObject();
        try {
            form.put("docid", docId);
            form.put("groupid", groupId);
            form.put("newRole", newRole);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        Map<String, String> map = deliver(form);
        return service.updateRole(map);
    }

    // "设置图文问诊会话为已读"
    public Observable<YunXinTeamInfoBean> setTuwenUnread(String id) {
        // id is sent under id; the response is parsed as YunXinTeamInfoBean.
        JSONObject form = new JSONObject();
        try {
            form.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.setTuwenUnread(map);
    }

    // "关闭图文小结问诊单"
    public Observable<YunXinTeamInfoBean> closeTuwen(String id) {
        // The id argument is sent under recordId.
        JSONObject form = new JSONObject();
        try {
            form.put("recordId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.closeTuwen(map);
    }

    // "根据病例recordId 查询详情"
    public Observable<TodoUpdateRecordDetailBean> getRecordDetailByRecordId(String id, String recordId) {
        // The first argument is sent as recordId and the second, named recordId, as type.
        JSONObject form = new JSONObject();
        try {
            form.put("recordId", id);
            form.put("type", recordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.getRecordDetailByRecordId(map);
    }

    // "获取小管家消息"
    public Observable<SystemXiaoBean> getNewSystemMessage(String type) {
        Map<String, String> map;
        map = deliver(new JSONObject());
        return service.getNewSystemMessage(map);
    }

    //  "根据病例ID查询 评分详情"
    public Observable<PingFenDetailBean.DataBean> getRecordScoreDetailByPatientId(String id) {
        // The id argument is sent under patientId, and the result is parsed straight into the
        // nested PingFenDetailBean.DataBean.
        JSONObject form = new JSONObject();
        try {
            form.put("patientId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.getRecordScoreDetailByPatientId(map);
    }

    // 获取是否已认证信息
    public Observable<CertifiedStatusBean> getCertifiedStatus() {
        Map<String, String> map;
        map = deliver(new JSONObject());
        return service.getCertifiedStatus(map);
    }

    //  获取患者首页信息
    public Observable<SimpleRecordBean> getNewPatientInfo(String patientId) {
        // patientId is the only key; the response is parsed as SimpleRecordBean.
        JSONObject form = new JSONObject();
        try {
            form.put("patientId", patientId);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getNewPatientInfo(map);
    }

    //  处理私人医生申请（电话）
    public Observable<String> handlePhoneApply(String agree, String applyId, String applyTime) {
        // applyTime is sent as startTime. agree uses the agreeOrrefuse key, like
        // postDoctorMessage.
        JSONObject form = new JSONObject();
        try {
            form.put("agreeOrrefuse", agree);
            form.put("applyId", applyId);
            form.put("startTime", applyTime);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.handlePhoneApply(map);
    }

    // "关注患者或者取消关注"
    public Observable<String> updateFocusToPatient(String patientId, String status) {
        // Both values are sent as given under patientId and status.
        JSONObject form = new JSONObject();
        try {
            form.put("patientId", patientId);
            form.put("status", status);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.updateFocusToPatient(map);
    }

    //  上传病历
    public Observable<String> uploadRecordInfoNew(String cardid, String idylRecord, String energyType, String docid, String image, String recordDate, String note, String resttime) {
        // energyType goes out as content, image as type, recordDate as time, note as
        // doctorVisitNote and resttime as admissionNumber. cardid becomes cardId.
        JSONObject form = new JSONObject();
        try {
            form.put("cardId", cardid);
            form.put("idylRecord", idylRecord);
            form.put("content", energyType);
            form.put("docid", docid);
            form.put("type", image);
            form.put("time", recordDate);
            form.put("doctorVisitNote", note);
            form.put("admissionNumber", resttime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.uploadRecordInfoNew(map);
    }

    //诊后反馈回复

    public Observable<String> doctorVisitReply(String charNumber, String visitid) {
        // charNumber is sent under reply, and visitid under its lower-case name.
        JSONObject form = new JSONObject();
        try {
            form.put("reply", charNumber);
            form.put("visitid", visitid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.doctorVisitReply(map);
    }

    //  "获取我的团队列表"
    public Observable<MyTeamBean> getGroupMessages() {
        Map<String, String> map;

        map = deliver(new JSONObject());
        return service.getGroupMessages(map);
    }

    // "创建团队"
    public Observable<CreateGroupBean> createGroup() {
        Map<String, String> map;

        map = deliver(new JSONObject());
        return service.createGroup(map);
    }

    // "保存或者更新患者备注"
    public Observable<String> addOrEditNotesToPatient(String charNumber, String patientId2) {
        // charNumber is sent under notes, and patientId2 under patientId.
        JSONObject form = new JSONObject();
        try {
            form.put("notes", charNumber);
            form.put("patientId", patientId2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.addOrEditNotesToPatient(map);
    }

    // "根据病人查询当前的所有病历"
    public Observable<UpdatePatientAllRecordBean> getNewPatientRecords(String patientId2) {
        // patientId2 is sent under patientId.
        JSONObject form = new JSONObject();
        try {
            form.put("patientId", patientId2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.getNewPatientRecords(map);
    }


    public Observable<String> feedBack(boolean gang, String charNumber, File file) {
        // gang becomes "true" or "false" through String.valueOf and goes under allowCall. Like the
        // other multipart uploads, this bypasses deliver, so only the token is added. Every text
        // value, the stored token and the file must be non-null.
        MultipartBody form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("allowCall", String.valueOf(gang))
                .addFormDataPart("descrip", charNumber)
                .addFormDataPart("token", UserPrefs.getString2(Constants.context, "token"))
                .addFormDataPart("logFile", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))

                .build();
        return service.feedBack(form);
    }


    // 检查更新
    public Observable<RefreshBean> checkVersionUpdate(String appVersion, String phoneType) {
        // phoneType is put into the form, but setupCommonInfo then sets phoneType to "1", so "1"
        // is the value sent.
        JSONObject form = new JSONObject();
        try {
            form.put("appVersion", appVersion);
            form.put("phoneType", phoneType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.checkVersionUpdate(map);
    }


    //  查询运营消息
    public Observable<List<OperateNews>> getOperateNews(String page) {
        // page is sent as given; the response is a list of OperateNews.
        JSONObject form = new JSONObject();
        try {
            form.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.getOperateNews(map);
    }

    // "登陆上传信息"
    public Observable<String> uploadLoginInfo(String address, String appVersion, String phoneVersion, String sysVersion) {
        // The four values are sent under their own names.
        JSONObject form = new JSONObject();
        try {
            form.put("address", address);
            form.put("appVersion", appVersion);
            form.put("phoneVersion", phoneVersion);
            form.put("sysVersion", sysVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.uploadLoginInfo(map);
    }

    // "查询邀请医生详情"
    public Observable<InvitationDoctorInfoBean> getInvitationDoctorInfo() {
        Map<String, String> map;
        map = deliver(new JSONObject());
        return service.getInvitationDoctorInfo(map);
    }


    //查询邀请码
    public Observable<InvitationCodeBean> getInvitationCode() {
        Map<String, String> map;
        map = deliver(new JSONObject());
        return service.getInvitationCode(map);
    }


    // 关键字搜索转诊团队
    public Observable<SearchDoctorBean> searchTransferTreatmentDoctorList(String key) {
        // key is sent under name.
        JSONObject form = new JSONObject();
        try {
            form.put("name", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.searchTransferTreatmentDoctorList(map);
    }

    //电话咨询信息 获取

    public Observable<PhoneMessageBean> getPhoneMessage(String recordId) {
        // recordId is the only key; the response is parsed as PhoneMessageBean.
        JSONObject form = new JSONObject();
        try {
            form.put("recordId", recordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.getPhoneMessage(map);
    }

    // 添加病人
    public Observable<AddPatientBean> addPatient(String cardId, String patientName, String phoneNumber, String startTime, String docIds, String disease, String time) {
        // patientName goes out as name, phoneNumber as phoneNum, startTime as operationTime,
        // docIds as defaultDocId, disease as diseaseType and time as admissionNumber.
        JSONObject form = new JSONObject();
        try {
            form.put("cardId", cardId);
            form.put("name", patientName);
            form.put("phoneNum", phoneNumber);
            form.put("operationTime", startTime);
            form.put("defaultDocId", docIds);
            form.put("diseaseType", disease);
            form.put("admissionNumber", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> map = deliver(form);
        return service.addPatient(map);
    }

    // 添加标签
    public Observable<String> addTags(String bookShowName) {
        // bookShowName is sent under name.
        JSONObject form = new JSONObject();
        try {
            form.put("name", bookShowName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.addTags(map);

    }

    // 删除标签
    public Observable<String> deleteTags(String delete) {
        // The delete argument is sent under id.
        JSONObject form = new JSONObject();
        try {
            form.put("id", delete);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.deleteTags(map);
    }

    // 选择执业医院
    public Observable<SearchAllHospitalListBean> selectHospital2(String cityId) {
        // Uses the lower-case key cityid, while getHospitalListByCityAndName sends cityId.
        JSONObject form = new JSONObject();
        try {
            form.put("cityid", cityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.selectHospital2(map);
    }

    // 选择执业医院
    public Observable<SearchHospitalListBean> getHospitalListByCityAndName(String cityId, String hosName) {
        // Calls service.getHospitalList with cityId and hospitalName.
        JSONObject form = new JSONObject();
        try {
            form.put("cityId", cityId);
            form.put("hospitalName", hosName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.getHospitalList(map);
    }


    // "选择省级城市"
    public Observable<SelectProvinceBean> chooseProvinces(String cityId) {
        // cityid is sent in lower case, as in selectHospital2.
        JSONObject form = new JSONObject();
        try {
            form.put("cityid", cityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.chooseProvinces(map);
    }


    // 获取申请资料列表
    public Observable<AddMaterialsToServerBean> listAllMaterial(String idylRecord) {
        // idylRecord is the only key.
        JSONObject form = new JSONObject();
        try {
            form.put("idylRecord", idylRecord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = deliver(form);
        return service.listAllMaterial(map);
    }


    // "请求的图片序号列表"
    public Observable<RequestMaterialsBean> getDocSerialNumber() {
        Map<String, String> map;
        map = deliver(new JSONObject());
        return service.getDocSerialNumber(map);
    }

    //  获取标签列表
    public Observable<NetTagSetBean> getListTags() {
        Map<String, String> map;
        map = deliver(new JSONObject());
        return service.getListTags(map);
    }

    //  上传图片
    public Observable<ServerPath> uploadPic(String idylRecord, String picType, File file, String tag1, String tag2, String tag3, String tag4, String tag5) {
        // The token is added here as in uploadBaseInfo, and file must not be null. The five tags
        // are sent as given, and a null tag passed by the caller is sent as an empty string.
        MultipartBody form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("idylRecord", idylRecord)
                .addFormDataPart("picType", picType)
                .addFormDataPart("token", UserPrefs.getString2(Constants.context, "token"))
                .addFormDataPart("tag1", tag1 == null ? "" : tag1)
                .addFormDataPart("tag2", tag2 == null ? "" : tag2)
                .addFormDataPart("pic", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .addFormDataPart("tag3", tag3 == null ? "" : tag3)
                .addFormDataPart("tag4", tag4 == null ? "" : tag4)
                .addFormDataPart("tag5", tag5 == null ? "" : tag5)
                .build();
        // The upload path is joined to AppConfig.fileBaseUrl and handed to the service together
        // with the body. The request is therefore addressed from fileBaseUrl rather than from the
        // apiBaseUrl that the Retrofit instance was built with.
        return service.uploadPic(AppConfig.fileBaseUrl + "/sync/upload_pic.do", form);
    }

    // 上传头像
    public Observable<PersonalBean> uploadHeadPic(File file) {
        // Bypasses deliver like the other uploads. The stored token and the file must be non-null.
        // The response is parsed as PersonalBean, the same type as getUserInfo.
        MultipartBody form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", UserPrefs.getString2(Constants.context, "token"))
                .addFormDataPart("headpic", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        return service.uploadHeadPic(form);
    }

    /**
     * String serializer and deserializer pair. When writing, it turns a null String into "",
     * unlike StringNullAdapter, which writes null.
     */
    public class StringConverter implements JsonDeserializer<String>, JsonSerializer<String> {

        @Override
        public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
            // A null source becomes the empty JSON string, so the written output never contains
            // null for a String.
            if (src == null) {
                return new JsonPrimitive("");
            } else {
                return new JsonPrimitive(src.toString());
            }
        }

        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // getAsJsonPrimitive throws IllegalStateException for objects and arrays. A number
            // primitive comes back as its text, so 12 reads as "12".
            return json.getAsJsonPrimitive().getAsString();
        }
    }

    /**
     * Sends the same type and page keys as getTodoList, but calls service.getHaveTodoList.
     */
    public Observable<TodoListBean> getHaveTodoList(String caseType, String page) {
        JSONObject form = new JSONObject();
        try {
            form.put("type", caseType);
            form.put("page", page);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getHaveTodoList(map);
    }

    //获取已处理的待办消息详情
    public Observable<WaitToDoMessageBean> getAlreadyDoMessageDetails(String messageStatus, String messageType, String recordId) {
        // Sends the same three keys as getWaitTodoMessageInfo, but calls the service method for
        // messages that were already handled.
        JSONObject form = new JSONObject();
        try {
            form.put("recordId", recordId);
            form.put("messageStatus", messageStatus);
            form.put("messageType", messageType);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getAlreadyDoMessageDetails(map);
    }

    //  按下标获取历史笔记
    public Observable<PatientNetTagSetBean> getHistoryNotesBysubscript(String index) {
        // index is sent as a string under the key index.
        JSONObject form = new JSONObject();
        try {
            form.put("index", index);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.getHistoryNotesBysubscript(map);
    }

    //  删除历史笔记
    public Observable<String> deleteHistoryNotesById(String noteId) {
        // noteId is sent under historyNoteId.
        JSONObject form = new JSONObject();
        try {
            form.put("historyNoteId", noteId);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.deleteHistoryNotesById(map);
    }

    //  添加历史笔记
    public Observable<NoteIdBean> addHistoryNote(String bookShowName) {
        // bookShowName is sent under note, and the reply is parsed into NoteIdBean.
        JSONObject form = new JSONObject();
        try {
            form.put("note", bookShowName);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        Map<String, String> map = deliver(form);
        return service.addHistoryNote(map);
    }

    /**
     * The String adapter that NullStringToEmptyAdapterFactory hands to Gson for every String field
     * in parsed responses.
     */
    public class StringNullAdapter extends TypeAdapter<String> {
        // 判断字符串null值为""
        @Override
        public String read(JsonReader reader) throws IOException {
            // nextNull must consume the null token before returning; otherwise the reader would
            // stay on it and the next read would fail.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            // nextString also accepts number tokens and returns their text, so 5 becomes "5". A
            // boolean or an object in a String field makes it throw.
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            // Writing keeps null as JSON null, so reading and writing are not symmetric: a null
            // read becomes "", but a null written stays null.
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

    /**
     * Gives Gson the StringNullAdapter for String and declines every other type.
     */
    public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Only an exact String raw type matches. Returning null tells Gson that this factory
            // has no adapter, so Gson moves on to its other factories for every other type.
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }

            // The adapter holds no state, so creating a new one for each lookup behaves the same
            // as sharing one.
            return (TypeAdapter<T>) new DoctorApi.StringNullAdapter();
        }
    }

    /**
     * Long adapter, registered for both Long and long.
     */
    public class LongDefault0Adapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
        @Override
        public Long deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) throws JsonParseException {
            try {
                // The check matches the text "" or the quoted word "null". A bare JSON null is
                // handled by Gson before this method is called.
                if (json.getAsString().equals("") || json.getAsString().equals("null")) { // 定义为long类型,如果后台返回""或者null,则返回0
                    return 0L;
                }
            } catch (Exception ignore) {
            }
            try {
                // Text that is not a number, such as "abc", raises NumberFormatException, which is
                // rethrown as JsonSyntaxException so Gson reports a parse error. "42" gives 42L.
                return json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Long src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            // Writes the value as a JSON number with no special handling of zero.
            return new JsonPrimitive(src);
        }
    }

    /**
     * Double adapter, registered for both Double and double.
     */
    public class DoubleDefault0Adapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
        @Override
        public Double deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) throws JsonParseException {
            try {
                // Only the text "" or the quoted "null" maps to zero; a real JSON null never
                // reaches this method.
                if (json.getAsString().equals("") || json.getAsString().equals("null")) { // 定义为double类型,如果后台返回""或者null,则返回0.00
                    return 0.00;
                }
            } catch (Exception ignore) {
            }
            try {
                // "3.5" reads as 3.5. Non-numeric text is rethrown as JsonSyntaxException so the
                // failure surfaces as a parse error.
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Double src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Integer adapter, registered for both Integer and int.
     */
    public class IntegerDefault0Adapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT,
                                   JsonDeserializationContext context) throws JsonParseException {
            try {
                // Only "" or the quoted word "null" maps to 0. If getAsString throws, as it does
                // for an object, the catch below lets getAsInt decide.
                if (json.getAsString().equals("") || json.getAsString().equals("null")) { // 定义为int类型,如果后台返回""或者null,则返回0
                    return 0;
                }
            } catch (Exception ignore) {
            }
            try {
                // "7" reads as 7, while "abc" raises NumberFormatException, which is rethrown as
                // JsonSyntaxException.
                return json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            // Writes the value unchanged as a JSON number.
            return new JsonPrimitive(src);
        }
    }

}
