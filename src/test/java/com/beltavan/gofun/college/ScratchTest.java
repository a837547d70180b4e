package com.beltavan.gofun.college;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.gofun.login.LoginApp;
import com.beltavan.stub.AppHost;
import com.beltavan.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import java.time.Duration;
@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
	@Test public void t() throws Exception {
		StubServer.start(); StubServer.reset();
		LocationCityPages.locationList = null;
		System.out.println("LOC " + java.util.Arrays.toString(new LocationCityPages().getLocation()));
		System.out.println("SUBJ " + java.util.Arrays.toString(new SubjectGradePages().getSubject()));
		System.out.println("LOGIN " + LoginApp.login("tester@example.com", "123456").getResultCode() + " " + Constants.ACCOUNTNAME);
		Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CollegeSearchActivity.class));
		Spinner s = a.findViewById(R.id.col_location_spinner);
		System.out.println("ADAPTER " + s.getAdapter() + " sel " + s.getSelectedItemPosition() + " finishing " + a.isFinishing());
	}
}
