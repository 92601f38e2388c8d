/*
 * Tests LoginActivity against the server from ShopTest. A good login stores a token and closes the
 * screen. A blank password, a wrong password and a stopped server each leave the screen open with
 * a toast.
 */
package com.project.fanthful.login;

import android.content.Intent;
import android.widget.EditText;

import com.project.fanthful.R;
import com.project.fanthful.ShopTest;
import com.project.fanthful.manager.UserDataManeger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LoginActivityTest extends ShopTest {

    private LoginActivity login(String phone, String password) {
        LoginActivity activity = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void goodLoginKeepsTheTokenAndCloses() throws Exception {
        LoginActivity activity = login("13800000000", "123456");
        // Waits until the reply has closed the screen.
        waitFor(activity::isFinishing);
        assertFalse(UserDataManeger.getInstance().getUserToken().isEmpty());
    }

    @Test
    public void emptyFieldWrongPasswordAndServerDown() throws Exception {
        LoginActivity activity = login("13800000000", " ");
        // A password of one space is treated as missing, and the toast comes at once, with no
        // wait.
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        login("13800000000", "654321");
        waitForToast("手机号或密码错误");
        // With the server stopped the request fails, the network error string is toasted, and the
        // stored token stays empty.
        server.stop();
        login("13800000000", "123456");
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.error_internet));
        assertEquals("", UserDataManeger.getInstance().getUserToken());
    }
}
