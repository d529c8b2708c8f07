/*
 * Screen for creating and removing generated files on external storage. onCreate inflates the
 * layout, binds the views in initViews and then shows the storage root through updateDirText. When
 * no storage is mounted, updateDirText disables both buttons. onGenerateTrash and del each check
 * the mount state again and pass the work to a runnable on a new thread, which keeps file I/O off
 * the main thread.
 */
package com.evrovan.doraemonbox.tool.trashcontrol;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import java.io.File;
import java.io.FilenameFilter;

import unnamed.NonCancelableProgressDialog;
import unnamed.TempFileCleaner;
import unnamed.TempFileFilter;
import unnamed.TempFileWriter;
import unnamed.TrashManagerHandler;

public class TrashManagerActivity extends ToolBaseActivity{
	private EditText fileNumEdit,fileSizeEdit;
	private TextView dirText;

	private Button generateButton,deleteButton;
	private NonCancelableProgressDialog progressDialog;
	private String trashDir;

	private Handler handler=new TrashManagerHandler(this);

	/**
	 * These static accessors let code outside the class reach the private handler and dialog.
	 */
	public static Handler getHandler(TrashManagerActivity activity){
		return activity.handler;
	}

	public static NonCancelableProgressDialog getProgressDialog(TrashManagerActivity activity){
		return activity.progressDialog;
	}

	/**
	 * The field is final, so it is assigned in the constructor, and it is built with a reference
	 * to this activity.
	 */
	public final FilenameFilter trashFilter;


	private void initViews(){
		dirText=(TextView)findViewById(R.id.tv_tash_dir);
		fileNumEdit=(EditText)findViewById(R.id.file_num_edit);
		fileSizeEdit=(EditText)findViewById(R.id.file_size_edit);

		generateButton=(Button)findViewById(R.id.button2);
		deleteButton=(Button)findViewById(R.id.button4);

		progressDialog=new NonCancelableProgressDialog(this);
		progressDialog.setMessage("正在努力生成文件");
	}
	
	/**
	 * Returns the absolute path of the storage root, or null after showing a message when storage
	 * is not mounted.
	 */
	private String findStoragePath(){

		String strLocation = "";
		
		boolean mounted = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);

		if (mounted) {
			
			File storageDir = Environment.getExternalStorageDirectory();
			strLocation = storageDir.getAbsolutePath();
		} else {
			AssistApplication.showMessage("未找到存储设备");
			return null;
		}
		return strLocation;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_trash_manager);
		setToolTitle("垃圾文件生成工具");
		initViews();
		updateDirText();
	}
	
	private void updateDirText(){

		trashDir=findStoragePath();

		if (trashDir!=null){
			dirText.setText("文件生成地址为："+trashDir);
		}
		else{
			dirText.setText("未找到存储设备");
			// Without storage neither action can work, so both buttons are disabled.
			generateButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
	}
	

	public TrashManagerActivity(){
		trashFilter=new TempFileFilter(this);
	}

	public void onGenerateTrash(View view){
		// The mount state is checked again because storage can be unmounted after the screen was
		// created. The path is also read afresh here instead of using trashDir.
		boolean mounted = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);

		if (!mounted) {
			AssistApplication.showMessage("未找到存储设备");
			return;
		}
		
		File storageDir = Environment.getExternalStorageDirectory();
		final String path=storageDir.getAbsolutePath();

		boolean inputGiven;

		String fileNumStr=fileNumEdit.getText().toString();
		String fileSizeStr=fileSizeEdit.getText().toString();

		inputGiven=(!fileNumStr.trim().isEmpty())&&(!fileSizeStr.trim().isEmpty());

		if(!inputGiven){
			Toast.makeText(this,"请输入大小和数目",Toast.LENGTH_LONG).show();
			return;
		}

		int fileNum=0;
		double fileSize=0;

		// One catch covers both parses. A count of "10" with a size of "1.5" passes, while a count
		// of "1.5", or a count beyond int range, throws. Zero or negative values are not rejected
		// here.
		try{
			fileNum=Integer.parseInt(fileNumStr);
			fileSize=Double.parseDouble(fileSizeStr);
		}
		catch (NumberFormatException e){
			AssistApplication.showMessage("输入的内容不是整数");
			return;
		}

		new Thread(new TempFileWriter(this,fileNum,path,fileSize)).start();
	}
	
	@Override
	protected void setHelpUrl() {
		RelativeURL = "/help/gentrash.htm";
	}

	public void del(View view){	
		boolean mounted = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);

		if (!mounted) {
			AssistApplication.showMessage("未找到存储设备");
			return;
		}
		// Cleaning also runs on its own thread and needs no input.
		new Thread(new TempFileCleaner(this)).start();
	}
}
