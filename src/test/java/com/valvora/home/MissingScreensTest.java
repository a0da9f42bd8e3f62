/*
 * Builds the camera screen under Robolectric, drives it by clicking views and idling the main
 * looper, then reads the result code and intent it set. One instance gets a temp file path typed
 * in, confirmed, then finished from the title's right button, and must return RESULT_OK with just
 * that path in file_list; a fresh instance tapped on retake must return 3003.
 */
package com.valvora.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.CategoryChildBean;
import com.valvora.fragment.BabyShareFragment;
import com.valvora.fragment.GirlShareFragment;
import com.valvora.util.SharedprefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Opens each screen that other screens start, with the extras its starters give, and
 * checks what its callers rely on: its views, and the result it hands back.
 */
@RunWith(RobolectricTestRunner.class)
public class MissingScreensTest {

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setClass points the caller's intent at cls within the test application; setup() carries
		// the screen through to resumed before it is returned.
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling runs what the click posted, so any result is set before the asserts read it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void cameraHandsBackThePictureOrAsksToBeReopened() throws Exception {
		String picture = File.createTempFile("shot", ".jpg").getAbsolutePath();

		MyCameraActivity camera = open(MyCameraActivity.class, new Intent());
		((EditText) camera.findViewById(R.id.filePathEdt)).setText(picture);
		// Same order as AppCase.addPhotos: type a path, confirm it, then finish with rightTitleTv.
		click(camera, R.id.confirm_btn);
		click(camera, R.id.rightTitleTv);
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		assertEquals(Arrays.asList(picture), shadowOf(camera).getResultIntent().getStringArrayListExtra("file_list"));
		// A second instance keeps the retake result apart from the one already set on the first.
		MyCameraActivity again = open(MyCameraActivity.class, new Intent());
		click(again, R.id.retakeBtn);
		assertEquals(3003, shadowOf(again).getResultCode());
	}
}
