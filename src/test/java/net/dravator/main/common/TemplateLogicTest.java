package net.dravator.main.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;

import net.dravator.AppTestCase;
import net.dravator.main.activity.FragmentActivity;
import net.dravator.main.fragment.NewsPageFragment;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.Reflection;

public class TemplateLogicTest extends AppTestCase {

	private static ShowLinkedModel link(String json) {
		return new Gson().fromJson(json, ShowLinkedModel.class);
	}

	@Test
	public void routesByModuleTypeAndNewsTypes() {
		UIApplication app = UIApplication.application;
		assertTrue(TemplateLogic.skipToTemplate(app, link("{showModuleType:'700002',linkedDataId:'103'}"), 2) instanceof NewsPageFragment);
		assertNull(TemplateLogic.skipToTemplate(app, link("{id:9,showModuleType:'799999'}"), 1));
		assertNull(TemplateLogic.skipToTemplate(app, link("{id:9}"), 2));
		assertNull(shadowOf(app).getNextStartedActivity());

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
}
