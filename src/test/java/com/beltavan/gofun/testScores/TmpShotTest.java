package com.beltavan.gofun.testScores;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.gofun.login.CaptchaImage;
import com.beltavan.gofun.login.LoginApp;
import com.beltavan.stub.AppHost;
import com.beltavan.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TmpShotTest {
	@Test
	public void shots() throws Exception {
		StubServer.start(); StubServer.reset();
		LoginApp.login("tester@example.com", "123456");
		Activity f = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SearchZysb.class));
		AppHost.waitFor(2, () -> false);
		AppHost.screenshot(f, "/tmp/gen/zysb.png");
		((EditText) f.findViewById(R.id.ck_examReferenceNo)).setText("23440105005");
		Activity g = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SearchGk.class));
		AppHost.waitFor(2, () -> false);
		AppHost.screenshot(g, "/tmp/gen/gk.png");
		Activity t = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), UpdateUserInfoTipActivity.class));
		AppHost.screenshot(t, "/tmp/gen/tip.png");
		Activity m = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SearchGkMainActivity.class));
		AppHost.waitFor(2, () -> false);
		AppHost.screenshot(m, "/tmp/gen/menu.png");
	}
}
