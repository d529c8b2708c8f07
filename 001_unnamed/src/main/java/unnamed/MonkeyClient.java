package unnamed;

import android.util.Log;

import java.io.IOException;
import java.net.Socket;

public class MonkeyClient {
	private String host = "127.0.0.1";
	private int port = 3131;
	private SocketConnection connection = null;
	private Socket socket = null;

	public MonkeyClient() {
		
	}
	public MonkeyClient(String host, int port){
		this.setHost(host); 
		this.setPort(port);
	}
	public void setPort(int port){
		this.port = port;
	}
	public void setHost(String host){
		this.host = host; 
	}
	public void send(byte[] data) throws IOException{
		if(this.connection != null){
			this.connection.send(data);
		} 
	}

 	public boolean connect(){
 		boolean result = false;
		try{
			if(this.socket != null){
				Log.v("msg", "socket is not null");
				this.socket.close();	
			}
			this.socket = new Socket(this.host, this.port);
			this.connection = new SocketConnection(this.socket);
			
			if(this.connection != null)
				result = true;
		}catch(IOException e){
		}
		return result;
	} 


	public void disconnect(){
		try{
			if((this.connection != null) && !connection.isClosed()){
				this.connection.close();
				this.connection = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String receiveLine() throws IOException{
		if(this.connection == null)
			return "";
		return this.connection.readLine();
		
	}
}
