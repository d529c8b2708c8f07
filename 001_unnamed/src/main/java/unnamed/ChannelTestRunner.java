/*
 * Runs the channel-package UI tests on a background thread and publishes their results as an HTML
 * page. run() first writes config.txt and empties result.txt under outputDir. It then maps each
 * selected label back to a test class through marketNames and launches all of them in one am
 * instrument command. If that command reports no error, writeReport() reads result.txt, each
 * class's introduce.txt and its PNG screenshots from outputDir. It stitches the templates into one
 * page, hands the page to a WebServer and mails a link to it.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;

import com.google.gson.JsonObject;
import com.evrovan.doraemonbox.AssistApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChannelTestRunner extends Thread {

    /**
     * Maps test class simple names to the labels shown to the user. The static block fills it, and
     * findTestKey looks entries up by value, which is unambiguous because every label in that
     * block is distinct.
     */
    public static HashMap<String,String> marketNames = new HashMap<String,String>();

    /**
     * Fixed page opening up to the title banner; writeReport always puts it first, ahead of the
     * intro section.
     */
    public String htmlHeader =
            "<!DOCTYPE html>\n" +
                    "<html lang=\"cn\">\n" +
                    "<head>\n\n" +
                    "    <!-- Basic Page Needs\n" +
                    "  ================================================== -->\n" +
                    "\t<meta charset=\"utf-8\">\n" +
                    "\t<title>ChinaZ</title>\n" +
                    "\t<meta name=\"description\" content=\"\">\n" +
                    "\t<meta name=\"author\" content=\"\">\n\t\n" +
                    "    <!-- Mobile Specific Metas\n" +
                    "  ================================================== -->\n" +
                    "\t<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\">\n" +
                    "    \n" +
                    "    <!-- CSS\n" +
                    "  ================================================== -->\n" +
                    "  \t<link rel=\"stylesheet\" href=\"css/zerogrid.css\">\n" +
                    "\t<link rel=\"stylesheet\" href=\"css/style.css\">\n\t\n\t\n" +
                    "\t<!-- Custom Fonts -->\n" +
                    "    <link href=\"font-awesome/css/font-awesome.min.css\" rel=\"stylesheet\" type=\"text/css\">\n    \n" +
                    "</head>\n" +
                    "<body>\n" +
                    "<div class=\"wrap-body\">\n\n" +
                    "\t<!--////////////////////////////////////Header-->\n\t\n" +
                    "\t<div class=\"site-title\">\n" +
                    "\t\t<div class=\"zerogrid\">\n" +
                    "\t\t\t<div class=\"row\">\n" +
                    "\t\t\t\t<h2 class=\"t-center\">渠道包验证自动化工具</h2>\n" +
                    "\t\t\t</div>\n" +
                    "\t\t</div>\n" +
                    "\t</div>" +
                    "</div>";


    /**
     * The single %s receives result.txt joined with </br>. The outer section and wrap-container
     * div stay open until htmlFooter closes them.
     */
    private String introTemplate =
            "<section id=\"container\" class=\"index-page\">\n" +
                    "\t<div class=\"wrap-container zerogrid\">\n" +
                    "\t\t<!-----------------content-box-1-------------------->\n" +
                    "\t\t<section class=\"content-box box-1\">\n" +
                    "\t\t\t<div class=\"zerogrid\">\n" +
                    "\t\t\t\t<div class=\"row box-item\"><!--Start Box-->\n\t\t\t\t\t\n" +
                    "\t\t\t\t\t<span>%s\n" +
                    "\t\t\t\t</div>\n" +
                    "\t\t\t</div>\n" +
                    "\t\t</section>";

    /**
     * Opens one store's block, with the label as heading and introduce.txt as its text. Its
     * section and three open divs are closed by boxClose after the images.
     */
    private String appTemplate =
            "<section class=\"content-box box-2\">\n" +
                    "\t\t\t<div class=\"zerogrid\">\n" +
                    "\t\t\t\t<div class=\"row wrap-box\"><!--Start Box-->\n" +
                    "\t\t\t\t\t<div class=\"header\">\n" +
                    "\t\t\t\t\t\t<h2>%s</h2>\n" +
                    "\t\t\t\t\t\t<hr class=\"line\">\n" +
                    "\t\t\t\t\t\t<span>介绍：%s</span>\n\t\t\t\t\t\n" +
                    "\t\t\t\t\t</div>\n" +
                    "\t\t\t\t\t<div class=\"row\">";

    /**
     * One screenshot cell; %s is a path relative to outputDir, the directory also passed to
     * WebServer.
     */
    private String imageTemplate =
            "<div class=\"col-1-4\">\n" +
                    "\t\t\t\t\t\t\t<div class=\"wrap-col\">\n" +
                    "\t\t\t\t\t\t\t\t<div class=\"box-item\">\n\t\t\t\t\t\t\t\t\t\n" +
                    "\t\t\t\t\t\t\t\t\t<img src=\"%s\" alt=\"\">\n" +
                    "\n" +
                    "\t\t\t\t\t\t\t\t</div>\n" +
                    "\t\t\t\t\t\t\t</div>\n" +
                    "\t\t\t\t\t\t</div>";

    private String boxClose =
            "</div>\n" +
                    "\t\t\t\t</div>\n" +
                    "\t\t\t</div>\n" +
                    "\t\t</section>";

    private String htmlFooter =
            "\t</div>\n" +
                    "</section>\n" +
                    "</div>\n" +
                    "</body></html>";


    private ArrayList<String> testLabels;
    /**
     * -w makes am wait until the instrumentation finishes, so the command does not end before the
     * tests do. %s receives the comma-separated class list built in run().
     */
    private String instrumentCommand = "am instrument --user 0 -w -e class %s com.doraemonbox.sample.test/android.support.test.runner.AndroidJUnitRunner";
    private String zipPath = "/sdcard/channelTest/channel.zip";
    /**
     * Every file that run() and writeReport() read or write lives under this directory on external
     * storage.
     */
    private String outputDir = Environment.getExternalStorageDirectory() + "/channelTest";
    private String appName;
    private String version;
    private String packageName;
    RootChecker shell = new RootChecker();

    public ChannelTestRunner(ArrayList<String> testLabels, String appName, String appVersion, String packageName) {
        this.testLabels = testLabels;
        this.appName = appName;
        this.version = appVersion;
        this.packageName = packageName;
    }

    /**
     * Reverse lookup: scans marketNames for the entry whose value equals val and returns that
     * entry's class-name key. A label with no match yields "".
     */
    public static String findTestKey(String val) {
        for (Map.Entry<String, String> pair : ChannelTestRunner.marketNames.entrySet()) {
            if (pair.getValue().equals(val)) {
                return pair.getKey();
            }
        }

        return "";
    }

    /**
     * Creates outputDir if needed, writes appname, version and pkgname as one JSON object to
     * config.txt, then truncates result.txt. Returns false on any IOException, which makes run()
     * stop before launching tests.
     */
    private boolean writeConfig() {
        JsonObject config = new JsonObject();
        config.addProperty("appname", appName);
        config.addProperty("version", version);
        config.addProperty("pkgname", packageName);

        File dir = new File(outputDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(outputDir + File.separator + "config.txt");
        try {
            FileWriter fw = new FileWriter(file);
            fw.write(config.toString());
            fw.flush();
            fw.close();

            // 清空往次结果
            file = new File(outputDir + File.separator + "result.txt");
            fw = new FileWriter(file);
            fw.write("");
            fw.flush();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Builds the report page and publishes it. A label is skipped if its screenshot directory
     * cannot be listed or it lacks introduce.txt, so the page only covers classes that produced
     * both.
     */
    private void writeReport() {

        File result = new File(outputDir + File.separator + "result.txt");
        String html = null;
        try {
            BufferedReader br = new BufferedReader(new FileReader(result));
            String line = br.readLine();
            String resultText = "";
            while (line != null) {
                // Each line becomes one HTML line, e.g. "a\nb" turns into "a</br>b</br>".
                resultText += line + "</br>";
                line = br.readLine();
            }
            br.close();
            html = String.format(introTemplate, resultText);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable result.txt leaves the intro section empty, but the store
            // blocks still render.
            html = "";
        }

        String appInfo = "";
        for (String label : testLabels) {
            String key = findTestKey(label);
            File dir = new File(outputDir + File.separator + key);
            // listFiles returns null when the directory does not exist or cannot be read.
            File[] pics = dir.listFiles(new PngFilter(this));
            if (pics == null) {
                Log.e("AssistApplication", key + "没有找到结果截图");
                continue;
            }

            File intro = new File(outputDir + File.separator + key + File.separator + "introduce.txt");
            if (!intro.exists()) {
                Log.e("AssistApplication", key + "没有找到应用介绍文件");
                continue;
            }

            String txt = "";
            try {
                FileInputStream fis = new FileInputStream(intro);
                int len = fis.available();
                byte[] buf = new byte[len];
                fis.read(buf);
                fis.close();
                // Decodes with the platform default charset.
                txt = new String(buf);
            } catch (IOException e) {
                e.printStackTrace();
                txt = "";
            }

            String thisApp = String.format(appTemplate, label, txt);
            for (int i = 0; i < pics.length; i++) {
                // Image src is rooted at the served directory, e.g. key K and shot 1.png give
                // "/K/1.png".
                thisApp += String.format(imageTemplate, File.separator + key + File.separator + pics[i].getName());
            }
            thisApp += boxClose;
            appInfo += thisApp;
        }

        // The whole page is one string joined in open/close order: header, intro, store blocks,
        // footer.
        TaskExecutor.switchServer(new WebServer(htmlHeader + html + appInfo + htmlFooter, outputDir));

        String sender = "渠道包验证自动化";
        String ip = TestUtils.getIpAddress(AssistApplication.getAppContext());
        // The mailed link points at the device IP from TestUtils on port 8080, with null as the
        // third argument.
        MailSender.send(sender, "http://" + ip + ":8080", null);
    }

    @Override
    public void run() {
        if (writeConfig() == false) {
            return;
        }

        String className = "";
        for (String label : testLabels) {
            // Builds "A,B," from the mapped class names; an unmapped label contributes only a
            // comma.
            className += findTestKey(label) + ",";
        }

        // Empty only when testLabels itself is empty, since every label appends at least a comma.
        if (className.isEmpty()) {
            Log.e("AssistApplication", "没找到测试类");
            return;
        }

        // Drops the trailing comma, so "A,B," becomes "A,B".
        className = className.substring(0, className.length() - 1);
        String command = String.format(instrumentCommand, className);
        AssistApplication.showMessage("开始执行自动化");
        // Runs through the RootChecker's executor. Output is only logged, while a non-null error
        // aborts before any report is built.
        ShellResult result = shell.executor.execute(command);
        if (result.output != null) {
            Log.i("AssistApplication", result.output);
        }

        if (result.error != null) {
            AssistApplication.showMessage("自动化启动遇到问题，请查看logcat");
            Log.i("AssistApplication", result.error);
            return;
        }

        AssistApplication.showMessage("自动化执行结束，结果整理ing");
        writeReport();

    }

    static {
        marketNames.put("AppChinaTest", "应用汇");
        marketNames.put("BaiduApp91SearchTest", "91市场");
        marketNames.put("BaiduAppSearchTest","百度市场");
        marketNames.put("EoemobileMarketTest","优忆市场");
        marketNames.put("GoApkMarketTest","安智市场");
        marketNames.put("GooglePlayMarketTest","谷歌市场");
        marketNames.put("HiApkMarketTest","安卓市场");
        marketNames.put("HuaweiSmartYunTest","华为市场");
        marketNames.put("KekeMarketTest","OPPO市场");
        marketNames.put("LenovoLeAppTest","联想乐商店");
        marketNames.put("MappnGfanMarketTest","机锋市场");
        marketNames.put("MumayiMarketTest","木蚂蚁");
        marketNames.put("NduoMarketTest","N多市场");
        marketNames.put("PeasecodTest","豌豆荚");
        marketNames.put("SecurityProtectionTest","360手机助手");
        marketNames.put("SogouMobileToolTest","搜狗手机助手");
        marketNames.put("SogouAppMallTest","搜狗市场");
        marketNames.put("TianyuMarketTest","天宇市场");
        marketNames.put("XiaomiMarketTest","小米市场");
        marketNames.put("PPzhushouTest","PP助手");
    }
}
