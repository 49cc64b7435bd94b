/*
 * Bundles files into a single package file. addFile records each file and its integer type, and
 * grows a running byte total. getFile then writes the head marker, that total, one
 * type/length/content record per file in the order added, and the tail marker. Unpack reads this
 * layout back and rejects a package whose stored total differs from its real length. So every file
 * must be added before getFile is called, and none may change size in between.
 */
package com.tortatro.Comm;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FilePack {
	/**
	 * Kept in step with typelist: entry i of typelist is the type of file i.
	 */
	private List<File> filelist = new ArrayList<File>();
	private List<Integer> typelist = new ArrayList<Integer>();
	private static String head = "pao";
	private static String tail = "paopaoend";
	/**
	 * Running total written as the package length. The starting 20 covers the 4-byte head, the
	 * 4-byte size field and the 12-byte tail that Unpack reads. Each file adds its length plus 8
	 * for its type and length fields, so one 100-byte file gives 128.
	 */
	private int size = 20;

	/**
	 * 添加文件到打包文件中
	 * @param File 文件
	 * @param int type 类型
	 * @return int	1：添加成功	-1： 添加失败
	 */
	public int addFile(File file,int type){
		if (file==null)
			return -1;
		// size is an int, so this compound assignment narrows the long sum.
		size += file.length()+8;
		filelist.add(file);
		typelist.add(type);
		return 1;
	}
	
	/**
	 * 添加文件到打包文件中
	 * @param String filepath 文件所处路径
	 * @param String filename 文件所处名字
	 * @param int type 类型
	 * @return int	1：添加成功	-1： 添加失败
	 */
	public int addFile(String filepath,String filename,int type){
		File path = new File(filepath);
		// Both the folder and the file must exist; otherwise nothing is recorded and -1 is
		// returned.
		if(!path.exists())
			return -1;
		File file = new File(filepath,filename);
		if(!file.exists())
			return -1;
		size += file.length()+8;
		filelist.add(file);
		typelist.add(type);
		return 1;
	}
	
	/**
	 * 根据前面添加的文件打包到指定的路径中
	 * @param String path 打包文件存放路径
	 * @param String filename 打包后的文件名
	 */
	public void getFile(String path,String filename){
		// With no files added nothing is written, not even an empty package.
		if(filelist.size()<=0)
			return;
		File file = new File(path);
		if(!file.exists()){
			try{
				file.mkdirs();
				}
			catch(Exception e){
				e.printStackTrace();
				}
		}
		File f = new File(path,filename);
		if(!f.exists()){
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			// FileOutputStream replaces any earlier contents of the target. An exception partway
			// leaves a partly written package, reported only by the stack trace.
			DataOutputStream output = new DataOutputStream(new FileOutputStream(f));
			output.write(Tran.StringToByte(head,4));
			output.write(Tran.intToByte(size));
			int i=0;
			for(;i<filelist.size();i++){
				output.write(Tran.intToByte(typelist.get(i)));
				// The length is cast to int to fit the four-byte field, then the content is copied
				// in 1024-byte chunks.
				output.write(Tran.intToByte((int)(filelist.get(i).length())));
				InputStream input = new FileInputStream(filelist.get(i));
		        byte[] temp = new byte[1024];
		        int temp_len=0;
		        while(true){
		        	if((temp_len=input.read(temp))==-1)
		        		break;
		        	output.write(temp,0,temp_len);
		        }
		        input.close();	
			}
			output.write(Tran.StringToByte(tail,12));
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
