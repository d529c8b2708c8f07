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
				String line = "";
				boolean found = false;
				while ((line = br.readLine()) != null){   
					if(line.equals(deviceName)) {
						found = true;
						break;
					}
				}
				
				if(found) {
					while ((line = br.readLine()) != null){   
						List<String> params = new ArrayList<String>();
						if(line.length() == 0) 
							break;
						String[] fields = line.split(" ");
						if(fields.length == 5) {
							for(int i = 0; i < 5; i ++) {
								params.add(fields[i]);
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
