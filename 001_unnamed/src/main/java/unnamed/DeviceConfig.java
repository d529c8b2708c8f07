package unnamed;

import android.content.res.AssetManager;

import com.evrovan.doraemonbox.AssistApplication;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DeviceConfig {
	
	public static List<List<String>> cache = new ArrayList<List<String>>();
	
	public static List<List<String>> getMachineConfig(String deviceName) {
		List<List<String>> list = null;
		if(!cache.isEmpty()) {
			list = cache;
		} else {
			if(TestUtils.getSdcardPath() == null) return null;
			try {
				AssetManager assetManager = AssistApplication.getContext().getAssets();
			 	InputStream in = assetManager.open("KPITestDir/machine.txt");
				DataInputStream data=new DataInputStream(in); 
				BufferedReader br=new BufferedReader(new InputStreamReader(data)); 
				String str = "";
				boolean flag = false;
				while ((str = br.readLine()) != null){   
					if(str.equals(deviceName)) {
						flag = true;
						break;
					}
				}
				
				if(flag) {
					while ((str = br.readLine()) != null){   
						List<String> params = new ArrayList<String>();
						if(str.length() == 0) 
							break;
						String[] strs = str.split(" ");
						if(strs.length == 5) {
							for(int i = 0; i < 5; i ++) {
								params.add(strs[i]);
							}
							cache.add(params);
						}
					}  
				}
				br.close(); 
				data.close(); 
				in.close(); 
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
			list = cache;
		}
		return list;
	}
}
