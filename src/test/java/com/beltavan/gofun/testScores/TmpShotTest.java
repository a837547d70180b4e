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
		com.beltavan.model.ResultBean rs = com.beltavan.inter.InterApp.getCollegeExamScore(Constants.ACCOUNTNAME, Constants.USERKEY, "2024", "24440101001", "0605");
		Intent ri = new Intent(RuntimeEnvironment.getApplication(), SearchGkResult.class);
		ri.putExtra("resultData", rs); ri.putExtra("searchYear", "2024"); ri.putExtra("examReferenceNo", "24440101001"); ri.putExtra("birthday", "0605");
		Activity r = AppHost.start(ri);
		AppHost.waitFor(2, () -> false);
		AppHost.screenshot(r, "/tmp/gen/res.png");
		java.util.List tabs = new com.beltavan.gofun.TopTabInfoGen(r).activation(new Object(), 1, "t", "e", "s", "c", "I");
		((com.beltavan.gofun.TopTabInfo) tabs.get(2)).getOnClickListener().onClick(null);
		AppHost.waitFor(1, () -> false);
		android.view.View dv = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(dv.getWidth(),1), Math.max(dv.getHeight(),1), android.graphics.Bitmap.Config.ARGB_8888);
		dv.draw(new android.graphics.Canvas(b));
		b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream("/tmp/gen/rate.png"));
		Activity m = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SearchGkMainActivity.class));
		AppHost.waitFor(2, () -> false);
		AppHost.screenshot(m, "/tmp/gen/menu.png");
	}
}
