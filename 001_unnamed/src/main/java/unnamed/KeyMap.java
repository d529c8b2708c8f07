package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class KeyMap {
	
	private static int screenWidth;
	private static int screenHeight;
	
	private static String resolutionKey;
	
	private static KeyMap instance = null;
	private Activity activity;
	private HashMap<String, KeyPoint> keyPoints = new HashMap<String, KeyPoint>();
	
	public KeyMap(Activity activity) {
				this.activity = activity;
				DisplayMetrics display = getDisplayMetrics();
				if(display != null && display.heightPixels == screenHeight && display.widthPixels == screenWidth) {
					loadResolution(resolutionKey);
				}
	}
	
	public static void setResolution(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		
		resolutionKey = "input_" + screenWidth + "_" + screenHeight;
	}
	
	private void loadResolution(String resolution) {
		if(TestUtils.getSdcardPath() == null) return;
		String fileName = StorageUtil.getRootPath() + "/KPITestDir/Resolution/" + resolution;
		try {
			FileInputStream fstream = new FileInputStream(fileName);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String str = "";
			while ((str = br.readLine()) != null) {
				parseLine(str);
			}
			
			br.close(); 
			in.close(); 
			fstream.close(); 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void parseLine (String line) {
		if(line != null) {
			String[] parts = line.split("=");
			String position = parts[1];
			String[] positions = position.split(",");
			KeyPoint keyPoint = new KeyPoint();
			keyPoint.setX(Integer.parseInt(positions[0]));
			keyPoint.setY(Integer.parseInt(positions[1]));
			this.keyPoints.put(parts[0], keyPoint);
		}
	}
	
	public DisplayMetrics getDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = activity.getWindowManager();
		if(wm == null) dm = null;
		else wm.getDefaultDisplay().getMetrics(dm);
		return dm;
	}
	
	public KeyPoint getKeyPoint(String key) {
		return keyPoints.get(key);
	}
}
