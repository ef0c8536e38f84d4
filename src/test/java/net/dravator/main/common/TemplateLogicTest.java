/*
 * Checks TemplateLogic's routing from a ShowLinkedModel's showModuleType. In these cases, with 2
 * as the last argument skipToTemplate returns a fragment of the type's class. With 1, it starts a
 * screen and returns null, or does nothing for an unknown or missing type. It also checks that
 * skipToDetail opens the photo browser for the newsType used here.
 */
package net.dravator.main.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import net.dravator.AppTestCase;
import net.dravator.main.activity.FragmentActivity;
import net.dravator.main.activity.SMLocalActivity;
import net.dravator.main.activity.XwxcOrZgwsActivity;
import net.dravator.main.fragment.ConventGridFragment;
import net.dravator.main.fragment.ConventPicFragment;
import net.dravator.main.fragment.GirdNoTitleFragment;
import net.dravator.main.fragment.HomeAdvCarouselFragment;
import net.dravator.main.fragment.HuoDongFragment;
import net.dravator.main.fragment.NewsPageFragment;
import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.fragment.ListWithAdvFragment;
import net.dravator.temp.fragment.NewsConvenienceFragment;
import net.dravator.temp.fragment.SayingFragment;

public class TemplateLogicTest extends AppTestCase {

	/**
	 * Parses a model from lenient JSON so each case sets only the fields it needs.
	 */
	private static ShowLinkedModel link(String json) {
		return new Gson().fromJson(json, ShowLinkedModel.class);
	}

	@Test
	public void routesByModuleTypeAndNewsTypes() {
		UIApplication app = UIApplication.application;
		assertTrue(TemplateLogic.skipToTemplate(app, link("{showModuleType:'700002',linkedDataId:'103'}"), 2) instanceof NewsPageFragment);
		// An unknown type and a missing type both return null. The following check shows neither
		// started an activity.
		assertNull(TemplateLogic.skipToTemplate(app, link("{id:9,showModuleType:'799999'}"), 1));
		assertNull(TemplateLogic.skipToTemplate(app, link("{id:9}"), 2));
		assertNull(shadowOf(app).getNextStartedActivity());

		// The same routing reached by class and method name through Reflection must behave as a
		// direct call: type 700007 with 1 opens FragmentActivity carrying the model.
		Reflection.callSkipToTemplate(TemplateLogic.class.getName(), "skipToTemplate", app,
				link("{id:200,title:'活动',showModuleType:'700007'}"), 1);
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(FragmentActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(200, ((ShowLinkedModel) page.getSerializableExtra("data")).getId());

		TemplateLogic.skipToDetail(app,
				new Gson().fromJson("{id:5106,newsType:100005,title:'图集',upNum:8}", NewsModel.class));
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(SubjectPhotoBrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("5106", browser.getStringExtra("themeId"));
		assertEquals("8", browser.getStringExtra("up"));
	}

	@Test
	public void everyModuleTypeReachesItsPage() {
		// Each pair links a module type to the fragment class that 2 must return for it.
		Object[][] pages = { { "700001", HomeAdvCarouselFragment.class }, { "700003", WapFragment.class },
				{ "700004", ConventGridFragment.class }, { "700005", ConventPicFragment.class },
				{ "700006", GirdNoTitleFragment.class }, { "700007", HuoDongFragment.class },
				{ "700008", NewsConvenienceFragment.class }, { "700009", ListWithAdvFragment.class },
				{ "700010", SayingFragment.class } };
		for (Object[] page : pages) {
			assertEquals(page[1], TemplateLogic.skipToTemplate(UIApplication.application,
					link("{linkedDataId:'401',outLink:'http://127.0.0.1/',showModuleType:'" + page[0] + "'}"), 2).getClass());
		}
		// These screen types are routed from a support FragmentActivity host, and the started
		// intents are read from that host.
		Activity host = Robolectric.setupActivity(android.support.v4.app.FragmentActivity.class);
		Object[][] screens = { { "700011", SMLocalActivity.class, null }, { "700012", XwxcOrZgwsActivity.class, "0" },
				{ "700013", XwxcOrZgwsActivity.class, "1" } };
		for (Object[] screen : screens) {
			assertNull(TemplateLogic.skipToTemplate(host, link("{showModuleType:'" + screen[0] + "'}"), 1));
			Intent started = shadowOf(host).getNextStartedActivity();
			assertEquals(((Class<?>) screen[1]).getName(), started.getComponent().getClassName());
			// The "tag" extra is null for 700011 and "0" or "1" for the two types that open
			// XwxcOrZgwsActivity.
			assertEquals(screen[2], started.getStringExtra("tag"));
		}
	}
}
