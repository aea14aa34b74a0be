/*
 * Checks the app's API client against a stub backend that is started before each test and stopped
 * after it. login() sends the account with the password passed through IdUtil.encode and fails the
 * test on any error. Calls that need an account take no token argument, so each test saves a token
 * in UserPrefs under the key token first. The tests cover the account data, the code and message
 * of a wrong password, the rejection of an older token after a newer login, and a certificate
 * photo whose bytes come back from the image URL.
 */
package org.talvetra.healthdoctor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talvetra.healthdoctor.bean.PersonalBean;
import org.talvetra.healthdoctor.bean.UserBean;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.support.TestServer;
import org.talvetra.healthdoctor.utils.IdUtil;

import stubs.server.StubServer;

/** DoctorApi against the stub backend: login, its token on later calls, the server's errors. */
@RunWith(RobolectricTestRunner.class)
public class DoctorApiTest {
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private UserBean login(String password) throws Exception {
        // TestServer.call hands back either a value or an error in its Result, so a failed call
        // can be asserted on instead of thrown.
        TestServer.Result<UserBean> login = TestServer.call(DoctorApi.getInstance().newLogin("13800000001", IdUtil.encode(password)));
        assertNull(login.error);
        return login.value;
    }

    @Test
    public void loginReturnsTheAccountAndATokenThatLaterCallsCarry() throws Exception {
        UserBean user = login("123456");
        assertEquals("1001", user.userid);
        assertEquals("李明", user.name);

        // getUserInfo gets no token as a parameter; the saved token is what makes the call
        // succeed.
        UserPrefs.saveString(context, "token", user.token);
        TestServer.Result<PersonalBean> info = TestServer.call(DoctorApi.getInstance().getUserInfo());
        assertEquals("李明", info.value.name);
        assertEquals("2", info.value.patientNum);
    }

    @Test
    public void wrongPasswordEndsInApiExceptionWithTheServersMessage() throws Exception {
        TestServer.Result<UserBean> login = TestServer.call(DoctorApi.getInstance().newLogin("13800000001", IdUtil.encode("654321")));
        assertTrue(login.error instanceof ApiException);
        assertEquals("账号或密码错误", login.error.getMessage());
        // A wrong password gives code -1, which differs from the -2 of a rejected token in the
        // next test.
        assertEquals(-1, ((ApiException) login.error).getCode());
    }

    @Test
    public void aStaleTokenEndsInCodeMinus2() throws Exception {
        String first = login("123456").token;
        // Each login issues a new token, so after the second login the first one is out of date.
        assertNotEquals(first, login("123456").token);

        // The older token is put back, so the next call carries the one the server no longer
        // accepts.
        UserPrefs.saveString(context, "token", first);
        TestServer.Result<PersonalBean> info = TestServer.call(DoctorApi.getInstance().getUserInfo());
        assertEquals(-2, ((ApiException) info.error).getCode());
    }

    @Test
    public void certificationUploadsThePhotoThatIsServedBackAtTheImageUrl() throws Exception {
        UserPrefs.saveString(context, "token", login("123456").token);
        File photo = new File(context.getFilesDir(), "certificate.jpg");
        // Four bytes are enough: only their count is checked when the file is fetched back.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});

        TestServer.Result<String> upload = TestServer.call(DoctorApi.getInstance().uploadBaseInfo("", "2002", photo, "心内科", "主治医师", ""));
        assertNull(upload.error);
        PersonalBean info = TestServer.call(DoctorApi.getInstance().getUserInfo()).value;
        assertEquals("1", info.status);
        assertEquals("北京市心血管病医院", info.ylHospitalHid);
        // The picture URL is imageBaseUrl followed by the returned path; reading exactly 4 bytes
        // shows the uploaded file is what the server serves.
        try (InputStream in = new URL(AppConfig.imageBaseUrl + info.certificatePicPath).openStream()) {
            assertEquals(4, in.readAllBytes().length);
        }
    }
}
