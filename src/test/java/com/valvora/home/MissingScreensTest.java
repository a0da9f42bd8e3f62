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
 * Opens each screen the first commit starts but lacked, with the extras its starters give, and
 * checks what its callers rely on: its views, and the result it hands back.
 */
@RunWith(RobolectricTestRunner.class)
public class MissingScreensTest {

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void splashSendsTheFirstRunToTheGuideAndLaterRunsHome() {
		SplashActivity first = open(SplashActivity.class, new Intent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(GuideActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		assertTrue(first.isFinishing());

		SharedprefUtil.save(first, "jump_activity_mark", "yes");
		SplashActivity later = open(SplashActivity.class, new Intent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(HomeActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginOffersPhoneAndPasswordLinksAndThirdPartyAccounts() {
		LoginActivity login = open(LoginActivity.class, new Intent().putExtra("comfrom", "guide"));
		assertSame(login, LoginActivity.loginActivity);
		for (int id : new int[] { R.id.inputTeleEdt, R.id.inputPasswordEdt, R.id.loginLl, R.id.rightTitleTv,
				R.id.forgetPwdTv, R.id.loginweixinIv, R.id.loginqqIv, R.id.loginSinaIv }) {
			assertNotNull(login.findViewById(id));
		}
		click(login, R.id.forgetPwdTv);
		assertEquals(ForgetPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// the QQ stand-in has no client to sign in with, and the screen shows its answer
		click(login, R.id.loginqqIv);
		assertEquals("未安装QQ客户端", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void browsingScreensShowWhatTheyAreGiven() {
		ImagePagerActivity pager = open(ImagePagerActivity.class, new Intent()
				.putExtra("image_urls", new ArrayList<String>(Arrays.asList("", "")))
				.putExtra("image_index", 1));
		assertEquals("2/2", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());

		LikeActivity like = open(LikeActivity.class, new Intent().putExtra("type_key", 512).putExtra("member_id_key", "7"));
		assertNotNull(like.findViewById(R.id.grid_view));

		ShareActivity share = open(ShareActivity.class, new Intent());
		assertTrue(share.getSupportFragmentManager().findFragmentById(R.id.fragmentRoot) instanceof GirlShareFragment);
		click(share, R.id.babyTab);
		assertTrue(share.getSupportFragmentManager().findFragmentByTag("babyShareFragment") instanceof BabyShareFragment);

		SpecialSubjectActivity subject = open(SpecialSubjectActivity.class, new Intent().putExtra("ss_id", "1").putExtra("title", "专场"));
		assertSame(subject, SpecialSubjectActivity.specialSubjectActivity);
		assertNotNull(subject.findViewById(R.id.baoming));

		String url = "http://localhost:8080/h5Api/h5?imageName=a.jpg";
		WebHomeActivity web = open(WebHomeActivity.class, new Intent().putExtra("title", "活动").putExtra("url", url));
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

		ChooseChildCateActivity child = open(ChooseChildCateActivity.class, new Intent().putExtra("childCateList", childCate()));
		ListView list = (ListView) child.findViewById(R.id.list_view);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("31&T恤&-1", SharedprefUtil.get(child, "cate_id_name", ""));
		assertTrue(child.isFinishing());

		for (Class<? extends Activity> cls : Arrays.asList(AboutActivity.class, BindSettingsActivity.class, ReportResultActivity.class)) {
			assertNotNull(open(cls, new Intent()).findViewById(cls == AboutActivity.class ? R.id.versionTv
					: cls == BindSettingsActivity.class ? R.id.qq_tv : R.id.okBtn));
		}
	}

	private static ArrayList<CategoryChildBean> childCate() {
		CategoryChildBean tee = new CategoryChildBean();
		tee.setCate_id("31");
		tee.setCate_name("T恤");
		tee.setSize_id("-1");
		return new ArrayList<CategoryChildBean>(Arrays.asList(tee));
	}

	@Test
	public void pickersHandBackWhatTheirCallersRead() throws Exception {
		String picture = File.createTempFile("shot", ".jpg").getAbsolutePath();

		MyCameraActivity camera = open(MyCameraActivity.class, new Intent());
		((EditText) camera.findViewById(R.id.filePathEdt)).setText(picture);
		click(camera, R.id.confirm_btn);
		click(camera, R.id.rightTitleTv);
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		assertEquals(Arrays.asList(picture), shadowOf(camera).getResultIntent().getStringArrayListExtra("file_list"));
		MyCameraActivity again = open(MyCameraActivity.class, new Intent());
		click(again, R.id.retakeBtn);
		assertEquals(3003, shadowOf(again).getResultCode());

		MyImagesChooseActivity gallery = open(MyImagesChooseActivity.class, new Intent());
		assertNotNull(gallery.findViewById(R.id.id_gridView));
		((EditText) gallery.findViewById(R.id.filePathEdt)).setText(picture);
		click(gallery, R.id.confirm_btn);
		click(gallery, R.id.rightTitleTv);
		assertEquals(Arrays.asList(picture), shadowOf(gallery).getResultIntent().getStringArrayListExtra("file_list"));

		ScanRetureActivity scan = open(ScanRetureActivity.class, new Intent());
		((EditText) scan.findViewById(R.id.scanCodeEdt)).setText("SF1234567890");
		click(scan, R.id.confirm_btn);
		assertEquals("SF1234567890", shadowOf(scan).getResultIntent().getExtras().getString("scan_code"));
	}
}
