package com.beltavan.gofun.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.beltavan.gofun.Constants;
import com.beltavan.gofun.login.LoginApp;
import com.beltavan.stub.AppHost;
import com.beltavan.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchShotsTest {
	Activity go(Class<?> c, Bundle b, String name) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		if (b != null) i.putExtras(b);
		Activity a = AppHost.start(i);
		AppHost.waitFor(4, () -> false);
		AppHost.screenshot(a, "/tmp/shots/" + name + ".png");
		System.out.println("SHOT " + name + "\n" + AppHost.texts(a.getWindow().getDecorView()));
		return a;
	}
	@Test
	public void shots() throws Exception {
		StubServer.start(); StubServer.reset();
		Constants.isCloseModel1 = false;
		LoginApp.login("tester@example.com", "123456");
		go(QuUserActivity.class, null, "experts");
		Bundle b = new Bundle();
		b.putInt("userid", 1); b.putString("name", "王老师"); b.putString("imagePath", StubServer.base() + "/files/supporter1.png");
		b.putString("description", "高考志愿填报"); b.putFloat("rating", 4.5f);
		go(QuestionFormActivity.class, b, "form");
		go(QuestionSuccActivity.class, null, "succ");
		go(MyQuestionsActivity.class, null, "mine");
		go(NewQuestionsActivity.class, null, "latest");
		go(HotQuestionsActivity.class, null, "hot");
		Bundle d = new Bundle(); d.putInt("qutionId", 1);
		go(QuestionDetailActivity.class, d, "detail");
		go(ExpUserDetailActivity.class, b, "expert");
		Constants.isCloseModel1 = true;
	}
}
