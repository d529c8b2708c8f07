package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.appmanager.AppManagerActivity;
import com.evrovan.mobiletoolassist.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.StartApp;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Rule
	public final StubServerRule stub = new StubServerRule();
	private final StartApp host = new StartApp();

	@After
	public void tearDown() {
		host.stop();
	}

	private GridView grid() {
		return (GridView) host.current().findViewById(R.id.gridView1);
	}

	private List<String> gridNames() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid().getChildCount(); i++) {
			names.add(((TextView) grid().getChildAt(i).findViewById(R.id.id_fw_tool_tv)).getText().toString());
		}
		return names;
	}

	/** Scrolls the tool list shown to the tool's row and taps its add button. */
	private void add(String tool) throws Exception {
		ViewPager pager = (ViewPager) host.current().findViewById(R.id.viewpager);
		View page = pager.getChildAt(0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
		}
		ListView list = (ListView) page.findViewById(R.id.other_tool_listview);
		for (int i = 0; i < list.getCount(); i++) {
			if (tool.equals(((TestItem) list.getItemAtPosition(i)).getPath())) list.setSelection(i);
		}
		host.settle();
		View view = StartApp.find(host.window(), tool);
		while (view.findViewById(R.id.ibtn_addtool) == null) {
			view = (View) view.getParent();
		}
		view.findViewById(R.id.ibtn_addtool).performClick();
		host.settle();
	}

	private void restart() throws Exception {
		host.stop();
		host.launch(true);
	}

	@Test
	public void startShowsDefaultGrid() throws Exception {
		host.launch(true);
		assertEquals(Arrays.asList("设置代理", "应用管理", "设备信息", "添加工具"), gridNames());
	}

	@Test
	public void refusedPermissionsFinishWithToast() throws Exception {
		host.launch(false);
		assertNull(host.current());
		assertEquals("提供权限后才能正常使用哆啦A梦哦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addedAndRemovedToolsSurviveRestart() throws Exception {
		host.launch(true);
		host.tap("添加工具");
		add("文件监控");
		host.tap("输入法工具");
		add("键盘测试");
		host.current().finish();
		host.settle();
		List<String> added = Arrays.asList("设置代理", "应用管理", "设备信息", "文件监控", "键盘测试", "添加工具");
		assertEquals(added, gridNames());

		restart();
		assertEquals(added, gridNames());
		View cell = grid().getChildAt(3);
		grid().getOnItemLongClickListener().onItemLongClick(grid(), cell, 3, 3);
		cell.findViewById(R.id.remove_view).performClick();

		restart();
		assertEquals(Arrays.asList("设置代理", "应用管理", "设备信息", "键盘测试", "添加工具"), gridNames());
	}

	@Test
	public void menuOpensAppManager() throws Exception {
		host.launch(true);
		host.tap("设置被测app");
		assertTrue(host.current() instanceof AppManagerActivity);
	}

	@Test
	public void testedAppIconShownInHeader() throws Exception {
		PackageInfo tested = new PackageInfo();
		tested.packageName = "com.example.tested";
		shadowOf(host.app.getPackageManager()).installPackage(tested);
		AssistApplication.setConfig("pkgname", "com.example.tested");
		host.launch(true);
		ImageView icon = (ImageView) host.current().findViewById(R.id.id_mainpage_testedapp_iv);
		assertTrue(icon.getDrawable() instanceof BitmapDrawable);
		assertTrue(shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.tool_app_manager);
	}
}
