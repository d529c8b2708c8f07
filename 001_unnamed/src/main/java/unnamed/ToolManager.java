/*
 * Holds the catalogue of tool entries the app shows and the user's row of shortcut ("grid") tools.
 * The single instance builds every TestItem once and indexes all of them in toolMap; general tools
 * also go to toolList and keyboard tools to keyboardTools, while the four default grid tools exist
 * only in the map. Grid membership is marked with the skipped flag, so getToolsByType loads the
 * grid before filtering the map by priority. The grid is saved as a serialized list of names in
 * the cache file "grid" and rebuilt from the map on load, falling back to four defaults.
 */
package unnamed;

import android.util.Log;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.appmanager.AppManagerView;
import com.evrovan.doraemonbox.tool.IMENativeCrashTest.IMENativeCrashTestView;
import com.evrovan.doraemonbox.tool.anrtool.AnrFetchView;
import com.evrovan.doraemonbox.tool.channelapkcheck.ChannelCheckView;
import com.evrovan.doraemonbox.tool.crashobserver.CrashANRToolView;
import com.evrovan.doraemonbox.tool.deviceinfo.DeviceInfoView;
import com.evrovan.doraemonbox.tool.filemanager.UserDataFileVIew;
import com.evrovan.doraemonbox.tool.fileobserver.FileObserverView;
import com.evrovan.doraemonbox.tool.hostmanager.hostView;
import com.evrovan.doraemonbox.tool.imeskininstall.IMESkinInstallView;
import com.evrovan.doraemonbox.tool.imetapperformance.ImeTapPerformaceView;
import com.evrovan.doraemonbox.tool.imeupdatechecker.IMEUpdateCheckerView;
import com.evrovan.doraemonbox.tool.installbuildapp.InstallTestAppView;
import com.evrovan.doraemonbox.tool.keyboardshowhide.KeyboardStartEndToolView;
import com.evrovan.doraemonbox.tool.keyboardtypetest.KeyboardTestView;
import com.evrovan.doraemonbox.tool.memorymgr.MemoryCtrlView;
import com.evrovan.doraemonbox.tool.onekeymove.FastMoveView;
import com.evrovan.doraemonbox.tool.proxy.ProxyImageView;
import com.evrovan.doraemonbox.tool.simulatebroadcast.SimulateBroadcastView;
import com.evrovan.doraemonbox.tool.timetool.TimeToolView;
import com.evrovan.doraemonbox.tool.toucheventtest.ToucheventTestView;
import com.evrovan.doraemonbox.tool.trashcontrol.GenerateTrashView;
import com.evrovan.doraemonbox.tool.ui.AddNewToolView;
import com.evrovan.doraemonbox.tool.ui.InsertPhoneContactView;
import com.evrovan.doraemonbox.tool.ui.KeyResponseTimeView;
import com.evrovan.doraemonbox.tool.ui.UninstallAllAppsView;
import com.evrovan.doraemonbox.tool.ui.UninstallTestedAppView;
import com.evrovan.mobiletoolassist.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ToolManager {
    //该类主要是管理各个工具view的TestItem
    //该类的实例目前只能维护一份，不支持多线程
    private List<TestItem> toolList = new ArrayList<TestItem>();
    /**
     * Keyboard tools, each built with priority 1.
     */
    private List<TestItem> keyboardTools = new ArrayList<TestItem>();
    /**
     * Result of the last filterTools call; a new list is made on each call, so a list handed out
     * earlier does not change afterwards.
     */
    private List<TestItem> visibleTools = new ArrayList<TestItem>();
    /**
     * Shortcut tools in display order; with the defaults the add-tool entry is last, and addToGrid
     * inserts before the last entry so it stays there.
     */
    private List<TestItem> gridTools = new ArrayList<TestItem>();

    /**
     * Every TestItem keyed by getName(); loadGridTools and the default grid look entries up by
     * view class name.
     */
    private HashMap<String, TestItem> toolMap = new HashMap<String, TestItem>();
    private static ToolManager instance;
    private static Object lock = new Object();
    private ToolManager() {
    }
	public static ToolManager getInstance() {
        // Built on first call; initTools fills the lists and map before the instance is returned.
        if (instance == null) {
            synchronized (lock) {
                instance = new ToolManager();
                instance.initTools();
            }
        }
		return instance;
	}

    /**
     * 根据入参筛选相应优先级的工具列表
     *
     * @param priority 工具的重要性：0--初级工具 1--大神工具
     */
    private void filterTools(int priority) {
        AssistApplication.prepare();
        visibleTools = new ArrayList<TestItem>();

        //先清掉状态色
        long startTime = System.currentTimeMillis();
        // Every entry's passed and selected flags are reset whether or not it ends up visible.
        // Iteration over a HashMap has no fixed order, so visibleTools does not follow the order
        // of initTools.
        Set<String> keys = toolMap.keySet();
        for (Iterator it = keys.iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            TestItem tool = toolMap.get(key);
            if (tool != null) {
                tool.setPassed(false);
                tool.setSelected(false);
            }
            // Entries marked skipped, such as those loaded into the grid, are kept out of the
            // visible list.
            if (tool != null && tool.getPriority() == priority && !tool.getSkipped()) {
                visibleTools.add(tool);
            }
        }
        long endTime = System.currentTimeMillis();
        EventLogger.logInfoWithTag("ToolManager", "gettoollist:" + (endTime - startTime));
    }

    private void initTools(){
        // The fifth argument is the priority filterTools compares: 0 for every entry in toolList,
        // 1 for every entry in keyboardTools.
        TestItem item = new TestItem(InsertPhoneContactView.class.getName(),"添加测试联系人","本工具暂无描述信息",R.drawable.tool_add_contact,0,false,false);
        toolList.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(UninstallAllAppsView.class.getName(),"卸载所有app","本工具暂无描述信息", R.drawable.tool_uninstall_all_app,0,false,true);
        toolList.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(UninstallTestedAppView.class.getName(),"卸载被测app","本工具暂无描述信息",R.drawable.tool_uninstall,0,false,true);
        toolList.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(FileObserverView.class.getName(),"文件监控","本工具暂无描述信息",R.drawable.tool_file_observer,0,false,false);
        toolList.add(item);
        toolMap.put(item.getName(),item);

        //文件生成-垃圾控制
        item = new TestItem(GenerateTrashView.class.getName(),"文件生成","本工具暂无描述信息",R.drawable.tool_file_creater,0,false,false);
        toolList.add(item);
        toolMap.put(item.getName(),item);

        //模拟广播
        item = new TestItem(SimulateBroadcastView.class.getName(),"模拟广播","本工具暂无描述信息",R.drawable.tool_broadcast,0,false,true);
        toolList.add(item);
        toolMap.put(item.getName(),item);

        //内存控制
        item = new TestItem(MemoryCtrlView.class.getName(),"内存填充","本工具暂无描述信息",R.drawable.tool_mem_creator,0,false,false);
        toolList.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(UserDataFileVIew.class.getName(),"简易文件管理","本工具暂无描述信息", R.drawable.tool_easy_file_manager,0,false,false);
        toolList.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(AnrFetchView.class.getName(),"ANR获取","本工具暂无描述信息", R.drawable.tool_anr,0,false,false);
        toolList.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(hostView.class.getName(),"设置host","本工具暂无描述信息",R.drawable.tool_host,0,false,true);
        toolList.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(FastMoveView.class.getName(),"一键搬家","本工具暂无描述信息",R.drawable.tool_bring_data,0,false,true);
        toolList.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(TimeToolView.class.getName(),"时间调整","本工具暂无描述信息",R.drawable.tool_time,0,false,true);
        toolList.add(item);
        toolMap.put(item.getName(),item);

        // Service entries use a fixed string as their name instead of a view class name.
        item = new TestItem("log_service","获取系统日志","本工具暂无描述信息",R.drawable.tool_get_log,0,true,true);
        toolList.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem("ftp_service","启动ftp服务","本工具暂无描述信息",R.drawable.tool_ftp,0,true,true);
        toolList.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem("performance_service","性能监控","本工具暂无描述信息",R.drawable.tool_performance,0,true,true);
        toolList.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem("fps_service","帧率获取","本工具暂无描述信息",R.drawable.tool_fps,0,false,true);
        toolList.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(CrashANRToolView.class.getName(),"Crash ANR监控工具","本工具暂无描述信息",R.drawable.tool_crash,0,false,false);
        toolList.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(InstallTestAppView.class.getName(),"安装测试包","本工具暂无描述信息",R.drawable.tool_default,0,false,false);
        toolList.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(KeyboardTestView.class.getName(),"键盘测试","本工具暂无描述信息",R.drawable.tool_sogou_input,1,false,false);
        keyboardTools.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(ToucheventTestView.class.getName(),"Touch事件检测","本工具暂无描述信息",R.drawable.tool_sogou_input,1,false,false);
        keyboardTools.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(KeyboardStartEndToolView.class.getName(),"键盘收起时间","本工具暂无描述信息",R.drawable.tool_sogou_input,1,false,false);
        keyboardTools.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(KeyResponseTimeView.class.getName(),"按键响应时间","本工具暂无描述信息",R.drawable.tool_sogou_input,1,false,true);
        keyboardTools.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(ImeTapPerformaceView.class.getName(),"打字性能评测","本工具暂无描述信息", R.drawable.tool_sogou_input, 1,false,true);
        keyboardTools.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(IMEUpdateCheckerView.class.getName(),"输入法升级验证","本工具暂无描述信息", R.drawable.tool_sogou_input, 1,false,true);
        keyboardTools.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(ChannelCheckView.class.getName(),"渠道包验证","本工具暂无描述信息", R.drawable.tool_sogou_input, 1,false,false);
        keyboardTools.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(IMESkinInstallView.class.getName(),"皮肤安装器","本工具暂无描述信息", R.drawable.tool_sogou_input, 1,false, false);
        keyboardTools.add(item);
        toolMap.put(item.getName(),item);

        item = new TestItem(IMENativeCrashTestView.class.getName(),"输入法键盘压力测试","本工具暂无描述信息", R.drawable.tool_sogou_input, 1,false, false);
        keyboardTools.add(item);
        toolMap.put(item.getName(),item);

        //需要展示的gridModel
        item = new TestItem(ProxyImageView.class.getName(),"设置代理", "本工具暂无描述信息",R.drawable.tool_agent,0,false,true);
        item.setSkipped(true);
        toolMap.put(item.getName(),item);

        item = new TestItem(AppManagerView.class.getName(),"应用管理", "本工具暂无描述信息",R.drawable.tool_app_manager,0,false,false);
        item.setSkipped(true);
        toolMap.put(item.getName(),item);

        item = new TestItem(DeviceInfoView.class.getName(),"设备信息", "本工具暂无描述信息",R.drawable.tool_device_info,0,false,false);
        item.setSkipped(true);
        toolMap.put(item.getName(),item);

        item = new TestItem(AddNewToolView.class.getName(),"添加工具", "本工具暂无描述信息",R.drawable.tool_add_tool,0,false,false);
        item.setSkipped(true);
        toolMap.put(item.getName(),item);

    }



    public List<TestItem> getToolsByType(int priority) {
        // The grid is loaded before filtering because loading sets the skipped flag that
        // filterTools reads.
        if (null == gridTools || gridTools.size() == 0) {
            loadGridTools();
        }
        filterTools(priority);
        return visibleTools;
    }

    /**
     * 根据工具名称返回Tool
     *
     * @param title
     * @return
     */
    public TestItem getTool(String title) {
        // Looks up by the name stored as the map key; an unknown name gives null.
        return toolMap.get(title);
    }

    /**
     * 添加常用工具
     * @param tool
     */
    public void addToGrid(TestItem tool) {
        if (tool != null) {
            tool.setSkipped(true);
            // Inserts before the current last entry, so the last entry stays at the end. On an
            // empty grid the index is -1 and ArrayList.add throws IndexOutOfBoundsException; a
            // tool already present is added a second time.
            gridTools.add(gridTools.size() - 1, tool);
        }
    }

    /**
     * 从常用栏删除
     * @param tool
     */
    public void removeFromGrid(TestItem tool) {
        if (tool != null) {
            tool.setSkipped(false);
            // remove drops only the first equal entry; the skipped flag is cleared even when the
            // tool was not in the grid, so it shows up again in its priority list.
            gridTools.remove(tool);
        }
    }

    /**
     * 判断当前是否有常用栏工具可以使用
     * @return
     */
    public boolean hasEnabledGridTool() {
        // Reports whether any grid tool is selected and clears every selection in the same pass.
        // The loop never stops early, so all flags are reset, and a second call returns false
        // until something is selected again.
        boolean hasEnabledGridTool = false;
        if (null != gridTools && gridTools.size() > 0) {
            for (TestItem tool : gridTools) {
                hasEnabledGridTool = hasEnabledGridTool || tool.getSelected();
                tool.setSelected(false);
            }
        }
        Log.i("ToolManager", "" + hasEnabledGridTool);
        return hasEnabledGridTool;
    }

    public List<TestItem> getGridTools() {
        if (gridTools == null || gridTools.size() == 0) {
            loadGridTools();
        }
        return gridTools;
    }

    public List<TestItem> loadGridTools() {
        //加载文件
        gridTools = new ArrayList<TestItem>();
        AssistApplication.getContext().getCacheDir();
        File file = new File(AssistApplication.getContext().getCacheDir(),"grid");
        List<String> names = null;
        if(file.exists()) {
            // Any read failure leaves names null and falls through to the defaults.
            try (FileInputStream fis = new FileInputStream(file);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                // The file holds the name list written by saveGridTools, read back with an
                // unchecked cast.
                names = (List<String>) ois.readObject();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // Only a saved list of more than three names is used; three or fewer gives the
            // defaults below. Names missing from toolMap are dropped, so the grid can be shorter
            // than the list, or even empty, and is still returned.
            if(null != names && names.size() > 3) {
                for (String name : names) {
                    TestItem tool = toolMap.get(name);
                    if(tool != null) {
                        tool.setSkipped(true);
                        gridTools.add(tool);
                    }
                }
                return gridTools;
            }
        }
        // Defaults in display order, ending with the add-tool entry that addToGrid keeps last;
        // initTools already marked all four as skipped.
        gridTools = new ArrayList<TestItem>();
        gridTools.add(toolMap.get(ProxyImageView.class.getName()));
        gridTools.add(toolMap.get(AppManagerView.class.getName()));
        gridTools.add(toolMap.get(DeviceInfoView.class.getName()));
        gridTools.add(toolMap.get(AddNewToolView.class.getName()));
        return gridTools;
    }
    /**
     * 保存配置文件到本地
     */
    public boolean saveGridTools() {
        // An empty grid is never written; the file keeps its earlier contents and the call returns
        // false.
        if (gridTools == null || gridTools.size() == 0) {
            return false;
        }
        boolean result = false;
        if(null != gridTools && gridTools.size() > 0) {
            List<String> names = new ArrayList<String>();
            for (TestItem tool : gridTools) {
                names.add(tool.getName());
            }
            AssistApplication.getContext().getCacheDir();
            File file = new File(AssistApplication.getContext().getCacheDir(),"grid");
            // A failure to create the file returns false before any write.
            if(!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            // Overwrites the whole file.
            try (FileOutputStream fos = new FileOutputStream(file);
                 ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                // The names go out as one serialized ArrayList, the form loadGridTools reads back.
                oos.writeObject(names);
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
