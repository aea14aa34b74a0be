/*
 * Lazily created holder of a Retrofit service; each of its methods forwards its arguments to the
 * matching DoctorApiService call and returns that Observable unchanged. Unlike
 * CustomGsonConverterFactory, it uses the stock Gson converter. Each response is therefore mapped
 * whole onto its BaseBeanResp subclass, and a non-success ret_code raises no error, so callers
 * must check it themselves. The request runs when the returned Observable is subscribed, not when
 * the method is called.
 */
package org.talvetra.healthdoctor.api;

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
import org.talvetra.healthdoctor.api.bean.UpdateInfoBeanResp;
import org.talvetra.healthdoctor.config.AppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class OldDoctorApi {
    /**
     * Public and mutable, so code elsewhere can replace or clear the shared instance;
     * getOldInstance builds a new one whenever it finds null.
     */
    public static OldDoctorApi oldInstance;
    private DoctorApiService service;

    public OldDoctorApi() {
        // Retrofit requires a base URL ending in '/', so one is appended; AppConfig.apiBaseUrl is
        // read only once, when the instance is built.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.apiBaseUrl + "/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(DoctorApiService.class);
    }

    public static OldDoctorApi getOldInstance() {
        // Built on the first call; later calls return the same object until oldInstance is reset.
        if (oldInstance == null) {
            oldInstance = new OldDoctorApi();
        }
        return oldInstance;
    }

    public Observable<LoginResp> login(Map<String, String> map) {
        return service.login(map);
    }

    /**
     * Only this call takes the token as its own argument, separate from the form map.
     */
    public Observable<UpdateInfoBeanResp> updateInfo(String token, Map<String, String> map) {
        return service.updateInfo(token, map);
    }

    public Observable<GetInfoBeanResp> getInfo(Map<String, String> map) {
        return service.getInfo(map);
    }

    public Observable<ChangePasswordGetVerCodeResp> changePasswordGetVerCode(Map<String, String> map) {
        return service.changePasswordGetVerCode(map);
    }

    public Observable<PriDocUnReadMsgBeanResp> getPrivateDoctorMessages(Map<String, String> map) {
        return service.getPrivateDoctorMessages(map);
    }

    public Observable<GetPatientFileListBeanResp> getPatientDiseaseFileList(Map<String, String> map) {
        return service.getPatientDiseaseFileList(map);
    }

    public Observable<GetPatientDiseaseFileTitlesBeanResp> getPatientDiseaseFileTitles(Map<String, String> map) {
        return service.getPatientDiseaseFileTitles(map);
    }

    public Observable<NewUploadPatientDiseaseFileBeanResp> uploadPatientDiseaseFile(Map<String, String> map) {
        return service.uploadPatientDiseaseFile(map);
    }

    public Observable<GetPatientDiseaseFileDetailedBeanResp> getPatientDiseaseFileDetailed(Map<String, String> map) {
        return service.getPatientDiseaseFileDetailed(map);
    }

    public Observable<NewRemovePicBeanResp> remove_pic(Map<String, String> map) {
        return service.remove_pic(map);
    }

    public Observable<EditPatientDiseaseFileBeanResp> editPatientDiseaseFile(Map<String, String> map) {
        return service.editPatientDiseaseFile(map);
    }
}
