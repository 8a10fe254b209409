package com.caltano.business.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caltano.AppSettings;
import com.caltano.StubService;
import com.caltano.business.ServiceCalls;
import com.caltano.business.code.ResultCode;
import com.caltano.business.payload.Credential;
import com.caltano.business.payload.DeviceInfo;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.request.listener.LoginResponseListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Accounts through the app's client: anonymous start, sign up, sign in, the keys it stores, a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    @Test
    public void anonymousStartThenSignUpAndSignInAndAWrongPasswordIsRefused() throws Exception {
        StubService.start();
        Context context = RuntimeEnvironment.getApplication();
        AppSettings settings = AppSettings.getInstance(context);
        IPhotoApiClient client = new IPhotoApiClient();
        ServiceCalls.startAnonymously(context);
        String anonymousKey = settings.getAccessKey();
        assertFalse(anonymousKey.isEmpty());
        assertTrue(settings.isAnonymous());

        // sign up as SignUpThread fills DeviceInfo: country, account, password, nickname
        String account = "walker" + System.nanoTime() + "@example.org";
        ApiRequest<DeviceInfo, JSONObject, JSONObject> signUp = new ApiRequest<>(context);
        signUp.setApiPath("/R");
        DeviceInfo info = new DeviceInfo();
        info.setModel("DE");
        info.setOsVersion(account);
        info.setBrand("harbour-7");
        info.setImei("Walker");
        signUp.setBody(info);
        signUp.setSuccessListener(new LoginResponseListener());
        assertTrue(client.handleFRequest(signUp));

        assertTrue(client.handleIRequest(signIn(context, account, "harbour-7", new LoginResponseListener(), null)));
        assertEquals(account, settings.getUsername());
        assertFalse(settings.isAnonymous());
        assertNotEquals(anonymousKey, settings.getAccessKey());

        // the stored keys sign the next request as the signed-in user
        ApiRequest<Void, JSONObject, JSONObject> profile = new ApiRequest<>(context);
        profile.setApiPath("/U");
        ServiceCalls.Reply me = new ServiceCalls.Reply();
        profile.setSuccessListener(me.success);
        profile.setErrorListener(me.error);
        client.handleVoidM(profile);
        assertEquals("Walker", me.await().getString("nn"));

        ServiceCalls.Reply refused = new ServiceCalls.Reply();
        assertFalse(client.handleIRequest(signIn(context, account, "harbour-8", refused.success, refused.error)));
        assertEquals(ResultCode.UserOrPasswordWrong.name(), refused.awaitError().getString("c"));
    }

    private static ApiRequest<Credential, JSONObject, JSONObject> signIn(Context context, String account, String password,
            com.caltano.business.request.SuccessCallback<JSONObject> success,
            com.caltano.business.request.ErrorCallback<JSONObject> error) {
        ApiRequest<Credential, JSONObject, JSONObject> request = new ApiRequest<>(context);
        request.setApiPath("/I");
        Credential credential = new Credential();
        credential.setKey(account);
        credential.setSecret(password);
        request.setBody(credential);
        request.setSuccessListener(success);
        request.setErrorListener(error);
        return request;
    }
}
