package com.valvora.core;

import static org.junit.Assert.assertEquals;

import com.valvora.common.utils.ECPreferenceSettings;
import com.valvora.common.utils.ECPreferences;
import com.yuntongxun.ecsdk.ECInitParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * HomeActivity saves one IM account under SETTINGS_REGIST_AUTO and logs each member in with it:
 * new ClientUser(memberId).from(saved) is that member with the saved credentials.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientUserTest {

    @Test
    public void theSavedAccountLogsInTheMemberGivenWithItsCredentials() throws Exception {
        ClientUser saved = new ClientUser("");
        saved.setAppKey("KEY");
        saved.setAppToken("TOKEN");
        saved.setLoginAuthType(ECInitParams.LoginAuthType.PASSWORD_AUTH);
        saved.setPassword("123456");
        ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, saved.toString(), true);

        String account = ECPreferences.getSharedPreferences().getString(ECPreferenceSettings.SETTINGS_REGIST_AUTO.getId(), "");
        ClientUser user = new ClientUser("42").from(account);
        assertEquals("42", user.getUserId());
        assertEquals("KEY", user.getAppKey());
        assertEquals("TOKEN", user.getAppToken());
        assertEquals(ECInitParams.LoginAuthType.PASSWORD_AUTH, user.getLoginAuthType());
        assertEquals("123456", user.getPassword());
        assertEquals(saved.toString(), new ClientUser("").from(saved.toString()).toString());
    }
}
