package com.evrovan.doraemonbox.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import unnamed.ContactEmailDbHelper;
import unnamed.StubServerRule;
import unnamed.UserInfoDbHelper;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
	@Rule
	public final StubServerRule stub = new StubServerRule();

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", done.call());
	}

	/** The directory as shown: "group (n):name ip,...;" per group. */
	private static String directory(Activity activity) {
		ExpandableListView lv = (ExpandableListView) activity.findViewById(R.id.receiversLV);
		ExpandableListAdapter adapter = lv.getExpandableListAdapter();
		StringBuilder text = new StringBuilder();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			text.append(((TextView) adapter.getGroupView(g, false, null, lv)).getText()).append(':');
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				ContactInfo contact = (ContactInfo) adapter.getChild(g, c);
				text.append(contact.name).append(' ').append(contact.ip).append(',');
			}
			text.append(';');
		}
		return text.toString();
	}

	/** Runs the ContactInfoActivity the contacts screen started, edits it, taps "set as receiver" twice and hands back its result. */
	private static void editAndConfirm(ContactActivity contacts, String name, String email) {
		ShadowActivity.IntentForResult started = shadowOf(contacts).getNextStartedActivityForResult();
		ContactInfoActivity info = Robolectric.buildActivity(ContactInfoActivity.class, started.intent).setup().get();
		if (name != null) info.nameEdit.setText(name);
		info.emailEdit.setText(email);
		View setReceiver = (View) info.receiverText.getParent();
		setReceiver.performClick();
		setReceiver.performClick();
		assertTrue(info.isFinishing());
		shadowOf(contacts).receiveResult(started.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
	}

	@Test
	public void directoryFromServerThenFromCache() throws Exception {
		String call = "anonymous/call/userInfoQuery.";
		stub.serve("contact/getContact.php", "[{\"name\":\"张三\",\"ip\":\"10.0.0.5\",\"port\":\"8888\"}]");
		stub.serve(call + "getSubUserGroupIds(4)", "[2,5]");
		stub.serve(call + "getUserGroupsByIds([2,5])", "[{\"id\":2,\"name\":\"测试组\"},{\"id\":5,\"name\":\"开发组\"}]");
		stub.serve(call + "getGroupMemberUserIds(4,true)", "[101,102,103]");
		stub.serve(call + "getUsersByIds([101,102,103])", "[{\"id\":101,\"name\":\"张三\",\"email\":\"zs@test.example\",\"userGroupIds\":[2]},"
				+ "{\"id\":102,\"name\":\"李四\",\"email\":\"ls@test.example\",\"userGroupIds\":[5],\"isDeleted\":1},"
				+ "{\"id\":103,\"name\":\"王五\",\"email\":\"ww@test.example\",\"userGroupIds\":[]}]");
		new ContactEmailDbHelper(AssistApplication.getContext(), "droadb", null, 7).addEmail("me@test.example", "me@test.example");

		final ContactActivity fromServer = Robolectric.buildActivity(ContactActivity.class).setup().get();
		await(() -> directory(fromServer).contains("王五"));
		assertEquals("其他 (1):王五 null,;开发组 (0):;测试组 (1):张三 10.0.0.5,;", directory(fromServer));
		final UserInfoDbHelper cache = new UserInfoDbHelper(AssistApplication.getContext(), "contacts", null, 7);
		await(() -> cache.getMaxId() == 103);

		stub.server.stop();
		final ContactActivity fromCache = Robolectric.buildActivity(ContactActivity.class).setup().get();
		await(() -> directory(fromCache).contains("王五"));
		assertEquals("其他 (1):王五 null,;测试组 (1):张三 10.0.0.5,;", directory(fromCache));
		stub.server.start(0);
	}

	@Test
	public void withoutMailTheFailureViewAsksForOneAndItsButtonAddsIt() throws Exception {
		// The server answers nothing (404), so the directory comes neither from it nor from the cache.
		final ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
		final View failure = contacts.findViewById(R.id.id_layout_loading_fail);
		assertEquals(View.VISIBLE, failure.getVisibility());
		assertEquals("还没有设置接收邮箱", ((TextView) contacts.findViewById(R.id.id_phoneinfo_tv)).getText().toString());

		contacts.findViewById(R.id.id_retry_btn).performClick();
		editAndConfirm(contacts, "自己", "me@test.example");
		await(() -> failure.getVisibility() == View.GONE);
		assertEquals("me@test.example", AssistApplication.getMailReceiver());
		assertEquals("其他 (1):自己 ,;", directory(contacts));
	}

	@Test
	public void withMailTheServersErrorShowsTheFailureViewAndRetryReloads() throws Exception {
		// A mail is saved, the cache is empty and the server answers nothing (404).
		new ContactEmailDbHelper(AssistApplication.getContext(), "droadb", null, 7).addEmail("me@test.example", "me@test.example");
		final ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
		final View failure = contacts.findViewById(R.id.id_layout_loading_fail);
		await(() -> failure.getVisibility() == View.VISIBLE);

		String call = "anonymous/call/userInfoQuery.";
		stub.serve(call + "getSubUserGroupIds(4)", "[2]");
		stub.serve(call + "getUserGroupsByIds([2])", "[{\"id\":2,\"name\":\"测试组\"}]");
		stub.serve(call + "getGroupMemberUserIds(4,true)", "[101]");
		stub.serve(call + "getUsersByIds([101])", "[{\"id\":101,\"name\":\"张三\",\"userGroupIds\":[2]}]");
		contacts.findViewById(R.id.id_retry_btn).performClick();
		assertEquals(View.GONE, failure.getVisibility());
		await(() -> directory(contacts).contains("张三"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void mailAddedEditedDeletedAndCleared() throws Exception {
		ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
		ListView mails = (ListView) contacts.findViewById(R.id.currentLv);

		shadowOf(contacts).clickMenuItem(R.id.add_contact);
		editAndConfirm(contacts, "甲", "a@test.example");
		shadowOf(contacts).clickMenuItem(R.id.add_contact);
		editAndConfirm(contacts, "乙", "b@test.example");
		assertEquals(2, mails.getAdapter().getCount());
		assertEquals("b@test.example", AssistApplication.getMailReceiver());

		// Tap a mail: edited in ContactInfoActivity, it becomes the receiver.
		mails.performItemClick(null, 0, 0);
		editAndConfirm(contacts, null, "a2@test.example");
		assertEquals("a2@test.example", AssistApplication.getMailReceiver());

		// Swipe menu "删除" of the first row.
		View decor = contacts.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		TextView delete = (TextView) ((ViewGroup) ((ViewGroup) mails.getChildAt(0)).getChildAt(1)).getChildAt(0);
		assertEquals("删除", delete.getText().toString());
		delete.performClick();
		assertEquals("b@test.example", mails.getAdapter().getItem(0));
		assertEquals(1, new ContactEmailDbHelper(contacts, "droadb", null, 7).getEmails().size());

		shadowOf(contacts).clickMenuItem(R.id.clear_contact);
		assertNull(new ContactEmailDbHelper(contacts, "droadb", null, 7).getEmails());
		assertEquals("", AssistApplication.getMailReceiver());
		assertEquals(View.VISIBLE, contacts.findViewById(R.id.id_layout_loading_fail).getVisibility());
	}

	@Test
	public void contactEditedInDirectoryIsKeptInCache() throws Exception {
		UserInfoDbHelper cache = new UserInfoDbHelper(AssistApplication.getContext(), "contacts", null, 7);
		ContactInfo zhang = new ContactInfo();
		zhang.id = 101;
		zhang.name = "张三";
		zhang.email = "zs@test.example";
		zhang.groupName = "测试组";
		cache.insertContact(zhang);
		new ContactEmailDbHelper(AssistApplication.getContext(), "droadb", null, 7).addEmail("me@test.example", "me@test.example");
		final ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
		await(() -> directory(contacts).contains("张三"));

		ExpandableListView lv = (ExpandableListView) contacts.findViewById(R.id.receiversLV);
		lv.expandGroup(0);
		lv.performItemClick(null, 1, 0);
		editAndConfirm(contacts, "张三丰", "zsf@test.example");
		await(() -> directory(contacts).contains("张三丰"));
		assertEquals("zsf@test.example", cache.queryByGroup("测试组").get(0).email);
		assertEquals("zsf@test.example", AssistApplication.getMailReceiver());
	}
}
